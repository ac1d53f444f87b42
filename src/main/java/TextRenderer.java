import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextRenderer {

    // Text colour per style: 0 on the table and the HUD, 1 on the popups
    private static final int[] styleColors = {0xFFFFFF, 0x000000};

    // Writes text in the phone's small font; anchor is the MIDP anchor of (x, y)
    static void drawText(Graphics g, String text, int x, int y, int anchor, int style) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // style indexes styleColors, so only 0 and 1 are valid; other values throw
        // ArrayIndexOutOfBoundsException.
        g.setColor(styleColors[style]);
        g.drawString(text, x, y, anchor);
    }
}
