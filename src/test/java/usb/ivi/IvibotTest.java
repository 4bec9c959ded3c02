/*
 * Checks that Ivibot's speed and direction calls reach port EC's pins and both PWM duties, read
 * back through a second device, and that speeds are held between 0 and 100.
 */
package usb.ivi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static usb.ivi.Board.await;

import org.junit.jupiter.api.Test;

class IvibotTest
{
	@Test
	void drivesBothMotors() throws Exception
	{
		Board.write( "0 0 0 0 0 0 0" );
		USB_ivi_device dev = Board.device();
		USB_ivi_device board = Board.device();
		Ivibot bot = new Ivibot( dev );
		bot.speed( 25 );
		// A second reverse must still leave reverse: EC 0xC0 and duty 191, which is 75 % of 255,
		// as the reverse duty is 100 minus the speed of 25.
		bot.reverse();
		bot.reverse();
		await( "reverse at 75 %", () -> board.getPortEC().getPortPinValues() == (byte) 0xC0
				&& board.getPWM().getCCPR1L_REG() == (byte) 191 && board.getPWM().getCCPR2L_REG() == (byte) 191 );
		bot.slowdown( 5 );
		assertEquals( 20, bot.motor1_getspeed() );
		await( "reverse at 80 %", () -> board.getPortEC().getPortPinValues() == (byte) 0xC0
				&& board.getPWM().getCCPR1L_REG() == (byte) 204 && board.getPWM().getCCPR2L_REG() == (byte) 204 );
		bot.forward();
		bot.forward();
		await( "forward at 20 %", () -> board.getPortEC().getPortPinValues() == 0
				&& board.getPWM().getCCPR1L_REG() == 51 && board.getPWM().getCCPR2L_REG() == 51 );
	}

	@Test
	void speedStaysWithinZeroToHundred() throws Exception
	{
		Board.write( "0 0 0 0 0 0 0" );
		Ivibot bot = new Ivibot( Board.device() );
		bot.fast();
		bot.speedup( 10 );
		bot.motor2_slow();
		// After fast, speedup 10 must leave motor 1 at 100.
		bot.motor2_slowdown( 30 );
		assertEquals( 100, bot.motor1_getspeed() );
		assertEquals( 25, bot.motor2_getspeed() );
	}
}
