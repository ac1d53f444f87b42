/*
 * MIDlet lifecycle entry point. The constructor shows a GameCanvas, the first startApp launches
 * its shared thread, and quit clears the running flag and exits.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {
    private static Display display;
    private static boolean started;
  
  public GameMidlet() {
        display = Display.getDisplay(this);
        display.setCurrent(new GameCanvas(this));
    }

    protected void startApp() {
        // The started flag stops a resume after a pause from starting the thread again, which a
        // Thread does not allow.
        if (!started) {
            GameCanvas.running = true;
            started = true;
            GameCanvas.thread.start();
         
        }
     
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public final void quit() {
        try {
            display.setCurrent(null);
            GameCanvas.running = false;
            destroyApp(true);
        } catch (Exception err) {
        }
    }
}
