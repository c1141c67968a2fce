/*
 * Keeps a list of menu items with one selected index, paints the list in a layout chosen by the
 * current menu type, and turns key and pointer input into selection moves or activations. Callers
 * fill the menu with reset and addMenuItem, set iMenuType, and install a renderer and an
 * activator. Each paint method draws a shared background through Resources, then hands every item
 * and its selected flag to the renderer. keyPressed moves the selection with wrap-around using
 * iMenuItemsCount, and activation passes the selected index to the activator. One lazily created
 * shared instance is reached through getInstance.
 */
package sk.minotra.oldschoolracing;

import simple.input.Key;
import simple.input.Keys;
import simple.scene.Sprite;
import simple.video.Graphics;

public class MenuSystem {
	/**
	 * Items in insertion order; the selected index and the renderer's selected flag refer to
	 * positions in this vector.
	 */
	java.util.Vector vecMenuItems;
	/**
	 * Index into vecMenuItems; the key handlers wrap it into 0..iMenuItemsCount-1.
	 */
	int iSelectedMenuItem;
	final int MAX_MENU_ITEMS = 10;

	/**
	 * Kept equal to the vector size by reset and addMenuItem; it is the modulus for wrap-around
	 * and the bound of the pointer hit test.
	 */
	int iMenuItemsCount;

	/**
	 * Selects the paint layout and key handling; the initial 0 matches no TYPE_ constant, so
	 * paintMenu draws nothing until a type is set.
	 */
	public int iMenuType = 0;

	public final int TYPE_LANG = 1;
	public final int TYPE_MAIN = 2;
	public final int TYPE_GAME = 3;
	public final int TYPE_CHOOSE_CAR = 4;
	public final int TYPE_CHOOSE_TRACK = 5;
	public final int TYPE_SCORES = 6;
	public final int TYPE_OPTIONS = 7;

	/**
	 * Receives the selected index on activation; keyPressed skips activation while this is null.
	 */
	private IMenuItemActivator pMenuItemActivator;
	/**
	 * Called by every paint path for each item without a null check, so it must be set before a
	 * menu with items is painted.
	 */
	private IMenuItemRenderer pMenuItemRenderer;

	private static MenuSystem pInstance = null;

	/**
	 * Creates the instance on first call and returns the same one afterwards, until
	 * releaseInstance clears it.
	 */
	public static MenuSystem getInstance(){
		if (pInstance == null){
			pInstance = new MenuSystem();
		}
		return pInstance;
	}

	/**
	 * Drops the static reference so the next getInstance builds a fresh, empty menu, and asks the
	 * VM to collect garbage.
	 */
	public void releaseInstance(){
		if (pInstance != null){
			pInstance = null;
			System.gc();
		}
	}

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

	public void setSelectedItem(int iSelectedItem) {
		this.iSelectedMenuItem = iSelectedItem;
	}

	/**
	 * Replaces the vector rather than clearing it, and puts the count and the selection back to
	 * zero.
	 */
	public void reset() {
		this.vecMenuItems = new java.util.Vector();
		this.iMenuItemsCount = 0;
		this.iSelectedMenuItem = 0;
	}

	public void addMenuItem(CMenuItem pMenuItem) {
		vecMenuItems.addElement(pMenuItem);
		iMenuItemsCount++;
	}

	/**
	 * Dispatches on iMenuType; CHOOSE_TRACK and SCORES share one layout, and TYPE_GAME has no
	 * branch, so nothing is painted for it.
	 */
	public void paintMenu(Graphics g) {

		if (iMenuType == TYPE_LANG) {
			paintLangMenu(g);
		}

		if (iMenuType == TYPE_MAIN) {
			paintMainMenu(g);
		}

		if (iMenuType == TYPE_CHOOSE_CAR) {
			paintChooseMenu(g);
		}

		if (iMenuType == TYPE_CHOOSE_TRACK || iMenuType == TYPE_SCORES) {
			paintChooseTrackMenu(g);
		}

		if (iMenuType == TYPE_OPTIONS) {
			paintOptions(g);
		}

	}

