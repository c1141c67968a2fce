/*
 * Contract for a game screen: timed updates, painting, key and pointer presses and releases, and
 * pause and resume.
 */
package sk.minotra.oldschoolracing;

import simple.input.Key;
import simple.video.Graphics;

public interface IScreen
{
	public void update( long deltaTime );
	public void paintScreen( Graphics gr );
	public void keyPressed( Key key );
	public void keyReleased( Key key );
	public void onPause();
	public void onResume();
	public void pointerPressed( int x, int y );
	public void pointerReleased( int x, int y );
}
