/*
 * Runs the achievement fetch off the UI thread, then, holding the canvas's lock, swaps the old
 * ranking panel for a rebuilt one and gives the new panel the focus if the old one had it.
 */
package unnamed;

/**
 * 加载成就排行 — 取回一页后重建排行面板换到画面上，再结束加载
 */
public final class ItemListLoader extends Thread {
	private AchievementScreen screen;

	public ItemListLoader(AchievementScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		AchievementScreen.loadAchievements();
		synchronized (App.canvas) {
			ListWidget old = screen.rankPanel;
			boolean focused = old != null && old.active;
			// When no panel was built yet, old is null and removeElement simply finds nothing, so
			// the first load works too.
			screen.components.removeElement(old);
			AchievementScreen.rebuildRank(screen);
			screen.components.addElement(screen.rankPanel);
			if (focused) {
				screen.rankPanel.focus();
			}
		}
		App.stopLoading();
	}
}
