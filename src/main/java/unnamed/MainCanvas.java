/*
 * A single full-screen canvas acts as a state machine over the game's screens: screenState picks
 * which sub-screen paint draws, which run loop drives repaints and which key mapper keyPressed
 * uses. Keys never act directly. A mapper stores an internal code in the static pendingKey and
 * asks for a repaint, and the next paint for that screen consumes the code, acts and resets it to
 * 0. A code that a paint method has no case for draws nothing until keyReleased sets pendingKey
 * back to 0. Each show method stops the current loop, sets the state, clears pendingKey, builds
 * its sub-screen if needed and starts a new thread.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * 游戏主界面
 * 管理所有子界面的切换、绘制、按键处理
 * 使用Runnable线程触发重绘
 */
public final class MainCanvas extends Canvas implements Runnable
{
    // 单例实例引用 — 通过静态工厂方法获取唯一Canvas实例
    private static Displayable instance;

    // 屏幕状态码
    private static final byte SCREEN_MENU    = 10;
    /**
     * paint, run and keyPressed compare these codes only by equality, so the values only need to
     * be distinct.
     */
    private static final byte SCREEN_HELP    = 12;
    private static final byte SCREEN_RESULT  = 13;
    private static final byte SCREEN_GAME    = 14;
    private static final byte SCREEN_SPLASH  = 18;
    private static final byte SCREEN_PLAY    = 20;
    private static final byte SCREEN_OPTION  = 21;
    private static final byte SCREEN_ABOUT   = 22;
    private static final byte SCREEN_NORECORD = 23;
    private static final byte SCREEN_EXIT    = 24;

    // 音效开关 — 0关闭 1开启
    public static int soundEnabled;

    // 「没有游戏记录」界面的绘制计数器
    private int[] idleTicks = new int[1];

    // 线程运行标志
    private boolean running;

    // 当前屏幕状态
    private int screenState;

    // 待处理的按键码（0=无按键待处理）
    public static int pendingKey;

    // 输入使能标志 — false时屏蔽所有按键
    public static boolean inputEnabled;

    // 读取记录时新建对局界面、续玩记录中关卡的标志
    public static boolean resumePending = false;

    // 静态音乐播放器实例
    public static MidiPlayer musicPlayer;

    // 子界面引用 — 每个全屏界面各持有一个实例
    private SplashAnimation splashScreen;
    /**
     * A screen that is released and set to null on leaving is rebuilt by its show method on the
     * next visit.
     */
    private MenuView menuScreen;
    private HelpScreen helpScreen;
    private ResultScreen resultScreen;
    private GameCanvas playScreen;
    private GameScreen gameScreen;
    private OptionScreen optionScreen;
    private AboutScreen aboutScreen;
    private ExitDialog exitScreen;

    /**
     * 获取单例实例
     * 确保全局只有一个MainCanvas实例
     */
    public static synchronized Displayable getInstance()
    {
        // The canvas is created lazily on the first call. The method is synchronized so that two
        // callers cannot each build one, each starting its own thread and player.
        if (instance == null)
        {
            instance = new MainCanvas();
        }
        return instance;
    }

    /**
     * 隐藏通知 — 应用切到后台时停止音乐
     */
    public final void hideNotify()
    {
        // musicPlayer is created in initGame, which the constructor calls, so it is set before any
        // show or hide notification arrives.
        super.hideNotify();
        // soundEnabled is left as it is, so showNotify restarts the music on return.
        if (soundEnabled == 1)
        {
            musicPlayer.stop();
        }
    }

    /**
     * 显示通知 — 从后台返回时恢复音乐
     */
    public final void showNotify()
    {
        super.showNotify();

        // Music is reloaded and played on return whenever sound is on, whatever screen is showing.
        if (soundEnabled == 1)
        {
            musicPlayer.load("fish", -1);
            musicPlayer.play();
        }

        // 对局界面特殊处理 — 将其状态设为2
        if (screenState == SCREEN_PLAY)
        {
            // Only the play screen is told about the return; other screens just resume on the
            // next repaint.
            playScreen.state = 2;
        }
    }

    /**
     * 构造函数 — 取消系统标题栏，启动开场动画
     */
    public MainCanvas()
    {
        this.setFullScreenMode(true);
        // initGame starts the splash loop before DialogMenu.init runs.
        initGame();
        DialogMenu.init();
    }

