/*
 * Shows the user held in DetailHolder as a scrollable, focused text list, and goBack returns to
 * the screen it was opened over.
 */
package unnamed;

/**
 * 详情画面（111）— 显示DetailHolder.friend的资料，标题为DetailHolder.backTitle，返回来时的画面
 */
public final class DetailScreen extends BaseScreen {
	private ScreenTask back;
	private ListWidget text;

	public DetailScreen(ScreenTask back) {
		this.back = back;
		title = DetailHolder.backTitle;
		Achievement user = DetailHolder.friend;
		// detail and detailSuffix are joined with no space, so 12 and 个成就 give 12个成就.
		text = TextMenu.fromText("名字：" + user.name + "\n" + user.detail + user.detailSuffix + "\n排名：" + user.rank
				+ "\n分数：" + user.score + "\n已获得" + user.count + "个成就\n" + user.description, width - 12, 0);
		text.margin = 6;
		text.scrollable = true;
		text.setBounds(left, top + 4, width, height - 8);
		addComponent(text);
		text.focus();
	}

	public void update() {
		super.update();
		text.handleKeyInput();
	}

	public void goBack() {
		// Sets the screen object directly, so the earlier screen comes back as it was instead of
		// being rebuilt from an id.
		App.canvas.screen = back;
	}
}
