/*
 * Scrollable help page. The constructor wraps GameCanvas.helpText to 200 px lines, and handleKey
 * moves a pixel offset one line step at a time. paint draws the lines shifted up by that offset
 * over the background, with a back label in the bottom-right corner, and release drops both
 * images.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 帮助界面 — 显示游戏帮助文字，上下键滚动，右软键返回
 */
public final class HelpScreen {
    private Image background;
    private Image backLabel;
    private String[] lines;
    // 文字向上滚动的像素数
    private int scroll;

    public HelpScreen() {
        lines = GraphicsUtil.wrapText(GameCanvas.helpText, Fonts.font, 200);
        try {
            background = Image.createImage("/UI/allback.png");
            backLabel = Image.createImage("/UI/backWord.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Key 6 scrolls back up a line and key 7 down a line, no further than the last line.
     */
    public final void handleKey(int key) {
        // Example: with charHeight 16 a step is 18 px, and with 10 lines scroll stops at 162,
        // where the last line sits at the top.
        int step = Fonts.charHeight + 2;
        if (key == 6 && scroll > 0) {
            scroll -= step;
        } else if (key == 7 && scroll < (lines.length - 1) * step) {
            scroll += step;
        }
    }

    public final void paint(Graphics g) {
        g.drawImage(background, 0, 0, 0);
        // The line spacing equals the scroll step, so each key moves the text by exactly one line.
        SpriteFont.drawLines(g, lines, Fonts.font, 20, 20, Fonts.charHeight + 2, 290, 20 - scroll,
                255, 16777215, 255, 16777215);
        g.drawImage(backLabel, 240 - backLabel.getWidth(), 320 - backLabel.getHeight(), 0);
    }

    public final void release() {
        background = null;
        backLabel = null;
    }
}
