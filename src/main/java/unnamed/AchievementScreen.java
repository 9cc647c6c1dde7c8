/*
 * Shows two tabs: the player's own achievements, finished then pending, and a paged achievement
 * ranking. The constructor splits App.getAchievements() into the static finishedList and
 * pendingList, builds the tab bar and the own-achievements panel, and gives focus to the tab bar.
 * Choosing a tab in onItemEvent removes both panels from components and adds a freshly built one.
 * The ranking tab instead starts an ItemListLoader thread while achievementList is still null, and
 * loadAchievements and rebuildRank fill that list and build the panel from it. update sends keys
 * either to the tab bar or to the one active panel, moving focus between them with down and up.
 */
package unnamed;

import java.util.Vector;

/** 成就画面.*/
public final class AchievementScreen extends BaseScreen {

	// -------------------- 包含【成就排行】数据 --------------------
	/** 当前页号 */
	private static int pageNo = 1;

	/** 页大小 */
	private static int pageSize = 10;

	/** 总页数 */
	private static int pageCount;

	/** 服务器答复的当前页号 */
	private static int currentPage;
	// -----------------------------------------------------------
	
	/** 【成就排行】：存储成就记录. */
	public static Vector achievementList;

	/** 【我的成就】：存储已完成成就 */
	public static Vector finishedList;

	/** 【我的成就】：存储未完成成就 */
	public static Vector pendingList;
	
	/** 【我的成就】：存储已完成的成就项和未完成的成就项 */
	public ListWidget unlockedPanel;
	
	/** 【成就排行】：排行面板 */
	public ListWidget rankPanel;
	
	/** 选项卡. */
	private ListWidget tabBar;
	
	/** 面板的顶部位置*/
	private int panelY = 0;
	
	/** 选项卡高度. */
	private int tabHeight = 25;
	
	/**
	 * The split runs only while a list is null; both lists are static, so later screens reuse the
	 * first split rather than reading App.getAchievements() again.
	 */
	public AchievementScreen() {
		style = 3;
		top = 0;
		startTop = top;
		if (pendingList == null || finishedList == null) {
			Vector achievements = App.getAchievements();
			int size = achievements.size();
			pendingList = new Vector();
			finishedList = new Vector();
			for (int i = 0; i < size; i++) {
				AchievementRecord achievement = (AchievementRecord)achievements.elementAt(i);
				// Records whose unlocked flag is false go to pendingList, and all others go to
				// finishedList.
				if (achievement.unlocked == false) {
					pendingList.addElement(achievement);
				}
				else {
					finishedList.addElement(achievement);
				}
			}
		}
		font = Fonts.body;		
		panelY = top;
		tabBar = createTabs("我的成就", "成就排行", left, panelY, screenWidth, tabHeight, 0);
		tabBar.listener = this;
		tabBar.active = true;
		tabBar.refresh();
		// Panels start below the tab bar: with top 0 and tabHeight 25, panelY becomes 25.
		panelY += tabHeight;
		buildAchievementPanel();
		addComponent(unlockedPanel);
		unlockedPanel.listener = this;
		// The panel stays inactive here; the tab bar holds focus until down is pressed in update.
		unlockedPanel.active = false;
		unlockedPanel.refresh();
	}

	/**
	 * 根据 achievementList 构造成就排行面板.
	 * 
	 * @see #achievementList
	 * @see #rankPanel
	 */
	private void buildRankPanel() {
		// Requires achievementList to be loaded, since size() is called on it. Each entry becomes
		// an ItemButton holding a TextMenu. A 240-wide screen gives margin 6.
		rankPanel = new ListContainer();
		rankPanel.listener = this;
		rankPanel.setWidth(width);
		rankPanel.active = false;
		// Height subtracts the tab height and fixed amounts of 25 and 3, so a 320-high screen
		// gives 320 - 25 - 25 - 3 = 267.
		rankPanel.setBounds(left, panelY, width, screenHeight - tabHeight - 25 - 3);
		rankPanel.listener = this;
		int size = achievementList.size();
		for (int i = 0; i < size; i++) {
			Achievement achievement = (Achievement)achievementList.elementAt(i);
			ItemButton item = new ItemButton();
			item.gap = 6;
			item.width = rankPanel.width;
			TextMenu menu = new TextMenu();
			menu.margin = screenWidth / 40;
			menu.spacingX = 6;
			menu.spacingY = 6;
			// spacingY ends at 3, the later of the two assignments.
			menu.spacingY = 3;
			menu.font = Fonts.body;
			menu.scrollable = false;
			item.setMenu(menu);
			// 排行文本
			ActionItem text = menu.addItem(achievement.name, 0);
			text.font = Fonts.heading;
			System.out.println(achievement.name);
			menu.addItem(new Icon(App.iconTrophy));
			menu.addLine("已获得" + achievement.count + "个成就");
			menu.addText("" + achievement.description, 0);
			item.setMenu(menu);
			rankPanel.addItem(item);
			item.setMenu(menu);
			menu.active = false;
			menu.selectIndex(0);
		}
		// An empty page gets one placeholder item scaled by screenWidth / 40. Otherwise the pager
		// is appended after the entries, so rank items keep the same indices as achievementList.
		if (size == 0) {
			byte scale = (byte) (screenWidth / 40);
			rankPanel.addItem(GraphicsUtil.createEmptyItem(rankPanel.width, scale));
		}
		else {
			GraphicsUtil.addPager(rankPanel, screenWidth, pageCount, currentPage);
		}
	}

