import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts GameMidlet in MicroEmulator without a window and presses the phone's keys. */
class Phone {
    /**
     * Raw key codes as the emulator sends them. GameCanvas maps -6 and -7 itself.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT1 = -6, SOFT2 = -7;

    static GameCanvas canvas;

    /** Starts the MIDlet as the emulator does, sharing its classes with the test. */
    static GameCanvas start() throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320", "GameMidlet"});
        // Waits up to 100 × 50 ms = 5 s. If the canvas never shows, the cast below fails or gives
        // null.
        for (int i = 0; i < 100 && !(display().getCurrent() instanceof GameCanvas); i++) {
            Thread.sleep(50);
        }
        canvas = (GameCanvas) display().getCurrent();
        return canvas;
    }

    /** Stops the frame loop, so that frames() alone steps the game. */
    static void stopFrames() throws InterruptedException {
        GameCanvas.running = false;
        // Joins, so the timer is cancelled before the tests step frames themselves.
        GameCanvas.thread.join();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Presses and releases a key, and waits until the canvas has handled it and repainted. */
    static void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            display().keyPressed(key);
            // Released at once, so keyState is 0 again before the next key.
            display().keyReleased(key);
            settle();
        }
    }

    static void settle() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // callSerially runs after the events queued before it, so its countdown means the keys
        // were handled.
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        // Gives up after 5 s without failing.
        done.await(5, TimeUnit.SECONDS);
        canvas.serviceRepaints();
    }

    /** Runs the frame task n times: each advances the frame counter and paints once. */
    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            // Runs on the test thread, not on a timer.
            new FrameTask(canvas).run();
        }
    }

    /** Leaves whatever screen is shown for the main menu and picks New Game. */
    static TeenPattiGame newGame() throws InterruptedException {
        // Forces the main menu on New Game, whatever state an earlier test left.
        GameCanvas.setScreen(18);
        GameCanvas.menuIndex = 1;
        press(SELECT);
        return canvas.game;
    }

    /** A new game with the intro confirmed and the deal played out: the options are open. */
    static TeenPattiGame dealt() throws InterruptedException {
        newGame();
        press(SOFT1);
        frames(40);
        return canvas.game;
    }

    /** A Random whose nextInt() always gives value, and nextInt(bound) value % bound, for the opponent's choice. */
    static Random always(final int value) {
        return new Random() {
            public int nextInt() {
                return value;
            }

            public int nextInt(int bound) {
                // A negative value gives a negative result here, unlike Random.nextInt(bound).
                return value % bound;
            }
        };
    }

    /** Paints one frame on an image and returns the colour at (x, y). */
    static int pixel(int x, int y) {
        // Matches the 240 x 320 device size passed to start.
        Image image = Image.createImage(240, 320);
        canvas.paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte, so colours compare as 0xRRGGBB.
        return rgb[0] & 0xFFFFFF;
    }

    /** The track MidiPlayer is playing (0 background, 1 title), or -1 when none plays. */
    static int playingTrack() throws Exception {
        // Private fields are read by name, so they must match MidiPlayer's and its player class's
        // fields.
        Player player = (Player) field(MidiPlayer.class, "player").get(null);
        if (player == null || player.getState() != Player.STARTED
                || !((Sequencer) field(player.getClass(), "sequencer").get(player)).isRunning()) {
            return -1;
        }
        // The placeholder tracks differ in length: the title track is 960 ticks, the background 1920.
        return ((Sequence) field(player.getClass(), "sequence").get(player)).getTickLength() == 960 ? 1 : 0;
    }

    static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
