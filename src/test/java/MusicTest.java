/*
 * Checks which MidiPlayer track plays on the menus and which in the game, and that each keeps
 * playing past its own length.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MusicTest {

    @Test
    public void titleTrackOnTheMenusBackgroundTrackInTheGameBothLooping() throws Exception {
        Phone.start();
        Phone.stopFrames();
        Phone.frames(1);
        // The title track lasts 1 s; still playing later means it loops.
        Thread.sleep(1500);
        assertEquals(1, Phone.playingTrack());
        Phone.press(Phone.SELECT);
        assertEquals(0, Phone.playingTrack());
        Thread.sleep(2500);
        assertEquals(0, Phone.playingTrack());
        // The left and then the right soft key leave the game for the menu, which brings the title
        // track back.
        Phone.press(Phone.SOFT1, Phone.SOFT2);
        assertEquals(1, Phone.playingTrack());
    }
}
