/*
 * Holds one analog input channel's latest reading, which setValue fills from the device status:
 * the raw signed byte and a scaled value.
 */
package usb.ivi;

public class ADConverter
{
	private double value;

	private int    intValue;

	private USBController usbController; 

	private int nr;

	public ADConverter( int nr, USBController usbController )
	{
		this.nr = nr;
		this.usbController = usbController;
	}
	
	public double getValue()
	{
		return value;
	}

	public double getIntValue()
	{
		return intValue;
	}

	protected void setValue( byte data )
	{
		intValue = data;
		// Reads the byte as unsigned over 52, so raw 104 gives 2.0 while intValue keeps the signed
		// byte.
		value = ( data & 0xFF ) / 52.0;
	}

	/** 
	 * @return string with formatted data
	 */
	public String toString()
	{
		return "AD" + nr + "\t= " + intValue;
	}



}
