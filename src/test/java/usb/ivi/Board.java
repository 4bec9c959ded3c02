package usb.ivi;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/**
 * Test helper: writes the board file that the stand-in reads (named by USB_IVI_BOARD), and
 * polls for what the asynchronous reader brings back.
 */
public class Board
{
	public static Path file()
	{
		return Paths.get( System.getenv( "USB_IVI_BOARD" ) );
	}

	/** Replaces the file at once, so the reader never sees it half written. */
	public static void write( String line ) throws IOException
	{
		Path temp = file().resolveSibling( "board.tmp" );
		Files.writeString( temp, line + "\n" );
		Files.move( temp, file(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE );
	}

	public static void await( String what, BooleanSupplier condition ) throws InterruptedException
	{
		long deadline = System.currentTimeMillis() + 5000;
		while ( !condition.getAsBoolean() ) {
			if ( System.currentTimeMillis() > deadline )
				fail( "timed out waiting for " + what );
			Thread.sleep( 10 );
		}
	}

	/** A device whose reader has delivered its first packet. */
	public static USB_ivi_device device() throws InterruptedException
	{
		USB_ivi_device dev = new USB_ivi_device();
		await( "connection", () -> !dev.getLostConnectionStatus() );
		return dev;
	}
}