	/**
	 * 根据 finishedList, pendingList 构造【我的成就】面板.
	 *
	 * @see #unlockedPanel
	 * @see #finishedList
	 * @see #pendingList
	 */
	private void buildAchievementPanel() {
		unlockedPanel = new ListContainer();
		unlockedPanel.setWidth(width);
		unlockedPanel.active = false;
		// The bounds match the rank panel, so whichever panel is shown fills the same area below
		// the tab bar.
		unlockedPanel.setBounds(left, panelY, width, screenHeight - tabHeight - 25 - 3);
		unlockedPanel.listener = this;

		// 已完成的成就
		int finishedCount = finishedList.size();
		for (int i = 0; i < finishedCount; i++) {
			AchievementRecord achievement = (AchievementRecord)finishedList.elementAt(i);
			PanelItem panelItem = new PanelItem();
			panelItem.gap = 6;
			panelItem.selectable = true;
			panelItem.setBackground(App.panelBackground);
			panelItem.width = unlockedPanel.width;
			TextMenu menu = new TextMenu();
			menu.margin = screenWidth / 40;
			menu.spacingX = 6;
			menu.spacingY = 6;
			menu.font = Fonts.body;
			menu.scrollable = false;
			panelItem.setMenu(menu);

			// 成就名称
			ActionItem label = menu.addItem(achievement.title, 0);
			label.font = Fonts.heading;

			// 奖杯
			menu.addItem(new Icon(App.iconTrophy));
			// 成就描述
			menu.addCenteredText("" + achievement.description, 0);
			// 获得时间
			if (screenWidth > 200) { // 两端排版
				Icon lock = new Icon(App.iconLock);
				menu.addWidgetRight(lock);
				ActionItem dateItem = menu.addText(GraphicsUtil.formatDate(achievement.date), 0);
				lock.x = dateItem.x - lock.width;
			}
			else {
				// Narrow screens put the lock in its own item, followed by the date as
				// right-aligned text.
				Icon lock = new Icon(App.iconLock);
				menu.addItem(lock);
				menu.addRightText(GraphicsUtil.formatDate(achievement.date), 0);
			}
			menu.active = false;
			menu.selectIndex(0);
			panelItem.setMenu(menu);
			unlockedPanel.addItem(panelItem);
			panelItem.setMenu(menu);
		}		

		// 未完成的成就
		int pendingCount = pendingList.size();
		for (int i = 0; i < pendingCount; i++) {
			AchievementRecord achievement = (AchievementRecord)pendingList.elementAt(i);
			PanelItem panelItem = new PanelItem();
			panelItem.selectable = true;
			// Pending items use pendingBackground, no gap and tighter spacing of 2, and show a bar
			// driven by achievement.value instead of a date.
			panelItem.setBackground(App.pendingBackground);
			panelItem.width = unlockedPanel.width;
			TextMenu menu = new TextMenu();
			menu.margin = screenWidth / 40;
			menu.spacingX = 2;
			menu.spacingY = 2;
			menu.font = Fonts.body;
			menu.scrollable = false;
			panelItem.setMenu(menu);

			// 成就名称
			ActionItem label = menu.addItem(achievement.title, 0);
			label.font = Fonts.heading;

			// 进度条
			int value = achievement.value;
			GraphicsUtil.drawBar(menu, value, menu.width, 0);
			panelItem.setMenu(menu);
			unlockedPanel.addItem(panelItem);
			panelItem.setMenu(menu);
			menu.active = false;
			menu.selectIndex(0);
		}
		// The placeholder is added only when both lists are empty.
		if (finishedCount + pendingCount == 0) {
			byte scale = (byte) (screenWidth / 40);
			unlockedPanel.addItem(GraphicsUtil.createEmptyItem(unlockedPanel.width, scale));
		}
	}