    /**
     * 初始化游戏 — 播放开场动画
     */
    private void initGame()
    {
        // On the constructor path no loop exists yet, so this step only waits out the 500 ms.
        stopThread();
        inputEnabled = true;
        // The player is created before any screen can turn sound on, so later musicPlayer calls
        // find an instance.
        musicPlayer = new MidiPlayer();
        screenState = SCREEN_SPLASH;
        pendingKey = 0;

        if (splashScreen == null)
        {
            splashScreen = new SplashAnimation();
        }

        startThread();
    }

    /**
     * 进入游戏主界面
     */
    private void showGameScreen()
    {
        stopThread();
        screenState = SCREEN_GAME;
        pendingKey = 0;

        if (gameScreen == null)
        {
            gameScreen = new GameScreen();
        }

        startThread();
        repaint();
    }

    /**
     * 进入主菜单
     */
    private void showMenu()
    {
        stopThread();
        inputEnabled = true;
        screenState = SCREEN_MENU;
        pendingKey = 0;

        if (menuScreen == null)
        {
            menuScreen = new MenuView();
        }

        startThread();
        repaint();
    }

    /**
     * 进入游戏结果界面
     */
    private void showResult()
    {
        stopThread();
        inputEnabled = true;
        screenState = SCREEN_RESULT;
        pendingKey = 0;

        // A new ResultScreen is built on each visit; paintResult releases it and sets it to null
        // on leaving.
        resultScreen = new ResultScreen();

        // Entering the results stops the music and clears soundEnabled; LSK on that screen turns
        // it back on.
        if (soundEnabled == 1)
        {
            musicPlayer.stop();
            soundEnabled = 0;
        }

        startThread();
        repaint();
    }

    /**
     * 进入对局界面
     */
    private void showPlay()
    {
        stopThread();
        screenState = SCREEN_PLAY;
        pendingKey = 0;

        if (playScreen == null)
        {
            playScreen = new GameCanvas();
        }
        else
        {
            // The old play screen is released and replaced, so each visit from the game gets a
            // new instance.
            playScreen.release();
            playScreen = new GameCanvas();
        }

        startThread();
        repaint();
    }

    /**
     * 进入帮助界面
     */
    private void showHelp()
    {
        stopThread();
        screenState = SCREEN_HELP;
        pendingKey = 0;

        if (helpScreen == null)
        {
            helpScreen = new HelpScreen();
            // This extra repaint happens while no loop is running; the repaint after startThread
            // repeats it.
            repaint();
        }

        startThread();
        repaint();
    }

    /**
     * 进入选项界面
     */
    private void showOption()
    {
        stopThread();
        screenState = SCREEN_OPTION;
        pendingKey = 0;

        if (optionScreen == null)
        {
            optionScreen = new OptionScreen();
        }

        startThread();
        repaint();
    }

    /**
     * 进入关于界面
     */
    private void showAbout()
    {
        stopThread();
        screenState = SCREEN_ABOUT;
        pendingKey = 0;

        if (aboutScreen == null)
        {
            aboutScreen = new AboutScreen();
        }

        startThread();
        repaint();
    }

    /**
     * 有游戏记录时读取记录进入对局界面，否则显示「没有游戏记录」
     */
    private void showSavedGame()
    {
        stopThread();

        // An existing play screen is reused as is; resumePending is set only when this path builds
        // a new one, and before its constructor runs.
        if (SaveData.hasRecord())
        {
            screenState = SCREEN_PLAY;
            pendingKey = 0;

            if (playScreen == null)
            {
                resumePending = true;
                playScreen = new GameCanvas();
            }
        }
        else
        {
            // With no record, paintNoRecord shows a message and then returns to the menu by
            // itself.
            screenState = SCREEN_NORECORD;
            pendingKey = 0;
        }

        startThread();
        repaint();
    }

    /**
     * 进入退出确认对话框
     */
    private void showExit()
    {
        stopThread();
        screenState = SCREEN_EXIT;
        pendingKey = 0;

        // A new dialog each time, so page starts at 0, the quit prompt.
        exitScreen = new ExitDialog();
        // Here the repaint is requested before the thread starts, the reverse order of the other
        // show methods.
        repaint();
        startThread();
    }

