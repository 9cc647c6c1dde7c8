/*
 * Button control that BaseScreen focuses on a tap and then presses. A press reports the button and
 * its mode to its listener's onItemEvent, so mode doubles as the event type.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 按钮 — 获得焦点时高亮，按下时通知所在画面
 */
public final class ButtonWidget extends ActionItem {
	public boolean focused;
	/** 1 画边框，0 只画文字 */
	public int mode;

	public ButtonWidget(String text, Font font, int width) {
		super(0, text, font);
		// The given width replaces the text width; height stays the font height.
		this.width = width;
	}

	/**
	 * With no listener, a press does nothing.
	 */
	public void press() {
		if (listener != null) {
			listener.onItemEvent(this, mode);
		}
	}

	public void handlePointerPress() {
		press();
	}

	public void paint(Graphics g) {
		if (focused) {
			g.setColor(0xFFE080);
			g.fillRect(x, y, width, height);
		}
		if (mode == 1) {
			g.setColor(0x2060A0);
			g.drawRect(x, y, width - 1, height - 1);
		}
		g.setFont(font);
		g.setColor(color);
		// The text is centred both ways inside the button.
		g.drawString(text, x + width / 2, y + (height - font.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
	}
}
