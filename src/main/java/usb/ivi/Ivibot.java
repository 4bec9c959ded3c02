package usb.ivi;

/**
 * Drives two motors through PWM channels 1 and 2, with direction on PORTEC pins 7 and 6.
 */
public class Ivibot
{
	private USB_ivi_device dev;

	/**
	 * 0 means forward and 1 reverse. The speed setters read it to pick the duty cycle.
	 */
	private int motor1_direction_ = 0; //! stores current motor1 direction

	private int motor2_direction_ = 0; //! stores current motor2 direction

	private int motor1_speed_ = 50;

	private int motor2_speed_ = 50;

	public Ivibot( USB_ivi_device dev )
	{
		this.dev = dev;		
	}

	/** 
	 * Private function to convert percent value to byte - needed for PWM output registers
	 * 
	 * @param value value in percent for conversion (0-100)
	 * @return value as byte value not in percents but as byte
	 */
	private byte percentToByte( int value )
	{
		// Scales 0-100 to 0-255 with truncation, so 50 gives 127 and 100 gives 255. Above 100 the
		// byte wraps, so 110 gives 24.
		return (byte) ( value * 255 / 100.0 );
	}

	public void forward()
	{
		motor1_forward();
		motor2_forward();
	}

	public void reverse()
	{
		motor1_reverse();
		motor2_reverse();
	}

	public void speed( int value )
	{
		motor1_speed( value );
		motor2_speed( value );
	}

	public void slowdown( int value )
	{
		motor1_slowdown( value );
		motor2_slowdown( value );
	}

	public void speedup( int value )
	{
		motor1_speedup( value );
		motor2_speedup( value );
	}

	public int motor1_direction()
	{
		return motor1_direction_;
	}

	public int motor2_direction()
	{
		return motor2_direction_;
	}

	public void stop()
	{
		motor1_stop();
		motor2_stop();
	}

	public void slow()
	{
		motor1_slow();
		motor2_slow();
	}

	public void average()
	{
		motor1_average();
		motor2_average();
	}

	public void fast()
	{
		motor1_fast();
		motor2_fast();
	}

	public void motor1_forward()
	{
		dev.getPortEC().setPinValue( 7, false );
		motor1_direction_ = 0;
		motor1_speed( motor1_speed_ );
	}

	public void motor1_reverse()
	{
		dev.getPortEC().setPinValue( 7, true );
		motor1_direction_ = 1;
		motor1_speed( motor1_speed_ );
	}

	public void motor1_stop()
	{
		motor1_speed( 0 );
	}

	public void motor1_slow()
	{
		motor1_speed( 25);
	}

	public void motor1_average()
	{
		motor1_speed( 50 );
	}

	public void motor1_fast()
	{
		motor1_speed( 100 );
	}

	/**
	 * In reverse the duty is inverted: speed 25 writes 75 percent, which is 191. The speed is
	 * stored, and forward and reverse apply it again for the new direction.
	 */
	public void motor1_speed( int speed )
	{
		motor1_speed_ = speed;
		if ( motor1_direction_ == 0 ) {
			dev.getPWM().setCCPR1L_REG( percentToByte( speed ) );
		} else {
			dev.getPWM().setCCPR1L_REG( percentToByte(  100 - speed ) );
		}
	}

	public void motor1_slowdown( int value )
	{
		if ( motor1_speed_ - value >= 0 ) {
			motor1_speed( motor1_speed_ - value );
		}
	}

	public void motor1_speedup( int value )
	{
		if ( motor1_speed_ + value <= 100 ) {
			motor1_speed( motor1_speed_ + value );
		}
	}

	public void motor2_forward()
	{
		dev.getPortEC().setPinValue( 6, false );
		motor2_direction_ = 0;
		motor2_speed( motor2_speed_ );

	}

	public void motor2_reverse()
	{
		dev.getPortEC().setPinValue( 6, true );
		motor2_direction_ = 1;
		motor2_speed( motor2_speed_ );
	}

	public void motor2_stop()
	{
		motor2_speed( 0 );
	}

	public void motor2_slow()
	{
		motor2_speed( 25 );
	}

	public void motor2_average()
	{
		motor2_speed( 50 );
	}

	public void motor2_fast()
	{
		motor2_speed( 100 );
	}

	public void motor2_speed( int speed )
	{
		motor2_speed_ = speed;
		if ( motor2_direction_ == 0 ) {
			dev.getPWM().setCCPR2L_REG( percentToByte( speed ) );
		} else {
			dev.getPWM().setCCPR2L_REG( percentToByte( 100 - speed ) );
		}
	}

	public void motor2_slowdown( int value )
	{
		if ( motor2_speed_ - value >= 0 ) {
			motor2_speed( motor2_speed_ - value );
		}
	}

	public void motor2_speedup( int value )
	{
		if ( motor2_speed_ + value <= 100 ) {
			motor2_speed( motor2_speed_ + value );
		}
	}
	public int motor1_getspeed(){
		return motor1_speed_;
	}
	
	public int motor2_getspeed(){
		return motor2_speed_;
	}
}