    /**
     * 主绘制方法 — 根据当前屏幕状态分发到对应的paint方法
     */
    public final void paint(Graphics graphics)
    {
        // The font is set at the start of every frame so that each sub-screen measures and draws
        // text with Fonts.font.
        graphics.setFont(Fonts.font);

        switch (screenState)
        {
        case SCREEN_SPLASH:
            paintSplash(graphics);
            break;

        case SCREEN_MENU:
            paintMenu(graphics);
            // DialogMenu is drawn over the menu and play screens only, after the screen itself.
            DialogMenu.paint(graphics);
            break;

        case SCREEN_OPTION:
            paintOption(graphics);
            break;

        case SCREEN_PLAY:
            // While GameCanvas.backToMenu is set the play screen is not drawn; runPlay
            // reacts to the same flag by switching to the menu.
            if (!GameCanvas.backToMenu)
            {
                paintPlay(graphics);
            }
            DialogMenu.paint(graphics);
            break;

        case SCREEN_ABOUT:
            paintAbout(graphics);
            break;

        case SCREEN_HELP:
            paintHelp(graphics);
            break;

        case SCREEN_RESULT:
            paintResult(graphics);
            break;

        case SCREEN_GAME:
            paintGame(graphics);
            break;

        case SCREEN_NORECORD:
            paintNoRecord(graphics);
            break;

        case SCREEN_EXIT:
            paintExit(graphics);
            break;
        }
    }

    /**
     * 退出确认界面处理 — 根据当前按键处理是/否选项
     */
    private void paintExit(Graphics graphics)
    {
        // Codes 10 and 11 are acted on without drawing in this frame; the next repaint, with
        // pendingKey at 0, draws the dialog's new page.
        switch (pendingKey)
        {
        case 0:
            exitScreen.paintDialog(graphics);
            break;

        case 10:
            handleExitAction(pendingKey);
            pendingKey = 0;
            break;

        case 11:
            handleExitAction(pendingKey);
            pendingKey = 0;
            break;
        }
    }

    /**
     * 退出动作处理 — LSK确认 / RSK返回
     */
    private void handleExitAction(int keyCode)
    {
        switch (keyCode)
        {
        case 10: // LSK
            // Trace: LSK on page 0 moves to page 1, and LSK on page 1 opens the portal page and
            // quits. RSK on page 0 goes back to the menu, and RSK on page 1 quits without opening
            // the page.
            if (exitScreen.page == 0)
            {
                exitScreen.page = 1;
            }
            else if (exitScreen.page == 1)
            {
                GameMIDlet.openUrl("http://games.portal.example/gamecms/go/jpgd");
                GameMIDlet.quit();
            }
            break;

        case 11: // RSK
            if (exitScreen.page == 0)
            {
                openMainMenu();
            }
            else if (exitScreen.page == 1)
            {
                GameMIDlet.quit();
            }
            break;
        }
    }

    /**
     * 进入主菜单选择界面
     */
    private void openMainMenu()
    {
        stopThread();
        screenState = SCREEN_MENU;
        pendingKey = 0;
        // Unlike showMenu, this method does not set inputEnabled or request a repaint, and it
        // always builds a new MenuView; the menu loop it starts repaints within 68 ms.
        menuScreen = new MenuView();
        startThread();
    }

    /**
     * 绘制「没有游戏记录」提示界面
     */
    private void paintNoRecord(Graphics graphics)
    {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);

        // The x is centred for six characters. Because >> binds more loosely than -, the
        // expression reads (240 - charWidth * 6) >> 1.
        SpriteFont.drawString(graphics, 255, 16777215, "没有游戏记录",
                     240 - Fonts.charWidth * 6 >> 1, 150, Fonts.font);

