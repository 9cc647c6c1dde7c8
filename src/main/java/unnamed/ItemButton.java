package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 列表中的一行 — 内含一个TextMenu，行高随菜单内容而定
 */
public class ItemButton extends ActionItem {
	public TextMenu menu;
	/** 菜单与行边缘的距离 */
	public int gap;

	public ItemButton() {
		selectable = true;
	}

	/** Puts menu inside this row, gap from its edges, and fits the row's height to the menu. */
	public void setMenu(TextMenu menu) {
		this.menu = menu;
		menu.x = gap;
		menu.y = gap;
		menu.width = width - gap * 2;
		height = menu.height + gap * 2;
	}

	public void paint(Graphics g) {
		g.setColor(0xC0C8D0);
		g.drawLine(x, y + height - 1, x + width, y + height - 1);
		g.translate(x, y);
		menu.paint(g);
		// 行内有几个动作时框出选中的那个，免得它的高亮与行的高亮混在一起
		ActionItem chosen = menu.getSelectedItem();
		if (menu.active && menu.items.size() > 1 && chosen != null) {
			g.setColor(0x2060A0);
			g.drawRect(menu.x + chosen.x - 2, menu.y + chosen.y - menu.position, chosen.width + 3, chosen.height - 1);
		}
		g.translate(-x, -y);
	}
}
