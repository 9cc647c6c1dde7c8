/*
 * Instruction page shown before a new game. The constructor wraps the rules to 200 px lines and
 * loads the background, paint draws the lines over it, and release drops the image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 新游戏说明界面 — 开始游戏前显示玩法，5键或软键进入游戏
 */
public final class GameScreen {
    private Image background;
    private String[] lines;

    public GameScreen() {
        // The double newline makes an empty paragraph, which wrapText turns into a blank line
        // between the rules and the start prompt.
        lines = GraphicsUtil.wrapText("移动挡路的车辆，让红色小车从右侧出口开出。\n"
                + "步数越少得分越高，时间用完则本关失败。\n\n按5键或软键开始游戏", Fonts.font, 200);
        try {
            background = Image.createImage("/UI/allback.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void paint(Graphics g) {
        g.drawImage(background, 0, 0, 0);
        // The lines are drawn from y 100, Fonts.charHeight + 4 apart.
        SpriteFont.drawLines(g, lines, Fonts.font, 0, 20, Fonts.charHeight + 4, 320, 100,
                255, 16777215, 255, 16777215);
    }

    public final void release() {
        background = null;
    }
}
