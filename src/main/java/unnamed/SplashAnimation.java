/*
 * Draws the opening sequence in two phases. Phase 0 shows a title image and a sound question
 * image; phase 1 draws a background and three logo slots whose images change with the frame
 * counter. MainCanvas sets phase to 1 and frame to 0 when a sound choice is made, and calls
 * drawFrame on each repaint. After 32 phase-1 frames it releases the logo and background images.
 * Because drawFrame advances frame on every call, the timeline counts paints, not time.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 开场动画界面
 * 两阶段：0-询问音效开关 → 1-播放开场logo动画(约32帧)
 * 动画通过帧计数器切换三个位置上的logo图片
 */
public final class SplashAnimation
{
    private Image titleImage;    // 标题图
    private Image askImage;      // "是否开启音效"询问图
    private Image[] logoImages;  // logo动画帧图片序列
    private Image backgroundImage; // 背景图

    // 动画阶段
    public byte phase;

    // logo显示位置
    private int leftX;
    private int midX;
    private int rightX;
    private int rowY;

    // 动画帧计数器
    public int frame;

    public SplashAnimation()
    {
        phase = 0;
        // Holds eight logo frames, filled from logo0.png to logo7.png by loadImages.
        logoImages = new Image[8];
        // The three slots are 71 pixels apart on one row: x 24, 95 and 166 at y 130.
        leftX = 24;
        midX = 95;
        rightX = 166;
        rowY = 130;
        frame = 0;

        loadImages();
    }

    /**
     * 绘制当前帧动画
     * 动画时间线：
     * - 0-9帧: logo2 + logo0 + logo1
     * - 10帧: 三个位置先绘制logo5
     * - 10-14帧: 三个位置logo6/7交替
     * - 15-19帧: logo4 + logo6/7交替
     * - 20-24帧: logo4 + logo2 + logo6/7交替
     * - 25帧起: logo4 + logo2 + logo3
     */
    public final void drawFrame(Graphics graphics)
    {
        if (phase == 0)
        {
            // 询问音效阶段
            graphics.setColor(0);
            graphics.fillRect(0, 0, 240, 320);
            // The title is centred; a 200 by 100 image, for example, lands at (20, 110). The
            // question image sits on the bottom-left corner.
            graphics.drawImage(titleImage, (240 - titleImage.getWidth()) >> 1, (320 - titleImage.getHeight()) >> 1, 0);
            graphics.drawImage(askImage, 0, 320 - askImage.getHeight(), 0);
        }
        else
        {
            // 动画播放阶段
            graphics.drawImage(backgroundImage, 0, 0, 0);

            // frame also counts during phase 0, but MainCanvas resets it to 0 when phase changes,
            // so the timeline starts cleanly.
            if (frame < 10)
            {
                // 第0-9帧：三个静止logo
                graphics.drawImage(logoImages[2], leftX, rowY, 0);
                graphics.drawImage(logoImages[0], midX, rowY, 0);
                graphics.drawImage(logoImages[1], rightX, rowY, 0);
            }
            else if (frame < 15)
            {
                // 第10-14帧：logo6/7交替
                if (frame == 10)
                {
                    // At frame 10, logo5 is drawn first and then overdrawn by logo6 or logo7 at
                    // the same spots, so logo5 shows only where those images leave pixels
                    // uncovered.
                    graphics.drawImage(logoImages[5], leftX, rowY, 0);
                    graphics.drawImage(logoImages[5], midX, rowY, 0);
                    graphics.drawImage(logoImages[5], rightX, rowY, 0);
                }
                // (frame + 2) % 2 equals frame % 2, so left and right show the same image and
                // middle shows the other. At frame 11, left and right get logo7 and middle gets
                // logo6.
                graphics.drawImage(logoImages[6 + frame % 2], leftX, rowY, 0);
                graphics.drawImage(logoImages[6 + (frame + 1) % 2], midX, rowY, 0);
                graphics.drawImage(logoImages[6 + (frame + 2) % 2], rightX, rowY, 0);
            }
            else if (frame < 20)
            {
                // 第15-19帧：左侧固定为logo4
                graphics.drawImage(logoImages[4], leftX, rowY, 0);
                // The middle slot shows logo6 on odd frames and logo7 on even ones: frame 15 gives
                // 6 + (16 % 2) = 6. The right slot is always the other image.
                graphics.drawImage(logoImages[6 + (frame + 1) % 2], midX, rowY, 0);
                graphics.drawImage(logoImages[6 + (frame + 2) % 2], rightX, rowY, 0);
            }
            else if (frame < 25)
            {
                // 第20-24帧：中间固定为logo2
                graphics.drawImage(logoImages[4], leftX, rowY, 0);
                graphics.drawImage(logoImages[2], midX, rowY, 0);
                graphics.drawImage(logoImages[6 + (frame + 2) % 2], rightX, rowY, 0);
            }
            else
            {
                // From frame 25 the picture no longer changes, and MainCanvas leaves the splash at
                // frame 32.
                graphics.drawImage(logoImages[4], leftX, rowY, 0);
                graphics.drawImage(logoImages[2], midX, rowY, 0);
                graphics.drawImage(logoImages[3], rightX, rowY, 0);
            }
        }
        // frame is incremented after drawing, so the check in paintSplash sees 32 right after the
        // 32nd phase-1 paint, which drew frame 31.
        frame++;
    }

    /**
     * 加载所有动画图片资源
     * 枚举加载8张logo + 标题 + 询问 + 背景图
     */
    private void loadImages()
    {
        try
        {
            titleImage = Image.createImage("/xuanc.png");
            askImage = Image.createImage("/soundask.png");

            for (int i = 0; i < logoImages.length; i++)
            {
                // All loads share one catch, so if any image fails, the loads after it are skipped
                // and those fields stay null.
                logoImages[i] = Image.createImage("/logo" + i + ".png");
            }

            backgroundImage = Image.createImage("/bg.png");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 释放logo图片和背景图 — 动画播放完毕后调用
     */
    public final void releaseImages()
    {
        // The title and question images are kept; only the logos and the background are cleared
        // before System.gc is requested.
        for (int i = 0; i < logoImages.length; i++)
        {
            logoImages[i] = null;
        }
        backgroundImage = null;
        System.gc();
    }
}
