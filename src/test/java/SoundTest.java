/*
 * Turning the Sound row off must stop the title track and keep any track from starting, and
 * turning it back on brings the title track back on the next paint.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundTest {

    @Test
    public void soundRowTurnsTheMusicOffAndOn() throws Exception {
        Phone.start();
        Phone.stopFrames();
        Phone.frames(1);
        assertEquals(1, Phone.playingTrack());
        Phone.press(Phone.DOWN, Phone.SELECT);
        assertFalse(GameCanvas.soundOn);
        assertEquals(-1, Phone.playingTrack());
        // Even a direct play request stays silent while sound is off.
        new MidiPlayer().playTrack(0, -1);
        Phone.frames(2);
        assertEquals(-1, Phone.playingTrack());
        Phone.press(Phone.SELECT);
        assertTrue(GameCanvas.soundOn);
        assertEquals(1, Phone.playingTrack());
    }
}