	/**
	 * Draws no full-screen background first, only the menu panel, items and the left soft button.
	 */
	public void paintOptions(Graphics g) {

		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int partsY = Resources.iScreenH / Resources.iBorderH - 6;

		// PRINT BACKGROUNDS

		if (Profile.canLoad()) {
			// When a profile can be loaded the panel is two border tiles taller than the default
			// height.
			partsY = Resources.iScreenH / Resources.iBorderH - 4;
		}

		Resources.paintMenuBG(partsX, partsY, g);

		// DRAW MENUITEMS

		int iSize = vecMenuItems.size();

		for (int i = 0; i < iSize; ++i) {

			CMenuItem pMenuItem = (CMenuItem) vecMenuItems.elementAt(i);

			// The renderer positions each item itself; this loop supplies only the item and
			// whether it is the selected one.
			pMenuItemRenderer.renderMenuItem(g, pMenuItem, i == iSelectedMenuItem);

		}

		Resources.paintLeftButton(g, partsY);
	}

	/**
	 * Panel with a centred picker: a side image left of the names area, a mirrored copy on the
	 * right, and an arrow icon inside each.
	 */
	public void paintChooseTrackMenu(Graphics g) {

		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;

		Resources.paintBackground(g);

		// PRINT BACKGROUNDS

		Resources.paintMenuBG(partsX, partsY, g);

		// Picker top is half the panel height left after the logo and outer icon heights.
		int y = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2;

		// PRINT PICKER

		int x = (Resources.iScreenW - Resources.iCarNamesW) / 2;

		// On 128-pixel-wide screens the picker moves 20 pixels up.
		if (Resources.iScreenW == 128) {
			y -= 20;
		}

		Resources.imgChooseSide.drawAtPoint(g, x - Resources.iChooseSideW, y);
		// The true flag mirrors the side image so the right edge faces the left one.
		Resources.imgChooseSide.drawRotatedAtPoint(g, x + Resources.iCarNamesW, y, true, false, Sprite.ROTATION_NONE);

		// PRINT ARROWS

		int arrOfsetY = (Resources.iChooseSideH - Resources.iIconsH) / 2;
		// These offsets centre an icon inside the side image; CHOOSE_ARR_OFF then nudges each
		// arrow toward the names area.
		int arrOfsetX = (Resources.iChooseSideW - Resources.iIconsW) / 2;

		Resources.sprIcons.setFrame(4);
		Resources.sprIcons.setPosition(x - Resources.iChooseSideW + arrOfsetX + Resources.CHOOSE_ARR_OFF,
				y + arrOfsetY);
		// Rotation is set explicitly before each arrow because sprIcons is shared and keeps
		// whatever rotation was set last.
		Resources.sprIcons.setRotation(0);
		Resources.sprIcons.paintRotated(g);

		Resources.sprIcons.setFrame(4);
		Resources.sprIcons.setPosition(x + Resources.iCarNamesW + arrOfsetX - Resources.CHOOSE_ARR_OFF,
				y + arrOfsetY);
		Resources.sprIcons.setRotation(Sprite.ROTATION_180);
		Resources.sprIcons.paintRotated(g);

		// DRAW MENUITEMS

		y = (Resources.iScreenH - Resources.iBorderH * (partsY - 1)) / 2;

		// Starts below the names strip, centring names plus car images in the panel, then adds
		// half the top margin.
		y = (partsY * Resources.iBorderH - Resources.iCarNamesH - Resources.iCarImgsH) / 2 + y / 2
				+ Resources.iCarNamesH;

		int iSize = vecMenuItems.size();

		for (int i = 0; i < iSize; ++i) {

			CMenuItem pMenuItem = (CMenuItem) vecMenuItems.elementAt(i);

			pMenuItemRenderer.renderMenuItem(g, pMenuItem, i == iSelectedMenuItem);
		}

		// SOFT BUTTONS
		if (iMenuType != TYPE_SCORES) {
			Resources.paintLeftButton(g, partsY);
		} else {
			Resources.paintRightButton(g, partsY);
		}

		if (iMenuType != TYPE_SCORES) {
			Resources.paintRightButton(g, partsY);
		}

	}

