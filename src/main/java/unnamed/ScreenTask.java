/*
 * Base for the community screens and dialogs: subclasses supply update, and the default paint
 * clears the whole screen to black.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 互动社区的画面和对话框基类 — GameCanvas2每帧先调用update，再调用paint
 */
public abstract class ScreenTask {
	/** 画面自己的状态，含义由子类决定 */
	public int state;

	public abstract void update();

	public void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, GameCanvas2.screenWidth, GameCanvas2.screenHeight);
	}
}
