/*
 * Leaving a hand with the right soft key opens the in-game menu on Resume with the title track.
 * Resume brings back the same game where it was, with the background track, both from the options
 * and during the opponent's turn.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LeaveAndResumeTest {

    @Test
    public void rightSoftKeyLeavesTheHandAndResumeReturnsToIt() throws Exception {
        GameCanvas canvas = Phone.start();
        Phone.stopFrames();
        Phone.press(Phone.SELECT, Phone.SOFT1);
        Phone.frames(40);
        TeenPattiGame game = canvas.game;
        Phone.press(Phone.DOWN);
        Phone.press(Phone.SOFT2);
        assertEquals(20, GameCanvas.screenState);
        assertEquals(0, GameCanvas.menuIndex);
        assertEquals(1, Phone.playingTrack());
        Phone.press(Phone.SELECT);
        assertEquals(19, GameCanvas.screenState);
        assertSame(game, canvas.game);
        assertEquals(0, TeenPattiGame.gameState);
        assertEquals(1, game.selectedOption);
        assertEquals(0, Phone.playingTrack());
        // While the opponent thinks, the right soft key leaves too.
        Phone.press(Phone.UP, Phone.SELECT, Phone.SELECT, Phone.SOFT1);
        assertEquals(2, TeenPattiGame.gameState);
        Phone.press(Phone.SOFT2);
        assertEquals(20, GameCanvas.screenState);
        Phone.press(Phone.SELECT);
        assertEquals(2, TeenPattiGame.gameState);
    }
}