	/**
	 * Wide-screen picker layout: the picker starts one and a half border tiles in from the panel
	 * corner, which is shifted left by CHOOSE_MENU_OFFSET.
	 */
	public void paintChooseTrackMenuWide(Graphics g) {

		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;

		Resources.paintBackground(g);

		// PRINT BACKGROUNDS

		Resources.paintMenuBG(partsX, partsY, g);

		int x = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 - Resources.CHOOSE_MENU_OFFSET;
		int y = (Resources.iScreenH - Resources.iBorderH * partsY) / 2;

		// PRINT PICKER

		Resources.imgChooseSide2.drawAtPoint(g, x + Resources.iBorderW + Resources.iBorderW / 2, y + Resources.iBorderH
				+ Resources.iBorderH / 2);
		// The right side copy is drawn with rotation value 3 and no flip, unlike the mirrored copy
		// in the narrow layout.
		Resources.imgChooseSide2.drawRotatedAtPoint(g, x + Resources.iBorderW + Resources.iBorderW / 2
				+ Resources.iChooseSide2W + Resources.iEnvsW, y + Resources.iBorderH + Resources.iBorderH / 2, false,
				false, 3);

		// PRINT ARROWS

		int arrOfsetY = (Resources.iChooseSide2H - Resources.iIconsH) / 2;
		int arrOfsetX = (Resources.iChooseSide2W - Resources.iIconsW) / 2;

		Resources.sprIcons.setFrame(4);
		// Here CHOOSE_ARR_OFF shifts the left arrow down and the right arrow up, instead of
		// horizontally.
		Resources.sprIcons.setPosition(x + Resources.iBorderW + Resources.iBorderW / 2 + arrOfsetX, y
				+ Resources.iBorderH + Resources.iBorderH / 2 + arrOfsetY + Resources.CHOOSE_ARR_OFF);
		Resources.sprIcons.setRotation(Sprite.ROTATION_NONE);
		Resources.sprIcons.paintRotated(g);

		Resources.sprIcons.setRotation(Sprite.ROTATION_180);
		Resources.sprIcons.setPosition(x + Resources.iBorderW + Resources.iBorderW / 2 + arrOfsetX
				+ Resources.iChooseSide2W + Resources.iEnvsW, y + Resources.iBorderH + Resources.iBorderH / 2
				+ arrOfsetY - Resources.CHOOSE_ARR_OFF);
		Resources.sprIcons.paintRotated(g);

		// Rotation is reset so later users of the shared sprite draw unrotated.
		Resources.sprIcons.setRotation(Sprite.ROTATION_NONE);

		// DRAW MENUITEMS

		int iSize = vecMenuItems.size();

		for (int i = 0; i < iSize; ++i) {

			CMenuItem pMenuItem = (CMenuItem) vecMenuItems.elementAt(i);

			pMenuItemRenderer.renderMenuItem(g, pMenuItem, i == iSelectedMenuItem);
		}

		// SOFT BUTTONS

		Resources.paintRightButton(g, partsY);
		Resources.paintLeftButton(g, partsY);

	}

