package unnamed;

/**
 * 竖排的行列表 — 每行一个条目（通常是ItemButton），上下键换行，左右键交给本行的菜单，确定键通知画面
 */
public final class ListContainer extends ListWidget {
	/** 所有行的总高度 */
	private int contentHeight;

	public ListContainer() {
		init();
		scrollable = true;
	}

	/** Stacks item below the rows already added. */
	public void addItem(ActionItem item) {
		item.x = 0;
		item.y = contentHeight;
		contentHeight += item.height + 2;
		elements.addElement(item);
		if (item.selectable) {
			items.addElement(item);
		}
	}

	public void handleKeyInput() {
		int key = GameCanvas2.heldAction;
		if (key == 1) {
			selectIndex(selectedIndex > 0 ? selectedIndex - 1 : 0);
		} else if (key == 6 && selectedIndex < items.size() - 1) {
			selectIndex(selectedIndex + 1);
		} else if ((key == 2 || key == 5) && getSelectedItem() instanceof ItemButton) {
			((ItemButton) getSelectedItem()).menu.handleKeyInput();
		} else if (GameCanvas2.pressedAction == 8) {
			fireSelect(false);
		}
	}

	/**
	 * A tap selects the row under it and passes the tap to the row's menu. A tap on the row
	 * already selected that leaves its menu's choice as it was fires the row.
	 */
	public void handlePointerPress() {
		int px = GameCanvas2.pointerX - originX;
		int py = (GameCanvas2.releaseY != -1 ? GameCanvas2.releaseY : GameCanvas2.pointerY) - originY;
		if (!GraphicsUtil.contains(px, py, 0, 0, width, height)) {
			return;
		}
		py += position;
		for (int i = 0; i < items.size(); i++) {
			ActionItem row = (ActionItem) items.elementAt(i);
			if (row.contains(px, py)) {
				boolean again = i == selectedIndex;
				selectIndex(i);
				if (row instanceof ItemButton) {
					TextMenu menu = ((ItemButton) row).menu;
					int before = menu.selectedIndex;
					menu.handlePointerPress();
					again = again && menu.selectedIndex == before;
				}
				if (again) {
					fireSelect(true);
				}
				return;
			}
		}
	}
}
