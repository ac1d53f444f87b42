/*
 * Plays one of two bundled MIDI resources in an endless loop through one shared static Player, and
 * frees that player when playback stops.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class MidiPlayer {
 private static Player player;

    private static String[] tracks = {"/Bg_TeenPatti.mid","/Title_TeenPatti.mid"};
    public final void playTrack(int n,int times) {
        try {
            // When sound is off, the method returns without touching a player that is already
            // running.
            if(!GameCanvas.soundOn) return;
            // If a player is already running, it is left alone, so asking for another track during
            // playback does nothing.
            if (player == null || player.getState() != Player.STARTED) {
                stopPlayback();
                
                 player = Manager.createPlayer(this.getClass().getResourceAsStream(tracks[n]), "audio/midi");
                player.realize();
                player.prefetch();
                
                player.setLoopCount(-1);
                player.start();            
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the current player, whether sound is on or off.
     */
    public  static void stopPlayback() {
        if (player != null) {
            try {
                player.stop();
                // Frees the player's resources, and nulling the field lets playTrack build a fresh
                // player next time.
                player.deallocate();
                player.close();
                player = null;
            } catch (MediaException me) {
                me.printStackTrace();
            }
        }
        
    }

}
