package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 界面元素 — 一段文字或一个控件，记录位置、大小、类型和选中状态
 */
public class ActionItem {
	public int x;
	public int y;
	public int width;
	public int height;
	public int color;
	public String text;
	public Font font;
	/** 0 条目，1 翻页 */
	public byte type;
	/** A selectable element goes into its list's items as well as its elements. */
	public boolean selectable;
	public boolean selected;
	/** 接收本控件事件的画面 */
	public BaseScreen listener;

	public ActionItem() {
	}

	public ActionItem(int color, String text, Font font) {
		this.color = color;
		this.text = text;
		this.font = font;
		width = font.stringWidth(text);
		height = font.getHeight();
	}

	public boolean contains(int px, int py) {
		return GraphicsUtil.contains(px, py, x, y, width, height);
	}

	public void deselect() {
		selected = false;
	}

	/** Called when a tap lands on this element; plain text ignores it. */
	public void handlePointerPress() {
	}

	public void paint(Graphics g) {
		g.setFont(font);
		g.setColor(color);
		g.drawString(text, x, y, 0);
	}
}
