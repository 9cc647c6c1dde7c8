/*
 * Adds a background image behind an ItemButton row, drawn first and cut to the row's bounds so the
 * row's line and menu paint over it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 带背景图的列表行
 */
public final class PanelItem extends ItemButton {
	private Image background;

	public void setBackground(Image background) {
		this.background = background;
	}

	public void paint(Graphics g) {
		SpriteFont.drawRegion(g, x, y, width, height, background, 0, 0);
		super.paint(g);
	}
}
