/*
 * Holds one menu's items in a Vector with a selected index and a menu type. It paints the layout
 * the type chooses and turns key and pointer input into selection moves and activations. Items are
 * drawn by the renderer and activated through the activator, and both are set from outside.
 * Callers call reset, then addMenuItem in display order, then set iMenuType. One shared instance
 * is available through getInstance, and releaseInstance drops it so the next call builds a fresh
 * one.
 */
package sk.minotra.oldschoolracing;

import java.util.Vector;

import simple.input.Key;
import simple.input.Keys;
import simple.scene.Sprite;
import simple.video.Graphics;

public class MenuSystem {    

    Vector vecMenuItems;
    /**
     * Index into vecMenuItems. Key and pointer moves wrap it within 0..count-1, but
     * setSelectedItem stores any value unchecked.
     */
    int iSelectedMenuItem;
    final int MAX_MENU_ITEMS = 10;
    /**
     * Kept equal to vecMenuItems.size() by addMenuItem and reset. Navigation wraps with this
     * count, while the paint loops read the Vector size directly.
     */
    int iMenuItemsCount;
    /**
     * Picks the paint layout and the navigation keys. With 0 or TYPE_GAME, paintMenu draws
     * nothing.
     */
    public int iMenuType = 0;
    public final int TYPE_LANG = 1;
    public final int TYPE_MAIN = 2;
    public final int TYPE_GAME = 3;
    public final int TYPE_CHOOSE_CAR = 4;
    public final int TYPE_CHOOSE_TRACK = 5;
    public final int TYPE_SCORES = 6;
    public final int TYPE_OPTIONS = 7;
    
    private IMenuItemActivator pMenuItemActivator;
    private IMenuItemRenderer pMenuItemRenderer;
    private static MenuSystem pInstance = null;

    public static  MenuSystem getInstance ()
    {
        if (pInstance == null)
            pInstance = new MenuSystem ();

        return pInstance;
    }

    /**
     * Only clears the shared reference; callers that already hold the old object keep using it.
     * System.gc merely requests a collection.
     */
    public void releaseInstance ()
    {
        if (pInstance != null)
        {
            pInstance = null;
            System.gc ();
        }
    }
    
    /**
     * Both delegates start null. Painting a non-empty menu needs the renderer, and activation
     * needs the activator.
     */
    public MenuSystem() {
        pMenuItemActivator = null;
        pMenuItemRenderer = null;
        reset();        
    }

    public void setMenuItemActivator(IMenuItemActivator pMenuItemActivator) {
        this.pMenuItemActivator = pMenuItemActivator;
    }

    public void setMenuItemRenderer(IMenuItemRenderer pMenuItemRenderer) {
        this.pMenuItemRenderer = pMenuItemRenderer;
    }

    public void setSelectedItem(int iSelectedItem)
    {
        this.iSelectedMenuItem = iSelectedItem;
    }

    /**
     * Replaces the item list and zeroes the count and selection. iMenuType and both delegates are
     * left as they were.
     */
    public void reset() {
        vecMenuItems = new Vector();
        iMenuItemsCount = 0;
        iSelectedMenuItem = 0;
    }



    /**
     * The order of adding fixes each item's index, and that index is what the activator later
     * receives.
     */
    public void addMenuItem(CMenuItem pMenuItem) {
        vecMenuItems.addElement(pMenuItem);
        iMenuItemsCount++;
    }

    /**
     * TYPE_CHOOSE_TRACK and TYPE_SCORES share one layout.
     */
    public void paintMenu(Graphics g) {
        if (iMenuType == TYPE_LANG) paintLangMenu(g);
        if (iMenuType == TYPE_MAIN) paintMainMenu(g);
        if (iMenuType == TYPE_CHOOSE_CAR) paintChooseMenu(g);
        if (iMenuType == TYPE_CHOOSE_TRACK || iMenuType == TYPE_SCORES) paintChooseTrackMenu(g);
        if (iMenuType == TYPE_OPTIONS) paintOptions(g);
    }

    public void paintOptions(Graphics g)
    {
        // Panel width in border tiles: the tiles that fit across the screen minus a margin. For
        // example, 240 px with 16 px tiles gives 15 tiles, less MINUS_MAIN_X_PARTS.
        int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
        int partsY = Resources.iScreenH / Resources.iBorderH - 4;
        if (Profile.canLoad()) partsY = Resources.iScreenH / Resources.iBorderH - 4;
        Resources.paintMenuBG(partsX, partsY, g);

        int iSize = vecMenuItems.size();        
        for (int i = 0; i < iSize; i++) {
            CMenuItem pMenuItem = (CMenuItem) vecMenuItems.elementAt(i);
            pMenuItemRenderer.renderMenuItem(g, pMenuItem, i == iSelectedMenuItem);
        }

        // The options menu shows only the left soft button, matching keyPressed, where only fire
        // activates in this menu.
        Resources.paintLeftButton(g, partsY);
    }
    
