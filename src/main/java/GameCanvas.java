import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Single canvas for the menus and the game. The state lives in static fields, so other classes and
 * the tests reach it without holding the instance.
 */
public class GameCanvas extends Canvas implements Runnable {

    // The frame loop runs while this is true
    public static boolean running;
    public static Thread thread;
    public static boolean soundOn = true;

    public static boolean handStarted;
    public static boolean newHandPending;

    // Current screen: 18 main menu, 19 play, 20 menu opened from a running game
    public static int screenState = 18;
    // Selected menu row: 0 Resume, 1 New Game, 2 Sound, 3 Exit
    public static int menuIndex = 1;
    public static boolean gameRunning;

    // Game key code of the key held down, 0 when none
    public static int keyState;

    // Animation frame counter, stepped by FrameTask
    public int frameIndex;

    /**
     * Set by the constructor. drawSoftKeys and requestRedraw throw NullPointerException until a
     * GameCanvas has been built.
     */
    private static GameCanvas canvas;
    private static MidiPlayer midiPlayer = new MidiPlayer();

    private GameMidlet midlet;
    TeenPattiGame game;

    private String[] menuRows = {"Resume", "New Game", "Sound", "Exit"};

    public GameCanvas(GameMidlet midlet) {
        this.midlet = midlet;
        canvas = this;
        setFullScreenMode(true);
        // The thread is only created here. Nothing in this class starts it, and running must
        // already be true when it starts, or run cancels the timer at once.
        thread = new Thread(this);
    }

    // Frame loop: FrameTask about every 100 ms until running turns false
    public void run() {
        // Frames run on the Timer's own thread. This loop only waits, so that the timer can be
        // cancelled once running turns false.
        Timer timer = new Timer();
        timer.schedule(new FrameTask(this), 0, 100);
        while (running) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        timer.cancel();
    }

    protected void paint(Graphics g) {
        // The play screen returns before the menu music call, so the title track is not requested
        // during play.
        if (screenState == 19) {
            game.paintGame(g);
            return;
        }
        // The menus play the title track; a track already playing is kept.
        midiPlayer.playTrack(1, -1);
        g.setColor(0x203020);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Resume is only offered while a game is running.
        for (int i = gameRunning ? 0 : 1; i < menuRows.length; i++) {
            String row = i == 2 ? (soundOn ? "Sound : On" : "Sound : Off") : menuRows[i];
            // Rows are 30 px apart from y 100: Resume 100, New Game 130, Sound 160, Exit 190.
            int y = 100 + i * 30;
            if (i == menuIndex) {
                g.setColor(0xF0E6C8);
                // The highlight bar leaves 40 px at each side and starts 4 px above the row's y,
                // 22 px tall.
                g.fillRect(40, y - 4, getWidth() - 80, 22);
            }
            // Anchor 17 is Graphics.HCENTER | TOP (1 + 16). Style 1 gives dark text on the light
            // bar.
            TextRenderer.drawText(g, row, getWidth() / 2, y, 17, i == menuIndex ? 1 : 0);
        }
    }

    protected void keyPressed(int keyCode) {
        // The key is stored before dispatch, so isKeyPressed sees it while the key is being
        // handled.
        keyState = toGameKey(keyCode);
        if (screenState == 19) {
            game.handleKey(keyState);
        } else {
            handleMenuKey(keyState);
        }
    }

    protected void keyReleased(int keyCode) {
        // Any release clears the state, even the release of a key other than the one held.
        keyState = 0;
    }

    // Phone key to game key: up 2, down 3, left 4, right 5, select 6, soft keys 7 and 8, digits 11-20
    private int toGameKey(int keyCode) {
        // KEY_NUM0 to KEY_NUM9 are consecutive, so '0' gives 11 and '2' gives 13. Digits return
        // here and never reach getGameAction.
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0 + 11;
        }
        // Raw -6 and -7 are the soft key codes Phone sends, checked before getGameAction.
        if (keyCode == -6) {
            return 7;
        }
        if (keyCode == -7) {
            return 8;
        }
        switch (getGameAction(keyCode)) {
            case UP:
                return 2;
            case DOWN:
                return 3;
            case LEFT:
                return 4;
            case RIGHT:
                return 5;
            case FIRE:
                return 6;
            default:
                return 0;
        }
    }

    // Menu screens 18 and 20: up and down move the selection, select or the left soft key acts
    private void handleMenuKey(int key) {
        // The floor is 1 without a running game, so the hidden Resume row can't be chosen. Digit 2
        // (13) acts as up and digit 8 (19) as down.
        if ((key == 2 || key == 13) && menuIndex > (gameRunning ? 0 : 1)) {
            menuIndex--;
        } else if ((key == 3 || key == 19) && menuIndex < menuRows.length - 1) {
            menuIndex++;
        } else if (key == 6 || key == 16 || key == 7) {
            switch (menuIndex) {
                case 0:
                    MidiPlayer.stopPlayback();
                    midiPlayer.playTrack(0, -1);
                    setScreen(19);
                    break;
                case 1:
                    MidiPlayer.stopPlayback();
                    // Replaces any game in progress, sized to the current canvas.
                    game = new TeenPattiGame(getWidth(), getHeight());
                    gameRunning = true;
                    startHand();
                    setScreen(19);
                    break;
                case 2:
                    // Only stops the music. The repaint below calls playTrack from paint, which
                    // brings the title track back once sound is on.
                    soundOn = !soundOn;
                    MidiPlayer.stopPlayback();
                    break;
                default:
                    // Returns before the repaint, once the MIDlet has been told to quit.
                    midlet.quit();
                    return;
            }
        }
        repaint();
    }

    // Writes the soft key labels in the bottom corners; a null label draws nothing
    static void drawSoftKeys(Graphics g, String left, String right) {
        if (left != null) {
            TextRenderer.drawText(g, left, 2, canvas.getHeight() - 2, Graphics.LEFT | Graphics.BOTTOM, 0);
        }
        if (right != null) {
            TextRenderer.drawText(g, right, canvas.getWidth() - 2, canvas.getHeight() - 2, Graphics.RIGHT | Graphics.BOTTOM, 0);
        }
    }

    static void resetState() {
        keyState = 0;
    }

    // Marks the hand begun and plays the background track
    static void startHand() {
        handStarted = true;
        newHandPending = false;
        midiPlayer.playTrack(0, -1);
    }

    static void setScreen(int screen) {
        screenState = screen;
    }

    static boolean isKeyPressed(int key) {
        return keyState == key;
    }

    static void requestRedraw() {
        canvas.repaint();
    }
}
