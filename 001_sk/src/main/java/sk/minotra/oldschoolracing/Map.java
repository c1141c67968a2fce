/*
 * Loads a track from a binary resource into static tile, orientation and flip matrices, then
 * derives five start-grid slots and a list of checkpoints from it. It also paints the part of the
 * track the camera sees, drawing from whatever loadMap last stored. Every map value is static, so
 * all Map instances and other classes share the one loaded track. Coordinates are map pixels, and
 * drawing subtracts ScreenGame.iXPos and iYPos to get screen pixels.
 */
package sk.minotra.oldschoolracing;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import simple.scene.Sprite;
import simple.video.Graphics;

public class Map
{

	/**
	 * Read as signed bytes from the header; width is the first matrix index and height the second.
	 */
	public static int width = 0;
	public static int height = 0;
	/**
	 * paintMap treats the first index as the row (y) and the second as the column (x).
	 */
	public static int[][] tilesMatrix;
	public static int[][] orientationMatrix;
	public static int[][] flippedMatrix;
	/**
	 * Five start-grid slots in map pixels, filled by setStartPositions.
	 */
	public static int[] startLinesX = new int[ 5 ];
	public static int[] startLinesY = new int[ 5 ];

	public static int iStartLineRot;

	public static int iStartLinePosX;
	public static int iStartLinePosY;

	public static int envir;

	/**
	 * Checkpoints in load order, with the entry from addLastCheck appended last unless it is
	 * skipped.
	 */
	public static Vector checks = new Vector();

	/**
	 * The format is three header bytes (width, height, environment), then a tile, orientation and
	 * flip byte for each cell, then five start-line bytes, a short checkpoint count and five bytes
	 * per checkpoint. Any exception is printed and swallowed, which leaves whatever was assigned
	 * before the failure.
	 */
	public void loadMap( int env, int track )
	{
		try
		{
			InputStream is = getClass().getResourceAsStream( "/map" + env + "-" + track + ".bin" );
			DataInputStream input = new DataInputStream( is );
			this.width = input.readByte();
			this.height = input.readByte();
			envir = input.readByte();
			this.tilesMatrix = new int[ this.width ][ this.height ];
			this.orientationMatrix = new int[ this.width ][ this.height ];
			this.flippedMatrix = new int[ this.width ][ this.height ];
			for ( int i = 0; i < this.width; i++ )
			{
				for ( int j = 0; j < this.height; j++ )
				{
					this.tilesMatrix[ i ][ j ] = input.readByte();
					this.orientationMatrix[ i ][ j ] = input.readByte();
					this.flippedMatrix[ i ][ j ] = input.readByte();
				}
			}

			// The start line and the checkpoints are scaled by Resources.iRoadW, and that is read
			// only after this call.
			Resources.loadEnviromentResources( Environment.iEnv );

			// loading start positions
			int x = input.readByte() * 30;
			int xzv = input.readByte();
			int y = input.readByte() * 30;
			int yzv = input.readByte();
			iStartLineRot = input.readByte();

			// A tile index times 30 plus an offset within that 30-unit tile is rescaled to iRoadW:
			// tile 2, offset 15 and iRoadW 60 give (60 + 15) * 60 / 30 = 150.
			iStartLinePosX = ( ( x + xzv ) * Resources.iRoadW ) / 30;
			iStartLinePosY = ( ( y + yzv ) * Resources.iRoadW ) / 30;

			setStartPositions( ( ( x + xzv ) * Resources.iRoadW ) / 30, ( ( y + yzv ) * Resources.iRoadW ) / 30, iStartLineRot );

			// Loading checks
			int size = input.readShort();
			for ( int i = 0; i < size; i++ )
			{
				x = input.readByte() * Resources.iRoadW;
				xzv = input.readByte();
				y = input.readByte() * Resources.iRoadW;
				yzv = input.readByte();
				int rot = input.readByte();

				// The position is tile * iRoadW plus the offset scaled by iRoadW / 30: tile 2,
				// offset 15 and iRoadW 60 give 120 + 30 = 150.
				checks.addElement( new Checks( x + ( xzv * Resources.iRoadW / 30 ), y + ( yzv * Resources.iRoadW / 30 ), rot ) );
			}
			input.close();

			// Runs after the file's checkpoints so that the finish checkpoint ends up last.
			addLastCheck();
			printMatrixes();
		}

		catch ( Exception e )
		{
			System.out.println( "chybaaaaaaa" + e.toString() );
		}

	}

