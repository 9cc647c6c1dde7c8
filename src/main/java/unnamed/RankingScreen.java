/*
 * Shows one page of arena records for the table in the static rankingData, fetched synchronously
 * in the constructor, as rank-and-name and score rows followed by a pager or an empty row.
 * rankingData must be set before construction. Only key navigation is handled here; events go to
 * the superclass and going back opens screen 3.
 */
package unnamed;

import java.util.Vector;

/**
 * 排行界面
 */
public final class RankingScreen extends BaseScreen {
	private int page = 1;
	private int pageSize = 10;

	private int pageCount;
	private int currentPage;

	private ListWidget scoreList;
	/**
	 * Set before the screen is created; its id selects which records are fetched.
	 */
	public static RankingTable rankingData;
	private Vector scores;

	public RankingScreen() {
		title = "擂台战况";
		style = 2;

		scores = App.fetchArenaRecords(page,
				pageSize, rankingData.id);
		pageCount = App.pageCount;
		currentPage = App.currentPage;
		// The page is replaced by the reported page, as in the friends screen.
		page = currentPage;
		scoreList = new ListContainer();
		scoreList.setWidth(width);
		scoreList.scrollable = true;
		scoreList.setBounds(left, top, width, height);
		// Each row shows, e.g., '1. name' on one line and '分数:' followed by the score on the next.
		int size = scores.size();
		for (int i = 0; i < size; i++) {
			Achievement score =

			(Achievement) scores.elementAt(i);

			ItemButton item = new ItemButton();
			item.width = scoreList.width;
			TextMenu menu = new TextMenu();
			menu.margin = 5;
			menu.spacingY = 2;
			menu.spacingX = 2;
			menu.font = Fonts.body;
			menu.bordered = false;
			item.setMenu(menu);
			menu.addText(
					new StringBuffer(String.valueOf(score.rank)).append(". ")
							.append(score.name).toString(), 0);
			menu.addText(
					new StringBuffer("分数:").append(score.score)
							.toString(), 0);
			menu.active = false;
			menu.selectIndex(0);
			item.setMenu(menu);
			scoreList.addItem(item);
			item.setMenu(menu);
		}
		if (scores.size() == 0) {
			scoreList.addItem(GraphicsUtil.createEmptyItem(scoreList.width, (byte) (screenWidth / 40)));
		} else {
			GraphicsUtil.addPager(scoreList, screenWidth, pageCount, currentPage);
		}
		addComponent(scoreList);
		// The list takes focus at once, since it is the only component this screen adds.
		scoreList.active = true;
		scoreList.focus();

	}

	public final void update() {
		super.update();
		if (scoreList.active) {
			scoreList.handleKeyInput();
		}
	}

	public final void onItemEvent(Object source, int eventType) {
		super.onItemEvent(source, eventType);
	}

	public final void goBack() {
		App.canvas.nextScreen = 3;
	}

}
