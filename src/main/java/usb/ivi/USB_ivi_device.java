/*
 * Builds the ports, A/D converters and PWM around one shared USBController, then opens the stream
 * and starts its polling thread. That thread writes the reported status into these objects and
 * notifies observers of this Observable when a port changes. Callers read values through the
 * getters and watch getLostConnectionStatus.
 */
package usb.ivi;

import java.util.Observable;

public class USB_ivi_device extends Observable
{
    private USBController usbController;

	private Port    portA;

	private Port    portB;
    
	private Port    portD;
    
	private Port    portEC;
    
	private ADConverter ad0;
    
	private ADConverter ad1;

	private ADConverter ad2;

	private ADConverter ad3;
    
	private PWM pwm;
    
	/**
	 * Starts true and is only cleared by the polling thread when a status packet arrives.
	 */
	private boolean lostConnection = true;
    
	/**
     * Creates connection to USB_ivi device.
     * 
     */
	public USB_ivi_device()
	{
		usbController = new USBController( this );
		portA = new Port( 3, usbController );
		portB = new Port( 0, usbController );
        portD = new Port( 1, usbController );
        portEC = new Port( 2, usbController );
        ad0 = new ADConverter( 0, this.usbController );
        ad1 = new ADConverter( 1, this.usbController );
        ad2 = new ADConverter( 2, this.usbController );
        ad3 = new ADConverter( 3, this.usbController );
        pwm = new PWM( this.usbController );

		// If the device is absent the constructor returns without a thread, leaving lostConnection
		// true; openStream below throws instead.
		if ( !usbController.openStream() )
			return;
		usbController.startThread();
	}
    
	public void openStream()
    {
    	if ( !usbController.openStream() )
    		throw new DeviceNotFoundException();        	
    }
    
    /**
     * Throws DeviceNotFoundException before starting a thread if the device cannot be opened.
     */
    public void reConnect() {
    	openStream();
    	usbController.startThread();
    }
    
    /**
     * Only clears the running flag; the loop ends after its current in() returns and then notifies
     * observers with bit 30 set.
     */
    public void close()
    {
    	usbController.close();
    }
    
	public Port getPortA()
	{
		return portA;
	}

    
	public Port getPortB()
	{
		return portB;
	}
    
	public Port getPortD()
	{
		return portD;
	}
    
	public Port getPortEC()
	{
		return portEC;
	}
    
	public ADConverter getAD0()
	{
		return ad0;
	}
    
	public ADConverter getAD1()
	{
		return ad1;
	}
	
	public ADConverter getAD2()
	{
		return ad2;
	}
	
	public ADConverter getAD3()
	{
		return ad3;
	}
    
	public PWM getPWM()
	{
		return pwm;
	}

	/**
     * @return all data string formatted for neat print
     */
	public String toString()
	{
		// portA is not included: the device never reports it.
		return portB + "\n" + portD + "\n" + portEC
				+ "\n" + ad0 + "\n" + ad1 + "\n" + ad2 + "\n" + ad3 + "\n" + pwm ;
	}
    
    /**
     * Marks this device as changed for its observers.
     */
	public void changed()
	{
		// setChanged is protected in Observable, so this lets USBController mark the change before
		// it calls notifyObservers.
		try {
			setChanged();
		} catch ( Exception e ) {
			System.out.println( e.getMessage() );
		}
	}
    
	protected void setLostConnectionStatus( boolean b )
	{
		this.lostConnection  = b;
	}
    
	public boolean getLostConnectionStatus()
	{
		return lostConnection;
	}
    
}
