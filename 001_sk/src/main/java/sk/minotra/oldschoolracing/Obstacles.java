/*
 * Loads a track's obstacle layout from a packed binary resource into shared static lists, builds
 * rectangular collision boxes for the solid items, paints visible items relative to the camera,
 * and answers hit tests against those lists. loadObsts must run first, because it empties and
 * refills obs, trees, defects, specRoads and colisions, and the paint and test methods only read
 * them. Each record becomes an Obst scaled to world pixels. Trees (id 10) and every id other than
 * 7 and 12 also pass through addColisionPoints, whose box layout depends on the static envir set
 * by the constructor. Painting turns world coordinates into screen coordinates with
 * ScreenGame.iXPos and iYPos, while the static tests take an index, chosen by the caller, into
 * colisions, defects or obs.
 */
package sk.minotra.oldschoolracing;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import simple.video.Graphics;

public class Obstacles {

	/**
	 * Picks which collision-box layout addColisionPoints uses; only the values 1, 2 and 3 have
	 * layouts. It is static, so constructing any Obstacles overwrites it for every instance.
	 */
	public static int envir;
	/**
	 * Every loaded item whose id is not 7, 10 or 12 (barriers, houses, fences and the like).
	 * paintObstacles draws them, and the static getDimensions indexes this list.
	 */
	public static Vector obs = new Vector();
	/**
	 * Items with id 10. They are painted only by paintTrees, and they also get a collision box.
	 */
	public static Vector trees = new Vector();
	/**
	 * RecShape boxes built by addColisionPoints for the entries of obs and trees. One item can add
	 * zero to four boxes and no box links back to its item, so indices here do not line up with
	 * indices in obs or trees.
	 */
	public static Vector colisions = new Vector();
	/**
	 * Items with id 7. They get no collision box; isRoadDef tests against them instead.
	 */
	public static Vector defects = new Vector();
	/**
	 * Items with id 12. They get no collision box; checkSpecialRoad tests points against them.
	 */
	public static Vector specRoads = new Vector();


	/**
	 * One placed item. x and y are world pixels already scaled by loadObsts, while rot and flip
	 * are the raw bytes from the level file. It is a non-static inner class, so it can only be
	 * created through an Obstacles instance, as loadObsts does.
	 */
	public class Obst{
		public int id;
		public int x;
		public int y;
		public int rot;
		public int flip;
		
		
		public Obst(int iid, int ix, int iy, int irot, int iflip){
			id = iid;
			x = ix;
			y = iy;
			rot = irot;
			flip = iflip;
		}
		
		
		/**
		 * Draws this item at its place on screen, or draws nothing when it lies well outside the
		 * view. Ids 1 and 2 go through the shared barrier sprite; ids 3 to 12 each have their own
		 * image; any other id draws nothing.
		 */
		public void paintObstacle(Graphics g){
			// Off-screen culling on each axis. The item is skipped when its point lies more than
			// the iScreenW2 (or iScreenH2) margin beyond the camera window [iXPos, iXPos +
			// iScreenW]. The margin keeps items whose anchor is just outside the window, but whose
			// image may still reach into it, from being skipped.
			if(x + Resources.iScreenW2 < ScreenGame.iXPos || x - Resources.iScreenW2 > ScreenGame.iXPos + Resources.iScreenW) return;
			if(y + Resources.iScreenH2 < ScreenGame.iYPos || y - Resources.iScreenH2 > ScreenGame.iYPos + Resources.iScreenH) return;			
			
			// Ids 1 and 2 map to sprite frames 0 and 1 of sprBarrier.
			if(id < 3){
				Resources.sprBarrier.setFrame(id - 1);
				Resources.sprBarrier.setRotation(rot);
				// sprBarrier is one sprite shared by every barrier, so both flips are reset before
				// each draw. Otherwise the flip of the previously painted barrier would carry
				// over.
				Resources.sprBarrier.setHorizontalFlip(false);
				Resources.sprBarrier.setVerticalFlip(false);
				
				// Flip code 2 mirrors horizontally, 3 mirrors vertically and 4 does both. Any
				// other value, such as 1, leaves the sprite unflipped.
				if(flip == 2 || flip == 4) Resources.sprBarrier.setHorizontalFlip(true);
				if(flip == 3 || flip == 4) Resources.sprBarrier.setVerticalFlip(true);				
				// World to screen: subtract the camera position. For example, an item at x 500
				// with iXPos 420 is drawn at screen x 80.
				Resources.sprBarrier.setPosition(x - ScreenGame.iXPos, y - ScreenGame.iYPos);
				Resources.sprBarrier.paintRotated(g);

			}else{
				// Both flags stay false, so for ids 3 to 12 the flip byte from the file has no
				// effect; only rot is passed on.
				boolean hor = false, ver = false;		
				
				switch(id){
					case 3: Resources.imgHouse1.drawRotatedAtPoint(g, x - ScreenGame.iXPos, y - ScreenGame.iYPos, hor, ver, rot); break;
					case 4: Resources.imgHouse2.drawRotatedAtPoint(g, x - ScreenGame.iXPos, y - ScreenGame.iYPos, hor, ver, rot); break;
					case 5: Resources.imgObs1.drawRotatedAtPoint(g, x - ScreenGame.iXPos, y - ScreenGame.iYPos, hor, ver, rot); break;
					case 6: Resources.imgObs2.drawRotatedAtPoint(g, x - ScreenGame.iXPos, y - ScreenGame.iYPos, hor, ver, rot); break;
					case 7: Resources.imgRoadDefect.drawRotatedAtPoint(g, x - ScreenGame.iXPos, y - ScreenGame.iYPos, hor, ver, rot); break;
					case 8: Resources.imgFence1.drawRotatedAtPoint(g, x - ScreenGame.iXPos, y - ScreenGame.iYPos, hor, ver, rot); break;
					case 9: Resources.imgFence2.drawRotatedAtPoint(g, x - ScreenGame.iXPos, y - ScreenGame.iYPos, hor, ver, rot); break;
					case 10: Resources.imgTree.drawRotatedAtPoint(g, x - ScreenGame.iXPos, y - ScreenGame.iYPos, hor, ver, rot); break;	
					case 11: Resources.imgSpecBuild.drawRotatedAtPoint(g, x - ScreenGame.iXPos, y - ScreenGame.iYPos, hor, ver, rot); break;
					case 12: Resources.imgSpecRoad.drawRotatedAtPoint(g, x - ScreenGame.iXPos, y - ScreenGame.iYPos, hor, ver, rot);break;
				}
			}
		}
		/**
		 * Returns {width, height} of the artwork for the given id, swapped when this item's own
		 * rot is 1 or 3. The id parameter hides the field of the same name, so the lookup uses the
		 * argument while the swap uses this.rot. Ids below 3 give the barrier size, and ids 11, 12
		 * or any other unlisted id leave both values 0.
		 */
		public int[] getDimensions (int id)
		{
			int result []= new int[2];
			if(id < 3){
				result[0] = Resources.iBarrierW;
				result[1] = Resources.iBarrierH;
			}else{
				switch(id){
					case 3: result[0] = Resources.iHouse1W; result[1] = Resources.iHouse1H; break;
					case 4: result[0] = Resources.iHouse2W; result[1] = Resources.iHouse2H; break;
					case 5: result[0] = Resources.iObs1W; result[1] = Resources.iObs1H;break;
					case 6: result[0] = Resources.iObs2W; result[1] = Resources.iObs2H; break;
					case 7: result[0] = Resources.iRoadDefectW; result[1] = Resources.iRoadDefectH; break;
					case 8: result[0] = Resources.iFence1W; result[1] = Resources.iFence1H; break;
					case 9: result[0] = Resources.iFence2W; result[1] = Resources.iFence2H; break;
					case 10: result[0] = Resources.iTreeW; result[1] = Resources.iTreeH; break;
				}
			}
			// Example: iHouse1W 40 and iHouse1H 20 with rot 1 give {20, 40}.
			if(this.rot == 1 || this.rot == 3) { int tmp = result[0]; result[0] = result[1]; result[1] = tmp; }
			return result;
		}
	}
	
	
	/**
	 * Only stores env in the static envir; the lists are filled later by loadObsts.
	 */
	public Obstacles(int env){
		envir = env;

	
	}
	
