package usb.ivi;

/**
 * PORT C PWM registers -
 *
 */
public class PWM 
{
	/**
	 * Each field caches the last value written to or read back from the device.
	 */
	private byte pr2;
	
	private byte t2conn;

	private byte ccp1mode;

	private byte ccp2mode;
	
	private byte ccpr1l;

	private byte ccpr2l;
	
	private double pwmfrequency; 

	private byte pwmFirstByteSetup = (byte) 0x81;

	private byte pwmFirstByteData = 0x01;
	
	private USBController usbController; 
	/**
	 * Constructor
	 *
	 * @param usbController - USB communication object initialized in main constructor
	 */
	public PWM( USBController usbController ) {
		this.usbController = usbController;
	}
	
	public byte getPR2_REG() {
		return pr2;
	}
	
	public byte getT2CONN_REG() {
		return t2conn;
	}
	
	public byte getCCP1MODE_REG() {
		return ccp1mode;
	}
	
	public byte getCCP2MODE_REG() {
		return ccp2mode;
	}
	
	/**
	 * Getters return the cached copy without querying the device, and the reader thread refreshes
	 * it.
	 */
	public byte getCCPR1L_REG(){
		return ccpr1l;
	}
	public byte getCCPR2L_REG() {
		return ccpr2l;
	}
	/**
	 * Sets PR2 register
	 * 
	 * @param nr value byte value to store into PWM PR2 register
	 */
	public void setPR2_REG( byte nr )
	{	
		// Each setter sends a command byte and the value. The cache is updated only after transfer
		// returns.
		USB_ivi_protocol_packet pckt = new USB_ivi_protocol_packet( (byte) 0x83, nr );		
		usbController.transfer( pckt );
		pr2 = nr;
	
	}
	
	/**
	 * Sets T2CON register
	 * 
	 * @param nr value byte value to store into PWM T2CON register
	 */
	public void setT2CONN_REG( byte nr )
	{	
		USB_ivi_protocol_packet pckt = new USB_ivi_protocol_packet( (byte) 0x84, nr );
		usbController.transfer( pckt );
		t2conn = nr;
	}
	
	/**
	 * Sets CCP1MODE register
	 * 
	 * @param nr value byte value to store into PWM CCP1 MODE register
	 */	
	public void setCCP1MODE_REG( byte nr )
	{	
		USB_ivi_protocol_packet pckt = new USB_ivi_protocol_packet( (byte) 0x85, nr );
		usbController.transfer( pckt );
		ccp1mode = nr;
	}
	
	/**
	 * Sets CCP2MODE register
	 * 
	 * @param nr value byte value to store into PWM CCP2 MODE register
	 */
	public void setCCP2MODE_REG( byte nr )
	{	
		USB_ivi_protocol_packet pckt = new USB_ivi_protocol_packet( (byte) 0x86, nr );
		usbController.transfer( pckt );
		ccp2mode = nr;
	}
	
	/**
	 * Sets CCPR1L register
	 * 
	 * @param nr value byte value to store into PWM CCPR1L register
	 */
	public void setCCPR1L_REG( byte nr )
	{	
		USB_ivi_protocol_packet pckt = new USB_ivi_protocol_packet( (byte) 0x87, nr );
		usbController.transfer( pckt );
		ccpr1l = nr; 
	}
	
	/**
	 * Sets CCPR2L register
	 * 
	 * @param nr value byte value to store into PWM register
	 */
	public void setCCPR2L_REG( byte nr )
	{	
		USB_ivi_protocol_packet pckt = new USB_ivi_protocol_packet( (byte) 0x88, nr );
		usbController.transfer( pckt );
		ccpr2l = nr;
	}
	
	/**
	 * Stores the registers the device reported, without sending anything.
	 */
	protected void setRegistersFromDevice( byte pr2, byte t2conn, byte ccp1mode, byte ccp2mode, byte ccpr1l, byte ccpr2l )
	{
		this.pr2 = pr2;
		this.t2conn = t2conn;
		this.ccp1mode = ccp1mode;
		this.ccp2mode = ccp2mode;
		this.ccpr1l = ccpr1l;
		this.ccpr2l = ccpr2l;
	}
	
	/*! To get pwm freq*/
	public double getPWMFrequency()
	{
		// Only the listed T2CON and PR2 pairs give a result. Any other combination returns the
		// previous value, which is 0.0 before the first match.
		switch ( getT2CONN_REG() ) {
			case 0x04:
				switch ( getPR2_REG() ) {
					case (byte) 0xFF:
						pwmfrequency = 19.53;
						break;
						
					case 0x3F:
						pwmfrequency = 78.13;
						break;
						
					case 0x1F:
						pwmfrequency = 156.25;
						break;
						
					case 0x17:
						pwmfrequency = 208.34;
						break;
				}
				break;
				
			case 0x05:
				pwmfrequency = 4.88;
				break;
				
			case 0x06:
				pwmfrequency = 1.22;
				break;
				
		}
		return pwmfrequency;
	}
	
	/*! To set pwm frequency in Hz */
	public void setPWMFrequency( double freq )
	{
		// Matches freq by exact double equality, so it must be one of the six listed constants.
		// Any other value changes nothing. PR2 is sent before T2CON.
		if ( freq == 1.22 ) {
			setPR2_REG( (byte) 0xFF );  //255
			setT2CONN_REG( (byte) 0x06 );	
		} else if ( freq == 4.88 ) {
			setPR2_REG( (byte) 0xFF );  //255
			setT2CONN_REG( (byte) 0x05 ); //101		
		} else if ( freq == 19.53 ) {
			setPR2_REG( (byte) 0xFF );  //255 
			setT2CONN_REG( (byte) 0x04 ); //100
		} else if ( freq == 78.13 ) {
			setPR2_REG( (byte) 0x3F ); //63 
			setT2CONN_REG( (byte) 0x04 ); //100
		} else if ( freq == 156.25 ) {
			setPR2_REG( (byte) 0x1F ); //31
			setT2CONN_REG( (byte) 0x04 ); //100
		} else if ( freq == 208.34 ) {
			setPR2_REG( (byte) 0x17 ); //23
			setT2CONN_REG( (byte) 0x04 ); //100
		
		}
	}

	/** 
	 * @return string with formatted data
	 */
	public String toString()
	{
		return "PR2\t= " + pr2 + "\nT2CON\t= " + t2conn + "\nCCP1MODE\t= " + ccp1mode
				+ "\nCCP2MODE\t= " + ccp2mode + "\nCCPR1L\t= " + ccpr1l + "\nCCPR2L\t= " + ccpr2l;
	}
}
