/*
 * Checks that pin writes reach the board, read back by a second device, and that an input pin
 * follows the level in the board file.
 */
package usb.ivi;

import static usb.ivi.Board.await;

import org.junit.jupiter.api.Test;

class PortTest
{
	@Test
	void pinValuesAndDirectionsReachTheBoard() throws Exception
	{
		Board.write( "0 0 0 0 0 0 0" );
		USB_ivi_device dev = Board.device();
		USB_ivi_device board = Board.device();
		dev.getPortB().setPinValue( 3, true );
		dev.getPortB().setPinValue( 5, true );
		// B3 on, B5 on, B3 off leaves 0x20; D directions 0x0F, then pin 7 set and pin 0 cleared,
		// give 0x8E.
		dev.getPortB().setPinValue( 3, false );
		dev.getPortD().setPortPinDirections( (byte) 0x0F );
		dev.getPortD().setPinDirection( 7, true );
		dev.getPortD().setPinDirection( 0, false );
		await( "port B 0x20", () -> board.getPortB().getPortPinValues() == 0x20 );
		await( "port D directions 0x8E", () -> board.getPortD().getPortPinDirections() == (byte) 0x8E );
	}

	@Test
	void inputPinReadsTheLevelOutside() throws Exception
	{
		// The last field is port EC, so 4 puts EC2 high outside.
		Board.write( "0 0 0 0 0 0 4" );
		USB_ivi_device dev = Board.device();
		dev.getPortEC().setPinDirection( 2, true );
		await( "EC2 high", () -> dev.getPortEC().getPinValue( 2 ) );
		Board.write( "0 0 0 0 0 0 0" );
		await( "EC2 low", () -> !dev.getPortEC().getPinValue( 2 ) );
	}
}
