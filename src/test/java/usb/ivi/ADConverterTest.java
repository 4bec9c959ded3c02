/*
 * Checks that raw readings of 104 and 200 on the first two inputs come back as volts, each raw
 * value divided by 52.
 */
package usb.ivi;

import static usb.ivi.Board.await;

import org.junit.jupiter.api.Test;

class ADConverterTest
{
	@Test
	void rawReadingsGiveVolts() throws Exception
	{
		Board.write( "104 200 0 0 0 0 0" );
		USB_ivi_device dev = Board.device();
		await( "AD0 2.0 V", () -> dev.getAD0().getValue() == 2.0 );
		await( "AD1 200/52 V", () -> dev.getAD1().getValue() == 200 / 52.0 );
	}
}