        // 绘制10次后自动返回菜单
        idleTicks[0]++;
        // Counts paints, not time. At runNoRecord's 68 ms tick this is about 0.7 s, and key repaints
        // count too.
        if (idleTicks[0] == 10)
        {
            // pendingKey is never read on this screen, so soft keys only cause extra repaints,
            // which also advance the count. showMenu runs inside paint, so its 500 ms wait blocks
            // this paint call, and the counter is reset afterwards.
            showMenu();
            idleTicks[0] = 0;
        }
    }

    /**
     * 对局界面按键处理
     */
    private void paintPlay(Graphics graphics)
    {
        // Codes 6 to 12 are passed to the play screen and then cleared, so a frame that handles a
        // key draws nothing else.
        switch (pendingKey)
        {
        case 0:
            playScreen.paint(graphics);
            break;

        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
            playScreen.handleKey(pendingKey);
            pendingKey = 0;
            break;
        }
    }

    /**
     * 开场动画界面按键处理 — 选择音效后播放动画，结束后进入菜单
     */
    private void paintSplash(Graphics graphics)
    {
        switch (pendingKey)
        {
        case 0:
            splashScreen.drawFrame(graphics);
            // Once phase is 1 and frame is reset to 0, 32 paints pass before the menu appears,
            // which is about 3.2 s at runSplash's 100 ms tick.
            if (splashScreen.frame >= 32 && splashScreen.phase == 1)
            {
                showMenu();
                // The images are released only after showMenu has changed the state, so no later
                // splash paint uses them.
                splashScreen.releaseImages();
                if (soundEnabled == 1)
                {
                    musicPlayer.load("fish", 1);
                    musicPlayer.play();
                }
            }
            break;

        // Either key turns sound on, plays the sound1 track and restarts the frame count for the
        // logo animation.
        case 10: // LSK — 开启音效
        case 12: // ENT — 开启音效
            soundEnabled = 1;
            musicPlayer.load("sound1", 1);
            musicPlayer.play();
            splashScreen.phase = 1;
            splashScreen.frame = 0;
            pendingKey = 0;
            break;

        case 11: // RSK — 关闭音效
            soundEnabled = 0;
            splashScreen.phase = 1;
            splashScreen.frame = 0;
            pendingKey = 0;
            break;
        }
    }

    /**
     * 游戏结果界面按键处理
     */
    private void paintResult(Graphics graphics)
    {
        switch (pendingKey)
        {
        case 0:
            resultScreen.paint(graphics);
            break;

        case 10: // LSK — 开启音乐并返回菜单
            // Both soft keys paint one last frame, release and drop the screen, and return to the
            // menu. LSK also turns the music back on, undoing the stop in showResult.
            resultScreen.paint(graphics);
            resultScreen.release();
            resultScreen = null;
            showMenu();
            pendingKey = 0;
            musicPlayer.load("fish", 1);
            musicPlayer.play();
            soundEnabled = 1;
            break;

        case 11: // RSK — 返回
            resultScreen.paint(graphics);
            resultScreen.release();
            resultScreen = null;
            showMenu();
            pendingKey = 0;
            break;
        }
    }

    /**
     * 帮助界面按键处理
     */
    private void paintHelp(Graphics graphics)
    {
        switch (pendingKey)
        {
        case 0:
            helpScreen.paint(graphics);
            break;

        case 6: // 2 — 上
            helpScreen.handleKey(pendingKey);
            pendingKey = 0;
            break;

        case 7: // 8 — 下
            helpScreen.handleKey(pendingKey);
            pendingKey = 0;
            break;

        // The help screen is released and dropped, so the next visit builds a new one.
        case 11: // RSK — 返回
            helpScreen.release();
            helpScreen = null;
            showMenu();
            pendingKey = 0;
            break;
        }
    }

    /**
     * 游戏界面按键处理
     */
    private void paintGame(Graphics graphics)
    {
        switch (pendingKey)
        {
        case 0:
            gameScreen.paint(graphics);
            break;

        case 12: // ENT — 进入记录界面
            // Select releases the game screen and goes straight to a new play screen through
            // showPlay.
            gameScreen.release();
            gameScreen = null;
            showPlay();
            pendingKey = 0;
            break;
        }
    }

    /**
     * 选项界面按键处理
     */
    private void paintOption(Graphics graphics)
    {
        switch (pendingKey)
        {
        case 0:
            optionScreen.paint(graphics);
            break;

        // Only left and right reach the option screen; 6, 7, 10 and 12 from the mapper have no
        // case here.
        case 9: // 6 — 右移选项
            optionScreen.handleKey(pendingKey);
            pendingKey = 0;
            break;

        case 8: // 4 — 左移选项
            optionScreen.handleKey(pendingKey);
            pendingKey = 0;
            break;

        case 11: // RSK — 返回
            optionScreen.release();
            optionScreen = null;
            showMenu();
            pendingKey = 0;
            break;
        }
    }

    /**
     * 关于界面按键处理
     */
    private void paintAbout(Graphics graphics)
    {
        switch (pendingKey)
        {
        case 0:
            aboutScreen.paint(graphics);
            break;

        // Code 12 on this screen comes from RSK in handleKeyAbout, so RSK leaves the about screen.
        case 12: // ENT — 返回
            aboutScreen.release();
            aboutScreen = null;
            showMenu();
            pendingKey = 0;
            break;
        }
    }

    /**
     * 主菜单绘制和按键处理
     */
    private void paintMenu(Graphics graphics)
    {
        switch (pendingKey)
        {
        case 0:
            menuScreen.paint(graphics);
            break;

        case 8: // 4 — 左移
        case 9: // 6 — 右移
            // Left and right move the selection and redraw the menu in the same frame, so a key
            // press here does not leave a blank frame.
            menuScreen.handleKey(pendingKey);
            menuScreen.paint(graphics);
            pendingKey = 0;
            break;

        case 12: // ENT — 确认选择
            handleMenuAction();
            pendingKey = 0;
            break;
        }
    }

    /**
     * 菜单项选择动作分发
     */
    private void handleMenuAction()
    {
        // Each item that moves to another screen calls MenuView.collectGarbage and drops
        // menuScreen before calling its show method. Items 2 and 3 stay on the menu and either
        // start a DialogMenu action or unhide the dialog, which keyPressed then routes keys to.
        switch (menuScreen.selected)
        {
        case 0: // 游戏界面
            MenuView.collectGarbage();
            menuScreen = null;
            showGameScreen();
            break;

        case 1: // 读取游戏记录
            MenuView.collectGarbage();
            menuScreen = null;
            showSavedGame();
            break;

        case 2:
            if (DialogMenu.ready)
            {
                DialogMenu.openCommunity();
            }
            else
            {
                DialogMenu.hidden = false;
            }
            break;

        case 3:
            if (DialogMenu.ready)
            {
                DialogMenu.openArena();
            }
            else
            {
                DialogMenu.hidden = false;
            }
            break;

        case 4: // 打开链接后退出
        {
            // This item opens the portal page and quits straight from the menu, with no confirm
            // dialog.
            String url = "http://games.portal.example/gamecms/go/jpgd";
            GameMIDlet.openUrl(url);
            pendingKey = 0;
            GameMIDlet.quit();
            break;
        }

        case 5: // 选项界面
            MenuView.collectGarbage();
            menuScreen = null;
            showOption();
            break;

        case 6: // 结果界面
            MenuView.collectGarbage();
            menuScreen = null;
            showResult();
            break;

        case 7: // 帮助界面
            MenuView.collectGarbage();
            menuScreen = null;
            showHelp();
            break;

        case 8: // 关于界面
            MenuView.collectGarbage();
            menuScreen = null;
            showAbout();
            break;

        case 9: // 退出
            MenuView.collectGarbage();
            menuScreen = null;
            showExit();
            break;
        }
    }

    /**
     * 线程主循环 — 持续调用repaint()驱动动画
     */
    public final void run()
    {
        // Each thread reads screenState once at its start and stays in that screen's loop until
        // running is cleared. A change of screen therefore needs a new thread, which each show
        // method starts.
        switch (screenState)
        {
        case SCREEN_SPLASH:
            runSplash();
            break;

        case SCREEN_MENU:
            runMenu();
            break;

        case SCREEN_OPTION:
            runOption();
            break;

        case SCREEN_ABOUT:
            runAbout();
            break;

        case SCREEN_HELP:
            runHelp();
            break;

        case SCREEN_RESULT:
            runResult();
            break;

        case SCREEN_GAME:
            runGame();
            break;

        case SCREEN_PLAY:
            runPlay();
            break;

        case SCREEN_NORECORD:
            runNoRecord();
            break;

        case SCREEN_EXIT:
            // 退出确认界面 — 持续repaint
            while (running)
            {
                sleep(100);
                repaint();
            }
            break;
        }
    }

    // 以下是各界面的线程运行方法 — 使用sleep(68或100ms)驱动repaint
    private void runNoRecord()
    {
        while (running)
        {
            sleep(68);
            repaint();
        }
    }

    private void runPlay()
    {
        while (running)
        {
            // When the play screen raises backToMenu, this loop goes to the menu and clears
            // the flag. The released screen is dropped so the next game builds a new one, and this
            // thread ends, since showMenu has started the menu's own.
            if (GameCanvas.backToMenu)
            {
                showMenu();
                GameCanvas.backToMenu = false;
                playScreen.release();
                playScreen = null;
                return;
            }
            sleep(68);
            repaint();
        }
    }

    private void runSplash()
    {
        while (running)
        {
            sleep(100);
            repaint();
        }
    }

    private void runResult()
    {
        while (running)
        {
            sleep(68);
            repaint();
        }
    }

    private void runHelp()
    {
        while (running)
        {
            sleep(68);
            repaint();
        }
    }

    private void runGame()
    {
        while (running)
        {
            sleep(68);
            repaint();
        }
    }

    private void runMenu()
    {
        while (running)
        {
            // Read once: the event thread may null menuScreen between a check and the call.
            MenuView menu = menuScreen;
            if (menu != null)
            {
                // animate runs on this loop thread, once per 68 ms tick and before each repaint
                // request.
                menu.animate();
            }
            sleep(68);
            repaint();
        }
    }

    private void runOption()
    {
        while (running)
        {
            sleep(68);
            repaint();
        }
    }

    private void runAbout()
    {
        while (running)
        {
            sleep(68);
            repaint();
        }
    }

    /**
     * 按键按下事件
     */
    public final void keyPressed(int keyCode)
    {
        // Nothing in this class sets inputEnabled to false; initGame, showMenu and showResult set
        // it to true.
        if (!inputEnabled)
            return;

        // Each screen has a helper that turns raw key codes into internal codes: 6 up, 7 down, 8
        // left, 9 right, 10 LSK, 11 RSK, 12 select.
        switch (screenState)
        {
        case SCREEN_SPLASH:
            handleKeySplash(keyCode);
            break;

        case SCREEN_MENU:
            // While DialogMenu is shown it receives every key on the menu and play screens, and
            // the screen's own mapper sees none.
            if (!DialogMenu.hidden)
            {
                DialogMenu.handleKey(keyCode);
            }
            else
            {
                handleKeyMenu(keyCode);
            }
            break;

        case SCREEN_HELP:
            handleKeyHelp(keyCode);
            break;

        case SCREEN_RESULT:
            handleKeyResult(keyCode);
            break;

        case SCREEN_GAME:
            handleKeyGame(keyCode);
            break;

        case SCREEN_OPTION:
            handleKeyOption(keyCode);
            break;

        case SCREEN_PLAY:
            if (!DialogMenu.hidden)
            {
                DialogMenu.handleKey(keyCode);
            }
            else
            {
                handleKeyPlay(keyCode);
            }
            break;

        case SCREEN_ABOUT:
            handleKeyAbout(keyCode);
            break;

        case SCREEN_NORECORD:
            handleKeyNoRecord(keyCode);
            break;

        case SCREEN_EXIT:
            handleKeyExit(keyCode);
            break;
        }
    }

    /**
     * 按键释放事件 — 清除待处理按键
     */
    public final void keyReleased(int keyCode)
    {
        if (!inputEnabled)
            return;

        // Every branch, default included, sets pendingKey to 0. A release that arrives before the
        // paint path has read a code therefore discards that code.
        switch (keyCode)
        {
        case -1:
        case 50: // 2 — 上
            pendingKey = 0;
            break;

        case -2:
        case 56: // 8 — 下
            pendingKey = 0;
            break;

        case -3:
        case 52: // 4 — 左
            pendingKey = 0;
            break;

        case -4:
        case 54: // 6 — 右
            pendingKey = 0;
            break;

        case -5:
        case 53: // 5 — 中
            pendingKey = 0;
            break;

        case -6: // LSK
            pendingKey = 0;
            break;

        case -7: // RSK
            pendingKey = 0;
            break;

        default:
            pendingKey = 0;
            break;
        }
    }

    // 以下从keyPressed调用，把按键码映射为pendingKey，由paint方法中的switch消费

    private void handleKeyExit(int keyCode)
    {
        // Only LSK, raw code 8 and RSK are mapped; any other key leaves pendingKey unchanged but
        // still causes a repaint.
        switch (keyCode)
        {
        case -6: // LSK
        case 8:
            pendingKey = 10;
            break;

        case -7: // RSK
            pendingKey = 11;
            break;
        }
        repaint();
    }

    private void handleKeySplash(int keyCode)
    {
        System.out.println("sss");
        // Select produces 12, which paintSplash handles the same way as LSK.
        switch (keyCode)
        {
        case -6: // LSK
        case 8:
            pendingKey = 10;
            break;

        case -5: // 中键
        case 53:
            pendingKey = 12;
            break;

        case -7: // RSK
            pendingKey = 11;
            break;
        }
        repaint();
    }

    private void handleKeyNoRecord(int keyCode)
    {
        switch (keyCode)
        {
        case -6: // LSK
        case 8:
            pendingKey = 10;
            break;

        case -7: // RSK
            pendingKey = 11;
            break;
        }
        repaint();
    }

    private void handleKeyPlay(int keyCode)
    {
        // Arrows and the 2, 8, 4 and 6 digit keys map to 6 to 9, centre and 5 map to 12, and the
        // soft keys map to 10 and 11. paintPlay passes all of these to the play screen.
        switch (keyCode)
        {
        case -1:
        case 50:
            pendingKey = 6;
            break;

        case -2:
        case 56:
            pendingKey = 7;
            break;

        case -3:
        case 52:
            pendingKey = 8;
            break;

        case -4:
        case 54:
            pendingKey = 9;
            break;

        case -5:
        case 53:
            pendingKey = 12;
            break;

        case -6: // LSK
            pendingKey = 10;
            break;

        case -7: // RSK
            pendingKey = 11;
            break;
        }
        repaint();
    }

    private void handleKeyResult(int keyCode)
    {
        switch (keyCode)
        {
        case -6: // LSK
            pendingKey = 10;
            break;

        case -7: // RSK
            pendingKey = 11;
            break;
        }
        repaint();
    }

    private void handleKeyHelp(int keyCode)
    {
        switch (keyCode)
        {
        case -2:
        case 56:
            pendingKey = 7;
            break;

        case -1:
        case 50:
            pendingKey = 6;
            break;

        // LSK shares code 12 with select on the help screen.
        case -6:
        case -5:
        case 53:
            pendingKey = 12;
            break;

        case -7: // RSK
            pendingKey = 11;
            break;
        }
        repaint();
    }

    private void handleKeyGame(int keyCode)
    {
        switch (keyCode)
        {
        case -2:
        case 56:
            pendingKey = 7;
            break;

        case -1:
        case 50:
            pendingKey = 6;
            break;

        // Select and both soft keys all produce 12, the only code paintGame acts on.
        case -5:
        case 53:
        case -6:
        case -7:
            pendingKey = 12;
            break;
        }
        repaint();
    }

    private void handleKeyMenu(int keyCode)
    {
        // Soft keys are not mapped on the menu, so they change nothing there.
        switch (keyCode)
        {
        case -1:
        case 50:
            pendingKey = 6;
            break;

        case -2:
        case 56:
            pendingKey = 7;
            break;

        case -3:
        case 52:
            pendingKey = 8;
            break;

        case -4:
        case 54:
            pendingKey = 9;
            break;

        case -5:
        case 53:
            pendingKey = 12;
            break;
        }
        repaint();
    }

    private void handleKeyOption(int keyCode)
    {
        // Every direction, select and both soft keys are mapped, but paintOption acts only on 8, 9
        // and 11.
        switch (keyCode)
        {
        case -4:
        case 54:
            pendingKey = 9;
            break;

        case -3:
        case 52:
            pendingKey = 8;
            break;

        case -2:
        case 56:
            pendingKey = 7;
            break;

        case -1:
        case 50:
            pendingKey = 6;
            break;

        case -5:
        case 53:
            pendingKey = 12;
            break;

        case -6:
            pendingKey = 10;
            break;

        case -7:
            pendingKey = 11;
            break;
        }
        repaint();
    }

    private void handleKeyAbout(int keyCode)
    {
        switch (keyCode)
        {
        case -2:
        case 56:
            pendingKey = 7;
            break;

        case -1:
        case 50:
            pendingKey = 6;
            break;

        case -7: // RSK
            pendingKey = 12;
            break;
        }
        repaint();
    }

    /**
     * 启动线程
     */
    private void startThread()
    {
        // running is set before the thread starts, so the loop's first check passes.
        running = true;
        Thread t = new Thread(this);
        t.start();
    }

    /**
     * 停止线程 — 等待500ms让旧线程退出
     */
    private void stopThread()
    {
        running = false;
        // The 500 ms wait outlasts one 68 or 100 ms loop sleep, so an old loop normally sees
        // running as false and exits before startThread sets it again. The thread is never joined,
        // and when this is called from paint the paint call waits too.
        sleep(500);
    }

    /**
     * 线程等待
     */
    private static void sleep(int millis)
    {
        try
        {
            // An interruption is printed and cuts the sleep short, and the caller carries on.
            Thread.sleep(millis);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
