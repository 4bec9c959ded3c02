/*
 * Holds the two bytes, a command and its data, that USBController.transfer sends to the device.
 */
package usb.ivi;

/**
 * Packet for USB communication.
 * 
 *
 */
class USB_ivi_protocol_packet
{

	private byte firstByte;

	private byte secondByte;

	public USB_ivi_protocol_packet( byte fb, byte sb )
	{
		firstByte = fb;
		secondByte = sb;
	}

	public byte getFirstByte()
	{
		return firstByte;
	}

	public byte getSecondByte()
	{
		return secondByte;
	}
}
