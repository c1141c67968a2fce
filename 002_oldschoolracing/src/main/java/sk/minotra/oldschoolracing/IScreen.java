/*
 * Contract through which MyApplication forwards ticks, painting, key presses and releases, and
 * pause and resume to the active screen.
 */
package sk.minotra.oldschoolracing;

import simple.input.Key;
import simple.video.Graphics;

public interface IScreen {

    public void update(long lTick);
    
    public void paintScreen(Graphics pGraph);
    
    public void keyPressed(Key key);
    public void keyReleased(Key key);
    
    public void onPause();
    public void onResume();
}