    public void paintChooseTrackMenu(Graphics g)
    {
        int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
        int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
        Resources.paintBackground(g);        
        Resources.paintMenuBG(partsX, partsY, g);
        
        int iPosX;
        // Centres the panel and shifts it left by CHOOSE_MENU_OFFSET. With a 320 px screen, 16 px
        // tiles and partsY 14, iPosY = (320 - 224) / 2 = 48.
        iPosX = (Resources.iScreenW - Resources.iBorderW*partsX) / 2 - Resources.CHOOSE_MENU_OFFSET;
        int iPosY = (Resources.iScreenH - Resources.iBorderH*partsY) / 2;

        //envs
        Resources.imgChooseSide2.drawAtPoint(g, iPosX + Resources.iBorderW + Resources.iBorderW / 2, iPosY + Resources.iBorderH + Resources.iBorderH / 2 );
        // Draws a second side image, rotated 180 degrees, below the first, with the environment
        // picture's height between them.
        Resources.imgChooseSide2.drawRotatedAtPoint(g, iPosX + Resources.iBorderW + Resources.iBorderW / 2, iPosY + Resources.iBorderH + Resources.iBorderH / 2 + Resources.iChooseSide2H + Resources.iEnvsH, false, false, Sprite.ROTATION_180);
        // Centres the arrow icon inside each side image. The top arrow is rotated 90 degrees and
        // moved down by CHOOSE_ARR_OFF; the bottom one is rotated 270 degrees and moved up by the
        // same amount.
        int arrOfsetY = (Resources.iChooseSide2H - Resources.iIconsH) / 2;
        int arrOfsetX = (Resources.iChooseSide2W - Resources.iIconsW) / 2;
        Resources.sprIcons.setFrame(4);
        Resources.sprIcons.setPosition(iPosX+Resources.iBorderW + Resources.iBorderW / 2 + arrOfsetX, iPosY + Resources.iBorderH + Resources.iBorderH / 2 + arrOfsetY + Resources.CHOOSE_ARR_OFF);
        Resources.sprIcons.setRotation(Sprite.ROTATION_90);
        Resources.sprIcons.paintRotated(g);
        Resources.sprIcons.setRotation(Sprite.ROTATION_270);
        Resources.sprIcons.setPosition(iPosX+Resources.iBorderW + Resources.iBorderW / 2 + arrOfsetX, iPosY + Resources.iBorderH + Resources.iBorderH / 2 + Resources.iChooseSide2H + Resources.iEnvsH + arrOfsetY - Resources.CHOOSE_ARR_OFF);
        Resources.sprIcons.paintRotated(g);
        // sprIcons is shared, so its rotation is reset here and later paints come out unrotated.
        Resources.sprIcons.setRotation(Sprite.ROTATION_NONE);

        int iSize = vecMenuItems.size();        
        for (int i = 0; i < iSize; i++) {            
            CMenuItem pMenuItem = (CMenuItem) vecMenuItems.elementAt(i);
            pMenuItemRenderer.renderMenuItem(g, pMenuItem, i == iSelectedMenuItem);            
        }        
        
        Resources.paintRightButton(g, partsY);
    }

