package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 互动功能提示框 — 使用互动功能前提示流量资费，确认后菜单项才进入互动社区；
 * 超时后的继续游戏页面还在此向擂台提交成绩
 */
public final class DialogMenu {
    // 用户已确认使用互动功能
    public static boolean ready;
    // 提示框隐藏时不绘制，也不接收按键
    public static boolean hidden;
    private static String[] promptLines;
    // 擂台对本次成绩的答复
    private static String answer;
    // 上次绘制继续游戏页面的时间
    private static long lastScorePaint;

    public static void init() {
        ready = false;
        hidden = true;
        promptLines = GraphicsUtil.wrapText("本游戏具有互动功能，使用互动功能将会产生流量，流量资费按中国移动流量资费标准收取。是否继续？",
                Fonts.font, 180);
    }

    // 提示框画在当前界面之上
    public static void paint(Graphics g) {
        if (hidden) {
            return;
        }
        int step = Fonts.charHeight + 2;
        int height = (promptLines.length + 2) * step;
        int y = 320 - height >> 1;
        g.setColor(0x203040);
        g.fillRect(20, y - 10, 200, height + 20);
        g.setColor(16777215);
        g.drawRect(20, y - 10, 199, height + 19);
        SpriteFont.drawLines(g, promptLines, Fonts.font, 0, 30, step, 320, y, 255, 16777215, 255, 16777215);
        g.setColor(16777215);
        g.drawString("确定", 30, y + height - Fonts.charHeight, 0);
        g.drawString("取消", 210 - Fonts.charWidth * 2, y + height - Fonts.charHeight, 0);
    }

    /**
     * Takes every key while the prompt shows: LSK or select confirms and hides it, RSK only hides
     * it.
     */
    public static void handleKey(int rawKey) {
        switch (rawKey) {
        case -6:
        case -5:
        case 53:
            ready = true;
            hidden = true;
            break;
        case -7:
            hidden = true;
            break;
        }
    }

    // 进入互动社区首页
    public static void openCommunity() {
        App.open(App.HOME);
    }

    // 经等待画面进入擂台
    public static void openArena() {
        App.open(App.DELAY);
    }

    /**
     * Draws the arena's answer and the prompt on the continue page. A page painted after a pause
     * of over a second is a new time-up, so its score is submitted once, on its own thread.
     */
    public static void paintWithScore(Graphics g, final int score) {
        long now = System.currentTimeMillis();
        if (now - lastScorePaint > 1000) {
            answer = "正在提交成绩...";
            new Thread() {
                public void run() {
                    answer = App.submitScore(score);
                }
            }.start();
        }
        lastScorePaint = now;
        SpriteFont.drawString(g, 255, 16777215, answer, 240 - Fonts.font.stringWidth(answer) >> 1,
                320 - Fonts.charHeight * 2 - 20, Fonts.font);
        paint(g);
    }
}
