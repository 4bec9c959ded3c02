package usb.ivi;

/**
 * Exception thrown if no device is found.
 *
 */
public class DeviceNotFoundException extends RuntimeException
{
	private String message = "usb_ivi Device not found, make sure the device is connected.";

	private static final long serialVersionUID = 4324535L;
	
	/**
	 * Constructing it prints the text and a stack trace; the text is not passed on to
	 * RuntimeException.
	 */
	public DeviceNotFoundException()
	{
		System.out.println( message );
		this.printStackTrace();
	}
	
}