	/**
	 * Wide car chooser: a picker to the right of the car image area plus three stat rows, each an
	 * icon followed by four dots.
	 */
	public void paintChooseMenuWide(Graphics g) {

		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;

		Resources.paintBackground(g);

		// PRINT BACKGROUNDS

		Resources.paintMenuBG(partsX, partsY, g);

		int y = (Resources.iScreenH - Resources.iBorderH * partsY) / 2;

		// PRINT PICKER

		y += Resources.iBorderH + Resources.iBorderH / 2;

		// Skips two border tiles and the car image width from the panel's left edge, less twice
		// CHOOSE_MENU_OFFSET.
		int x = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 + Resources.iBorderW * 2 + Resources.iCarImgsW
				- Resources.CHOOSE_MENU_OFFSET * 2;

		Resources.imgChooseSide.drawAtPoint(g, x + Resources.iChooseSideW, y);
		Resources.imgChooseSide.drawRotatedAtPoint(g, x + Resources.iCarNamesW + Resources.iChooseSideW * 2, y, true,
				false, 1);

		// PRINT ARROWS

		int arrOfsetY = (Resources.iChooseSideH - Resources.iIconsH) / 2;
		int arrOfsetX = (Resources.iChooseSideW - Resources.iIconsW) / 2;

		Resources.sprIcons.setFrame(4);
		Resources.sprIcons.setPosition(x + Resources.iChooseSideW + arrOfsetX + Resources.CHOOSE_ARR_OFF, y + arrOfsetY);
		Resources.sprIcons.paint(g);

		Resources.sprIcons.setPosition(x + Resources.iCarNamesW + Resources.iChooseSideW * 2 + arrOfsetX
				- Resources.CHOOSE_ARR_OFF, y + arrOfsetY);
		Resources.sprIcons.setRotation(Sprite.ROTATION_180);
		Resources.sprIcons.paintRotated(g);
		// Rotation goes back to 0 so the stat icons below draw unrotated.
		Resources.sprIcons.setRotation(0);

		// PRINT CAR INFO

		y += Resources.iCarNamesH + Resources.iIconsH / 2;
		// Each stat row is one and a half bonus-icon heights tall; iconOffset centres an icon
		// vertically within a row.
		int offset = Resources.iBonsH + Resources.iBonsH / 2;
		int iconOffset = (offset - Resources.iIconsH) / 2;

		int xDots = x + Resources.iCarNamesW + Resources.iChooseSideW * 2;

		for (int i = 0; i < 3; ++i) {

			if (i != 0) {
				// A separator line goes above every row except the first, giving two lines between
				// three rows.
				Resources.imgLineM.drawAtPoint(g, x + Resources.iChooseSideW, y + i * offset);
			}

			if (i != 3) {
				// Frames 9, 10 and 11 are the icons of the three rows; frame 13 is the dot.
				Resources.sprIcons.setFrame(9 + i);
				Resources.sprIcons.setPosition(x + Resources.iChooseSideW + Resources.iIconsW / 4, y + i * offset
						+ iconOffset);
				Resources.sprIcons.paint(g);

				for (int j = 0; j < 4; ++j) {
					Resources.sprIcons.setFrame(13);
					// Dots are placed leftward from xDots, one icon width plus DOTS_OFFSET apart.
					Resources.sprIcons.setPosition(xDots - j * (Resources.iIconsW + Resources.DOTS_OFFSET), y + i
							* offset + iconOffset + 1);
					Resources.sprIcons.paint(g);

				}
			}

		}

		// DRAW MENUITEMS

		int iSize = vecMenuItems.size();

		for (int i = 0; i < iSize; ++i) {

			CMenuItem pMenuItem = (CMenuItem) vecMenuItems.elementAt(i);

			pMenuItemRenderer.renderMenuItem(g, pMenuItem, i == iSelectedMenuItem);
		}

		// SOFT BUTTONS

		Resources.paintLeftButton(g, partsY);
		Resources.paintRightButton(g, partsY);

	}

