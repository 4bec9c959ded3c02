/*
 * Checks the link's life cycle: notices while the board is present, a lost link and its notice
 * when the board file goes, and recovery through reConnect, also after close. Also covers the
 * missing board and the register dump format.
 */
package usb.ivi;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static usb.ivi.Board.await;

import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

class USB_ivi_deviceTest
{
	@Test
	void linkFollowsTheBoard() throws Exception
	{
		Board.write( "0 0 0 0 0 0 0" );
		USB_ivi_device dev = Board.device();
		List<Object> notices = new CopyOnWriteArrayList<>();
		dev.addObserver( ( o, arg ) -> notices.add( arg ) );
		// A second device changes port D, so the board differs and dev has something to notify.
		Board.device().getPortD().setPinValue( 1, true );
		await( "a notice", () -> !notices.isEmpty() );

		Files.delete( Board.file() );
		await( "lost link", () -> dev.getLostConnectionStatus() );
		Object last = notices.get( notices.size() - 1 );
		// The notice sent on loss is an Integer with bit 30 set.
		assertTrue( last instanceof Integer && ( (Integer) last & ( 1 << 30 ) ) != 0 );

		Board.write( "0 0 0 0 0 0 0" );
		dev.reConnect();
		await( "link back", () -> !dev.getLostConnectionStatus() );
		dev.close();
		await( "closed", () -> dev.getLostConnectionStatus() );
		dev.reConnect();
		await( "link after close", () -> !dev.getLostConnectionStatus() );
	}

	@Test
	void noBoard() throws Exception
	{
		Files.deleteIfExists( Board.file() );
		USB_ivi_device dev = new USB_ivi_device();
		assertTrue( dev.getLostConnectionStatus() );
		assertThrows( DeviceNotFoundException.class, dev::openStream );
	}

	@Test
	void dumpShowsWhatTheBoardReported() throws Exception
	{
		Board.write( "1 2 3 4 5 6 7" );
		USB_ivi_device dev = Board.device();
		USB_ivi_device writer = Board.device();
		writer.getPortB().setPortPinDirections( (byte) 0xFF );
		writer.getPortD().setPortPinDirections( (byte) 0xFF );
		writer.getPortEC().setPortPinDirections( (byte) 0xFF );
		writer.getPWM().setPWMFrequency( 78.13 );
		writer.getPWM().setCCPR1L_REG( (byte) 8 );
		writer.getPWM().setCCPR2L_REG( (byte) 9 );
		// Port values 5, 6 and 7 come from the board line's last three fields and AD0 to AD3 from
		// its first four; directions 0xFF print as -1 because bytes are signed.
		String expected = "PORT0\t= 5\tdir = -1\nPORT1\t= 6\tdir = -1\nPORT2\t= 7\tdir = -1\n"
				+ "AD0\t= 1\nAD1\t= 2\nAD2\t= 3\nAD3\t= 4\n"
				+ "PR2\t= 63\nT2CON\t= 4\nCCP1MODE\t= 0\nCCP2MODE\t= 0\nCCPR1L\t= 8\nCCPR2L\t= 9";
		await( "the dump", () -> dev.toString().equals( expected ) );
	}
}