	/**
	 * Builds a checkpoint at the start line, shifted per rotation by half of iStartLineW and, for
	 * rotations 2 and 3, by the same five-offset shift paintMap uses when drawing the line. Both
	 * axes subtract the current camera offset, and a rotation outside 1 to 4 leaves (0, 0).
	 */
	public void addLastCheck()
	{
		int x = 0;
		int y = 0;

		if ( iStartLineRot == 1 )
		{
			x = iStartLinePosX - ScreenGame.iXPos + Resources.iStartLineW / 2;
			y = iStartLinePosY - ScreenGame.iYPos;

		}
		if ( iStartLineRot == 4 )
		{
			x = iStartLinePosX - ScreenGame.iXPos;
			y = iStartLinePosY - ScreenGame.iYPos + Resources.iStartLineW / 2;

		}
		if ( iStartLineRot == 2 )
		{
			x = iStartLinePosX - ScreenGame.iXPos + 5 * Resources.StartOffsets;
			y = iStartLinePosY - ScreenGame.iYPos + Resources.iStartLineW / 2;
		}
		if ( iStartLineRot == 3 )
		{
			x = iStartLinePosX - ScreenGame.iXPos;
			y = iStartLinePosY - ScreenGame.iYPos + 5 * Resources.StartOffsets + Resources.iStartLineW / 2;
		}

		// Track 6 in environments 1 and 2 gets no start-line checkpoint; there, paintMap instead
		// draws a line at the last loaded checkpoint.
		if ( ScreenGame.env.iTrack == 6 && ScreenGame.env.iEnv == 1 )
		{
			return;
		}
		if ( ScreenGame.env.iTrack == 6 && ScreenGame.env.iEnv == 2 )
		{
			return;
		}

		checks.addElement( new Checks( x, y, iStartLineRot ) );
	}

	/**
	 * Staggers the five slots in two lanes one StartOffsets apart. For rotation 1 with an offset
	 * of 10 at (100, 200) they are (100, 210), (110, 220), (100, 230), (110, 240) and (100, 250).
	 * Rotation 3 mirrors this upward, rotations 2 and 4 run along x, and any other rotation leaves
	 * the slots unchanged.
	 */
	public void setStartPositions( int x, int y, int rot )
	{
		System.out.println( "start positions: " + x + ", " + y + ", rot = " + rot );
		if ( rot == 1 )
		{
			startLinesX[ 0 ] = x;
			startLinesY[ 0 ] = y + Resources.StartOffsets;

			startLinesX[ 1 ] = x + Resources.StartOffsets;
			startLinesY[ 1 ] = y + Resources.StartOffsets * 2;

			startLinesX[ 2 ] = x;
			startLinesY[ 2 ] = y + Resources.StartOffsets * 3;

			startLinesX[ 3 ] = x + Resources.StartOffsets;
			startLinesY[ 3 ] = y + Resources.StartOffsets * 4;

			startLinesX[ 4 ] = x;
			startLinesY[ 4 ] = y + Resources.StartOffsets * 5;
		}
		else if ( rot == 2 )
		{
			startLinesX[ 0 ] = x + Resources.StartOffsets * 5;
			startLinesY[ 0 ] = y + Resources.StartOffsets;

			startLinesX[ 1 ] = x + Resources.StartOffsets * 4;
			startLinesY[ 1 ] = y;

			startLinesX[ 2 ] = x + Resources.StartOffsets * 3;
			startLinesY[ 2 ] = y + Resources.StartOffsets;

			startLinesX[ 3 ] = x + Resources.StartOffsets * 2;
			startLinesY[ 3 ] = y;

			startLinesX[ 4 ] = x + Resources.StartOffsets;
			startLinesY[ 4 ] = y + Resources.StartOffsets;
		}
		else if ( rot == 3 )
		{
			startLinesX[ 0 ] = x;
			startLinesY[ 0 ] = y - Resources.StartOffsets;

			startLinesX[ 1 ] = x + Resources.StartOffsets;
			startLinesY[ 1 ] = y - Resources.StartOffsets * 2;

			startLinesX[ 2 ] = x;
			startLinesY[ 2 ] = y - Resources.StartOffsets * 3;

			startLinesX[ 3 ] = x + Resources.StartOffsets;
			startLinesY[ 3 ] = y - Resources.StartOffsets * 4;

			startLinesX[ 4 ] = x;
			startLinesY[ 4 ] = y - Resources.StartOffsets * 5;
		}

		else if ( rot == 4 )
		{
			startLinesX[ 0 ] = x + Resources.StartOffsets;
			startLinesY[ 0 ] = y + Resources.StartOffsets;

			startLinesX[ 1 ] = x + Resources.StartOffsets * 2;
			startLinesY[ 1 ] = y;

			startLinesX[ 2 ] = x + Resources.StartOffsets * 3;
			startLinesY[ 2 ] = y + Resources.StartOffsets;

			startLinesX[ 3 ] = x + Resources.StartOffsets * 4;
			startLinesY[ 3 ] = y;

			startLinesX[ 4 ] = x + Resources.StartOffsets * 5;
			startLinesY[ 4 ] = y + Resources.StartOffsets;
		}
	}