	/**
	 * Narrow car chooser: the same picker as the track layout, and below it three stat rows in the
	 * right half of the screen.
	 */
	public void paintChooseMenu(Graphics g) {

		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;

		Resources.paintBackground(g);

		// PRINT BACKGROUNDS

		Resources.paintMenuBG(partsX, partsY, g);

		int y = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2;

		// PRINT PICKER

		int x = (Resources.iScreenW - Resources.iCarNamesW) / 2;

		// On 128-pixel-wide screens the picker moves up 10 pixels, half the shift used by the
		// track layout.
		if (Resources.iScreenW == 128) {
			y -= 10;
		}

		Resources.imgChooseSide.drawAtPoint(g, x - Resources.iChooseSideW, y);
		Resources.imgChooseSide.drawRotatedAtPoint(g, x + Resources.iCarNamesW, y, true, false, Sprite.ROTATION_NONE);

		// PRINT ARROWS

		int arrOfsetY = (Resources.iChooseSideH - Resources.iIconsH) / 2;
		int arrOfsetX = (Resources.iChooseSideW - Resources.iIconsW) / 2;

		Resources.sprIcons.setFrame(4);
		Resources.sprIcons.setPosition(x - Resources.iChooseSideW + arrOfsetX + Resources.CHOOSE_ARR_OFF,
				y + arrOfsetY);
		Resources.sprIcons.setRotation(0);
		Resources.sprIcons.paintRotated(g);

		Resources.sprIcons.setFrame(4);
		Resources.sprIcons.setPosition(x + Resources.iCarNamesW + arrOfsetX - Resources.CHOOSE_ARR_OFF,
				y + arrOfsetY);
		Resources.sprIcons.setRotation(Sprite.ROTATION_180);
		Resources.sprIcons.paintRotated(g);

		// PRINT CAR INFO

		y = (Resources.iScreenH - Resources.iBorderH * (partsY - 1)) / 2;

		y = (partsY * Resources.iBorderH - Resources.iCarNamesH - Resources.iCarImgsH) / 2 + y / 2
				+ Resources.iCarNamesH;

		// Splits the car image height into three rows; with an image height of 60, rows start at
		// y, y+20 and y+40.
		int offset = Resources.iCarImgsH / 3;
		int iconOffset = (offset - Resources.iIconsH) / 2;

		// Four passes draw four lines that bracket the three rows, while icons and dots are drawn
		// only in the first three passes.
		for (int i = 0; i < 4; ++i) {

			// Separator lines are left out on 208x208 screens.
			if (Resources.iScreenW != 208 || Resources.iScreenH != 208) {
				Resources.imgLineS.drawAtPoint(g, Resources.iScreenW / 2 + Resources.iChooseSideW / 4, y + i * offset);
			}

			if (i != 3) {
				Resources.sprIcons.setFrame(9 + i);
				Resources.sprIcons.setPosition(Resources.iScreenW / 2 + Resources.iChooseSideW / 2, y + i * offset
						+ iconOffset + 1);
				Resources.sprIcons.paint(g);

				for (int j = 0; j < 4; ++j) {
					Resources.sprIcons.setFrame(13);
					// Dots run rightward from just past the row icon, one icon width plus
					// DOTS_OFFSET apart.
					Resources.sprIcons.setPosition(Resources.iScreenW / 2 + Resources.iChooseSideW + Resources.iIconsW
							+ j * (Resources.iIconsW + Resources.DOTS_OFFSET), y + i * offset + iconOffset + 1);
					Resources.sprIcons.paint(g);

				}
			}

		}

		// DRAW MENUITEMS

		int iSize = vecMenuItems.size();

		for (int i = 0; i < iSize; ++i) {

			CMenuItem pMenuItem = (CMenuItem) vecMenuItems.elementAt(i);

			pMenuItemRenderer.renderMenuItem(g, pMenuItem, i == iSelectedMenuItem);
		}

		// SOFT BUTTONS

		Resources.paintLeftButton(g, partsY);
		Resources.paintRightButton(g, partsY);

	}

	/**
	 * Full background, panel, centred logo, then the items; no soft buttons are drawn.
	 */
	public void paintMainMenu(Graphics g) {

		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS;

		Resources.paintBackground(g);

		// PRINT BACKGROUNDS

		Resources.paintMenuBG(partsX, partsY, g);

		// PRINT LOGO

		int iPosY = (Resources.iScreenH - Resources.iBorderH * (partsY - 1)) / 2;

		Resources.imgLogo.drawAtPoint(g, (Resources.iScreenW - Resources.iLogoW) / 2, iPosY);

		// DRAW MENUITEMS

		int iSize = vecMenuItems.size();

		for (int i = 0; i < iSize; ++i) {

			CMenuItem pMenuItem = (CMenuItem) vecMenuItems.elementAt(i);

			pMenuItemRenderer.renderMenuItem(g, pMenuItem, i == iSelectedMenuItem);
		}

	}

