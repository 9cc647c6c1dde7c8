/*
 * MIDlet entry point. The constructor keeps the running instance in a static for other classes to
 * use, and startApp shows the game's main canvas on the first start. openUrl and quit wrap
 * platformRequest and shutdown.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 游戏入口 — MIDP宿主启动的MIDlet，显示游戏主界面
 */
public final class GameMIDlet extends MIDlet {

    // 当前运行的MIDlet，供打开链接、退出和读取属性使用
    public static GameMIDlet instance;

    public GameMIDlet() {
        instance = this;
    }

    protected void startApp() {
        // On a resume after pauseApp, whatever was showing stays.
        Display display = Display.getDisplay(this);
        if (display.getCurrent() == null) {
            display.setCurrent(MainCanvas.getInstance());
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    // 请求平台打开链接
    public static void openUrl(String url) {
        try {
            // A failure, such as a URL the platform cannot handle, is printed and otherwise
            // ignored.
            instance.platformRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 退出程序
    public static void quit() {
        // destroyApp is empty, so quit comes down to notifyDestroyed.
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
}
