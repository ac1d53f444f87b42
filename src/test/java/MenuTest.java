import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest {

    @Test
    public void mainMenuMovesBetweenRowsAndStartsANewGame() throws Exception {
        GameCanvas canvas = Phone.start();
        Phone.stopFrames();
        Phone.frames(1);
        assertEquals(18, GameCanvas.screenState);
        assertEquals(1, Phone.playingTrack());
        // No Resume row before a game runs: up stays on New Game, down stops at Exit.
        Phone.press(Phone.UP);
        assertEquals(1, GameCanvas.menuIndex);
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertEquals(3, GameCanvas.menuIndex);
        // '2' is KEY_NUM2, so digit 2 moves up: 3 to 2 to 1.
        Phone.press('2', '2');
        assertEquals(1, GameCanvas.menuIndex);
        Phone.press(Phone.SELECT);
        TeenPattiGame first = canvas.game;
        assertTrue(GameCanvas.gameRunning);
        // The game takes the 240 x 320 size given in Phone.start.
        assertEquals(240, first.screenWidth);
        assertEquals(320, first.screenHeight);
        assertEquals(0, Phone.playingTrack());
        // With a game running, the menu opened from it offers Resume above New Game.
        Phone.press(Phone.SOFT1, Phone.SOFT2);
        assertEquals(20, GameCanvas.screenState);
        assertEquals(0, GameCanvas.menuIndex);
        Phone.press(Phone.UP);
        assertEquals(0, GameCanvas.menuIndex);
        // Down from Resume is New Game, and the left soft key acts like select: a new game at its
        // intro.
        Phone.press(Phone.DOWN, Phone.SOFT1);
        assertEquals(19, GameCanvas.screenState);
        assertNotSame(first, canvas.game);
        assertEquals(13, TeenPattiGame.gameState);
    }
}
