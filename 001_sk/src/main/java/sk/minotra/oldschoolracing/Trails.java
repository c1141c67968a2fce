/*
 * Loads the AI driving paths for one environment and track from the resource
 * /trails<env>-<track>.bin into the shared static list, and draws every point as a 4 by 4
 * rectangle shifted by the screen scroll. The file holds a short trail count, then for each trail
 * a byte point count followed by four bytes per point: x tile, x offset, y tile, y offset.
 */
package sk.minotra.oldschoolracing;

import java.io.DataInputStream;
import java.io.InputStream;

import simple.video.Graphics;

public class Trails {

  public static java.util.Vector trails = new java.util.Vector();
  
  public void loadTrails(int env, int track) {
    
    System.out.println(env+"-"+track+",,,,,,,,,,,,,,,,,,,,");
    
    try {
      // Clearing first means a failed read leaves only the trails read before the failure.
      trails.removeAllElements();
      InputStream is = getClass().getResourceAsStream("/trails"+env+"-"+track+".bin");
      DataInputStream input = new DataInputStream(is);
      int trailsNr = input.readShort();
      
      for (int i = 0; i < trailsNr; i++) {
        trails.addElement(new Trail());
        
        int size = input.readByte();
        
        for (int j = 0; j < size; j++) {
          // A coordinate is tile*30 plus offset, then scaled by iRoadW/30, multiplying before
          // dividing: tile 2, offset 5 and iRoadW 60 give 65*60/30 = 130.
          int x = input.readByte() * 30;
          int xOff = input.readByte();
          int y = input.readByte() * 30;
          int yOff = input.readByte();
          
          ((Trail)trails.elementAt(i)).addpoint((x + xOff) * Resources.iRoadW / 30, (y + yOff) * Resources.iRoadW / 30);
        }
      }
      input.close();
      
    } catch (Exception e) {
      System.out.println(e.toString());
    }
    
  }
  
  public void paintTrails(Graphics g) {
    
    for (int i = 0; i < trails.size(); i++) {
      
      for (int j = 0; j < ((Trail)trails.elementAt(i)).points.size(); j++) {
        
        g.drawRect(- ScreenGame.iXPos + ((Trail)trails.elementAt(i)).getActualX(j), 
                    - ScreenGame.iYPos + ((Trail)trails.elementAt(i)).getActualY(j),
                      4, 4);
        
      }
      
    }
    
  }
  
  class Trail {
    
    public java.util.Vector points = new java.util.Vector();
    
    public void addpoint(int x, int y) {
      points.addElement(new Point(x, y));
    }
    public int getActualX(int i) {
      return ((Point)points.elementAt(i)).xPoint;
    }
    
    public int getActualY(int i) {
      return ((Point)points.elementAt(i)).yPoint;
    }
    
    class Point {
      public int xPoint;
      public int yPoint;
      
      public Point(int x, int y) {
        xPoint = x;
        yPoint = y;
      }
    }
  }  
}