	/**
	 * Rebuilds every static list from the level file "/obsts<env>-<track>.bin". The five lists are
	 * emptied first, so loading a level never mixes with the one before. Collision boxes are built
	 * with the static envir, not with the env argument, so the two should match.
	 */
	public void loadObsts(int env, int track){
		// Any exception inside this block stops loading at that point and is only printed. Lists
		// stay empty or hold the records read before the failure.
		try{
			obs.removeAllElements();
			trees.removeAllElements();
			colisions.removeAllElements();
			defects.removeAllElements();
			specRoads.removeAllElements();
			
			// The file name is built from both numbers, so env 1 and track 3 open "/obsts1-3.bin".
			InputStream is = getClass().getResourceAsStream("/obsts"+env+"-"+track+          
          ".bin");
            DataInputStream input = new DataInputStream(is); 

            //bute kluc ucitat pozicie a veci a daj to do zabralovanejch objektov

            int size = input.readShort();
            int id, x, xzv, y, yzv, rot, fl;

            // Each record is seven signed bytes: id, coarse x, fine x, coarse y, fine y, rot and
            // flip. The loop runs as many times as the leading short says, so a negative count
            // reads nothing.
            for(int j = 0; j < size; j++){
            	
                id = input.readByte();
                // The coarse byte counts steps of 30 file units and the fine byte adds single
                // units; readByte is signed, so either part can be negative.
                x = input.readByte()*30;
                xzv = input.readByte();
                y = input.readByte()*30;
                yzv = input.readByte();
                rot = input.readByte();
                fl = input.readByte();

                // The id decides the list. 7 goes to defects and 12 goes to specRoads, with no
                // collision box for either. 10 goes to trees and every other id goes to obs, and
                // both of these also get boxes. The scaling multiplies before dividing so that
                // little precision is lost. Example: coarse 2 and fine 5 give 2*30 + 5 = 65 units,
                // and with iRoadW 60 that is 65*60/30 = 130 px. Dividing 60/30 first would give
                // the same here but would truncate for an iRoadW that is not a multiple of 30.
                if(id == 7)
                { defects.addElement(new Obst(id, (x + xzv)*Resources.iRoadW/30 , (y + yzv)*Resources.iRoadW/30, rot, fl));}
              else  if(id == 12)
                {
                	specRoads.addElement(new Obst(id, (x + xzv)*Resources.iRoadW/30 , (y + yzv)*Resources.iRoadW/30, rot, fl));
                }
              else if(id == 10){
                trees.addElement(new Obst(id, (x + xzv)*Resources.iRoadW/30 , (y + yzv)*Resources.iRoadW/30, rot, fl));
                // The box is computed from the same scaled position as the tree, so the tree and
                // its box stay aligned.
                addColisionPoints(id, (x + xzv)*Resources.iRoadW/30, (y + yzv)*Resources.iRoadW/30, rot, fl);
              }
                else{
                obs.addElement(new Obst(id, (x + xzv)*Resources.iRoadW/30 , (y + yzv)*Resources.iRoadW/30, rot, fl));
                addColisionPoints(id, (x + xzv)*Resources.iRoadW/30, (y + yzv)*Resources.iRoadW/30, rot, fl);
              }
            }
            // Reached only when every record was read without an exception.
            input.close();
        } catch(Exception e){
        	// Only the exception text is printed; no error is passed to the caller.
        	System.out.println(e.toString());
        }
	}
	
