package unnamed;

import java.util.Vector;

/** 成就画面.*/
public final class AchievementScreen extends BaseScreen {

	// -------------------- 包含【成就排行】数据 --------------------
	/** 当前页号 */
	private static int pageNo = 1;

	/** 页大小 */
	private static int pageSize = 10;

	/** 面板宽度 */
	private static int panelWidth;

	/** 面板高度 */
	private static int panelHeight;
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
	 * The pending and finished lists are static and are split from App.getAchievements only once.
	 * Later screens reuse them. Focus starts on the tab bar, and the panel stays hidden until the
	 * down key.
	 */
	public AchievementScreen() {
		tabMode = 3;
		startTop = top;
		if (pendingList == null || finishedList == null) {
			Vector achievements = App.getAchievements();
			int size = achievements.size();
			pendingList = new Vector();
			finishedList = new Vector();
			for (int i = 0; i < size; i++) {
				AchievementRecord achievement = (AchievementRecord)achievements.elementAt(i);
				if (achievement.unlocked == false) {
					pendingList.addElement(achievement);
				}
				else {
					finishedList.addElement(achievement);
				}
			}
		}
		font = Fonts2.defaultFont;		
		panelY = top;
		tabBar = addTab("我的成就", "成就排行", left, panelY, screenWidth, tabHeight, 0);
		tabBar.listener = this;
		tabBar.visible = true;
		tabBar.refresh();
		// Panels start directly under the tab bar.
		panelY += tabHeight;
		buildAchievementPanel();
		addList(unlockedPanel);
		unlockedPanel.listener = this;
		unlockedPanel.visible = false;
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
		// an ItemButton holding a TextMenu. A 240-wide screen gives textScale 6.
		rankPanel = new ListContainer();
		rankPanel.listener = this;
		rankPanel.setWidth(innerWidth);
		rankPanel.visible = false;
		rankPanel.setBounds(innerX, panelY, innerWidth, screenHeight - tabHeight - 25 - 3);
		rankPanel.listener = this;
		int size = achievementList.size();
		for (int i = 0; i < size; i++) {
			Achievement achievement = (Achievement)achievementList.elementAt(i);
			ItemButton item = new ItemButton();
			item.gap = 6;
			item.width = rankPanel.width;
			TextMenu menu = new TextMenu();
			menu.textScale = (byte) (screenWidth / 40);
			menu.padX = 6;
			menu.padY = 6;
			menu.lineGap = 3;
			menu.font = Fonts2.defaultFont;
			menu.scrollable = false;
			item.setContent(menu);
			// 排行文本
			ActionItem text = menu.addItem(achievement.name, 0);
			text.font = Fonts2.smallFont;
			System.out.println(achievement.name);
			menu.addIcon(new Icon(App.iconTrophy));
			menu.addLine("已获得" + achievement.count + "个成就");
			menu.addText("" + achievement.description, 0);
			item.setContent(menu);
			rankPanel.addWidget(item);
			item.setContent(menu);
			menu.visible = false;
			menu.selectIndex(0);
		}
		// An empty ranking shows a placeholder instead of laying out the panel.
		if (size == 0) {
			byte scale = (byte) (screenWidth / 40);
			rankPanel.addWidget(GraphicsUtil.emptyMessage(rankPanel.width, scale));
		}
		else {
			GraphicsUtil.layoutPanel(rankPanel, screenWidth, panelWidth, panelHeight);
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
		// Finished entries get a trophy and a date. Pending entries get a different background and
		// a bar driven by value. With no entries at all, only a placeholder is shown.
		unlockedPanel = new ListContainer();
		unlockedPanel.setWidth(innerWidth);
		unlockedPanel.visible = false;
		unlockedPanel.setBounds(innerX, panelY, innerWidth, screenHeight - tabHeight - 25 - 3);
		unlockedPanel.listener = this;

		// 已完成的成就
		int size = finishedList.size();
		for (int i = 0; i < size; i++) {
			AchievementRecord achievement = (AchievementRecord)finishedList.elementAt(i);
			PanelItem panelItem = new PanelItem();
			panelItem.gap = 6;
			panelItem.selectable = true;
			panelItem.setBackground(App.panelBackground);
			panelItem.width = unlockedPanel.width;
			TextMenu menu = new TextMenu();
			menu.textScale = (byte) (screenWidth / 40);
			menu.padX = 6;
			menu.padY = 6;
			menu.font = Fonts2.defaultFont;
			menu.scrollable = false;
			panelItem.setContent(menu);

			// 成就名称
			ActionItem label = menu.addItem(achievement.title, 0);
			label.font = Fonts2.smallFont;

			// 奖杯
			Icon item1 = new Icon(App.iconTrophy);
			menu.addWidget(item1);
			// 成就描述
			menu.addCenteredText("" + achievement.description, 0);
			// 获得时间
			if (screenWidth > 200) { // 两端排版
				Icon icon2 = new Icon(App.iconLock);
				menu.addWidgetRight(icon2);
				ActionItem dateItem = menu.addText(GraphicsUtil.formatDate(achievement.date), 0);
				// Puts the lock icon immediately left of the date text.
				icon2.x = dateItem.x - icon2.width;
			}
			else {
				Icon icon2 = new Icon(App.iconLock);
				menu.addWidget(icon2);
				menu.addRightText(GraphicsUtil.formatDate(achievement.date), 0);
			}
			menu.visible = false;
			menu.selectIndex(0);
			panelItem.setContent(menu);
			unlockedPanel.addWidget(panelItem);
			panelItem.setContent(menu);
		}		

		// 未完成的成就
		int size2 = pendingList.size();
		for (int i = 0; i < size2; i++) {
			AchievementRecord achievement = (AchievementRecord)pendingList.elementAt(i);
			PanelItem panelItem = new PanelItem();
			panelItem.selectable = true;
			panelItem.setBackground(App.pendingBackground);
			panelItem.width = unlockedPanel.width;
			TextMenu menu = new TextMenu();
			menu.textScale = (byte) (screenWidth / 40);
			menu.padX = 2;
			menu.padY = 2;
			menu.font = Fonts2.defaultFont;
			menu.scrollable = false;
			panelItem.setContent(menu);

			// 成就名称
			ActionItem label = menu.addItem(achievement.title, 0);
			label.font = Fonts2.smallFont;

			// 进度条
			int value = achievement.value;
			GraphicsUtil.drawBar(menu, value, menu.width, 0);
			panelItem.setContent(menu);
			unlockedPanel.addWidget(panelItem);
			panelItem.setContent(menu);
			menu.visible = false;
			menu.selectIndex(0);
		}
		if (size + size2 == 0) {
			byte scale = (byte) (screenWidth / 40);
			unlockedPanel.addWidget(GraphicsUtil.emptyMessage(unlockedPanel.width, scale));
		}
	}

	/**
	 * 成就画面, 响应命令事件.
	 */
	public final void onItemEvent(Object source, int eventId) {
		super.onItemEvent(source, eventId);
		if (source == tabBar) {
			if (tabBar.selectedIndex == 0) {
				// 我的成就
				widgets.removeElement(rankPanel);
				widgets.removeElement(unlockedPanel);
				buildAchievementPanel();
				widgets.addElement(unlockedPanel);
				if (rankPanel != null) {
					rankPanel.visible = false;
				}
				unlockedPanel.visible = false;
				unlockedPanel.selectIndex(-1);
				return;
			}

			// 成就排行
			if (achievementList == null) {
				// 尚未加载排行数据
				widgets.removeElement(unlockedPanel);
				widgets.removeElement(rankPanel);
				reloadAchievements();
			}
			else {
				widgets.removeElement(unlockedPanel);
				widgets.removeElement(rankPanel);
				buildRankPanel();
				widgets.addElement(rankPanel);
				rankPanel.visible = false;
				if (unlockedPanel != null) {
					unlockedPanel.visible = false;
				}
				rankPanel.selectIndex(-1);
			}
		}
		else if (source == rankPanel) {
			
			// Kind 0 opens the detail screen for the selected rank entry. Kind 1 is paging: a page
			// item labelled 上一页 steps back, any other label steps forward. Either way the page is
			// reloaded.
			ActionItem item = rankPanel.currentItem();

			switch (item.kind) {

			case 0: // 【成就项】
				
				detail.achievement = (Achievement)achievementList.elementAt(rankPanel.selectedIndex);
				detail.title = "成就排行";
				App.display.screenId = 111;
				break;
					
			case 1: // 【页码】

				ItemButton panelItem = null;
				if (item instanceof ItemButton) {
					panelItem = (ItemButton)item;
					ActionItem pageItem = ((ActionItem)panelItem.owner.items.elementAt(panelItem.owner.selectedIndex));
					if (pageItem.label.equals("上一页")) { pageNo--;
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
		App.clearCache();
		new ItemListLoader(this).start();
	}

	// ---------------------------------------- 响应输入 ----------------------------------------
	public final void update() {
		super.update();
		if (tabBar.visible) {
			tabBar.handleKeyInput();
			switch (GameCanvas2.pressedKey) {
			case 6: // ↓
				if (tabBar.selectedIndex == 0) {
					tabBar.visible = false;
					unlockedPanel.visible = true;
					unlockedPanel.refresh();
				}
				else if (tabBar.selectedIndex == 1) {
					tabBar.visible = false;
					rankPanel.visible = true;
					rankPanel.refresh();				
				}
			}
			return;
		}
		if (unlockedPanel != null &&	unlockedPanel.visible) {
			// ---------- 【我的成就】 ----------
			if (GameCanvas2.pressedKey == 1) { // ↑
				if (unlockedPanel.selectedIndex == 0) {
					// 切换到选项卡
					if (unlockedPanel.currentItem() instanceof PanelItem) {
						PanelItem panelItem = (PanelItem)unlockedPanel.currentItem();
						panelItem.content.visible = false;
						panelItem.content.selectIndex(-1);
					}
					tabBar.visible = true;
					unlockedPanel.visible = false;
					unlockedPanel.selectIndex(-1);
					return;
				}
			}
			unlockedPanel.handleKeyInput();								
		}
		
		// ---------- 【成就排行】 ----------
		else if (rankPanel != null && rankPanel.visible) {
			if (GameCanvas2.pressedKey == 1) { // ↑
				if (rankPanel.selectedIndex == 0) {
					// 切换到选项卡
					if (rankPanel.currentItem() instanceof PanelItem) {
						PanelItem panelItem = (PanelItem)rankPanel.currentItem();
						panelItem.content.visible = false;
						panelItem.content.selectIndex(-1);
					}
					tabBar.visible = true;
					rankPanel.visible = false;
					rankPanel.selectIndex(-1);
					return;
				}
			}
			rankPanel.handleKeyInput();
		}
	}

	public final void onExit() {
		App.display.screenId = 0;
	}


	// ----------------------------------------------接口方法----------------------------------------------
	public static void loadAchievements() {
		// Fetches the page pageNo with pageSize entries.
		achievementList = App.loadRanking("-1", pageNo, pageSize);

		panelWidth = App.defaultPanelWidth;
		pageNo = panelHeight = App.defaultPanelHeight;
	}
	
	/**
	 * Builds the rank panel only. Adding it to widgets is left to the caller.
	 */
	public static void rebuildRank(AchievementScreen screen) {
		screen.buildRankPanel();		
	}
}