    public void paintChooseMenu(Graphics g)
    {
        int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
        int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
        Resources.paintBackground(g);
        Resources.paintMenuBG(partsX, partsY, g);
        
        // iPosY starts at the panel's top edge and then moves down one and a half tiles to the
        // car-name row.
        int iPosX, iPosY = (Resources.iScreenH - Resources.iBorderH*partsY) / 2;

        //cars
        iPosY += Resources.iBorderH + Resources.iBorderH / 2;
        iPosX = (Resources.iScreenW - Resources.iBorderW*partsX) / 2 + Resources.iBorderW*2;
        iPosX += Resources.iCarImgsW - Resources.CHOOSE_MENU_OFFSET*2;

        Resources.imgChooseSide.drawAtPoint(g, iPosX + Resources.iChooseSideW, iPosY);
        // Mirrors the side image horizontally to the right of the car-name area, so both arrows
        // frame the name.
        Resources.imgChooseSide.drawRotatedAtPoint(g, iPosX + Resources.iCarNamesW + Resources.iChooseSideW*2, iPosY, true, false, Sprite.ROTATION_NONE);

        int arrOfsetY = (Resources.iChooseSideH - Resources.iIconsH) / 2;
        int arrOfsetX = (Resources.iChooseSideW - Resources.iIconsW) / 2;
        Resources.sprIcons.setFrame(4);
        Resources.sprIcons.setPosition(iPosX + Resources.iChooseSideW + arrOfsetX + Resources.CHOOSE_ARR_OFF, iPosY + arrOfsetY);
        Resources.sprIcons.paint(g);
        Resources.sprIcons.setPosition(iPosX+Resources.iCarNamesW+Resources.iChooseSideW*2 + arrOfsetX - Resources.CHOOSE_ARR_OFF, iPosY + arrOfsetY);
        Resources.sprIcons.setRotation(Sprite.ROTATION_180);
        Resources.sprIcons.paintRotated(g);
        // Resets the shared sprite's rotation after the 180 degree arrow.
        Resources.sprIcons.setRotation(0);

        // Moves below the car names, plus half an icon height, to start the stats block.
        iPosY += Resources.iCarNamesH + Resources.iIconsH / 2;
        //stats
        int offset = Resources.iBonsH + Resources.iBonsH / 2;
        int iconOffset = (offset - Resources.iIconsH) / 2;
        int xDots = iPosX+Resources.iCarNamesW+Resources.iChooseSideW*2;
        // Three stat rows, each with a separator line above it except the first. Each row has an
        // icon from frame 9 + i and four frame-13 dots laid right to left from xDots.
        for (int i=0; i < 3; i++)
        {
            if (i != 0)
                Resources.imgLineM.drawAtPoint(g, iPosX + Resources.iChooseSideW, iPosY + i*offset);
            if (i != 3) {
                Resources.sprIcons.setFrame(9 + i);
                Resources.sprIcons.setPosition(iPosX + Resources.iChooseSideW + Resources.iIconsW/4, iPosY + i*offset + iconOffset);
                Resources.sprIcons.paint(g);
                for (int j = 0; j < 4; j++) {
                    Resources.sprIcons.setFrame(13);
                    Resources.sprIcons.setPosition(xDots - j*(Resources.iIconsW + Resources.DOTS_OFFSET), iPosY + i*offset + iconOffset + 1);
                    Resources.sprIcons.paint(g);
                }
            }
        }
        

        int iSize = vecMenuItems.size();        
        for (int i = 0; i < iSize; i++) {            
            CMenuItem pMenuItem = (CMenuItem) vecMenuItems.elementAt(i);
            pMenuItemRenderer.renderMenuItem(g, pMenuItem, i == iSelectedMenuItem);
        }

        Resources.paintLeftButton(g, partsY);
        Resources.paintRightButton(g, partsY);
    }

    public void paintMainMenu(Graphics g)
    {
        int iSize = vecMenuItems.size();
        int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
        int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS;
        // The main menu draws no background image before its panel, unlike the choose layouts.
        Resources.paintMenuBG(partsX, partsY, g, false);
        Resources.paintRightButton(g, partsY);

        // The logo is placed using partsY - 1 tiles, so it sits half a tile lower than the panel's
        // top edge.
        int iPosY = (Resources.iScreenH - Resources.iBorderH*(partsY-1)) / 2;
        int iPosX = (Resources.iScreenW - Resources.iBorderW*partsX) / 2 + Resources.iBorderW;
        Resources.imgLogo.drawAtPoint(g, iPosX, iPosY );

        // Bottom edge of the panel minus the border width; the illustration is drawn so its bottom
        // aligns with it.
        iPosY = (Resources.iScreenH - Resources.iBorderH*partsY) / 2 + partsY*Resources.iBorderH - Resources.BORDER_WIDTH;
        Resources.imgIlust.drawAtPoint(g, iPosX, iPosY - Resources.iIlustH);

        for (int i = 0; i < iSize; i++) {
            CMenuItem pMenuItem = (CMenuItem) vecMenuItems.elementAt(i);
            pMenuItemRenderer.renderMenuItem(g, pMenuItem, i == iSelectedMenuItem);
        }
    }

