/*
 * Shows one list, either the four home entries or one row per arena from App.arenas, and turns a
 * fired row into the next screen. Arena rows share their index with App.arenas, so the fired index
 * picks the arena handed to RankingScreen.
 */
package unnamed;

/**
 * 互动社区首页（0）和擂台列表（3）— 每行一项，选中后进入对应的画面
 */
public final class MenuScreen extends BaseScreen {
	private int id;
	private ListWidget list;

	public MenuScreen(int id) {
		this.id = id;
		title = id == App.HOME ? "互动社区" : "擂台";
		list = new ListContainer();
		list.setBounds(left, top + 4, width, height - 8);
		if (id == App.HOME) {
			addRow(list, "好友");
			addRow(list, "成就");
			addRow(list, "擂台");
			addRow(list, "返回游戏");
		} else {
			for (int i = 0; i < App.arenas.size(); i++) {
				addRow(list, ((RankingTable) App.arenas.elementAt(i)).name);
			}
			if (App.arenas.size() == 0) {
				// With no arenas the list holds one empty row instead.
				list.addItem(GraphicsUtil.createEmptyItem(list.width, (byte) (screenWidth / 40)));
			}
		}
		addComponent(list);
		list.focus();
	}

	public void update() {
		super.update();
		list.handleKeyInput();
	}

	/** Home opens friends, achievements, the arenas (through the delay screen) or the game; an arena opens its scores. */
	public void onItemEvent(Object source, int eventType) {
		// Only rows of type 0 act; a fired row of any other type is ignored.
		if (list.getSelectedItem().type != 0) {
			return;
		}
		if (id == App.ARENAS) {
			RankingScreen.rankingData = (RankingTable) App.arenas.elementAt(list.selectedIndex);
			App.canvas.nextScreen = App.RANKING;
		} else if (list.selectedIndex == 3) {
			App.leave();
		} else {
			// Rows 0 to 2 index this array by position, so row 1 yields App.ACHIEVEMENTS.
			App.canvas.nextScreen = new int[] {App.FRIENDS, App.ACHIEVEMENTS, App.DELAY}[list.selectedIndex];
		}
	}

	public void goBack() {
		// Back leaves the community from home, but from the arena list it only returns home.
		if (id == App.HOME) {
			App.leave();
		} else {
			App.canvas.nextScreen = App.HOME;
		}
	}
}
