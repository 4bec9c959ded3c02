/*
 * Feeds readings of 52 and 104 through the board file and waits for the front and back distances
 * to settle on 27 and 12.
 */
package usb.ivi;

import static usb.ivi.Board.await;

import org.junit.jupiter.api.Test;

class DistanceTest
{
	@Test
	void distancesSettleOnTheSensorReadings() throws Exception
	{
		Board.write( "52 104 0 0 0 0 0" );
		Distance distance = new Distance();
		await( "front 27", () -> distance.front_distance() == 27 );
		await( "back 12", () -> distance.back_distance() == 12 );
	}
}
