package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 列表控件 — elements 按顺序绘制全部元素，items 是其中可选中的条目，selectedIndex 指向 items。
 * 元素按行排列：addText 另起一行，addInlineText 和 addAction 接在本行最后一个元素之后。
 */
public abstract class ListWidget extends ActionItem {
	public Vector elements;
	public Vector items;
	public int selectedIndex;
	/** 拥有焦点时处理按键 */
	public boolean active;
	/** A scrollable list keeps its height and scrolls; another grows with its content. */
	public boolean scrollable;
	/** 选中项越过两端时是否绕回 */
	public boolean looping;
	/** 点击命中整行而非元素本身 */
	public boolean boxHit;
	public boolean bordered;
	/** 内容向上滚出的像素 */
	public int position;
	/** Top and bottom y of each laid-out line; lineCount says how many lines they hold. */
	public int[] lineTops;
	public int[] lineBottoms;
	public int lineCount;
	/** 上次绘制时在屏幕上的位置，用于触屏 */
	public int originX;
	public int originY;
	/** 当前高亮的条目 */
	public ActionItem hovered;
	/** 内容与边缘的距离，同一行元素的间距，行距 */
	public int margin;
	public int spacingX;
	public int spacingY;
	private boolean itemsHidden;

	public void init() {
		elements = new Vector();
		items = new Vector();
		selectedIndex = -1;
		bordered = true;
		lineTops = new int[8];
		lineBottoms = new int[8];
	}

	public abstract void handleKeyInput();

	public void setWidth(int width) {
		this.width = width;
	}

	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** Takes the focus, selecting the first item if none is selected. */
	public void focus() {
		active = true;
		if (selectedIndex < 0 && items.size() > 0) {
			selectIndex(0);
		}
		refresh();
	}

	/** Gives the focus to the selected row's menu, and takes it from the others. */
	public void refresh() {
		for (int i = 0; i < items.size(); i++) {
			Object item = items.elementAt(i);
			if (item instanceof ItemButton) {
				((ItemButton) item).menu.active = active && i == selectedIndex;
			}
		}
	}

	public ActionItem getSelectedItem() {
		if (selectedIndex < 0 || selectedIndex >= items.size()) {
			return null;
		}
		return (ActionItem) items.elementAt(selectedIndex);
	}

	/** Selects item index, or none for -1, and scrolls a scrollable list until it shows. */
	public void selectIndex(int index) {
		if (hovered != null) {
			hovered.deselect();
		}
		selectedIndex = index;
		hovered = getSelectedItem();
		if (hovered != null) {
			hovered.selected = true;
			if (scrollable && hovered.y < position) {
				position = hovered.y;
			} else if (scrollable && hovered.y + hovered.height > position + height) {
				position = hovered.y + hovered.height - height;
			}
		}
		refresh();
	}

	/**
	 * Brings selectedIndex back inside the items, wrapping only when looping. If it then names
	 * another item than the highlighted one, that item is selected and the change fired.
	 */
	public void ensureVisible() {
		int count = items.size();
		if (count == 0) {
			return;
		}
		if (selectedIndex < 0) {
			selectedIndex = looping ? count - 1 : 0;
		} else if (selectedIndex >= count) {
			selectedIndex = looping ? 0 : count - 1;
		}
		if (items.elementAt(selectedIndex) != hovered) {
			selectIndex(selectedIndex);
			fireChange();
		}
	}

	public void fireChange() {
		if (listener != null) {
			listener.onItemEvent(this, selectedIndex);
		}
	}

	/** Fires the selected item at the listener; with focus, the list also takes the focus. */
	public void fireSelect(boolean focus) {
		if (focus) {
			active = true;
		}
		if (listener != null && getSelectedItem() != null) {
			listener.onItemEvent(this, selectedIndex);
		}
	}

	public void hideItems() {
		itemsHidden = true;
	}

	public void showItems() {
		itemsHidden = false;
	}

	public ActionItem addText(String text, int color) {
		return place(new ActionItem(color, text, font), margin, true);
	}

	public ActionItem addInlineText(String text, int color) {
		return place(new ActionItem(color, text, font), nextX(), false);
	}

	public void addAction(ActionItem action) {
		place(action, nextX(), false);
	}

	public ActionItem addLine(String text) {
		return addText(text, 0);
	}

	public void addCenteredText(String text, int color) {
		ActionItem line = new ActionItem(color, text, font);
		place(line, (width - line.width) / 2, true);
	}

	public void addRightText(String text, int color) {
		ActionItem line = new ActionItem(color, text, font);
		place(line, width - margin - line.width, false);
	}

	public void addWidgetRight(ActionItem widget) {
		place(widget, width - margin - widget.width, true);
	}

	/** Adds element on a line of its own; a selectable one also becomes an item. */
	public void addItem(ActionItem element) {
		place(element, margin, true);
		if (element.selectable) {
			items.addElement(element);
		}
	}

	/** Adds a selectable line of text. */
	public ActionItem addItem(String text, int color) {
		ActionItem line = addText(text, color);
		items.addElement(line);
		return line;
	}

	private int nextX() {
		if (elements.isEmpty()) {
			return margin;
		}
		ActionItem last = (ActionItem) elements.lastElement();
		return last.x + last.width + spacingX;
	}

	private ActionItem place(ActionItem element, int x, boolean newLine) {
		if (newLine || lineCount == 0) {
			if (lineCount == lineTops.length) {
				int[] tops = new int[lineCount * 2];
				int[] bottoms = new int[lineCount * 2];
				System.arraycopy(lineTops, 0, tops, 0, lineCount);
				System.arraycopy(lineBottoms, 0, bottoms, 0, lineCount);
				lineTops = tops;
				lineBottoms = bottoms;
			}
			lineTops[lineCount] = lineCount == 0 ? margin : lineBottoms[lineCount - 1] + spacingY;
			lineBottoms[lineCount] = lineTops[lineCount];
			lineCount++;
		}
		element.x = x;
		element.y = lineTops[lineCount - 1];
		if (element.y + element.height > lineBottoms[lineCount - 1]) {
			lineBottoms[lineCount - 1] = element.y + element.height;
		}
		if (!scrollable) {
			height = lineBottoms[lineCount - 1] + margin;
		}
		elements.addElement(element);
		return element;
	}

	/** Draws the elements inside the bounds, scrolled by position, the selected one highlighted while active. */
	public void paint(Graphics g) {
		originX = g.getTranslateX() + x;
		originY = g.getTranslateY() + y;
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		g.clipRect(x, y, width, height);
		if (bordered) {
			g.setColor(0x8090A0);
			g.drawRect(x, y, width - 1, height - 1);
		}
		if (!itemsHidden) {
			g.translate(x, y - position);
			for (int i = 0; i < elements.size(); i++) {
				ActionItem element = (ActionItem) elements.elementAt(i);
				if (element.selected && active) {
					g.setColor(0xFFE080);
					g.fillRect(element.x - 1, element.y, element.width + 2, element.height);
				}
				element.paint(g);
			}
			g.translate(-x, position - y);
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
