/*
 * Draws a two-page quit screen on a 240 by 320 canvas. Page 0 shows the quit prompt with confirm
 * and back labels, and page 1 draws a banner image with three centred text lines plus confirm and
 * exit labels. The constructor fixes all strings, loads the banner and sets page to 0. The owning
 * canvas changes page and calls paintDialog on each repaint. Text positions are derived from the
 * character size in Fonts.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 退出对话框
 * 两阶段：0-询问是否退出 → 1-显示更多游戏信息
 */
public final class ExitDialog
{
    /**
     * MainCanvas moves page from 0 to 1 on LSK; a new dialog always starts at 0.
     */
    public int page;       // 当前阶段：0-询问退出 1-更多游戏信息

    private String exitPrompt;  // "是否退出?"
    private String confirmLabel; // "确定"
    private String backLabel;   // "返回"
    private String exitLabel;   // "退出"

    private Image bannerImage;  // 更多游戏信息页背景图
    private String moreGamesLabel; // "更多精彩游戏"
    private String channelLabel;   // "尽在游戏频道"
    private String siteLabel;      // 站点地址

    public ExitDialog()
    {
        exitPrompt = "是否退出?";
        confirmLabel = "确定";
        backLabel = "返回";
        exitLabel = "退出";
        moreGamesLabel = "更多精彩游戏";
        channelLabel = "尽在游戏频道";
        siteLabel = "wap.portal.example";
        // A load failure is only printed, which leaves bannerImage null.
        loadBanner();
        page = 0;
    }

    /**
     * 绘制退出确认/更多游戏信息界面
     */
    public final void paintDialog(Graphics graphics)
    {
        // A page value other than 0 or 1 draws nothing.
        switch (page)
        {
        case 0:
            graphics.setColor(0);
            graphics.fillRect(0, 0, 240, 320);
            graphics.setColor(16777215);
            // Centres a five-character string. If charWidth were 12 and charHeight 16, x = (240 -
            // 60) >> 1 = 90 and y = (320 - 16) >> 1 = 152, where the shift halves the free space.
            graphics.drawString(exitPrompt, (240 - (Fonts.charWidth * 5)) >> 1, (320 - Fonts.charHeight) >> 1, 0);
            graphics.drawString(confirmLabel, 0, 320 - Fonts.charHeight, 0);
            // The right label starts two character widths from the right edge, so a two-character
            // label ends at x 240, on the bottom text row.
            graphics.drawString(backLabel, 240 - (Fonts.charWidth << 1), 320 - Fonts.charHeight, 0);
            break;

        case 1:
            graphics.drawImage(bannerImage, 0, 0, 0);
            graphics.setColor(16777215);
            graphics.drawString(moreGamesLabel, (240 - (Fonts.charWidth * 6)) >> 1, (320 - Fonts.charHeight) >> 1, 0);
            // Each following line sits one more charHeight lower, with a 2-pixel gap below the
            // first line.
            graphics.drawString(channelLabel, (240 - (Fonts.charWidth * 6)) >> 1, ((320 - Fonts.charHeight) >> 1) + Fonts.charHeight + 2, 0);
            // The site line is centred as if seven characters wide, then moved 3 pixels right.
            graphics.drawString(siteLabel, ((240 - (Fonts.charWidth * 7)) >> 1) + 3, ((320 - Fonts.charHeight) >> 1) + (Fonts.charHeight << 1) + 2, 0);
            graphics.drawString(confirmLabel, 0, 320 - Fonts.charHeight, 0);
            graphics.drawString(exitLabel, 240 - (Fonts.charWidth << 1), 320 - Fonts.charHeight, 0);
            break;
        }
    }

    private void loadBanner()
    {
        try
        {
            bannerImage = Image.createImage("/last.png");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
