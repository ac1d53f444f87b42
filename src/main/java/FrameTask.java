/*
 * Timer callback that steps the canvas frame counter through 0 to 11 and redraws.
 */
import java.util.TimerTask;

final class FrameTask extends TimerTask {
  
  private final GameCanvas canvas;

  FrameTask(GameCanvas canvas) {
    this.canvas = canvas;
  }

  public final void run() {
    canvas.frameIndex++;
    // wrap the animation frame counter
    if (canvas.frameIndex > 11) {
        canvas.frameIndex = 0;      
    }
    canvas.repaint();    
    // Waits until the paint finishes.
    canvas.serviceRepaints();
  }
}
