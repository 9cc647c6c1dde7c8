/*
 * Builds an about page from the MIDlet's Name, Version and Vendor attributes, and loads a
 * background and a back label. paint draws the background, the three lines through
 * SpriteFont.drawLines and the label in the bottom-right corner of a 240×320 area. release drops
 * both images, so paint after release would hand null images to drawImage.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 关于界面 — 显示MIDlet属性中的游戏名称、版本和开发商，右软键返回
 */
public final class AboutScreen {
    private Image background;
    private Image backLabel;
    private String[] lines;

    public AboutScreen() {
        // A missing attribute comes back as null, and that line then shows the text null after its
        // label.
        lines = new String[] {
            "游戏名称：" + GameMIDlet.instance.getAppProperty("MIDlet-Name"),
            "版本：" + GameMIDlet.instance.getAppProperty("MIDlet-Version"),
            "开发商：" + GameMIDlet.instance.getAppProperty("MIDlet-Vendor")
        };
        // A failed image load is only printed, and that image field stays null.
        try {
            background = Image.createImage("/UI/allback.png");
            backLabel = Image.createImage("/UI/backWord.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void paint(Graphics g) {
        g.drawImage(background, 0, 0, 0);
        SpriteFont.drawLines(g, lines, Fonts.font, 0, 30, Fonts.charHeight + 6, 320, 110,
                255, 16777215, 255, 16777215);
        // Pinned to the corner: x is 240 minus the label width, and y is 320 minus its height.
        g.drawImage(backLabel, 240 - backLabel.getWidth(), 320 - backLabel.getHeight(), 0);
    }

    public final void release() {
        background = null;
        backLabel = null;
    }
}
