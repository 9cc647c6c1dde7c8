/*
 * Full-screen canvas that runs the community. While it is shown, a thread ticks every 50 ms, swaps
 * in the screen named by nextScreen, and hands the frame's input to the confirm dialog or else to
 * the screen. It then draws everything into an off-screen buffer that paint copies. Key and
 * pointer callbacks only store pending values, which each frame moves into the static input fields
 * and clears, and the frame work and paint share the canvas lock. edit swaps the display to a
 * TextBox, and commandAction brings the canvas back.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

/**
 * 互动社区的Canvas — 记录按键和触屏，每帧运行当前画面，在其上画对话框和加载标记；
 * 文字输入交给手机的文本框
 */
public final class GameCanvas2 extends Canvas implements Runnable, CommandListener {
	/**
	 * Replaced by the real canvas size in the constructor.
	 */
	public static int screenWidth = 240;
	public static int screenHeight = 320;
	/** 本帧按下的键的游戏动作（左软键算确定，右软键为-7）；heldAction 还包括按住不放的自动重复 */
	public static int pressedAction;
	public static int heldAction;
	public static int pointerX;
	public static int pointerY;
	/** 触点抬起处的纵坐标，-1 表示没有 */
	public static int releaseY = -1;
	/** 本帧有一次点击 */
	public static boolean tapped;
	/** 离屏缓冲的Graphics，画面都画在这里 */
	public static Graphics graphics;
	/** 下一帧要换上的画面编号，-1 表示不换 */
	public int nextScreen = -1;
	public ScreenTask screen;
	/** 正在用文本框输入的字段 */
	private ActionItem editing;
	private Image buffer;
	private Thread thread;
	// 事件线程收到、尚未交给画面的按键和点击
	private int pendingPressed;
	private int pendingHeld;
	private boolean pendingTap;

	public GameCanvas2() {
		setFullScreenMode(true);
		// Read after full-screen mode is set, and the buffer is sized to match.
		screenWidth = getWidth();
		screenHeight = getHeight();
		buffer = Image.createImage(screenWidth, screenHeight);
		graphics = buffer.getGraphics();
	}

	protected void showNotify() {
		// Each show starts a new thread. The loop ends once hideNotify clears thread or a newer
		// thread replaces it.
		thread = new Thread(this);
		thread.start();
	}

	protected void hideNotify() {
		thread = null;
	}

	/** One frame every 50 ms while shown: switch screen, run the screen or the dialog over it, draw. */
	public void run() {
		while (thread == Thread.currentThread()) {
			synchronized (this) {
				if (nextScreen != -1) {
					int id = nextScreen;
					nextScreen = -1;
					// The screen is built here, on the frame thread and under the lock.
					screen = App.createScreen(id);
				}
				// Pending input is copied into the statics and cleared, so each press is seen by a
				// single frame.
				pressedAction = pendingPressed;
				heldAction = pendingHeld;
				tapped = pendingTap;
				pendingPressed = pendingHeld = 0;
				pendingTap = false;
				// Input that arrives while a list loads is dropped.
				if (!App.loading && App.dialogs[1] != null) {
					// Only dialogs[1] gets input; dialogs[0] is drawn but never updated here.
					App.dialogs[1].update();
				} else if (!App.loading && screen != null) {
					screen.update();
				}
				draw(graphics);
			}
			// repaint is requested outside the lock; paint then takes the lock to copy the
			// finished buffer.
			repaint();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void draw(Graphics g) {
		if (screen != null) {
			screen.paint(g);
		}
		for (int i = 0; i < App.dialogs.length; i++) {
			if (App.dialogs[i] != null) {
				App.dialogs[i].paint(g);
			}
		}
		// Drawn last, so the loading badge covers any dialogs.
		if (App.loading) {
			g.setColor(0x2060A0);
			g.fillRect(screenWidth / 2 - 50, screenHeight / 2 - 15, 100, 30);
			g.setColor(0xFFFFFF);
			g.setFont(Fonts.body);
			g.drawString("加载中...", screenWidth / 2, screenHeight / 2 - Fonts.body.getHeight() / 2,
					Graphics.TOP | Graphics.HCENTER);
		}
	}

	protected void paint(Graphics g) {
		synchronized (this) {
			g.drawImage(buffer, 0, 0, 0);
		}
	}

	private int action(int rawKey) {
		// The left soft key (-6) counts as FIRE and the right soft key keeps -7. A code with no
		// game action gives 0, because getGameAction throws IllegalArgumentException for it.
		if (rawKey == -6) {
			return FIRE;
		}
		if (rawKey == -7) {
			return -7;
		}
		try {
			return getGameAction(rawKey);
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	protected void keyPressed(int rawKey) {
		// A press sets both pressed and held, while a repeat sets only held, so a screen wanting
		// one step per press reads pressedAction.
		pendingPressed = pendingHeld = action(rawKey);
	}

	protected void keyRepeated(int rawKey) {
		pendingHeld = action(rawKey);
	}

	protected void pointerPressed(int x, int y) {
		pointerX = x;
		pointerY = y;
		// Cleared on each press, so it stays -1 until this touch lifts.
		releaseY = -1;
		pendingTap = true;
	}

	protected void pointerReleased(int x, int y) {
		pointerX = x;
		// pointerY keeps the press point; only x moves to the release point.
		releaseY = y;
	}

	/** Opens the phone's text box on field; OK writes what was typed back into it. */
	public void edit(ActionItem field, String title, int constraints) {
		// The box starts with the field's text and holds up to 64 characters. A field text longer
		// than that makes the TextBox constructor throw IllegalArgumentException.
		TextBox box = new TextBox(title, field.text, 64, constraints);
		box.addCommand(new Command("确定", Command.OK, 1));
		box.addCommand(new Command("取消", Command.BACK, 1));
		box.setCommandListener(this);
		editing = field;
		App.display().setCurrent(box);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command.getCommandType() == Command.OK) {
			// Cancel leaves the field unchanged. Either command shows this canvas again, and
			// showNotify then starts a new frame thread.
			editing.text = ((TextBox) displayable).getString();
		}
		App.display().setCurrent(this);
	}
}