	/**
	 * Same layout as the main menu but without the full-screen background.
	 */
	public void paintLangMenu(Graphics g) {

		int iSize = vecMenuItems.size();

		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS;

		// PRINT BACKGROUNDS

		Resources.paintMenuBG(partsX, partsY, g);

		// PRINT LOGO

		int iPosY = (Resources.iScreenH - Resources.iBorderH * (partsY - 1)) / 2;

		Resources.imgLogo.drawAtPoint(g, (Resources.iScreenW - Resources.iLogoW) / 2, iPosY);

		// DRAW MENUITEMS

		for (int i = 0; i < iSize; ++i) {

			CMenuItem pMenuItem = (CMenuItem) vecMenuItems.elementAt(i);

			pMenuItemRenderer.renderMenuItem(g, pMenuItem, i == iSelectedMenuItem);
		}

	}

	/**
	 * Language grid: left and right step by one with wrap-around, and up or down toggles between
	 * index i and i+3, two rows of three.
	 */
	public void langKeyPr(Key pKey) {

		// A key value of 'e' matches both this left step and the up toggle below, so it runs both
		// in order; 'x' does the same with right and down.
		if (pKey.iGameAction == 2 || pKey.iValue == '4' || pKey.iValue == 'e') {
			--iSelectedMenuItem;

			if (iSelectedMenuItem < 0) {
				iSelectedMenuItem += iMenuItemsCount;
			}

		}

		if (pKey.iGameAction == 5 || pKey.iValue == '6' || pKey.iValue == 'x') {
			++iSelectedMenuItem;

			if (iSelectedMenuItem >= iMenuItemsCount) {
				iSelectedMenuItem -= iMenuItemsCount;
			}

		}

		if (pKey.iGameAction == 1 || pKey.iValue == '2' || pKey.iValue == 'e') {

			// From index 4, either vertical key gives 1; from 1 it gives 4.
			if (iSelectedMenuItem < 3) {
				iSelectedMenuItem += 3;
			} else {
				iSelectedMenuItem -= 3;
			}
		}

		if (pKey.iGameAction == 6 || pKey.iValue == '8' || pKey.iValue == 'x') {

			if (iSelectedMenuItem < 3) {
				iSelectedMenuItem += 3;
			} else {
				iSelectedMenuItem -= 3;
			}

		}

	}

	/**
	 * Two-column language grid without the letter keys; up and down move by two with wrap-around.
	 */
	public void langKeyPrWide(Key pKey) {

		if (pKey.iGameAction == 2 || pKey.iValue == '4') {
			--iSelectedMenuItem;

			if (iSelectedMenuItem < 0) {
				iSelectedMenuItem += iMenuItemsCount;
			}

		}

		if (pKey.iGameAction == 5 || pKey.iValue == '6') {
			++iSelectedMenuItem;

			if (iSelectedMenuItem >= iMenuItemsCount) {
				iSelectedMenuItem -= iMenuItemsCount;
			}

		}

		if (pKey.iGameAction == 1 || pKey.iValue == '2') {

			iSelectedMenuItem -= 2;

			// With six items, up from 1 goes to -1 and then to 5, and up from 0 goes to -2 and
			// then to 4.
			if (iSelectedMenuItem == -1) {
				iSelectedMenuItem = iMenuItemsCount - 1;
			}

			if (iSelectedMenuItem == -2) {
				iSelectedMenuItem = iMenuItemsCount - 2;
			}
		}

		if (pKey.iGameAction == 6 || pKey.iValue == '8') {

			iSelectedMenuItem += 2;

			// With six items, down from 4 reaches 6 and goes to 0, and down from 5 reaches 7 and
			// goes to 1.
			if (iSelectedMenuItem == iMenuItemsCount) {
				iSelectedMenuItem = 0;
			}

			if (iSelectedMenuItem > iMenuItemsCount) {
				iSelectedMenuItem = 1;
			}

		}

	}

