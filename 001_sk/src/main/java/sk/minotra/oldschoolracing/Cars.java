/*
 * Static table of five car types, each pairing three dots values with three game values.
 */
package sk.minotra.oldschoolracing;

public class Cars
{
	/**
	 * Built when the class initialises, so Resources.iTileSize must already be set when Cars is
	 * first used; speeds scale with it, so a tile size of 30 gives 9 or 8.
	 */
	public static Car cartypes[] =
	{ new Car( 0, 1, 1, 4, 4, 6, 9 * Resources.iTileSize / 30 ), new Car( 1, 1, 2, 3, 4, 4, 9 * Resources.iTileSize / 30 ), new Car( 2, 2, 1, 3, 3, 6, 9 * Resources.iTileSize / 30 ), new Car( 3, 2, 3, 1, 3, 2, 8 * Resources.iTileSize / 30 ), new Car( 4, 3, 2, 1, 1, 4, 8 * Resources.iTileSize / 30 ) };

	public static class Car
	{

		public int ID;

		public int dotsContr;

		public int dotsAcc;

		public int dotsSpeed;

		public int gameContr;

		public int gameAcc;

		public int gameSpeed;

		public Car( int Id_, int dcon_, int dacc_, int dspeed_, int gcon_, int gacc_, int gspeed_ )
		{
			this.ID = Id_;
			this.dotsContr = dcon_;
			this.dotsAcc = dacc_;
			this.dotsSpeed = dspeed_;
			this.gameContr = gcon_;
			this.gameAcc = gacc_;
			this.gameSpeed = gspeed_;
		}
	}
}
