/*
 * Draws a fixed 240 by 320 menu from four images: a background, a title, a strip of equal-height
 * item bands, and a two-half image drawn on either side of the strip. paint shows the band for
 * selected, handleKey wraps selected within itemCount, and animate advances the counters that push
 * the side halves outward.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuView {

    public int selected = 0;
    /**
     * Number of equal-height bands in the strip; band height is the strip height divided by this,
     * e.g. a 300-pixel strip gives 30.
     */
    private int itemCount = 10;
    /**
     * Slots 1 to 4 are loaded; slot 0 stays null.
     */
    public Image[] images = new Image[5];
    public int animFrame;
    /**
     * Counts 0 to 10 and wraps to 0, pushing the side halves outward by that many pixels.
     */
    public int pulse;
    private int tick;

    public MenuView() {
        loadImages();
    }

    private void loadImages() {
        // Any IOException stops the remaining loads.
        try {
            images[3] = Image.createImage("/UI/back0.png");
            images[4] = Image.createImage("/UI/menu.png");
            images[2] = Image.createImage("/UI/ziti.png");
            images[1] = Image.createImage("/UI/boutl.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void paint(Graphics g) {
        g.drawImage(images[3], 0, 0, 0);
        // Title centred horizontally and placed a quarter of the free height down, e.g. an
        // 80-pixel image gives y = 60.
        g.drawImage(images[2], (240 - images[2].getWidth()) >> 1, (320 - images[2].getHeight()) >> 2, 0);
        // Left half of images[1] goes left of the strip; y sits two band heights above the bottom
        // edge.
        SpriteFont.drawRegion(g, ((240 - images[4].getWidth()) >> 1) - images[1].getWidth() / 2 - pulse, 320 - images[4].getHeight() / itemCount - images[4].getHeight() / itemCount, images[1].getWidth() / 2, images[1].getHeight(), images[1], 0, 0);
        SpriteFont.drawRegion(g, ((240 - images[4].getWidth()) >> 1) + images[4].getWidth() + pulse, 320 - images[4].getHeight() / itemCount - images[4].getHeight() / itemCount, images[1].getWidth() / 2, images[1].getHeight(), images[1], images[1].getWidth() / 2, 0);
        // Source y selects band selected, e.g. selected 3 with 30-pixel bands reads rows 90 to
        // 119.
        SpriteFont.drawRegion(g, (240 - images[4].getWidth()) >> 1, 320 - images[4].getHeight() / itemCount - images[4].getHeight() / itemCount, images[4].getWidth(), images[4].getHeight() / itemCount, images[4], 0, selected * images[4].getHeight() / itemCount);
    }

    // 循环切换选中项
    public final void handleKey(int key) {
        // Key 8 steps back and 9 forward, both wrapping, e.g. 0 goes to 9 and 9 to 0; other keys
        // are ignored.
        if (key == 8) {
            selected--;
            if (selected != -1) {
                return;
            }
            selected = itemCount - 1;
        } else {
            if (key != 9) {
                return;
            }
            selected++;
            if (selected != itemCount) {
                return;
            }
            selected = 0;
        }
    }

    public static void collectGarbage() {
        System.gc();
    }
    

    public final void animate() {
        tick++;
        // animFrame rises once every 3 ticks until it reaches 3, and the next call resets it to 0.
        if (animFrame < 3 && tick % 3 == 0) {
            animFrame++;
        } else if (animFrame >= 3) {
            animFrame = 0;
        }
        if (pulse < 10) {
            pulse += 1;
        } else {
            pulse = 0;
        }
    }
}
