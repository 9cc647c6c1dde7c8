/*
 * Shared font settings for the game and community screens. charWidth and charHeight are worked out
 * once, when the class loads, from the default font.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * 字体与字符尺寸 — 游戏界面和互动社区共用
 */
public final class Fonts {
    // 游戏界面字体，MainCanvas每次绘制前设置
    public static Font font = Font.getDefaultFont();
    // 一个汉字的宽度和一行的高度，用于居中和排版
    public static int charWidth = font.charWidth('中');
    public static int charHeight = font.getHeight();
    // 互动社区的正文字体和标题字体
    public static Font body = font;
    /**
     * Headings use a small bold system font.
     */
    public static Font heading = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
}
