/*
 * Callback that receives the ID of an activated menu item.
 */
package sk.minotra.oldschoolracing;

public interface IMenuItemActivator
{
	void onMenuItemActivated( int iItemID );
}
