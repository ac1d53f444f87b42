/*
 * Selecting Exit must end the frame loop, let its thread finish within two seconds and take
 * GameMidlet off the emulator.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitRowClearsTheDisplayEndsTheLoopAndDestroysTheMidlet() throws Exception {
        Phone.start();
        // From New Game at row 1, two downs reach Exit at row 3.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.SELECT);
        assertFalse(GameCanvas.running);
        GameCanvas.thread.join(2000);
        assertFalse(GameCanvas.thread.isAlive());
        // The emulator is back on its own launcher.
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet);
    }
}