	/**
	 * Debug dump of the three matrices to standard output, one line per first index.
	 */
	public void printMatrixes()
	{
		System.out.println( "\n.........................\n" );
		System.out.println( "\n.........................\n" );
		System.out.println( "\n.........................\n" );
		for ( int i = 0; i < this.width; i++ )
		{
			for ( int j = 0; j < this.height; j++ )
			{
				System.out.print( this.tilesMatrix[ i ][ j ] + ", " );
			}
			System.out.println( "" );
		}
		System.out.println( "\n.........................\n" );
		for ( int i = 0; i < this.width; i++ )
		{
			for ( int j = 0; j < this.height; j++ )
			{
				System.out.print( this.orientationMatrix[ i ][ j ] + ", " );
			}
			System.out.println( "" );
		}
		System.out.println( "\n.........................\n" );
		for ( int i = 0; i < this.width; i++ )
		{
			for ( int j = 0; j < this.height; j++ )
			{
				System.out.print( this.flippedMatrix[ i ][ j ] + ", " );
			}
			System.out.println( "" );
		}
	}

	/**
	 * The visible range runs from camera / iRoadW to two tiles past the screen span, capped at the
	 * matrix size. For example, iYPos 95, iRoadW 30 and iScreenH 240 give rows 3 to 12.
	 */
	public void paintMap( Graphics g )
	{
		int widStart = ScreenGame.iYPos / Resources.iRoadW;
		int widEnd = 2 + ScreenGame.iYPos / Resources.iRoadW + Resources.iScreenH / Resources.iRoadW;
		if ( widEnd > this.width )
		{
			widEnd = this.width;
		}
		int heiStart = ScreenGame.iXPos / Resources.iRoadW;
		int heiEnd = 2 + ScreenGame.iXPos / Resources.iRoadW + Resources.iScreenW / Resources.iRoadW;
		if ( heiEnd > this.height )
		{
			heiEnd = this.height;
		}

		for ( int i = widStart; i < widEnd; i++ )
		{
			for ( int j = heiStart; j < heiEnd; j++ )
			{
				if ( j < ScreenGame.iXPos / Resources.iRoadW || j - 1 > ( ScreenGame.iXPos / Resources.iRoadW + Resources.iScreenW / Resources.iRoadW ) ) continue;
				if ( i < ScreenGame.iYPos / Resources.iRoadW || i - 1 > ( ScreenGame.iYPos / Resources.iRoadW + Resources.iScreenH / Resources.iRoadW ) ) continue;
				// Orientation 1 with flip 1 is drawn straight with frame tile id - 1; every other
				// combination goes through paintRotatedTile.
				if ( this.orientationMatrix[ i ][ j ] == 1 && this.flippedMatrix[ i ][ j ] == 1 )
				{
					Resources.sprRoad.setFrame( this.tilesMatrix[ i ][ j ] - 1 );
					Resources.sprRoad.setRotation( Sprite.ROTATION_NONE );
					Resources.sprRoad.setHorizontalFlip( false );
					Resources.sprRoad.setVerticalFlip( false );
					Resources.sprRoad.setPosition( j * Resources.iRoadW - ScreenGame.iXPos, i * Resources.iRoadW - ScreenGame.iYPos );
					Resources.sprRoad.paint( g );
				}
				else
				{
					paintRotatedTile( g, i, j );
				}
			}
		}

		// Rotations 2 and 3 shift the line by five grid offsets, along x and along y respectively.
		if ( iStartLineRot == 1 || iStartLineRot == 4 )
		{
			Resources.imgStartLine.drawRotatedAtPoint( g, iStartLinePosX - ScreenGame.iXPos, iStartLinePosY - ScreenGame.iYPos, false, false, iStartLineRot );

		}
		else if ( iStartLineRot == 2 )
		{
			Resources.imgStartLine.drawRotatedAtPoint( g, iStartLinePosX - ScreenGame.iXPos + 5 * Resources.StartOffsets, iStartLinePosY - ScreenGame.iYPos, false, false, iStartLineRot );
		}
		else if ( iStartLineRot == 3 )
		{
			Resources.imgStartLine.drawRotatedAtPoint( g, iStartLinePosX - ScreenGame.iXPos, iStartLinePosY - ScreenGame.iYPos + 5 * Resources.StartOffsets, false, false, iStartLineRot );

		}

		// Needs at least one checkpoint, since elementAt(size - 1) throws on an empty vector.
		if ( ScreenGame.env.iTrack != 6 ) return;
		if ( ScreenGame.env.iEnv == 1 || ScreenGame.env.iEnv == 2 )
		{
			int iFinRot = ( ( Checks ) checks.elementAt( checks.size() - 1 ) ).rot;
			int iFinX = ( ( Checks ) checks.elementAt( checks.size() - 1 ) ).x;
			int iFinY = ( ( Checks ) checks.elementAt( checks.size() - 1 ) ).y;

			// Removes a half-line shift, on x for rotations 1 and 3 and on y for 2 and 4.
			if ( iFinRot == 1 )
			{
				iFinX -= Resources.iStartLineW / 2;
			}
			if ( iFinRot == 2 )
			{
				iFinY -= Resources.iStartLineW / 2;
			}
			if ( iFinRot == 3 )
			{
				iFinX -= Resources.iStartLineW / 2;
			}
			if ( iFinRot == 4 )
			{
				iFinY -= Resources.iStartLineW / 2;
			}
			Resources.imgStartLine.drawRotatedAtPoint( g, iFinX - ScreenGame.iXPos, iFinY - ScreenGame.iYPos, false, false, iFinRot );
		}
	}

