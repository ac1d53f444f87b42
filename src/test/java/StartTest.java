/*
 * Checks that starting shows the canvas with one live frame loop whose counter cycles within 0 to
 * 11, and that a second startApp reuses that loop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

    @Test
    public void startAppShowsTheCanvasAndRunsTheFrameLoopOnce() throws Exception {
        GameCanvas canvas = Phone.start();
        Thread loop = GameCanvas.thread;
        assertTrue(loop.isAlive());
        // Sixty samples 50 ms apart cover three seconds, so a counter that steps must fall back at
        // least once.
        int wraps = 0;
        int last = canvas.frameIndex;
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            int frame = canvas.frameIndex;
            assertTrue(frame >= 0 && frame <= 11);
            if (frame < last) {
                wraps++;
            }
            last = frame;
        }
        assertTrue(wraps > 0);
        // A game's opening popup grows only as frames are painted.
        Phone.press(Phone.SELECT);
        Thread.sleep(1500);
        assertTrue(canvas.game.popFrame >= 3);
        // Calling startApp again must keep the same thread and the same canvas.
        MIDletBridge.getMIDletAccess().startApp();
        assertSame(loop, GameCanvas.thread);
        assertTrue(loop.isAlive());
        assertEquals(canvas, Phone.display().getCurrent());
    }
}
