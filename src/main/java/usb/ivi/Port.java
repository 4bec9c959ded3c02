package usb.ivi;

/**
 * One 8 pin port of the USB_ivi device. Bit n of each byte is pin n; a direction bit 1 makes
 * the pin an input.
 */
public class Port
{
	/**
	 * Cached copies of the last bytes written to or read back from the device.
	 */
	private byte pinValues;

	private byte pinDirections;

	/** Command bytes 0x90 + nr set the pin values, 0xA0 + nr the directions. */
	private byte valuesCommand;

	private byte directionsCommand;

	private USBController usbController;

	private int nr;

	public Port( int nr, USBController usbController )
	{
		this.nr = nr;
		this.usbController = usbController;
		valuesCommand = (byte) ( 0x90 + nr );
		directionsCommand = (byte) ( 0xA0 + nr );
	}

	public byte getPortPinValues()
	{
		return pinValues;
	}

	public byte getPortPinDirections()
	{
		return pinDirections;
	}

	/**
	 * Stores what the device reported, without sending anything.
	 */
	protected void setPortPinValuesFromDevice( byte data )
	{
		pinValues = data;
	}

	protected void setPortPinDirectionValuesFromDevice( byte data )
	{
		pinDirections = data;
	}

	public boolean getPinValue( int pin )
	{
		return ( pinValues & ( 1 << pin ) ) != 0;
	}

	public boolean getPinDirection( int pin )
	{
		return ( pinDirections & ( 1 << pin ) ) != 0;
	}

	/**
	 * Sets one pin and sends the whole port byte.
	 */
	public void setPinValue( int pin, boolean value )
	{
		byte data = setBit( pinValues, pin, value );
		usbController.transfer( new USB_ivi_protocol_packet( valuesCommand, data ) );
		pinValues = data;
	}

	public void setPinDirection( int pin, boolean value )
	{
		setPortPinDirections( setBit( pinDirections, pin, value ) );
	}

	public void setPortPinDirections( byte nr )
	{
		usbController.transfer( new USB_ivi_protocol_packet( directionsCommand, nr ) );
		pinDirections = nr;
	}

	private byte setBit( byte data, int pin, boolean value )
	{
		return (byte) ( value ? data | ( 1 << pin ) : data & ~( 1 << pin ) );
	}

	/** 
	 * @return string with formatted data
	 */
	public String toString()
	{
		return "PORT" + nr + "\t= " + pinValues + "\tdir = " + pinDirections;
	}
}
