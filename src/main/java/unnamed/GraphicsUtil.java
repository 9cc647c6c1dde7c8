package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 通用工具 — 折行、命中测试、日期、列表的空行、翻页行和进度条
 */
public final class GraphicsUtil {

	public static String[] split(String text, char separator) {
		Vector parts = new Vector();
		int start = 0;
		int end;
		while ((end = text.indexOf(separator, start)) != -1) {
			parts.addElement(text.substring(start, end));
			start = end + 1;
		}
		parts.addElement(text.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	/** Breaks text into lines at each '\n' and wherever the next character would pass maxWidth. */
	public static String[] wrapText(String text, Font font, int maxWidth) {
		Vector lines = new Vector();
		String[] paragraphs = split(text, '\n');
		for (int i = 0; i < paragraphs.length; i++) {
			String rest = paragraphs[i];
			do {
				int end = Math.min(1, rest.length());
				while (end < rest.length() && font.substringWidth(rest, 0, end + 1) <= maxWidth) {
					end++;
				}
				lines.addElement(rest.substring(0, end));
				rest = rest.substring(end);
			} while (rest.length() > 0);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public static boolean contains(int px, int py, int x, int y, int width, int height) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	public static void log(String message) {
		System.out.println(message);
	}

	public static String formatDate(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(time));
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return calendar.get(Calendar.YEAR) + (month < 10 ? "-0" : "-") + month + (day < 10 ? "-0" : "-") + day;
	}

	/** The row an empty list shows; its type 2 is neither an entry nor a pager. */
	public static ItemButton createEmptyItem(int width, byte margin) {
		ItemButton item = new ItemButton();
		item.type = 2;
		item.width = width;
		TextMenu menu = new TextMenu();
		menu.margin = margin;
		menu.bordered = false;
		item.setMenu(menu);
		menu.addText("暂无记录", 0);
		item.setMenu(menu);
		return item;
	}

	/** Adds a pager row (type 1) showing page of pages, with 上一页 and 下一页 where they lead somewhere. */
	public static void addPager(ListWidget list, int screenWidth, int pages, int page) {
		if (pages <= 1) {
			return;
		}
		ItemButton pager = new ItemButton();
		pager.type = 1;
		pager.width = list.width;
		TextMenu menu = new TextMenu();
		menu.margin = screenWidth / 40;
		menu.spacingX = screenWidth / 20;
		menu.bordered = false;
		pager.setMenu(menu);
		menu.addText("第" + page + "/" + pages + "页", 0);
		if (page > 1) {
			menu.items.addElement(menu.addInlineText("上一页", 5876190));
		}
		if (page < pages) {
			menu.items.addElement(menu.addInlineText("下一页", 5876190));
		}
		menu.selectIndex(0);
		pager.setMenu(menu);
		list.addItem(pager);
	}

	/** Adds to menu a line holding a progress bar barWidth wide, value percent filled in color. */
	public static void drawBar(TextMenu menu, final int value, int barWidth, final int color) {
		ActionItem bar = new ActionItem() {
			public void paint(Graphics g) {
				g.setColor(color);
				g.drawRect(x, y, width - 1, height - 1);
				g.fillRect(x, y, width * value / 100, height);
			}
		};
		bar.width = barWidth - menu.margin * 2;
		bar.height = 8;
		menu.addItem(bar);
	}
}
