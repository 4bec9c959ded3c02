/*
 * Turns the front and back analog readings of its own device into integer distances, smoothing
 * each channel by averaging the new reading with the previous smoothed one.
 */
package usb.ivi;

public class Distance {
	private USB_ivi_device dev;
	private double old_valuef = 5;
	private double new_valuef;
	private double valuef;		//front distance value
	//back
	private double old_valueb = 5;
	private double new_valueb;
	private double valueb;		//back distance value
	
	private int distance;
	
	public Distance(){
		dev = new USB_ivi_device();
	}
	
	public int front_distance(){
		try{
			// If reading fails, the previous reading stays in new_valuef and is used again.
			new_valuef = dev.getAD0().getValue();
		}
		catch(Exception e){}
		// Old 5 and new 1 give 3, then 27*3^-1.1 is about 8.06, so 8.
		valuef = old_valuef*.5+new_valuef*.5;
		distance = (int)(27*Math.pow(valuef, -1.1));
		old_valuef = valuef;
		return distance;
	}
	
	public int back_distance(){
		try{
			new_valueb = dev.getAD1().getValue();
		}
		catch(Exception e){}
		valueb = old_valueb*.5+new_valueb*.5;
		distance = (int)(27*Math.pow(valueb, -1.1));
		old_valueb = valueb;
		return distance;
	}
}
