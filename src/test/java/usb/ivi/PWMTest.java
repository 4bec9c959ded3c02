/*
 * Sets the PWM frequency through one device, waits for a second device to read the matching PR2
 * and T2CON back, then checks that both report the same kHz.
 */
package usb.ivi;

import static usb.ivi.Board.await;

import org.junit.jupiter.api.Test;

class PWMTest
{
	@Test
	void frequencyReachesTheBoardAndReadsBack() throws Exception
	{
		Board.write( "0 0 0 0 0 0 0" );
		USB_ivi_device dev = Board.device();
		USB_ivi_device board = Board.device();
		dev.getPWM().setPWMFrequency( 208.34 );
		await( "PR2 23, T2CON 4", () -> board.getPWM().getPR2_REG() == 23 && board.getPWM().getT2CONN_REG() == 4 );
		await( "208.34 kHz", () -> board.getPWM().getPWMFrequency() == 208.34 && dev.getPWM().getPWMFrequency() == 208.34 );
		dev.getPWM().setPWMFrequency( 4.88 );
		// 255 does not fit a signed byte, so PR2 is compared with (byte) 0xFF.
		await( "PR2 255, T2CON 5", () -> board.getPWM().getPR2_REG() == (byte) 0xFF && board.getPWM().getT2CONN_REG() == 5 );
		await( "4.88 kHz", () -> board.getPWM().getPWMFrequency() == 4.88 && dev.getPWM().getPWMFrequency() == 4.88 );
	}
}
