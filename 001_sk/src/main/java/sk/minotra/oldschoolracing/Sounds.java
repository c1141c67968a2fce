/*
 * Plays MIDI music from class-path resources through one shared Player, and vibrates the display,
 * each only when the matching Profile flag is set. playMusic stops the current player, then builds
 * a new one, realizes and prefetches it, sets its volume and starts it. The single listener
 * instance then handles that player's events. On end of media, a loop count of -1 rewinds and
 * restarts the player; a stop closes it, and the close event clears the static reference. So
 * stopMusic leaves pPlayer set until the player reports that it has closed.
 */
package sk.minotra.oldschoolracing;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

import simple.core.Application;
import simple.debug.DebugOutput;

public class  Sounds implements PlayerListener
{
   /**
    * The one listener registered on every player; playerUpdate compares the event's player with
    * pPlayer to tell current events from events of a replaced player.
    */
   private static Sounds pSounds = new Sounds() ;
   private static Player pPlayer = null ;
   /**
    * Loop count of the last started track; -1 makes playerUpdate rewind and restart at end of
    * media, while any other value lets the player close.
    */
   private static int    iMusicLoop ;

   private static void playMusic( 
           String  strResName, 
           int     iLoopCnt , 
           long lPosition
   )
   {
      if (!Profile.bMusic)
        return ;
    
      // The old player's later stopped event reaches playerUpdate, which closes it.
      stopMusic() ;

      try{
          pPlayer = Manager.createPlayer(
              pSounds.getClass().getResourceAsStream(strResName)  ,
              "audio/midi" 
          ) ;

          pPlayer.addPlayerListener( pSounds ) ;
          // Realize comes before setMusicVol because a player's controls are only available once
          // it has been realized.
          pPlayer.realize() ;
          pPlayer.prefetch() ;

          setMusicVol( 180 ) ;

          // Set before start so that the end-of-media handler reads this track's count.
          iMusicLoop = iLoopCnt ;
          pPlayer.start() ;
      }catch(Throwable nException) { 
          // The player left after a failure cannot play, so it is closed and dropped.
          if( pPlayer != null )
              pPlayer.close() ;
          pPlayer = null ;
      }
   } 

   public static void playMenuMusic()  
   {
      // A loop count of -1 keeps the menu tune repeating through playerUpdate.
      playMusic( "/menu.mid" , -1, 0) ;
   }
   public static void playGameStageMusic( long lPosition )
   {
        // Builds the resource name in the shared buffer, giving "/game.mid".
        Resources.pStringBuffer.setLength(0) ;
        Resources.pStringBuffer.append("/game");
        Resources.pStringBuffer.append(".mid");
       playMusic(Resources.pStringBuffer.toString() , -1, lPosition ) ;
   }

   public static void setMusicVol( int vol )
   {
       if ( pPlayer != null ) {
           ((VolumeControl)((Controllable)pPlayer).getControl("VolumeControl")).setLevel( vol ) ;
       }
   }

   public static boolean musicPlaying()
   {
        if (pPlayer == null)
            return  false ;
            // Get state 
        return   (pPlayer.getState() & Player.STARTED) == Player.STARTED ;
   }


   static final void stopMusic()
   {
      DebugOutput.traceIn(  100 , "SIMPLE",  "stopMusic()") ;
   
      try{
            if( pPlayer != null ) 
               pPlayer.stop() ;
      }catch(Throwable nException){ 
      }
   
      DebugOutput.traceOut(  100 , "SIMPLE",  "stopMusic()") ;
   }


   // ==============================================================
   // ===  PlayerListener.playerUpdate()
   // ==============================================================

   public void playerUpdate(
           javax.microedition.media.Player pPlayer__,
           String str ,
           Object nObject
   )
   {
      DebugOutput.traceIn(  
          100 , "SIMPLE",  "playerUpdate()"
      ) ;
   
      // Events from an older player that was replaced are ignored, so they cannot clear or close
      // the current one; only its late stop event is taken, to close that older player.
      if( pPlayer__ == pPlayer || str.compareTo("stopped")==0 )
      { 
      if( str.compareTo("endOfMedia")==0 )
      { 
         DebugOutput.trace( 
             100, "SIMPLE","PlayerListener.END_OF_MEDIA"
         );

         if( iMusicLoop == -1)
         {
           try{
                // Rewinds and replays the same player; the volume is set again before it restarts.
                pPlayer__.setMediaTime( 0 ) ;
                setMusicVol( 180 ) ;
                pPlayer__.start() ;
           }catch( Exception nException ) { } ;

            return ;
         }

         // A non-looping track is closed here, and its closed event then clears pPlayer.
         pPlayer__.close() ;
      }
      else if( str.compareTo("stopped")==0 )
        {
          DebugOutput.trace(
              100, "SIMPLE","PlayerListener.STOPPED"
          ) ;
          pPlayer__.close() ;
        }
        else if( str.compareTo("closed")==0)
        {
          DebugOutput.trace(
              100, "SIMPLE","PlayerListener.CLOSED"
          ) ;
          // Only the current player's close gets here, because the filter above admits other
          // players' events only when they are stop events.
          pPlayer = null ;
        }
      }

      DebugOutput.traceOut(  
          100 , "SIMPLE",  "playerUpdate()"
      ) ;
   }
    public static void vibrate(int delay) {
        if (Profile.bVibrations) {
            try {
                Display.getDisplay(Application.getSingleton()).vibrate(delay);
            } catch (Throwable t) {}
        }
    }
}