	/**
	 * The frame is tile id - 1 and the rotation comes straight from the orientation code. Flip
	 * code 2 flips horizontally, 3 vertically and 4 both, but tile ids 1, 2 and 4 are never
	 * flipped. Flip code 4 then drops both flips and picks a rotation from the orientation instead
	 * (1 to 180, 2 to 270, 3 to none, 4 to 90), so that block must stay last to override the
	 * earlier settings.
	 */
	public void paintRotatedTile( Graphics g, int i, int j )
	{
		Resources.sprRoad.setFrame( this.tilesMatrix[ i ][ j ] - 1 );
		Resources.sprRoad.setRotation( this.orientationMatrix[ i ][ j ] );
		Resources.sprRoad.setHorizontalFlip( false );
		Resources.sprRoad.setVerticalFlip( false );
		if ( this.flippedMatrix[ i ][ j ] == 2 || this.flippedMatrix[ i ][ j ] == 4 )
		{
			Resources.sprRoad.setHorizontalFlip( true );
		}
		if ( this.flippedMatrix[ i ][ j ] == 3 || this.flippedMatrix[ i ][ j ] == 4 )
		{
			Resources.sprRoad.setVerticalFlip( true );
		}
		if ( this.tilesMatrix[ i ][ j ] - 1 == 0 || this.tilesMatrix[ i ][ j ] - 1 == 1 || this.tilesMatrix[ i ][ j ] - 1 == 3 )
		{
			Resources.sprRoad.setHorizontalFlip( false );
			Resources.sprRoad.setVerticalFlip( false );
		}
		if ( this.flippedMatrix[ i ][ j ] == 4 )
		{
			Resources.sprRoad.setHorizontalFlip( false );
			Resources.sprRoad.setVerticalFlip( false );
			if ( this.orientationMatrix[ i ][ j ] == 1 )
			{
				Resources.sprRoad.setRotation( Sprite.ROTATION_180 );
			}
			if ( this.orientationMatrix[ i ][ j ] == 2 )
			{
				Resources.sprRoad.setRotation( Sprite.ROTATION_270 );
			}
			if ( this.orientationMatrix[ i ][ j ] == 3 )
			{
				Resources.sprRoad.setRotation( Sprite.ROTATION_NONE );
			}
			if ( this.orientationMatrix[ i ][ j ] == 4 )
			{
				Resources.sprRoad.setRotation( Sprite.ROTATION_90 );
			}
		}

		// A reference pixel of (0, 0) makes the position the tile's top-left corner.
		Resources.sprRoad.defineReferencePixel( 0, 0 );
		Resources.sprRoad.setPosition( j * Resources.iRoadW - ScreenGame.iXPos, i * Resources.iRoadW - ScreenGame.iYPos );
		Resources.sprRoad.paintRotated( g );
	}

	/**
	 * Debug grid in red at a fixed 30-pixel pitch: width + 1 vertical lines and height + 1
	 * horizontal lines, offset by the camera.
	 */
	public void paintAxis( Graphics g )
	{
		g.setColor( 0xff0000 );

		int nrW = this.width;
		int x = 0;
		for ( int i = 0; i < nrW + 1; i++ )
		{
			x = i * 30;
			g.drawLine( x - ScreenGame.iXPos, 0 - ScreenGame.iYPos, x - ScreenGame.iXPos, this.height * 30 - ScreenGame.iYPos );
		}

		int nrH = this.height;
		int y = 0;
		for ( int i = 0; i < nrH + 1; i++ )
		{
			y = i * 30;
			g.drawLine( 0 - ScreenGame.iXPos, y - ScreenGame.iYPos, this.width * 30 - ScreenGame.iXPos, y - ScreenGame.iYPos );
		}

	}

	/**
	 * Checkpoint position in map pixels together with its rotation code.
	 */
	class Checks
	{
		public int	x;

		public int	y;

		public int	rot;

		public Checks( int ix, int iy, int irot )
		{
			this.x = ix;
			this.y = iy;
			this.rot = irot;
		}

	}

}
