/*
 * Draws one menu item and is told whether it is selected.
 */
package sk.minotra.oldschoolracing;

import simple.video.Graphics;

public interface IMenuItemRenderer
{
	public void renderMenuItem( Graphics g, CMenuItem item, boolean bSelected );
}
