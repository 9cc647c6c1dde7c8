/*
 * Shows the saved best result of one level at a time on a 240 by 320 layout: handleKey steps the
 * level, and paint draws the background, the level, its count from the record and a back label.
 * release drops both images.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 关卡记录界面 — 左右键逐关查看存档中每关的最少步数，右软键返回
 */
public final class OptionScreen {
    private Image background;
    private Image backLabel;
    // 存档的31格：0-29为各关最少步数，0表示尚未过关
    private int[] record;
    private int level = 1;

    public OptionScreen() {
        record = SaveData.loadRecord(31);
        try {
            background = Image.createImage("/UI/allback.png");
            backLabel = Image.createImage("/UI/backWord.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Key 8 steps back and key 9 forward through levels 1 to 30, wrapping at both ends.
     */
    public final void handleKey(int key) {
        if (key == 8) {
            level = level == 1 ? 30 : level - 1;
        } else if (key == 9) {
            level = level == 30 ? 1 : level + 1;
        }
    }

    public final void paint(Graphics g) {
        g.drawImage(background, 0, 0, 0);
        // Level 1 reads slot 0; a 0 there shows the not-yet-cleared text instead of a count.
        int best = record[level - 1];
        // Shift binds looser than minus, so the x centres a text about five characters wide: with
        // 12 px characters it is (240 - 60) >> 1 = 90.
        SpriteFont.drawString(g, 255, 16777215, "< 第" + level + "关 >", 240 - Fonts.charWidth * 5 >> 1, 120, Fonts.font);
        SpriteFont.drawString(g, 255, 16777215, best == 0 ? "尚未过关" : "最少步数：" + best,
                240 - Fonts.charWidth * 6 >> 1, 120 + Fonts.charHeight * 2, Fonts.font);
        // Subtracting the label's size anchors it in the bottom-right corner.
        g.drawImage(backLabel, 240 - backLabel.getWidth(), 320 - backLabel.getHeight(), 0);
    }

    public final void release() {
        background = null;
        backLabel = null;
    }
}