	/**
	 * 成就画面, 响应命令事件.
	 */
	public final void onItemEvent(Object source, int eventId) {
		// The base handler runs first for every event.
		super.onItemEvent(source, eventId);
		if (source == tabBar) {
			if (tabBar.selectedIndex == 0) {
				// 我的成就
				components.removeElement(rankPanel);
				components.removeElement(unlockedPanel);
				buildAchievementPanel();
				components.addElement(unlockedPanel);
				if (rankPanel != null) {
					rankPanel.active = false;
				}
				// The rebuilt panel is inactive with no selection, so focus stays on the tab bar.
				unlockedPanel.active = false;
				unlockedPanel.selectIndex(-1);
				return;
			}

			// 成就排行
			if (achievementList == null) {
				// 尚未加载排行数据
				components.removeElement(unlockedPanel);
				components.removeElement(rankPanel);
				reloadAchievements();
			}
			else {
				components.removeElement(unlockedPanel);
				components.removeElement(rankPanel);
				// With data already loaded, the panel is rebuilt from achievementList on every
				// switch to this tab.
				buildRankPanel();
				components.addElement(rankPanel);
				rankPanel.active = false;
				if (unlockedPanel != null) {
					unlockedPanel.active = false;
				}
				rankPanel.selectIndex(-1);
			}
		}
		else if (source == rankPanel) {
			
			// Type 0 opens the detail screen for the selected rank entry. Type 1 is paging: a page
			// item labelled 上一页 steps back, any other label steps forward. Either way the page is
			// reloaded.
			ActionItem item = rankPanel.getSelectedItem();

			switch (item.type) {

			case 0: // 【成就项】
				
				// rankPanel.selectedIndex indexes achievementList directly. This holds because
				// entries are added in list order, before the pager.
				DetailHolder.friend = (Achievement)achievementList.elementAt(rankPanel.selectedIndex);
				DetailHolder.backTitle = "成就排行";
				App.canvas.nextScreen = 111;
				break;
					
			case 1: // 【页码】

				ItemButton panelItem = null;
				if (item instanceof ItemButton) {
					panelItem = (ItemButton)item;
					ActionItem pageItem = ((ActionItem)panelItem.menu.items.elementAt(panelItem.menu.selectedIndex));
					// pageNo is stepped before the reload, and loadAchievements then overwrites it
					// with the page the server reports. From page 3, 上一页 requests page 2.
					if (pageItem.text.equals("上一页")) { pageNo--;
					reloadAchievements();
					return;
					}
					pageNo++;
					reloadAchievements();
				}
				break;
			}
		}
	}

	/** 重新加载成就排行 */
	private void reloadAchievements() {
		App.startLoading();
		new ItemListLoader(this).start();
	}

	// ---------------------------------------- 响应输入 ----------------------------------------
	public final void update() {
		super.update();
		// While the tab bar has focus it takes all input and update returns, so neither panel sees
		// keys.
		if (tabBar.active) {
			tabBar.handleKeyInput();
			switch (GameCanvas2.pressedAction) {
			case 6: // ↓
				// Down moves focus into the panel that matches the selected tab and refreshes it.
				if (tabBar.selectedIndex == 0) {
					tabBar.active = false;
					unlockedPanel.active = true;
					unlockedPanel.refresh();
				}
				else if (tabBar.selectedIndex == 1) {
					tabBar.active = false;
					rankPanel.active = true;
					rankPanel.refresh();				
				}
			}
			return;
		}
		// Only one panel handles keys per frame, and the own-achievements panel is checked first.
		if (unlockedPanel != null &&	unlockedPanel.active) {
			// ---------- 【我的成就】 ----------
			if (GameCanvas2.pressedAction == 1) { // ↑
				// Up on the first item hands focus back to the tab bar. It clears the inner menu
				// of a PanelItem and the panel's own selection; other keys go to the panel.
				if (unlockedPanel.selectedIndex == 0) {
					// 切换到选项卡
					if (unlockedPanel.getSelectedItem() instanceof PanelItem) {
						PanelItem panelItem = (PanelItem)unlockedPanel.getSelectedItem();
						panelItem.menu.active = false;
						panelItem.menu.selectIndex(-1);
					}
					tabBar.active = true;
					unlockedPanel.active = false;
					unlockedPanel.selectIndex(-1);
					return;
				}
			}
			unlockedPanel.handleKeyInput();								
		}
		
		// ---------- 【成就排行】 ----------
		else if (rankPanel != null && rankPanel.active) {
			if (GameCanvas2.pressedAction == 1) { // ↑
				// The rank panel hands focus back to the tab bar in the same way as the
				// own-achievements panel.
				if (rankPanel.selectedIndex == 0) {
					// 切换到选项卡
					if (rankPanel.getSelectedItem() instanceof PanelItem) {
						PanelItem panelItem = (PanelItem)rankPanel.getSelectedItem();
						panelItem.menu.active = false;
						panelItem.menu.selectIndex(-1);
					}
					tabBar.active = true;
					rankPanel.active = false;
					rankPanel.selectIndex(-1);
					return;
				}
			}
			rankPanel.handleKeyInput();
		}
	}

	public final void goBack() {
		// Leaving sets nextScreen to 0 for the canvas to act on.
		App.canvas.nextScreen = 0;
	}


	// ----------------------------------------------接口方法----------------------------------------------
	public static void loadAchievements() {
		// Requests page pageNo of pageSize entries with "-1" as the first argument, then copies
		// the paging state from App once the call returns.
		achievementList = App.loadRanking("-1", pageNo, pageSize);

		pageCount = App.pageCount;
		// pageNo is reset to the server's currentPage, so the next paging step counts from the
		// page actually shown.
		pageNo = currentPage = App.currentPage;
	}
	
	/**
	 * Builds the rank panel only. Adding it to components is left to the caller.
	 */
	public static void rebuildRank(AchievementScreen screen) {
		screen.buildRankPanel();		
	}
}
