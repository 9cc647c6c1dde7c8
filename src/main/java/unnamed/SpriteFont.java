package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 绘制工具 — 描边文字、图片切片、图片数字和多行文字
 */
public final class SpriteFont {

    /**
     * Draws text at (x, y) in color with a one-pixel outline in outlineColor.
     */
    public static void drawString(Graphics g, int outlineColor, int color, String text, int x, int y, Font font) {
        g.setFont(font);
        g.setColor(outlineColor);
        g.drawString(text, x - 1, y, 0);
        g.drawString(text, x + 1, y, 0);
        g.drawString(text, x, y - 1, 0);
        g.drawString(text, x, y + 1, 0);
        g.setColor(color);
        g.drawString(text, x, y, 0);
    }

    /**
     * Draws the w x h region of img that starts at (srcX, srcY) with its top-left at (x, y). The
     * region is clipped, so a region past the image's edge draws only the part inside it.
     */
    public static void drawRegion(Graphics g, int x, int y, int w, int h, Image img, int srcX, int srcY) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.clipRect(x, y, w, h);
        g.drawImage(img, x - srcX, y - srcY, 0);
        g.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * Draws value in decimal from digitImage, a strip of ten cellW x cellH cells for 0 to 9. The
     * digits start at x, spacing pixels apart; with alignRight, x is where the last digit ends.
     */
    public static void drawDigits(Graphics g, Image digitImage, int value, int x, int y, int cellW, int cellH,
            int spacing, boolean alignRight) {
        String digits = String.valueOf(value);
        if (alignRight) {
            x -= digits.length() * (cellW + spacing) - spacing;
        }
        for (int i = 0; i < digits.length(); i++) {
            drawRegion(g, x + i * (cellW + spacing), y, cellW, cellH, digitImage, (digits.charAt(i) - '0') * cellW, 0);
        }
    }

    /**
     * Draws lines from y down, step pixels apart, at x. Lines outside top..bottom are skipped, so
     * a moving y scrolls the text through that band. Even lines use outline0 and color0, odd lines
     * outline1 and color1.
     */
    public static void drawLines(Graphics g, String[] lines, Font font, int top, int x, int step, int bottom, int y,
            int outline0, int color0, int outline1, int color1) {
        for (int i = 0; i < lines.length; i++, y += step) {
            if (y >= top && y + font.getHeight() <= bottom) {
                if (i % 2 == 0) {
                    drawString(g, outline0, color0, lines[i], x, y, font);
                } else {
                    drawString(g, outline1, color1, lines[i], x, y, font);
                }
            }
        }
    }
}