    /**
     * Same layout as the main menu but without the right soft button.
     */
    public void paintLangMenu(Graphics g) {
        int iSize = vecMenuItems.size();
        int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
        int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS;        
        Resources.paintMenuBG(partsX, partsY, g, false);

        int iPosY = (Resources.iScreenH - Resources.iBorderH*(partsY-1)) / 2;
        int iPosX = (Resources.iScreenW - Resources.iBorderW*partsX) / 2 + Resources.iBorderW;
        Resources.imgLogo.drawAtPoint(g, iPosX, iPosY );
        iPosY = (Resources.iScreenH - Resources.iBorderH*partsY) / 2 + partsY*Resources.iBorderH - Resources.BORDER_WIDTH;
        Resources.imgIlust.drawAtPoint(g, iPosX, iPosY - Resources.iIlustH);
        
        for (int i = 0; i < iSize; i++)
        {
            CMenuItem pMenuItem = (CMenuItem) vecMenuItems.elementAt(i);
            pMenuItemRenderer.renderMenuItem(g, pMenuItem, i == iSelectedMenuItem);
        }        
    }

    

    /**
     * Track and options menus are vertical lists moved with actions 1 and 6; every other type
     * moves with 2 and 5. With 3 items, going up from 0 gives -1, which wraps to 2.
     */
    public void keyPressed(Key pKey) {
        // game actions: 1 up, 6 down, 2 left, 5 right, 8 fire
        if (iMenuType == TYPE_CHOOSE_TRACK || iMenuType == TYPE_OPTIONS) {
            if(pKey.iGameAction == 1) {
                iSelectedMenuItem--;
                if(iSelectedMenuItem < 0)
                    iSelectedMenuItem += iMenuItemsCount;
            }
            if(pKey.iGameAction == 6) {
                iSelectedMenuItem++;
                if(iSelectedMenuItem >= iMenuItemsCount)
                    iSelectedMenuItem -= iMenuItemsCount;
            }
        } else {
            if(pKey.iGameAction == 2) {
                iSelectedMenuItem--;
                if(iSelectedMenuItem < 0)
                    iSelectedMenuItem += iMenuItemsCount;
            }
            if(pKey.iGameAction == 5) {
                iSelectedMenuItem++;
                if(iSelectedMenuItem >= iMenuItemsCount)
                    iSelectedMenuItem -= iMenuItemsCount;
            }
        }
        // Main and options activate only on fire. The others also accept the left soft key. With
        // no activator the method returns early and skips the trace print.
        if (iMenuType != TYPE_OPTIONS && iMenuType != TYPE_MAIN) {
            if(pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == 8) {
                if(pMenuItemActivator == null)
                    return;
                activateSelectedMenuItem();
            }
        } else
        {
            if(pKey.iGameAction == 8) {
                if(pMenuItemActivator == null)
                    return;
                activateSelectedMenuItem();
            }
        }
        System.out.println("MenuSystem.keyPressed: " + iSelectedMenuItem);
    }

    /**
     * The car chooser uses Resources hit areas instead of item bounds. The left button or the car
     * picture activates the current car, and the side arrows move the selection with wrap-around.
     * This path always returns before the item loop.
     */
    public void pointerPressed (int iX, int iY)
    {
        if (this.iMenuType == this.TYPE_CHOOSE_CAR) {
            int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
            int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
            if (Resources.pressedLeftButton(iX, iY, partsX, partsY) || Resources.pressedCar(iX, iY))
                activateSelectedMenuItem();
            
            if (Resources.pressedLeftchooseCar(iX, iY)) {
                iSelectedMenuItem--;
                if(iSelectedMenuItem < 0)
                    iSelectedMenuItem += iMenuItemsCount;
            }
            if (Resources.pressedRightchooseCar(iX, iY)) {
                iSelectedMenuItem++;
                if(iSelectedMenuItem >= iMenuItemsCount)
                    iSelectedMenuItem -= iMenuItemsCount;
            }
            return;
        }
        // For other types, the first item whose area contains the point becomes selected and is
        // activated. A tap that hits no item changes nothing. No null check precedes activation
        // here, so the activator must already be set.
        for(int i = 0; i < iMenuItemsCount; i++)
        {
            CMenuItem pMenuItem = (CMenuItem) vecMenuItems.elementAt(i);
            if (pMenuItem.containsPoint(iX, iY)) {
                iSelectedMenuItem = i;
                activateSelectedMenuItem();
                break;
            }
        }
    }
    
    /**
     * Passes only the index, so the activator must map it back to the item added at that position.
     */
    public void activateSelectedMenuItem() {        
        pMenuItemActivator.onMenuItemActivated(iSelectedMenuItem);
    }
}
