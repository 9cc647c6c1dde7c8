/*
 * Shows one image as a list element, sized to the image and drawn with its top-left at the
 * element's position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图标 — 列表中的一张小图
 */
public final class Icon extends ActionItem {
	private Image image;

	public Icon(Image image) {
		this.image = image;
		width = image.getWidth();
		height = image.getHeight();
	}

	public void paint(Graphics g) {
		g.drawImage(image, x, y, 0);
	}
}