	/**
	 * Appends one to four RecShape boxes to colisions for an item at world position x, y. The
	 * chosen layout depends on id, on the static envir and on irot; each box is an offset and size
	 * given as integer fractions of the item's artwork size from Resources. An irot outside 1 to
	 * 4, an envir with no layout for that id, or an id with no case (such as 7 or 12) adds
	 * nothing. iflip is not read.
	 */
	public void addColisionPoints(int id, int x, int y, int irot, int iflip){
		// These four values are reused for every box of one item. Several second boxes read the
		// previous box's iW or iH before overwriting them, so the order of assignments inside a
		// branch matters.
		int iX = 0, iY = 0, iW = 0, iH = 0;
		
		
		switch(id){
		// Barrier (first frame). Example for envir 1 or 2 with rot 1, iBarrierW 60 and iBarrierH
		// 30: iX = x + 4, iY = y + 6, iW = 45 and iH = 15. Integer division drops remainders
		// throughout.
		case 1:
			if(envir == 1 || envir == 2){
				// Rot 1 and 3 give a wide, low box, while rot 2 and 4 give a narrow, tall one.
				if(irot == 1){		
					iX = x + Resources.iBarrierW/15;		//x
					iY = y + Resources.iBarrierW/10;		//y
					iW = Resources.iBarrierW - Resources.iBarrierW/4;
					iH = Resources.iBarrierH/2;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 2){
					iX = x + Resources.iBarrierW/3;		 	//x
					iY = y + Resources.iBarrierW/13;		//y
					iW = Resources.iBarrierW/2;
					iH = Resources.iBarrierH - Resources.iBarrierH/3;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 3){
					iX = x + Resources.iBarrierW/6;		//x
					iY = y + Resources.iBarrierH/3;		//y
					iW = Resources.iBarrierW - Resources.iBarrierW/4;
					iH = Resources.iBarrierH/2;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 4){			
					iX = x + Resources.iBarrierW/9;		 	//x
					iY = y + Resources.iBarrierW/5;		//y
					iW = Resources.iBarrierW/2;
					iH = Resources.iBarrierH - Resources.iBarrierH/3;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
			}
			else if(envir == 3){
				// In envir 3 each box keeps three quarters of each side. With a 60 by 30 barrier
				// that is 60 - 15 = 45 wide and 30 - 7 = 23 high; only the offset changes with
				// rot.
				if(irot == 1){				
					iX = x;					 	//x
					iY = y;						//y
					iW = Resources.iBarrierW - Resources.iBarrierW/4;
					iH = Resources.iBarrierH - Resources.iBarrierH/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 2){
					iX = x + Resources.iBarrierW/4;		 	//x
					iY = y;		//y
					iW = Resources.iBarrierW - Resources.iBarrierW/4;
					iH = Resources.iBarrierH - Resources.iBarrierH/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
				}
				else if(irot == 3){
					iX = x + Resources.iBarrierW/5;		 	//x
					iY = y + Resources.iBarrierH/5;
					iW = Resources.iBarrierW - Resources.iBarrierW/4;
					iH = Resources.iBarrierH - Resources.iBarrierH/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 4){			
					iX = x;					 	//x
					iY = y;						//y
					iW = Resources.iBarrierW - Resources.iBarrierW/4;
					iH = Resources.iBarrierH - Resources.iBarrierH/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
				}//env3
			}
			else if(envir == 2){
				if(irot == 1){		
					iX = x + Resources.iBarrierW/15;		//x
					iY = y + Resources.iBarrierW/10;		//y
					iW = Resources.iBarrierW - Resources.iBarrierW/4;
					iH = Resources.iBarrierH/2;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 2){
					iX = x + Resources.iBarrierW/3;		 	//x
					iY = y + Resources.iBarrierW/13;		//y
					iW = Resources.iBarrierW/2;
					iH = Resources.iBarrierH - Resources.iBarrierH/3;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 3){
					iX = x + Resources.iBarrierW/6;		//x
					iY = y + Resources.iBarrierH/3;		//y
					iW = Resources.iBarrierW - Resources.iBarrierW/4;
					iH = Resources.iBarrierH/2;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 4){			
					iX = x + Resources.iBarrierW/9;		 	//x
					iY = y + Resources.iBarrierW/5;		//y
					iW = Resources.iBarrierW/2;
					iH = Resources.iBarrierH - Resources.iBarrierH/3;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
			}
		
			break;
		// Second barrier frame. It uses the same layouts as the first for envirs 1, 2 and 3.
		case 2:
			if(envir == 1 || envir == 2){
				if(irot == 1){		
					iX = x + Resources.iBarrierW/15;		//x
					iY = y + Resources.iBarrierW/10;		//y
					iW = Resources.iBarrierW - Resources.iBarrierW/4;
					iH = Resources.iBarrierH/2;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 2){
					iX = x + Resources.iBarrierW/3;		 	//x
					iY = y + Resources.iBarrierW/13;		//y
					iW = Resources.iBarrierW/2;
					iH = Resources.iBarrierH - Resources.iBarrierH/3;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 3){
					iX = x + Resources.iBarrierW/6;		//x
					iY = y + Resources.iBarrierH/3;		//y
					iW = Resources.iBarrierW - Resources.iBarrierW/4;
					iH = Resources.iBarrierH/2;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 4){			
					iX = x + Resources.iBarrierW/9;		 	//x
					iY = y + Resources.iBarrierW/5;		//y
					iW = Resources.iBarrierW/2;
					iH = Resources.iBarrierH - Resources.iBarrierH/3;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
			}
			if(envir == 3){
				if(irot == 1){				
					iX = x;					 	//x
					iY = y;						//y
					iW = Resources.iBarrierW - Resources.iBarrierW/4;
					iH = Resources.iBarrierH - Resources.iBarrierH/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 2){
					iX = x + Resources.iBarrierW/4;		 	//x
					iY = y;		//y
					iW = Resources.iBarrierW - Resources.iBarrierW/4;
					iH = Resources.iBarrierH - Resources.iBarrierH/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
				}
				else if(irot == 3){
					iX = x + Resources.iBarrierW/5;		 	//x
					iY = y + Resources.iBarrierH/5;
					iW = Resources.iBarrierW - Resources.iBarrierW/4;
					iH = Resources.iBarrierH - Resources.iBarrierH/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 4){			
					iX = x;					 	//x
					iY = y;						//y
					iW = Resources.iBarrierW - Resources.iBarrierW/4;
					iH = Resources.iBarrierH - Resources.iBarrierH/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
				}//env3
			}
			break;
		case 3:		
			// House one in envir 1 gets a single box. Rot 2 and 4 use the narrower width term for
			// the height.
			if(envir == 1){
				if(irot == 1){
					iX = x + Resources.iHouse1W/5;		//x
					iY = y + Resources.iHouse1W/8;		//y
					iW = (Resources.iHouse1W/16) + Resources.iHouse1W/2;
					iH = (Resources.iHouse1H - Resources.iHouse1H/3) + Resources.iHouse1H/20 ;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 2){
					iX = x + Resources.iHouse1W/6;		 	//x
					iY = y + Resources.iHouse1W/5;	//y
					iW = Resources.iHouse1W - Resources.iHouse1W/3;
					iH = (Resources.iHouse1W/16) + Resources.iHouse1W/2;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 3){
					iX = x + Resources.iHouse1W/5;		 //x
					iY = y + Resources.iHouse1W/7;		 //y
					iW = (Resources.iHouse1W/16) + Resources.iHouse1W/2;
					iH = (Resources.iHouse1H - Resources.iHouse1H/3) + Resources.iHouse1H/20 ;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 4){			
					iX = x + Resources.iHouse1W/6;		 	//x
					iY = y + Resources.iHouse1W/5;		//y
					iW = Resources.iHouse1W - Resources.iHouse1W/3;
					iH = (Resources.iHouse1W/16) + Resources.iHouse1W/2;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
			}
			// In envir 2 house one gets a main body box plus a small extra box next to it, and
			// which side the small box sits on depends on rot.
			if(envir == 2){
				if(irot == 1){
					iX = x;		//x
					iY = y;		//y
					iW = Resources.iHouse1W - Resources.iHouse1W/13;
					iH = (Resources.iHouse1H - Resources.iHouse1H/4) - Resources.iHouse1H/20;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					// iH still holds the main box height, so the small box starts just below the
					// main box. Example with iHouse1W 60 and iHouse1H 40: main box 56 by 28 at x,
					// y, then the small box 15 by 4 at x + 4, y + 28.
					iX = x + Resources.iHouse1W/13; //Aparat
					iY = y + iH;
					iW = Resources.iHouse1W/4;
					iH = Resources.iHouse1H/10;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
				}
				else if(irot == 2){
					// For rot 2 the small box comes first, with width and height taken from the
					// rot 1 small box's height and width.
					iX = x + Resources.iHouse1W/13 + Resources.iHouse1H/10; //Aparat
					iY = y + Resources.iHouse1W/13;
					iH = Resources.iHouse1W/4 ;
					iW = Resources.iHouse1H/10 ;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					// iW here is still the small box width, so the main box begins to the right of
					// it.
					iX = x + iW + Resources.iHouse1W/13 + Resources.iHouse1H/10;		 	//x
					iY = y;	//y
					iH = Resources.iHouse1W - Resources.iHouse1W/13;
					iW = (Resources.iHouse1H - Resources.iHouse1H/4) - Resources.iHouse1H/20;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 3){
					iX = x + Resources.iHouse1W - Resources.iHouse1W/13 - Resources.iHouse1W/4;			     //x
					iY = y + Resources.iHouse1W/6;		 //y
					iW = Resources.iHouse1W/4;
					iH = Resources.iHouse1H/10;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					iX = x + Resources.iHouse1H/20;		 	//x
					// iH here is still the small box height, so the main box starts below the
					// small one.
					iY = y + iH + Resources.iHouse1W/6;		//y
					iW = Resources.iHouse1W - Resources.iHouse1W/13;
					iH = (Resources.iHouse1H - Resources.iHouse1H/4  -  Resources.iHouse1H/20 );
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 4){			
					iX = x;		 	//x
					iY = y + Resources.iHouse1H/20;		//y
					iH = Resources.iHouse1W - Resources.iHouse1W/13;
					iW = (Resources.iHouse1H - Resources.iHouse1H/4) - Resources.iHouse1H/20;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					// iW still holds the main box width when iX is set, so the small box sits
					// right after the main box; iW is only overwritten on the next line.
					iX = x + iW; //Aparat
					iW = Resources.iHouse1H/10;
					iH = Resources.iHouse1W/4;
					iY = y + Resources.iHouse1W - Resources.iHouse1W/13 - iH;

					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
			}
			// Envir 3 uses one box about nine tenths of each side. Rot 2 and 4 swap which artwork
			// side feeds width and height.
			if(envir == 3){
				if(irot == 1){
					iX = x;		//x
					iY = y;		//y
					iW = Resources.iHouse1W - Resources.iHouse1W/10;
					iH = (Resources.iHouse1H - Resources.iHouse1H/10);
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 2){
					iX = x + Resources.iHouse1W/10;		 	//x
					iY = y;	//y
					iH = (Resources.iHouse1W - Resources.iHouse1W/10);
					iW = (Resources.iHouse1H - Resources.iHouse1H/10);
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 3){
					iX = x + Resources.iHouse1W/10;		 //x
					iY = y + Resources.iHouse1H/10;		 //y
					iW = Resources.iHouse1W - Resources.iHouse1W/10;
					iH = (Resources.iHouse1H - Resources.iHouse1H/10);
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 4){			
					iX = x;					 	//x
					iY = y + Resources.iHouse1H/10;		//y
					iH = Resources.iHouse1W - Resources.iHouse1W/10;
					iW = (Resources.iHouse1H - Resources.iHouse1H/10);
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
			}
			break;
		case 4:
			// House two in envir 1 gets one box. Rot 1 and 3 are identical, and rot 2 and 4 are
			// identical with the width and height expressions exchanged.
			if(envir == 1){
				if(irot == 1){
					iX = x + Resources.iHouse2W/6;			//x
					iY = y + Resources.iHouse2W/6;		 	//y
					iW = Resources.iHouse2W/6 + Resources.iHouse2W/2;
					iH = Resources.iHouse2H/13 + Resources.iHouse2H/2 ;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
				}
				else if(irot == 2){

					iX = x + Resources.iHouse2W/6;		//x
					iY = y + Resources.iHouse2W/6;		//y
					iW = Resources.iHouse2H/13 + Resources.iHouse2H /2 ;
					iH = Resources.iHouse2W/6 + Resources.iHouse2W /2 ;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
				}
				else if(irot == 3){
					
					iX = x + Resources.iHouse2W/6;		//x
					iY = y + Resources.iHouse2W/6;		//y
					iW = Resources.iHouse2W/6 + Resources.iHouse2W /2 ;
					iH = Resources.iHouse2H/13 + Resources.iHouse2H /2 ;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
				}
				else if(irot == 4){

					iX = x + Resources.iHouse2W/6;		//x
					iY = y + Resources.iHouse2W/6;		//y
					iW = Resources.iHouse2H/13 + Resources.iHouse2H /2 ;
					iH = Resources.iHouse2W/6 + Resources.iHouse2W /2 ;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
				}
			}
			// In envir 2 house two gets a small box and a large body box; the second box's
			// position depends on the first box's size.
			if(envir == 2){
				if(irot == 1){
					iX = x + Resources.iHouse2W/3;			//x
					iY = y + Resources.iHouse2W/10;		 	//y
					iW = Resources.iHouse2W/3;
					iH = Resources.iHouse2H/5;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					iX = x;			//x
					// iH still holds the small box height here, so the body box starts below it
					// plus a gap.
					iY = y + iH + Resources.iHouse2W/10;		 	//y
					iW = Resources.iHouse2W - Resources.iHouse2W/13;
					iH = (Resources.iHouse2H - Resources.iHouse2H/4) - Resources.iHouse2H/10;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 2){

					iX = x + Resources.iHouse2W/10;		 	//x
					iY = y;	//y
					iH = (Resources.iHouse2W - Resources.iHouse2W/13);
					iW = (Resources.iHouse2H - Resources.iHouse2H/4) - Resources.iHouse2H/10;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
										
					
					// iW still holds the body box width, which places the small box to the right
					// of the body.
					iX = x + iW + Resources.iHouse2W/3 - Resources.iHouse2H/5;		 	//x
					iY = y + Resources.iHouse2W/3;	//y
					iW = Resources.iHouse2H/5;
					iH = Resources.iHouse2W/3;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 3){
					iX = x + Resources.iHouse2W/20;		 	//x 
					iY = y + Resources.iHouse2W/10;		 	//y 
					iW = Resources.iHouse2W - Resources.iHouse2W/13;
					iH = (Resources.iHouse2H - Resources.iHouse2H/4) - Resources.iHouse2H/10;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					iX = x + Resources.iHouse2W/3;		 	//x 
					// iH is still the body box height, so the small box goes below the body.
					iY = y + iH + Resources.iHouse2W/10;		 	//y 
					iW = Resources.iHouse2W/3;
					iH = Resources.iHouse2H/5;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 4){			
					
					
					iX = x + Resources.iHouse2W/3 - Resources.iHouse2H/5;		 	//x 
					iY = y + Resources.iHouse2W/3;		 
					iW = Resources.iHouse2H/5; 
					iH = Resources.iHouse2W/3;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					// iW here is the small box width (iHouse2H/5), and adding it puts the body box
					// right of the small box.
					iX = x + iW + Resources.iHouse2W/3 - Resources.iHouse2H/5;		 	//x 
					iY = y + Resources.iHouse2W/20;		 
					iW = (Resources.iHouse2H - Resources.iHouse2H/4) - Resources.iHouse2H/10;
					iH = Resources.iHouse2W - Resources.iHouse2W/13;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
				}
			}
			// Envir 3 gives one box close to the full artwork size, with W and H roles swapped for
			// rot 2 and 4.
			if(envir == 3){
				if(irot == 1){
					iX = x;		//x
					iY = y;		//y
					iW = Resources.iHouse2W - Resources.iHouse2W/13;
					iH = (Resources.iHouse2H - Resources.iHouse2H/10);
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 2){
					iX = x + Resources.iHouse2W/13;		 	//x
					iY = y;	//y
					iH = (Resources.iHouse2W - Resources.iHouse2W/10);
					iW = (Resources.iHouse2H - Resources.iHouse2H/10);
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 3){
					iX = x + Resources.iHouse2W/13;		 //x
					iY = y + Resources.iHouse2H/10;		 //y
					iW = Resources.iHouse2W - Resources.iHouse2W/10;
					iH = (Resources.iHouse2H - Resources.iHouse2H/10);
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 4){			
					iX = x;					 	//x
					iY = y + Resources.iHouse2H/13;		//y
					iH = Resources.iHouse2W - Resources.iHouse2W/10;
					iW = (Resources.iHouse2H - Resources.iHouse2H/10);
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
			}
			break;
		case 5:				
			// Obstacle one in envir 1 or 2 gets a single box. Rot 1 and 3 share one shape, and rot
			// 2 and 4 share the swapped one.
			if(envir == 1 || envir == 2){
				if(irot == 1){
					iX = x + Resources.iObs1W/6;			//x
					iY = y + Resources.iObs1W/6;		 	//y
					iW = Resources.iObs1W/6 + Resources.iObs1W/2;
					iH = Resources.iObs1H - Resources.iObs1H/7;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
				}
				else if(irot == 2){
					iX = x + Resources.iObs1W/6;		//x
					iY = y + Resources.iObs1W/6;		//y
					iW = Resources.iObs1H - Resources.iObs1H/9;
					iH = Resources.iObs1W/6 + Resources.iObs1W/2;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
				}
				else if(irot == 3){
					
					iX = x + Resources.iObs1W/6;		//x
					iY = y + Resources.iObs1W/6;		//y
					iW = Resources.iObs1W/6 + Resources.iObs1W /2 ;
					iH = Resources.iObs1H - Resources.iObs1H/7 ;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
				}
				else if(irot == 4){

					iX = x + Resources.iObs1W/6;		//x
					iY = y + Resources.iObs1W/6;		//y
					iW = Resources.iObs1H - Resources.iObs1H/9 ;
					iH = Resources.iObs1W/6 + Resources.iObs1W /2 ;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
				}	
			}
			// In envir 3 obstacle one is covered by four small boxes instead of one. Every box has
			// the same height term, iObs1H/2 - iObs1H/4.
			if(envir == 3){
				if(irot == 1){
					iX = x + Resources.iObs1W/6;			//x
					iY = y + Resources.iObs1W/2;		 	//y
					iW = Resources.iObs1W/6 + Resources.iObs1W/2;
					iH = Resources.iObs1H/2 - Resources.iObs1H/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					iX = x + Resources.iObs1W/15;			//x
					// iH still holds the first box's height, so this box starts just below the
					// first one's top row plus that height.
					iY = y + Resources.iObs1W/2 + iH;		 	//y
					iW = Resources.iObs1W/3;
					iH = Resources.iObs1H/2 - Resources.iObs1H/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					iX = x + Resources.iObs1W/3;			//x
					iY = y + Resources.iObs1H/9;		 	//y
					iW = Resources.iObs1W/3;
					iH = Resources.iObs1H/2 - Resources.iObs1H/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					iX = x + Resources.iObs1W - Resources.iObs1W/3;			//x
					iY = y ;		 	//y
					iW = Resources.iObs1W/3;
					iH = Resources.iObs1H/2 - Resources.iObs1H/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					
				}
				else if(irot == 2){

					// For rot 2 the first box is upright: the long term becomes the height and the
					// short term the width.
					iX = x + Resources.iObs1W/3;		//x
					iY = y + Resources.iObs1H/10;		//y
					iH = Resources.iObs1W/6 + Resources.iObs1W/2;
					iW = Resources.iObs1H/2 - Resources.iObs1H/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					iX = x + Resources.iObs1W/15;		//x
					iY = y;		//y
					iW = Resources.iObs1W/3;
					iH = Resources.iObs1H/2 - Resources.iObs1H/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					iX = x + Resources.iObs1W/2 + Resources.iObs1W/6;		//x
					iY = y + Resources.iObs1H/4;		//y
					iW = Resources.iObs1W/3;
					iH = Resources.iObs1H/2 - Resources.iObs1H/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					iX = x + Resources.iObs1W - Resources.iObs1W/6;		//x
					iY = y + Resources.iObs1W/2 + Resources.iObs1W/6 ;		//y
					iW = Resources.iObs1W/3;
					iH = Resources.iObs1H/2 - Resources.iObs1H/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
				}
				else if(irot == 3){
					
					iX = x + Resources.iObs1W/4;		//x
					iY = y + Resources.iObs1W/3;		//y
					iW = Resources.iObs1W/6 + Resources.iObs1W /2 ;
					iH = Resources.iObs1H/2 - Resources.iObs1H/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					iX = x + Resources.iObs1W/15;		//x
					// Same reuse as for rot 1: iH is still the first box's height at this point.
					iY = y + Resources.iObs1W/2 + iH;		//y
					iW = Resources.iObs1W/3;
					iH = Resources.iObs1H/2 - Resources.iObs1H/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					iX = x + Resources.iObs1W/3;		//x
					iY = y + Resources.iObs1H/2 + Resources.iObs1H/13 ;		//y
					iW = Resources.iObs1W/3;
					iH = Resources.iObs1H/2 - Resources.iObs1H/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					iX = x + Resources.iObs1W - Resources.iObs1W/2;		//x
					iY = y ;		//y
					iW = Resources.iObs1W/2;
					iH = Resources.iObs1H/2 - Resources.iObs1H/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
				}
				else if(irot == 4){

					iX = x + Resources.iObs1W/3;		//x
					iY = y + Resources.iObs1H/10;		//y
					iH = Resources.iObs1W/6 + Resources.iObs1W/2;
					iW = Resources.iObs1H/2 - Resources.iObs1H/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					iX = x + Resources.iObs1W/15;		//x
					iY = y;		//y
					iW = Resources.iObs1W/3;
					iH = Resources.iObs1H/2 - Resources.iObs1H/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					iX = x + Resources.iObs1W/2 + Resources.iObs1W/6;		//x
					iY = y + Resources.iObs1H/4;		//y
					iW = Resources.iObs1W/3;
					iH = Resources.iObs1H/2 - Resources.iObs1H/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					iX = x + Resources.iObs1W - Resources.iObs1W/6;		//x
					iY = y + Resources.iObs1W/2 + Resources.iObs1W/6 ;		//y
					iW = Resources.iObs1W/3;
					iH = Resources.iObs1H/2 - Resources.iObs1H/4;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
				}
			}
			break;
		case 6:
			// Obstacle two has no envir test, so the same three boxes are added in every
			// environment.
			if(irot == 1){
				iX = x + Resources.iObs2W/6;			//x
				iY = y + Resources.iObs2W/6;		 	//y
				iW = Resources.iObs2W/9 + Resources.iObs2W/2;
				iH = Resources.iObs2H - Resources.iObs2H/7;
				colisions.addElement(new RecShape(iX,iY,iW,iH));
				

				iX = x;
				iY = y + Resources.iObs2W/2 - Resources.iObs2W/7;	 	
				iW = Resources.iObs2W/9 + Resources.iObs2W/2;
				iH = Resources.iObs2H/4 ;
				colisions.addElement(new RecShape(iX,iY,iW,iH));
				
				
				iX = x + Resources.iObs2W/2 - Resources.iObs2W/5 ;
				iY = y + Resources.iObs2W - Resources.iObs2W/15;	 
				iW = Resources.iObs2W/9 + Resources.iObs2W/2;
				iH = Resources.iObs2H/4 ;
				colisions.addElement(new RecShape(iX,iY,iW,iH));
				
				
				
			}
			else if(irot == 2){
				iX = x + Resources.iObs2W/15;				//x
				iY = y + Resources.iObs2W/5;		 			//y
				iW = Resources.iObs2H - Resources.iObs2H/5;
				iH = Resources.iObs2W/11 + Resources.iObs2W/2;
				colisions.addElement(new RecShape(iX,iY,iW,iH));
				
				iX = x + Resources.iObs2W/5;
				iY = y + Resources.iObs2W/2 - Resources.iObs2W/7;	 	
				iW = Resources.iObs2H/4;
				iH = Resources.iObs2W/9 + Resources.iObs2W/2;
				colisions.addElement(new RecShape(iX,iY,iW,iH));
				
				
				iX = x +  Resources.iObs2H/2 ;
				iY = y + Resources.iObs2W/15 ;	 	
				iW = Resources.iObs2H/4 ;
				iH = Resources.iObs2W/9 + Resources.iObs2W/2;
				colisions.addElement(new RecShape(iX,iY,iW,iH));
			}
			else if(irot == 3){
				iX = x + Resources.iObs2W/4;		 		//x
				iY = y + Resources.iObs2W/12;			//y
				iW = Resources.iObs2W/9 + Resources.iObs2W/2;
				iH = Resources.iObs2H - Resources.iObs2H/5;
				colisions.addElement(new RecShape(iX,iY,iW,iH));
				
				iX = x;
				iY = y + Resources.iObs2W/2 - Resources.iObs2W/3;	 	
				iW = Resources.iObs2W/9 + Resources.iObs2W/2;
				iH = Resources.iObs2H/4;
				colisions.addElement(new RecShape(iX,iY,iW,iH));
				
				
				iX = x +  Resources.iObs2W/2 - Resources.iObs2W/5;
				iY = y + Resources.iObs2W - Resources.iObs2W/7 ;	 	
				iW = Resources.iObs2W/6 + Resources.iObs2W/2;
				iH = Resources.iObs2H/4 ;
				colisions.addElement(new RecShape(iX,iY,iW,iH));
				
				
			}
			else if(irot == 4){
				iX = x + Resources.iObs2W/6;			//x
				iY = y + Resources.iObs2W/4;			//y
				iW = Resources.iObs2H - Resources.iObs2H/5;
				iH = Resources.iObs2W/11 + Resources.iObs2W/2;
				colisions.addElement(new RecShape(iX,iY,iW,iH));
				
				iX = x + Resources.iObs2W/3;				
				iY = y + Resources.iObs2W/2 - Resources.iObs2W/7;	 	
				iW = Resources.iObs2H/4;
				iH = Resources.iObs2W/9 + Resources.iObs2W/2;
				colisions.addElement(new RecShape(iX,iY,iW,iH));
				
				
				iX = x +  Resources.iObs2H/2 + Resources.iObs2H/10;
				iY = y + Resources.iObs2W/15 ;	 	
				iW = Resources.iObs2H/4 ;
				iH = Resources.iObs2W/9 + Resources.iObs2W/2;
				colisions.addElement(new RecShape(iX,iY,iW,iH));
			}
			break;
		// Fence one has no envir test either. Rot 1 and 3 give the same box, and rot 2 and 4 give
		// the same box with width and height expressions swapped.
		case 8:
			if(irot == 1){
				iX = x + Resources.iFence1W/6;		//x
				iY = y + Resources.iFence1W/6;			 //y
				iW = Resources.iFence1W/6 + Resources.iFence1W/2 ;
				iH = Resources.iFence1H - Resources.iFence1H/7;
				colisions.addElement(new RecShape(iX,iY,iW,iH));
			}
			
			else if(irot == 2){
				iX = x + Resources.iFence1W/6;			//x
				iY = y + Resources.iFence1W/6;		 			//y
				iW = Resources.iFence1H - Resources.iFence1H/9;
				iH = Resources.iFence1W/6 + Resources.iFence1W/2;
				colisions.addElement(new RecShape(iX,iY,iW,iH));
			}
			else if(irot == 3){
				iX = x + Resources.iFence1W/6;		 		//x
				iY = y + Resources.iFence1W/6;			//y
				iW = Resources.iFence1W/6 + Resources.iFence1W/2;
				iH = Resources.iFence1H - Resources.iFence1H/7;
				colisions.addElement(new RecShape(iX,iY,iW,iH));
			}
			else if(irot == 4){
				iX = x + Resources.iFence1W/6;			//x
				iY = y + Resources.iFence1W/6;			//y
				iW = Resources.iFence1H - Resources.iFence1H/9;
				iH = Resources.iFence1W/6 + Resources.iFence1W/2;
				colisions.addElement(new RecShape(iX,iY,iW,iH));
			}																								
			break;
		case 9:
			// Fence two uses the fence one layout in envir 1 and 2, and a separate flatter layout
			// in envir 3.
			if(envir == 1 || envir == 2){
				if(irot == 1){
					iX = x + Resources.iFence2W/6;		//x
					iY = y + Resources.iFence2W/6;			 //y
					iW = Resources.iFence2W/6 + Resources.iFence2W/2 ;
					iH = Resources.iFence2H - Resources.iFence2H/7;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
				
				else if(irot == 2){
					iX = x + Resources.iFence2W/6;			//x
					iY = y + Resources.iFence2W/6;		 			//y
					iW = Resources.iFence2H - Resources.iFence2H/9;
					iH = Resources.iFence2W/6 + Resources.iFence2W/2;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
				else if(irot == 3){
					iX = x + Resources.iFence2W/6;		 		//x
					iY = y + Resources.iFence2W/6;			//y
					iW = Resources.iFence2W/6 + Resources.iFence2W/2;
					iH = Resources.iFence2H - Resources.iFence2H/7;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
				else if(irot == 4){
					iX = x + Resources.iFence2W/6;			//x
					iY = y + Resources.iFence2W/6;			//y
					iW = Resources.iFence2H - Resources.iFence2H/9;
					iH = Resources.iFence2W/6 + Resources.iFence2W/2;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
			}
			// In envir 3 the box nearly spans the fence's length and is half its depth; rot 2 and
			// 4 turn it upright.
			if(envir == 3){
				if(irot == 1){
					iX = x;		//x
					iY = y + Resources.iFence2W/6;			 //y
					iW = Resources.iFence2W - Resources.iFence2W/15 ;
					iH = Resources.iFence2H/2;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
				
				else if(irot == 2){
					iX = x + Resources.iFence2W/6;			//x
					iY = y;		 			//y
					iH = Resources.iFence2W - Resources.iFence2W/15;
					iW =Resources.iFence2H/2;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
				else if(irot == 3){
					iX = x ;		 		//x
					iY = y + Resources.iFence2W/6;			//y
					iW = Resources.iFence2W - Resources.iFence2W/15;
					iH = Resources.iFence2H/2;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
				else if(irot == 4){
					iX = x + Resources.iFence2W/6;			//x
					iY = y;			//y
					iH =Resources.iFence2W - Resources.iFence2W/15;
					iW = Resources.iFence2H/2;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
			}
			break;
		// Tree boxes ignore both envir and rot.
		case 10:  
			// small box around the middle of the tree
			iW = Resources.iTreeW/4;
			iH = Resources.iTreeH/4;

			// Example with iTreeW 40 and iTreeH 40: iW and iH are 10, and the box starts 15 px
			// right of and 15 px below the tree's position.
			iX = x + (Resources.iTreeW - iW)/2;
			iY = y + (Resources.iTreeW - iW)/2;
			colisions.addElement(new RecShape(iX,iY,iW,iH));

			break;
		// Special building: envir 1 has one box, while envir 3 has one box close to the full size.
		case 11:
			if(envir == 1){
				if(irot == 1){
					iX = x + Resources.iSpecBuildW/3;		//x
					iY = y + Resources.iSpecBuildW/5;		//y
					iW = (Resources.iSpecBuildW/6) + Resources.iSpecBuildW/2;
					iH = (Resources.iSpecBuildH - Resources.iSpecBuildH/7) ;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 2){
					iX = x + Resources.iSpecBuildW/6;			//x
					iY = y + Resources.iSpecBuildW/6;		 			//y
					iW = Resources.iSpecBuildH - Resources.iSpecBuildH/9;
					iH = Resources.iSpecBuildW/6 + Resources.iSpecBuildW/2;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
				else if(irot == 3){
					iX = x + Resources.iSpecBuildW/6;		 		//x
					iY = y + Resources.iSpecBuildW/6;			//y
					iW = Resources.iSpecBuildW/6 + Resources.iSpecBuildW/2;
					iH = Resources.iSpecBuildH - Resources.iSpecBuildH/7;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
				else if(irot == 4){
					iX = x + Resources.iSpecBuildW/6;			//x
					iY = y + Resources.iSpecBuildW/6;			//y
					iW = Resources.iSpecBuildH - Resources.iSpecBuildH/9;
					iH = Resources.iSpecBuildW/6 + Resources.iSpecBuildW/2;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
			}
			if(envir == 3){
				if(irot == 1){
					iX = x;		//x
					iY = y + Resources.iSpecBuildW/13;		//y
					iW = Resources.iSpecBuildW - Resources.iSpecBuildW/15;
					iH = (Resources.iSpecBuildH - Resources.iSpecBuildH/5) ;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
				}
				else if(irot == 2){
					iX = x + Resources.iSpecBuildW/13;			//x
					iY = y;		 			//y
					iW = Resources.iSpecBuildH - Resources.iSpecBuildH/5 ;
					iH = Resources.iSpecBuildW- Resources.iSpecBuildW/20 ;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
				else if(irot == 3){
					iX = x + Resources.iSpecBuildW/20;		 		//x
					iY = y + Resources.iSpecBuildW/13;			//y
					iW = Resources.iSpecBuildW- Resources.iSpecBuildW/15;
					iH = Resources.iSpecBuildH - Resources.iSpecBuildH/5;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
				else if(irot == 4){
					iX = x + Resources.iSpecBuildW/13;			//x
					iY = y + Resources.iSpecBuildH/13;			//y
					iH = Resources.iSpecBuildW - Resources.iSpecBuildW/10;
					iW = Resources.iSpecBuildH - Resources.iSpecBuildH/5;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
			}
			// In envir 2 the special building gets a thin box and a large square box, both sized
			// only from iSpecBuildH.
			if(envir == 2){
				if(irot == 1){
					iX = x + Resources.iSpecBuildH/5;		//x
					iY = y + Resources.iSpecBuildH/9;		//y
					iW = Resources.iSpecBuildH/7;
					iH = Resources.iSpecBuildH - Resources.iSpecBuildH/3 ;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					iX = x + Resources.iSpecBuildH/5 + Resources.iSpecBuildH/6;			//x
					iY = y;		 			//y
					iW = Resources.iSpecBuildH -  Resources.iSpecBuildH/10;
					iH = Resources.iSpecBuildH -  Resources.iSpecBuildH/10;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
				else if(irot == 2){
					iX = x + Resources.iSpecBuildH/5;			//x
					iY = y + Resources.iSpecBuildH/5;		 			//y
					iH = Resources.iSpecBuildH/7;
					iW = Resources.iSpecBuildH - Resources.iSpecBuildH/3;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					iX = x + Resources.iSpecBuildH/10;		 		//x
					iY = y + Resources.iSpecBuildH/3 + Resources.iSpecBuildH/20;			//y
					iH = Resources.iSpecBuildH - Resources.iSpecBuildH/10;
					iW = Resources.iSpecBuildH - Resources.iSpecBuildH/10;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
				else if(irot == 3){
					iX = x + Resources.iSpecBuildH/10;		 		//x
					iY = y + Resources.iSpecBuildH/10;			//y
					iW = Resources.iSpecBuildH - Resources.iSpecBuildH/9;
					iH = Resources.iSpecBuildH - Resources.iSpecBuildH/10 ;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					
					// iW is still the large box width, so the thin box sits to the right of the
					// large one.
					iX = x + iW + Resources.iSpecBuildH/10;		 		//x
					iY = y + Resources.iSpecBuildH/5;			//y
					iW = Resources.iSpecBuildH/7;
					iH = Resources.iSpecBuildH - Resources.iSpecBuildH/3 ;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
				else if(irot == 4){
					iX = x ;			//x
					iY = y + Resources.iSpecBuildH/10;			//y
					iH = Resources.iSpecBuildH - Resources.iSpecBuildH/10;
					iW = Resources.iSpecBuildH - Resources.iSpecBuildH/10;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
					
					iX = x + Resources.iSpecBuildH/8; // Lavo
					// iH is still the large box height, so the thin box goes below the large one.
					iY = y + iH + Resources.iSpecBuildH/10;			//y
					iH = Resources.iSpecBuildH/7 ;
					iW = Resources.iSpecBuildH - Resources.iSpecBuildH/3;
					colisions.addElement(new RecShape(iX,iY,iW,iH));
				}
			}
			
			break;

		}
	}
	
	/**
	 * Trees are drawn only here and never by paintObstacles, so the caller decides when they are
	 * painted relative to the other layers.
	 */
	public void paintTrees(Graphics g){
		for (int i=0; i<trees.size(); i++)
			((Obst) trees.elementAt(i)).paintObstacle(g);
		
	}

	/**
	 * Special roads first, then road defects, then the remaining obstacles, so each later group is
	 * drawn over the earlier ones where they overlap.
	 */
	public void paintObstacles(Graphics g){
		for (int i=0; i<specRoads.size(); i++)
			((Obst) specRoads.elementAt(i)).paintObstacle(g);
		for (int i=0; i<defects.size(); i++)
			((Obst) defects.elementAt(i)).paintObstacle(g);
		for (int i=0; i<obs.size(); i++)
			((Obst) obs.elementAt(i)).paintObstacle(g);
	}
	
	/**
	 * True when the point lies inside any special road's rectangle, edges included; it returns at
	 * the first match and gives false for an empty list. Rot 1 or 3 uses iSpecRoadW across and
	 * iSpecRoadH down, and every other rot uses the two the other way round.
	 */
	public static boolean checkSpecialRoad(int x, int y){
		for (int i=0; i<specRoads.size(); i++)
		{
			// Example with iSpecRoadW 90, iSpecRoadH 30 and a road at 200, 100 with rot 1: the
			// point must lie within x 200 to 290 and y 100 to 130.
			if(((Obst) specRoads.elementAt(i)).rot == 1 || ((Obst) specRoads.elementAt(i)).rot == 3)
			{
			if(x >= ((Obst) specRoads.elementAt(i)).x && x <= ((Obst) specRoads.elementAt(i)).x + Resources.iSpecRoadW && y >= ((Obst) specRoads.elementAt(i)).y && y <= ((Obst) specRoads.elementAt(i)).y + Resources.iSpecRoadH)
					return true ;
			}
			else
				{
				if(x >= ((Obst) specRoads.elementAt(i)).x && x <= ((Obst) specRoads.elementAt(i)).x + Resources.iSpecRoadH && y >= ((Obst) specRoads.elementAt(i)).y && y <= ((Obst) specRoads.elementAt(i)).y + Resources.iSpecRoadW)
					return true ;
				}
		}
		return false;
	}
	
	
	/**
	 * Tests one collision box, colisions[i], against a set of corner points; i must be a valid
	 * index into colisions. The prefilter example: a box with xStart 100 and width 20 passes only
	 * if xCorns[0] is between 0 and 200, and the same rule with height holds for y. Only then are
	 * the corners checked. yCorns must be at least as long as xCorns, since the loop runs over
	 * xCorns.length.
	 */
	public static boolean isCollision( int xCorns[], int yCorns[], int i){
		
			// cheap proximity test on the first corner before checking every corner
			if(((RecShape) colisions.elementAt(i)).xStart + ((RecShape) colisions.elementAt(i)).width*5 >= xCorns[0] && ((RecShape) colisions.elementAt(i)).xStart - ((RecShape) colisions.elementAt(i)).width*5 <= xCorns[0])
				if(((RecShape) colisions.elementAt(i)).yStart + ((RecShape) colisions.elementAt(i)).height*5 >= yCorns[0] && ((RecShape) colisions.elementAt(i)).yStart - ((RecShape) colisions.elementAt(i)).height*5 <= yCorns[0])
					for (int j=0; j<xCorns.length; j++)
					{
						// A hit means a corner lies inside the box, edges included.
						if(xCorns[j] >= ((RecShape) colisions.elementAt(i)).xStart && xCorns[j] <= ((RecShape) colisions.elementAt(i)).xStart + ((RecShape) colisions.elementAt(i)).width && yCorns[j] >= ((RecShape) colisions.elementAt(i)).yStart && yCorns[j] <=  ((RecShape) colisions.elementAt(i)).yStart + ((RecShape) colisions.elementAt(i)).height)
						{
                            return true;
                        }
			}			
	
		// Reached when the first corner is too far away or when no corner falls inside the box.
		return false;
	}
	
	/**
	 * Tests the defect at index i in defects against each corner and returns true at the first
	 * corner inside it, edges included; i must be a valid index into defects. Rot 1 or 3 uses
	 * iRoadDefectW across and iRoadDefectH down, and any other rot uses them the other way round.
	 */
	public static boolean isRoadDef( int xCorns[], int yCorns[], int i){
		for (int j=0; j<xCorns.length; j++)
		{
			
			// Rot is read again for every corner, but it does not change inside the loop.
			if(((Obst) defects.elementAt(i)).rot == 1 || ((Obst) defects.elementAt(i)).rot == 3)
			{
			if(xCorns[j] >= ((Obst) defects.elementAt(i)).x && xCorns[j] <= ((Obst) defects.elementAt(i)).x + Resources.iRoadDefectW
					&& yCorns[j] >= ((Obst) defects.elementAt(i)).y && yCorns[j] <= ((Obst) defects.elementAt(i)).y + Resources.iRoadDefectH)
                return true;
			}
			else
           if(xCorns[j] >= ((Obst) defects.elementAt(i)).x && xCorns[j] <= ((Obst) defects.elementAt(i)).x + Resources.iRoadDefectH
		&& yCorns[j] >= ((Obst) defects.elementAt(i)).y && yCorns[j] <= ((Obst) defects.elementAt(i)).y + Resources.iRoadDefectW)
        return true;

		}
		return false;
	}
	
	/**
	 * Returns {width, height} of the artwork for id, swapped when the item at index i of obs has
	 * rot 1 or 3. Unlike the Obst method, it also covers ids 11 and 12. i always indexes obs,
	 * whatever the id, so it must be valid for that list. Ids below 3 give the barrier size, and
	 * ids above 12 give {0, 0}.
	 */
	public static int[] getDimensions (int id, int i)
	{
		int result []= new int[2];
		// Any id below 3, including 0 or negative ids, is given the barrier size.
		if(id < 3){
			result[0] = Resources.iBarrierW;
			result[1] = Resources.iBarrierH;
		}else{
			switch(id){
			case 3: result[0] = Resources.iHouse1W; result[1] = Resources.iHouse1H; break;
			case 4: result[0] = Resources.iHouse2W; result[1] = Resources.iHouse2H; break;
			case 5: result[0] = Resources.iObs1W; result[1] = Resources.iObs1H;break;
			case 6: result[0] = Resources.iObs2W; result[1] = Resources.iObs2H; break;
			case 7: result[0] = Resources.iRoadDefectW; result[1] = Resources.iRoadDefectH; break;
			case 8: result[0] = Resources.iFence1W; result[1] = Resources.iFence1H; break;
			case 9: result[0] = Resources.iFence2W; result[1] = Resources.iFence2H; break;
			case 10:result[0] = Resources.iTreeW; result[1] = Resources.iTreeH; break;
			case 11: result[0] = Resources.iSpecBuildW; result[1] = Resources.iSpecBuildH; break;
			case 12: result[0] = Resources.iSpecRoadW; result[1] = Resources.iSpecRoadH; break;
			}
		}
		// Example: id 4 with iHouse2W 50 and iHouse2H 30, and obs[i].rot == 3, returns {30, 50}.
		if (((Obst) obs.elementAt(i)).rot == 1 || ((Obst) obs.elementAt(i)).rot ==3)
		{
			int tmp= result[0];
			result[0]=result[1];
			result[1]=tmp;
			
		}
		return result;
	}
}
