/*
 * Holds a menu entry's caption, ID and screen rectangle, with the right and bottom edges
 * precomputed for hit testing.
 */
package sk.minotra.oldschoolracing;

public class CMenuItem
{
	String strCaption;
	int iPosX;
	int iPosY;
	int iWidth;
	int iHeight;
	int iRight;
	int iBottom;
	int iID;
	public CMenuItem( int id, String strCaption, int iPosX, int iPosY, int iWidth, int iHeight )
	{
		this.iID = id;
		this.strCaption = strCaption;
		this.iPosX = iPosX;
		this.iPosY = iPosY;
		this.iWidth = iWidth;
		this.iHeight = iHeight;

		// For example, a left edge of 10 and a width of 20 give a right edge of 30.
		iRight = iPosX + iWidth;
		iBottom = iPosY + iHeight;
	}

	public String getCaption()
	{
		return strCaption;
	}
	public int getID()
	{
		return iID;
	}
	public int getLeft()
	{
		return iPosX;
	}
	public int getTop()
	{
		return iPosY;
	}
	public int getRight()
	{
		return iRight;
	}
	public int getBottom()
	{
		return iBottom;
	}
	public int getWidth()
	{
		return iWidth;
	}
	public int getHeight()
	{
		return iHeight;
	}

	/**
	 * Both edges count as inside: with left 10 and right 30, x 30 hits and x 31 misses.
	 */
	boolean containsPoint( int iX, int iY )
	{
		if ( iX < this.iPosX )
		{
			return false;
		}
		if ( iY < this.iPosY )
		{
			return false;
		}
		if ( iX > this.iRight )
		{
			return false;
		}
		if ( iY > this.iBottom )
		{
			return false;
		}
		return true;
	}
}
