/*
 * Base for the community screens. Subclasses fill components with ActionItem controls; each frame,
 * update handles the right soft key and taps, and paint draws the controls clipped between a title
 * bar and a soft-key bar. A tap goes to the last component whose bounds contain it, which then
 * becomes the only active ListWidget or focused ButtonWidget. Controls report back through
 * onItemEvent, which subclasses override, and goBack by default asks the canvas for the home menu.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 互动社区画面基类 — 标题栏、控件区和软键栏；右软键返回，触屏点中的控件获得焦点
 */
public class BaseScreen extends ScreenTask {
	public String title;
	/** 2 标题栏显示标题，3 无标题栏（top 为 0，选项卡从屏幕顶端开始） */
	public int style = 2;
	public Font font = Fonts.body;
	/**
	 * Copied when the screen is built, so they hold the canvas size at that moment.
	 */
	public int screenWidth = GameCanvas2.screenWidth;
	public int screenHeight = GameCanvas2.screenHeight;
	/** 控件区：标题栏之下，软键栏之上 */
	public int top = 25;
	public int left = 4;
	/**
	 * 4 px side margins, with a 25 px bar above and below; on a 240×320 canvas the control area is
	 * 232×270.
	 */
	public int width = screenWidth - 8;
	public int height = screenHeight - 50;
	/** 控件区绘制的上边界 */
	public int startTop = top;
	public Vector components = new Vector();
	/** 软键栏上方显示的提示，如服务器的答复 */
	public String message;

	public void addComponent(ActionItem component) {
		// A control that already has a listener keeps it, so it may report to another screen.
		if (component.listener == null) {
			component.listener = this;
		}
		components.addElement(component);
	}

	/** Adds a bar of two tabs, inset by gap; choosing a tab fires it at this screen. */
	public ListWidget createTabs(String first, String second, int x, int y, int w, int h, int gap) {
		// Each label is centred in its half of the bar. With w 200 and two 40 px labels, the first
		// x is (100 - 40) / 2 = 30 and the second is 100 + 30 = 130. Both texts also go into items
		// so they can be selected, and index 0 starts selected.
		TextMenu tabs = new TextMenu();
		tabs.setBounds(x, y, w, h);
		tabs.margin = gap;
		tabs.items.addElement(tabs.addText(first, 0));
		tabs.items.addElement(tabs.addInlineText(second, 0));
		((ActionItem) tabs.elements.elementAt(0)).x = (w / 2 - tabs.font.stringWidth(first)) / 2;
		((ActionItem) tabs.elements.elementAt(1)).x = w / 2 + (w / 2 - tabs.font.stringWidth(second)) / 2;
		tabs.height = h;
		tabs.selectIndex(0);
		addComponent(tabs);
		return tabs;
	}

	/** Adds to list a row whose menu shows label, and returns that menu. */
	public TextMenu addRow(ListWidget list, String label) {
		// The row spans the list's width, and its menu has a 6 px margin and no border.
		ItemButton row = new ItemButton();
		row.width = list.width;
		TextMenu menu = new TextMenu();
		menu.margin = 6;
		menu.bordered = false;
		row.setMenu(menu);
		menu.addText(label, 0);
		row.setMenu(menu);
		list.addItem(row);
		return menu;
	}

	/**
	 * RSK goes back. A tap gives the focus to the control under it, takes it from the others and
	 * hands the tap to that control.
	 */
	public void update() {
		// -7 is the right soft key as GameCanvas2.action maps it. goBack runs first, and the tap
		// is still handled in the same frame.
		if (GameCanvas2.pressedAction == -7) {
			goBack();
		}
		if (GameCanvas2.tapped) {
			// Every component is checked and the last match wins, so a control added later, which
			// is also drawn on top, gets the tap.
			ActionItem hit = null;
			for (int i = 0; i < components.size(); i++) {
				ActionItem component = (ActionItem) components.elementAt(i);
				if (component.contains(GameCanvas2.pointerX, GameCanvas2.pointerY)) {
					hit = component;
				}
			}
			// A tap outside every control leaves the focus as it was.
			if (hit == null) {
				return;
			}
			for (int i = 0; i < components.size(); i++) {
				Object component = components.elementAt(i);
				// Lists gain or lose active and are refreshed, buttons only change focused, and
				// plain text keeps its state.
				if (component instanceof ListWidget) {
					((ListWidget) component).active = component == hit;
					((ListWidget) component).refresh();
				} else if (component instanceof ButtonWidget) {
					((ButtonWidget) component).focused = component == hit;
				}
			}
			hit.handlePointerPress();
		}
	}

	public void onItemEvent(Object source, int eventType) {
	}

	public void goBack() {
		// The home menu replaces this screen on the canvas's next frame.
		App.canvas.nextScreen = App.HOME;
	}

	public void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, screenWidth, screenHeight);
		// Controls are clipped between startTop and the 25 px soft-key bar, so a scrolled list
		// cannot draw over either bar. The bars are painted after the controls.
		g.setClip(0, startTop, screenWidth, screenHeight - startTop - 25);
		for (int i = 0; i < components.size(); i++) {
			((ActionItem) components.elementAt(i)).paint(g);
		}
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setFont(font);
		g.setColor(0x2060A0);
		g.fillRect(0, 0, screenWidth, top);
		g.fillRect(0, screenHeight - 25, screenWidth, 25);
		g.setColor(0xFFFFFF);
		if (style == 2 && title != null) {
			// Centred in the title bar: with top 25 and a 15 px font, the title is drawn at y 5.
			g.drawString(title, screenWidth / 2, (top - font.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
		}
		g.drawString("选择", 4, screenHeight - 20, 0);
		g.drawString("返回", screenWidth - 4, screenHeight - 20, Graphics.TOP | Graphics.RIGHT);
		if (message != null) {
			g.setColor(0xCC0000);
			// Drawn just above the soft-key bar, with 2 px between them.
			g.drawString(message, left, screenHeight - 27 - font.getHeight(), 0);
		}
	}
}
