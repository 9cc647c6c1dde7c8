package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * A list of text lines. Each item's own bounds are used for hit testing unless boxHit is set, and
 * the list never wraps past its ends.
 */
public final class TextMenu extends ListWidget {	

	private boolean useHeldAction = true;

	public TextMenu() {
		init();
		boxHit = false;
		looping = false;
		items = new Vector();
		font = Fonts.body;
		looping = false;
	}

	/**
	 * The held action is read because useHeldAction starts true and nothing here clears it.
	 * Up and down scroll in steps of 4 only while active. Fire reaches the listener even when
	 * inactive.
	 */
	public final void handleKeyInput() {
		int k = GameCanvas2.pressedAction;
		if(useHeldAction) {
			k = GameCanvas2.heldAction;
		}
		switch (k) {
		case 1: // up
			if(active) {
				position = TileUtil.move(lineTops, position, -4, height, lineCount);
			}
			break;
		case 6: // down
			if(active) {
				position = TileUtil.move(lineBottoms, position, 4, height, lineCount);
			}
			break;
		case 8: // fire
			if(listener != null) {
				listener.onItemEvent(this, selectedIndex);
			}
			break;
		case 2:
		case 5:
			// This tests pressedAction, not k. If k is 2 or 5 but pressedAction is neither, the index
			// stays put and ensureVisible still runs.
			if(GameCanvas2.pressedAction == 2) {
				selectedIndex--; 
			} else if(GameCanvas2.pressedAction == 5) {
				selectedIndex++;
			}
			this.ensureVisible();
			break;
		}
	}

	public final void handlePointerPress() {
		if(hovered != null) {
			GraphicsUtil.log("  " + hovered);
			hovered.deselect();
		}
		int sx = 0, sy = 0;
		// A pending release is consumed once by resetting it to -1. On both paths the scroll offset
		// is added after the bounds test.
		if(GameCanvas2.releaseY != -1) {
			sx = GameCanvas2.pointerX - GameCanvas2.graphics.getTranslateX() - originX;
			sy = GameCanvas2.releaseY - GameCanvas2.graphics.getTranslateY() - originY;
			GameCanvas2.releaseY = -1;
			if(!GraphicsUtil.contains(sx, sy, 0, 0, width, height)) {
				return;
			}
			sy += position;
		} else {
			sx = GameCanvas2.pointerX - GameCanvas2.graphics.getTranslateX() - originX;
			sy = GameCanvas2.pointerY - GameCanvas2.graphics.getTranslateY() - originY;
			if(!GraphicsUtil.contains(sx, sy, 0, 0, width, height)) {
				return;
			}
			sy += position;
		}

		int hitIndex = -1;
		// The first item hit wins. With boxHit set, an item's hit area is its whole row from
		// margin across the full width.
		for (short i = 0; i < items.size(); i++) {
			ActionItem item = (ActionItem) items.elementAt(i);
			if(boxHit) {
				if(GraphicsUtil.contains(sx, sy, margin, item.y, width, item.height)) {
					hitIndex = i;
					break;
				}
			} else {
				if(item.contains(sx, sy)) {
					hitIndex = i;
					break;
				}
			}
		}
		// Tapping a new item only selects it and fires a change. Tapping the already selected item
		// fires select.
		if(hitIndex != -1) {
			boolean changed = selectedIndex != hitIndex;
			selectIndex(hitIndex);
			if(changed) {
				fireChange();
			} else {			
				fireSelect(true);
			}
		}
	}

	/**
	 * Each wrapped line keeps the given font, so line breaks match how the lines are drawn.
	 */
	public static final TextMenu fromTextWithFont(String text, int maxWidth, Font font) {
		TextMenu menu = new TextMenu();
		menu.font = font;
		String[] strs = GraphicsUtil.wrapText(text, font, maxWidth);
		for (int i = 0; i < strs.length; i++) {
			ActionItem item = menu.addLine(strs[i]); 
			item.font = font;
		}
		return menu;
	}

	public static final TextMenu fromText(String text, int maxWidth, int color) {
		TextMenu menu = new TextMenu();
		String[] strs = GraphicsUtil.wrapText(text, Fonts.body, maxWidth);
		for (int i = 0; i < strs.length; i++) {
			menu.addItem(strs[i], color);
		}
		return menu;
	}

	public final void hideItems() {
		clearSelection();
		super.hideItems();
	}

	public final void showItems() {
		clearSelection();
		super.showItems();
	}

	/**
	 * The hover is dropped so the next pointer press does not deselect a stale item.
	 */
	private void clearSelection() {
		selectIndex(-1);
		hovered = null;		
	}
}