	/**
	 * Navigation axis and fire keys depend on iMenuType; each activation is skipped while no
	 * activator is set, and that early return also skips the trace print.
	 */
	public void keyPressed(Key pKey) {

		if (iMenuType == TYPE_LANG) {
			langKeyPr(pKey);

			// FIRE BUTTON
			if (pKey.iGameAction == 8 || pKey.iValue == '5') {

				if (pMenuItemActivator == null) {
					return;
				}

				activateSelectedMenuItem();
			}
			System.out.println("MenuSystem.keyPressed: " + iSelectedMenuItem);
			return;
		} else {

			// In the choosers the left soft key activates at once; a bare fire action returns
			// before any navigation, so only the '5' key activates further down.
			if (iMenuType == TYPE_CHOOSE_CAR || iMenuType == TYPE_CHOOSE_TRACK) {

				// LEFT SOFT BUTTON
				if (pKey.iValue == Keys.KEY_FNLEFT) {

					if (pMenuItemActivator == null) {
						return;
					}

					activateSelectedMenuItem();

					return;
				}

				if (pKey.iGameAction == 8) {
					return;
				}

			}

			// CHOOSE_TRACK and OPTIONS move vertically; the other types move horizontally.
			if (iMenuType != TYPE_CHOOSE_TRACK && iMenuType != TYPE_OPTIONS) {

				// LEFT KEY
				if (pKey.iGameAction == 2 || pKey.iValue == '4' || pKey.iValue == 'e') {
					--iSelectedMenuItem;

					if (iSelectedMenuItem < 0) {
						iSelectedMenuItem += iMenuItemsCount;
					}

				}
				// RIGHT KEY
				if (pKey.iGameAction == 5 || pKey.iValue == '6' || pKey.iValue == 'x') {
					++iSelectedMenuItem;

					if (iSelectedMenuItem >= iMenuItemsCount) {
						iSelectedMenuItem -= iMenuItemsCount;
					}
				}

			} else {
				// UP KEY
				if (pKey.iGameAction == 1 || pKey.iValue == '2' || pKey.iValue == 'e') {
					--iSelectedMenuItem;

					if (iSelectedMenuItem < 0) {
						iSelectedMenuItem += iMenuItemsCount;
					}

				}
				// DOWN KEY
				if (pKey.iGameAction == 6 || pKey.iValue == '8' || pKey.iValue == 'x') {
					++iSelectedMenuItem;

					if (iSelectedMenuItem >= iMenuItemsCount) {
						iSelectedMenuItem -= iMenuItemsCount;
					}
				}

			}

			// Options and main accept fire, '5' or 'd'; the other types accept the left soft key,
			// fire or '5'.
			if (iMenuType == TYPE_OPTIONS || iMenuType == TYPE_MAIN) {
				// FIRE BUTTON
				if (pKey.iGameAction == 8 || pKey.iValue == '5' || pKey.iValue == 'd') {

					if (pMenuItemActivator == null) {
						return;
					}

					activateSelectedMenuItem();
				}

			} else {
				// LEFT SOFT BUTTON
				if (pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == 8
						|| pKey.iValue == '5') {

					if (pMenuItemActivator == null) {
						return;
					}

					activateSelectedMenuItem();
				}

			}

			System.out.println("MenuSystem.keyPressed: " + iSelectedMenuItem);

		}

	}

	/**
	 * Selects the first item whose area contains the point, without activating it; a miss leaves
	 * the selection unchanged.
	 */
	public void pointerPressed(int iX, int iY) {

		for (int i = 0; i < iMenuItemsCount; ++i) {

			CMenuItem pMenuItem = (CMenuItem) vecMenuItems.elementAt(i);

			if (pMenuItem.containsPoint(iX, iY)) {
				this.iSelectedMenuItem = i;
				return;
			}

		}

	}

	/**
	 * Has no null check of its own; keyPressed checks the activator before each call.
	 */
	public void activateSelectedMenuItem() {
		pMenuItemActivator.onMenuItemActivated(iSelectedMenuItem);
	}

}
