package sk.minotra.oldschoolracing;

/**
 * Axis-aligned collision box in map pixels, built by Obstacles.addColisionPoints. The box covers
 * xStart..xStart+width and yStart..yStart+height, edges included.
 */
public class RecShape
{
    public int xStart;
    public int yStart;
    public int width;
    public int height;

    public RecShape(int x, int y, int w, int h)
    {
        xStart = x;
        yStart = y;
        width = w;
        height = h;
    }
}
