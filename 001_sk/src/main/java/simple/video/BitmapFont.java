package simple.video;

public class BitmapFont
{
	///////////////////////////////////////////////////////////////////////////
	// Data
	///////////////////////////////////////////////////////////////////////////
	//strip with all glyphs side by side, in the order of aChars
	private Image				pImage;
	//chars of the glyphs
	private short[]				aChars;
	//width of each glyph
	private byte[]				aWidths;
	//left edge of each glyph in the strip
	private int[]				aOffsets;
	//space in pixels between two chars
	private int					iGap;

	///////////////////////////////////////////////////////////////////////////
	// construction
	///////////////////////////////////////////////////////////////////////////
	public BitmapFont(Image pImage, short[] aChars, byte[] aWidths, int iGap)
	{
		this.pImage = pImage;
		this.aChars = aChars;
		this.aWidths = aWidths;
		this.iGap = iGap;
		aOffsets = new int[aWidths.length];
		for (int i = 1; i < aWidths.length; i++)
		{
			aOffsets[i] = aOffsets[i - 1] + aWidths[i - 1];
		}
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns index of the glyph of the char, -1 if the font has none
	///////////////////////////////////////////////////////////////////////////
	private int getCharIndex(char c)
	{
		for (int i = 0; i < aChars.length; i++)
		{
			if (aChars[i] == (short)c)
			{
				return i;
			}
		}
		return -1;
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns height of the font
	///////////////////////////////////////////////////////////////////////////
	public int getHeight()
	{
		return pImage.getHeight();
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns width of the text in pixels; a char the font lacks takes no
	//room
	///////////////////////////////////////////////////////////////////////////
	public int getTextWidth(String strText)
	{
		return getCharsWidth(strText.toCharArray(), 0, strText.length());
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns width in pixels of iLength chars starting at iOffset
	///////////////////////////////////////////////////////////////////////////
	public int getCharsWidth(char[] aText, int iOffset, int iLength)
	{
		int iWidth = 0;
		for (int i = iOffset; i < iOffset + iLength; i++)
		{
			int iIndex = getCharIndex(aText[i]);
			if (iIndex >= 0)
			{
				iWidth += aWidths[iIndex] + iGap;
			}
		}
		return (iWidth > 0) ? iWidth - iGap : 0;
	}

	///////////////////////////////////////////////////////////////////////////
	//Draws the text with its top-left corner at (iPosX,iPosY)
	///////////////////////////////////////////////////////////////////////////
	public void drawTextAtPos(Graphics pGraphics, int iPosX, int iPosY, String strText)
	{
		for (int i = 0; i < strText.length(); i++)
		{
			int iIndex = getCharIndex(strText.charAt(i));
			if (iIndex >= 0)
			{
				pImage.drawRegionAtPoint(pGraphics, iPosX, iPosY, aOffsets[iIndex], 0, aWidths[iIndex], getHeight());
				iPosX += aWidths[iIndex] + iGap;
			}
		}
	}
}
