package usb.ivi;

/**
 * Controller to handle the connection between USB device and PC software.
 * More easy way. Opens USB socket and other commands sent to USB_ivi device
 * 
 */
public class USBController implements Runnable
{

	static
	{
		// Class loading fails with UnsatisfiedLinkError when the usb_ivi native library is absent.
		System.loadLibrary( "usb_ivi" );
	}

	/** Known instance of USB_ivi device. */
	private USB_ivi_device      device;

	/** 
	 * Flag for waiting loop.
	 * Cleared by close().
	 */
	private volatile boolean running = true;

	private Thread myThread;

	public USBController( USB_ivi_device device )
	{
		this.device = device;
	}
   
	/**
	 * Starts the waiting loop for data transfer.
	 */
	public void startThread()
	{
		// Each call starts a new reader thread over the same controller.
		running = true;
		myThread = new Thread( this, "USBControllerThread" );
		myThread.start();
	}

	/**
	 * Opens USB socket and bind the data stream.
	 * 
	 * @return false when device not found.
	 */
	public native boolean openStream();

	/**
	 * Send data to USB_ivi device. Basic command are of two bytes.
	 * 
	 * @param first command for the device firmware.
	 * @param second data for command execution.
	 */
	public native void out( byte first, byte second );

	/**
	 * @return all the device status data
	 */
	public native byte[] in();

	/**
	 * @param pkt commands to send to USB_ivi device.
	 */
	void transfer( USB_ivi_protocol_packet pkt )
	{
		out( pkt.getFirstByte(), pkt.getSecondByte() );
	}

	/**
	 * Closes connection with USB_ivi device.
	 */
	public void close()
	{
		// Checked only after in() returns, so the loop ends on the next packet after close.
		running = false;
	}

	public void run()
	{
		byte[] temp;
		int changed = 0; //!< bit flag of changed data
		// The loop also ends when in() returns null. Bytes 0-2 are pin values of B, D and EC, 3-6
		// are AD0-AD3, 7-12 are PWM registers and 14-16 are pin directions, so at least 17 bytes
		// are needed.
		while ( (temp = in()) != null && running ) { //!<  wait for events
			// Bits 0-5 mark ports, 6-9 AD channels and 10-15 PWM registers.
			changed = 0;
			device.setLostConnectionStatus( false );
			if ( device.getPortB().getPortPinValues() != temp[0] ) {
				device.getPortB().setPortPinValuesFromDevice( temp[0] );
				changed |= (1 << 0);
			}
			if ( device.getPortB().getPortPinDirections() != temp[14] ) {
				device.getPortB().setPortPinDirectionValuesFromDevice( temp[14] );
				changed |= (1 << 1);
			}
			if ( device.getPortD().getPortPinValues() != temp[1] ) {
				device.getPortD().setPortPinValuesFromDevice( temp[1] );
				changed |= (1 << 2);
			}
			if ( device.getPortD().getPortPinDirections() != temp[15] ) {
				device.getPortD().setPortPinDirectionValuesFromDevice( temp[15] );
				changed |= (1 << 3);
			}
			if ( device.getPortEC().getPortPinValues() != temp[2] ) {
				device.getPortEC().setPortPinValuesFromDevice( temp[2] );
				changed |= (1 << 4);
			}
			if ( device.getPortEC().getPortPinDirections() != temp[16] ) {
				device.getPortEC().setPortPinDirectionValuesFromDevice( temp[16] );
				changed |= (1 << 5);
			}
			//AD
			if ( device.getAD0().getIntValue() != temp[3] ) {
				device.getAD0().setValue( temp[3] );
				changed |= (1 << 6);
			}
			if ( device.getAD1().getIntValue() != temp[4] ) {
				device.getAD1().setValue( temp[4] );
				changed |= (1 << 7);
			}
			if ( device.getAD2().getIntValue() != temp[5] ) {
				device.getAD2().setValue( temp[5] );
				changed |= (1 << 8);
			}
			if ( device.getAD3().getIntValue() != temp[6] ) {
				device.getAD3().setValue( temp[6] );
				changed |= (1 << 9);
			}
			//PWM
			if ( device.getPWM().getPR2_REG() != temp[7] ) {
				changed |= (1 << 10);
			}
			if ( device.getPWM().getT2CONN_REG() != temp[8] ) {
				changed |= (1 << 11);
			}
			if ( device.getPWM().getCCP1MODE_REG() != temp[9] ) {
				changed |= (1 << 12);
			}
			if ( device.getPWM().getCCP2MODE_REG() != temp[10] ) {
				changed |= (1 << 13);
			}
			if ( device.getPWM().getCCPR1L_REG() != temp[11] ) {
				changed |= (1 << 14);
			}
			if ( device.getPWM().getCCPR2L_REG() != temp[12] ) {
				changed |= (1 << 15);
			}
			// Stored without sending them back, so a register written meanwhile is not overwritten.
			device.getPWM().setRegistersFromDevice( temp[7], temp[8], temp[9], temp[10], temp[11], temp[12] );
			//!< when a port changed
			if ( (changed & 0x3F) != 0 ) {
				device.changed();
				try {
					device.notifyObservers( changed );
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			}
			try {
				// The 40 ms pause caps polling at about 25 cycles per second.
				Thread.sleep( 40 );
			} catch ( InterruptedException e ) {
				e.printStackTrace();
			}
		}
		System.out.println( "Tread ended - connection lost?" );
		// On exit observers are notified with bit 30 of changed set, and lostConnection stays true
		// until a later packet clears it.
		device.setLostConnectionStatus( true );
		changed |= (1 << 30);
		device.changed();
		device.notifyObservers( changed );
	}
}
