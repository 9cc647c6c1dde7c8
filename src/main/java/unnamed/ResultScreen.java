/*
 * Draws a music on/off prompt over the shared background on a 240 by 320 layout, with the question
 * centred and one label in each bottom corner.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 音乐设置界面 — 询问是否开启音乐，左软键开启，右软键关闭
 */
public final class ResultScreen {
    private Image background;

    public ResultScreen() {
        try {
            background = Image.createImage("/UI/allback.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void paint(Graphics g) {
        g.drawImage(background, 0, 0, 0);
        SpriteFont.drawString(g, 255, 16777215, "是否开启音乐？", 240 - Fonts.charWidth * 7 >> 1,
                320 - Fonts.charHeight >> 1, Fonts.font);
        g.setColor(16777215);
        // This uses the font that SpriteFont.drawString just set. The right label sits two
        // character widths from the right edge, so it ends there.
        g.drawString("开启", 0, 320 - Fonts.charHeight, 0);
        g.drawString("关闭", 240 - Fonts.charWidth * 2, 320 - Fonts.charHeight, 0);
    }

    public final void release() {
        background = null;
    }
}
