/*
 * Keeps four collectible bonuses on the track, each a map-pixel position plus a type that picks
 * its sprite frame. Positions come from rejection sampling: random points inside the map's pixel
 * area are redrawn until checkBG accepts them. The no-argument generatePosition returns its point
 * through iActualBonusX and iActualBonusY rather than as a value. checkBonus tests a car's corner
 * points against one bonus and, on a hit, respawns that bonus elsewhere with the same type.
 */
package sk.minotra.oldschoolracing;

import simple.video.Graphics;

public class Bonuses
{
	/**
	 * Static, so every Bonuses instance reads and replaces the same four slots.
	 */
	public static Bonus Bonuses[] = new Bonus[ 4 ];

	/**
	 * Scratch output of generatePosition(); callers read it right after each call.
	 */
	public int iActualBonusX = 0;
	public int iActualBonusY = 0;

	public Bonuses()
	{
		// Each slot's type equals its index, so the bonuses start as types 0 to 3.
		for ( int i = 0; i < 4; i++ )
		{
			generatePosition();
			Bonuses[ i ] = new Bonus( iActualBonusX, iActualBonusY, i );
		}
	}

	/**
	 * Redraws until the point is on allowed ground and checkDamagePos accepts it for the given
	 * box, with no retry cap, then overwrites slot 0 with a type 0 bonus.
	 */
	public void generatePosition( int xB, int yB, int wB, int hB )
	{
		System.out.println( "generujem" );
		int x = Generator.getRandomUInt( Map.width * Resources.iRoadW );
		int y = Generator.getRandomUInt( Map.height * Resources.iRoadH );
		while ( !checkBG( x, y ) || !checkDamagePos( x, y, xB, yB, wB, hB ) )
		{
			x = Generator.getRandomUInt( Map.width * Resources.iRoadW );
			y = Generator.getRandomUInt( Map.height * Resources.iRoadH );
		}
		Bonuses[ 0 ] = new Bonus( x, y, 0 );
	}

	/**
	 * True only when the point is strictly inside the box (xB, yB, wB, hB) and not strictly inside
	 * the square of side iScreenH whose corner sits iScreenW / 16 further in; for example, an
	 * iScreenW of 320 gives an offset of 20.
	 */
	public boolean checkDamagePos( int x, int y, int xB, int yB, int wB, int hB )
	{
		boolean result = false;

		if ( x > xB && x < ( xB + wB ) && y > yB && y < ( yB + hB ) )
		{
			result = true;
		}
		if ( x > xB + Resources.iScreenW / 16 && x < ( xB + Resources.iScreenW / 16 + Resources.iScreenH ) && y > ( yB + Resources.iScreenW / 16 ) && y < ( yB + Resources.iScreenW / 16 + Resources.iScreenH ) )
		{
			result = false;
		}
		return result;
	}

	public void generatePosition()
	{

		int x = Generator.getRandomUInt( Map.width * Resources.iRoadW );
		int y = Generator.getRandomUInt( Map.height * Resources.iRoadH );
		while ( !checkBG( x, y ) )
		{
			x = Generator.getRandomUInt( Map.width * Resources.iRoadW );
			y = Generator.getRandomUInt( Map.height * Resources.iRoadH );
		}
		iActualBonusX = x;
		iActualBonusY = y;

	}

	/**
	 * Rejects the point if it is inside the camera view, on the player car, on any other car, or
	 * if any corner of the bonus box hits an obstacle; otherwise only tile ids 2, 3 and 4 accept
	 * it. With an iRoadW of 30, x 95 maps to tile column 3.
	 */
	public boolean checkBG( int x, int y )
	{

		int tilePosX = x / Resources.iRoadW;
		int tilePosY = y / Resources.iRoadH;
		int tileId = Environment.map.tilesMatrix[ tilePosY ][ tilePosX ];
		if ( x >= ScreenGame.iXPos && x <= ScreenGame.iXPos + Resources.iScreenW && y >= ScreenGame.iYPos && y <= ScreenGame.iYPos + Resources.iScreenH )
		{
			return false;
		}
		if ( x >= ScreenGame.playerCar.iXposMap && x <= ScreenGame.playerCar.iXposMap + ScreenGame.playerCar.iCarW && y >= ScreenGame.playerCar.iYposMap && y <= ScreenGame.playerCar.iYposMap + ScreenGame.playerCar.iCarH )
		{
			return false;
		}
		for ( int i = 0; i < ScreenGame.vPlayersNR; i++ )
		{
			if ( x >= ScreenGame.vPlay[ i ].playerCar.iXposMap && x <= ScreenGame.vPlay[ i ].playerCar.iXposMap + ScreenGame.vPlay[ i ].playerCar.iCarW && y >= ScreenGame.vPlay[ i ].playerCar.iYposMap && y <= ScreenGame.vPlay[ i ].playerCar.iYposMap + ScreenGame.vPlay[ i ].playerCar.iCarH )
			{
				return false;
			}
		}

		// The four corners of the bonus box: (x,y), (x+w,y), (x,y+h), (x+w,y+h).
		int[] cornsX =
		{ x, x + Resources.iBonsW, x, x + Resources.iBonsW };
		int[] cornsY =
		{ y, y, y + Resources.iBonsH, y + Resources.iBonsH };

		for ( int i = 0; i < Obstacles.colisions.size(); i++ )
		{
			if ( Obstacles.isCollision( cornsX, cornsY, i ) )
			{
				return false;
			}
		}

		switch ( tileId )
		{
		case 2:
			return true;
		case 3:
			return true;
		case 4:
			return true;
		default:
			return false;
		}

	}

	/**
	 * Returns the hit bonus's type, or -1 if no corner lies inside bonus i's box (edges
	 * inclusive); on a hit the bonus moves to a fresh position but keeps its type.
	 */
	public int checkBonus( int[] xCorns, int[] yCorns, int i )
	{

		int result = -1;

		for ( int j = 0; j < xCorns.length; j++ )
		{
			if ( xCorns[ j ] >= Bonuses[ i ].iXPos && xCorns[ j ] <= Bonuses[ i ].iXPos + Resources.iBonsW && yCorns[ j ] >= Bonuses[ i ].iYPos && yCorns[ j ] <= Bonuses[ i ].iYPos + Resources.iBonsH )
			{
				result = Bonuses[ i ].iType;
				j = xCorns.length;
				break;
			}
		}

		if ( result != -1 )
		{
			generatePosition();
			Bonuses[ i ] = new Bonus( iActualBonusX, iActualBonusY, result );
		}

		return result;
	}

	/**
	 * Subtracting the camera offset turns map pixels into screen pixels.
	 */
	public void paintBonuses( Graphics g )
	{
		for ( int i = 0; i < 4; i++ )
		{
			Resources.sprBons.setFrame( Bonuses[ i ].iType );
			Resources.sprBons.setPosition( -ScreenGame.iXPos + Bonuses[ i ].iXPos, -ScreenGame.iYPos + Bonuses[ i ].iYPos );
			Resources.sprBons.paint( g );
		}
	}

	/**
	 * The position is the top-left corner in map pixels; checkBonus sizes the box with
	 * Resources.iBonsW and iBonsH.
	 */
	public class Bonus
	{
		int iXPos;

		int iYPos;

		int iType;

		public Bonus( int x_, int y_, int t )
		{
			iXPos = x_;
			iYPos = y_;
			iType = t;
		}

		public int getX()
		{
			return iXPos;
		}

		public int getY()
		{
			return iYPos;
		}

		public int getType()
		{
			return iType;
		}
	}
}
