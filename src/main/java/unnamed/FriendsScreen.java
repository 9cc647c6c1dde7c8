/*
 * Shows a paged list of friends and a paged list of request entries under a two-tab bar, with an
 * add button above them. The constructor fetches the first friend page synchronously and builds
 * the friend list, while the first choice of the request tab starts a background reload instead of
 * building a list. update moves focus among the add button, the tab bar and the active list, and
 * onItemEvent turns selections into screen switches, confirm dialogs or background reloads. Each
 * fetch sends the page field and then reads App.pageCount and App.currentPage, so the fetch must
 * set both before returning.
 */
package unnamed;

import java.util.Vector;

/**
 * 好友界面
 */
public final class FriendsScreen extends BaseScreen {
	/**
	 * Page number sent with the next fetch. After each fetch it is replaced by App.currentPage,
	 * so the pager buttons step from the page the result reports.
	 */
	private int page = 1;
	/**
	 * Page size sent with every friend fetch.
	 */
	private int pageSize = 10;
	/**
	 * Page count and page reported by the last friend fetch; buildFriendList passes both to the
	 * pager.
	 */
	private int pageCount;
	private int currentPage;
	/**
	 * Request-list counterparts of the friend paging fields, filled by loadRequests.
	 */
	private int requestPage = 1;
	private int requestPageSize = 10;
	private int requestPageCount;
	private int requestCurrentPage;

	public ListWidget friendList;
	public Vector friends;
	public ListWidget requestList;

	/**
	 * Request entries from the last loadRequests; null until that runs, and buildRequestList reads
	 * its size.
	 */
	private Vector requests;
	private ButtonWidget addButton;
	private ListWidget tabList;

	/**
	 * Running y offset while laying out the header; it ends as the top edge of whichever list is
	 * shown.
	 */
	private int contentY;

	/**
	 * Entry last acted on in either list; static, so it outlives this screen instance and is read
	 * through the class.
	 */
	public static Achievement selectedFriend = null;

	public FriendsScreen() {
		title = "好友";
		style = 2;

		// Must run before buildFriendList, which reads friends, the page count and the page.
		loadFriends();
		font = Fonts.body;
		// Layout starts 2 pixels below the content top.
		contentY = top;
		contentY += 2;
		addButton = new ButtonWidget("添加好友", Fonts.heading,
				Fonts.heading.stringWidth("添加好友"));
		// Centred horizontally in the content area.
		addButton.x = left + (width - addButton.width) / 2;
		addButton.y = contentY;
		addButton.height = 21;
		addButton.focused = false;
		addButton.mode = 1;
		addButton.font = Fonts.heading;
		addComponent(addButton);
		contentY += addButton.height;
		contentY += 2;
		// Tab index 0 stands for the friend list and 1 for the request list, as update and
		// onItemEvent read selectedIndex.
		tabList = createTabs("好友列表",
				"好友请求", left, contentY, width, 25,
				6);
		// The tab bar holds focus first; the friend list starts inactive.
		tabList.active = true;
		tabList.focus();
		contentY += 25;
		buildFriendList();
		addComponent(friendList);
		friendList.active = false;
	}

	/**
	 * If page 4 is requested and App.currentPage comes back as 3, page becomes 3, so the next
	 * forward step asks for 4 again.
	 */
	private void loadFriends() {
		friends = App.fetchFriends(page,
				pageSize);
		pageCount = App.pageCount;
		currentPage = App.currentPage;
		page = currentPage;
	}

	public final void update() {
		super.update();
		// Exactly one focus owner handles input per call, checked in order: add button, tab bar,
		// friend list, request list.
		if (addButton.focused) {
			// The add button reads pressedAction while the others read heldAction; action 6
			// returns focus to the tab bar and 8 presses the button.
			switch (GameCanvas2.pressedAction) {
			case 6:
				addButton.focused = false;
				tabList.active = true;
				return;
			case 8:
				addButton.press();
			}

		} else if (tabList.active) {
			tabList.handleKeyInput();
			// Action 1 moves focus up to the add button; action 6 enters the list under the
			// selected tab.
			switch (GameCanvas2.heldAction) {
			case 1:
				addButton.focused = true;
				tabList.active = false;
				return;
			case 6:
				if (tabList.selectedIndex == 0) {
					addButton.focused = false;
					tabList.active = false;
					friendList.active = true;
					friendList.focus();
				} else if (tabList.selectedIndex == 1) {
					addButton.focused = false;
					tabList.active = false;
					requestList.active = true;
					requestList.focus();
				}
			}
		} else if (friendList != null && friendList.active) {
			// 在第一项或列表为空时返回标签栏
			if (GameCanvas2.heldAction == 1
					&& (friendList.selectedIndex == 0 || friendList.items.size() == 0)) {
				tabList.active = true;
				friendList.active = false;
				((ItemButton) friendList.getSelectedItem()).menu.active = false;
				friendList.selectedIndex = -1;
				friendList.refresh();
			} else {
				friendList.handleKeyInput();
			}
		} else if (requestList != null && requestList.active) {
			if (GameCanvas2.heldAction == 1
					&& (requestList.selectedIndex == 0 || requestList.items.size() == 0)) {
				tabList.active = true;
				requestList.active = false;
				((ItemButton) requestList.getSelectedItem()).menu.active = false;
				requestList.selectedIndex = -1;
				requestList.refresh();
			} else {
				requestList.handleKeyInput();
			}
		}
	}

	/**
	 * Dispatches on the event source; eventType is passed only to the superclass.
	 */
	public final void onItemEvent(Object source, int eventType) {
		super.onItemEvent(source, eventType);
		if (source == addButton) {
			App.canvas.nextScreen = 52;
			return;
		}
		if (source == tabList) {
			if (tabList.selectedIndex == 0) {
				// Both lists are removed before the chosen one is rebuilt and added, so a repeated
				// tab event does not add a list twice.
				components.removeElement(requestList);
				components.removeElement(friendList);
				// Rebuilds from the friends already held; no new fetch happens here.
				buildFriendList();
				components.addElement(friendList);
				friendList.active = false;
				if (requestList != null) {
					requestList.active = false;
				}
			} else if (tabList.selectedIndex == 1) {
				// With no request list yet, the requests are fetched in the background; otherwise
				// the list is rebuilt from the held requests.
				if (requestList == null) {
					reloadRequests();
				} else {
					components.removeElement(friendList);
					components.removeElement(requestList);
					buildRequestList();
					components.addElement(requestList);
					friendList.active = false;
					requestList.active = false;
				}
			}
		} else if (source == friendList) {
			// Type 0 is handled as an entry row and type 1 as the pager row.
			ActionItem action = friendList.getSelectedItem();
			switch (action.type) {
			default:
				break;
			case 0:
				// The row menu index follows the build order in buildFriendList: 0 send message, 1
				// view, 2 delete.
				selectedFriend = (Achievement) friends.elementAt(friendList.selectedIndex);
				ItemButton row = (ItemButton) friendList.getSelectedItem();
				if (row.menu.selectedIndex == 0) {
					// Stored for screen 9, which the canvas switches to next.
					SelectedHolder.friend = (Achievement) friends
							.elementAt(friendList.selectedIndex);

					App.canvas.nextScreen = 9;

				} else if (row.menu.selectedIndex == 1) {
					System.out.println("...............xiang xi ye............");
					// Screen 111 receives the friend and the title to return to through
					// DetailHolder.
					DetailHolder.friend = (Achievement) friends.elementAt(friendList.selectedIndex);
					DetailHolder.backTitle = "好友首页";
					App.canvas.nextScreen = 111;

					System.out.println("...............xiang xi ye............");
				} else if (row.menu.selectedIndex == 2) {
					selectedFriend = (Achievement) friends.elementAt(friendList.selectedIndex);
					// Deletion waits for confirmation: the dialog gets this screen and is placed
					// in dialog slot 1.
					DeleteConfirm deleteConfirm = new DeleteConfirm(this);
					deleteConfirm.setMessage("确认删除?");
					App.dialogs[1] = deleteConfirm;
				}
				break;
			case 1:
				ItemButton pager = (ItemButton) action;
				// Only the label '上一页' counts as the previous page; any other pager label steps
				// forward.
				if (((ActionItem) pager.menu.items.elementAt(pager.menu.selectedIndex))
						.text.equals("上一页")) {
					System.out.println("...prePage");
					// The page changes before the reload, and the fetch then overwrites it with
					// the reported page.
					page--;
					reloadFriends();
				} else {
					System.out.println("...nextPage");
					page++;
					reloadFriends();
				}
			}
		} else if (source == requestList) {
			ActionItem action = requestList.getSelectedItem();
			switch (action.type) {
			default:
				break;
			case 0:
				// The entry is stored before the menu choice, so the ignore dialog can act on it
				// later.
				selectedFriend = (Achievement) requests
						.elementAt(requestList.selectedIndex);
				ItemButton row = (ItemButton) requestList.getSelectedItem();
				// Index 0 accepts at once by id and refetches; index 1 only opens a confirmation
				// in dialog slot 1.
				if (row.menu.selectedIndex == 0) {
					App.acceptFriend(selectedFriend.id);
					reloadRequests();
				} else if (row.menu.selectedIndex == 1) {
					IgnoreConfirm ignoreConfirm = new IgnoreConfirm(this);
					ignoreConfirm.setMessage("确认忽略?");
					App.dialogs[1] = ignoreConfirm;
				}
				break;
			case 1:
				ItemButton pager = (ItemButton) action;
				if (((ActionItem) pager.menu.items
						.elementAt(pager.menu.selectedIndex)).text.equals("上一页")) {
					System.out.println("...prePage");
					// Like the friend pager, the reload replaces this value with the reported
					// page.
					requestPage--;
					reloadRequests();
				} else {
					System.out.println("...nextPage");
					requestPage++;
					reloadRequests();
				}
			}
		}
	}

	/**
	 * Builds a fresh friendList out of friends, one ItemButton per entry holding a TextMenu of
	 * name, detail and three actions, then appends an empty row or a pager and sizes the list to
	 * the area below contentY.
	 */
	public final void buildFriendList() {
		friendList = new ListContainer();
		friendList.setWidth(width);
		friendList.scrollable = true;
		friendList.active = false;
		friendList.listener = this;
		for (int i = 0; i < friends.size(); i++) {
			Achievement friend = (Achievement) friends.elementAt(i);
			ItemButton item = new ItemButton();
			item.width = friendList.width;
			TextMenu menu = new TextMenu();
			menu.margin = 5;
			menu.spacingY = 2;
			menu.spacingX = 2;
			menu.font = Fonts.body;
			menu.bordered = false;
			item.setMenu(menu);

			menu.addText(friend.name, 0);

			// 名字过长时详情另起一行
			if (Fonts.body.stringWidth(friend.name) >= screenWidth / 2 - 10) {
				menu.addText(
						new StringBuffer(String.valueOf(friend.detail)).append(
								friend.detailSuffix).toString(), 0);
			} else {
				menu.addInlineText(new StringBuffer(String
						.valueOf(friend.detail)).append(friend.detailSuffix).toString(), 0).x = friendList.width / 2;
			}
			// The order of entries in items sets menu.selectedIndex as read in onItemEvent.
			menu.items.addElement(menu.addText("发信息", 5876190));
			ActionItem viewAction = new ActionItem(5876190, "查看", menu.font);
			menu.addAction(viewAction);
			// Screens under 200 pixels wide shift each action 5 pixels, wider ones 10.
			if (screenWidth < 200) {
				viewAction.x += 5;
			} else {
				viewAction.x += 10;
			}
			// The action just added is taken from elements and appended to items, so it becomes
			// the next selectable index.
			menu.items.addElement(menu.elements.lastElement());
			ActionItem removeAction = new ActionItem(5876190, "删除", menu.font);
			menu.addAction(removeAction);
			if (screenWidth < 200) {
				removeAction.x += 5;
			} else {
				removeAction.x += 10;
			}
			menu.items.addElement(menu.elements.lastElement());
			menu.active = false;
			// Rows start with menu index 0 selected and inactive.
			menu.selectIndex(0);
			item.setMenu(menu);
			friendList.addItem(item);
			item.setMenu(menu);
		}
		// An empty result shows one placeholder row and no pager. Otherwise a pager row is added
		// using the fetched page count and page.
		if (friends.size() == 0) {
			friendList.addItem(GraphicsUtil.createEmptyItem(friendList.width, (byte) (screenWidth / 40)));
		} else {
			GraphicsUtil.addPager(friendList, screenWidth, pageCount, currentPage);
		}
		// The height runs from contentY to 25 below height, e.g. height 280 and contentY 50 give
		// 255.
		friendList.setBounds(left, contentY, width, height + 25
				- contentY);
		friendList.active = false;
	}

	/**
	 * Same layout as buildFriendList for request entries, with index 0 for '添加' and 1 for '拒绝',
	 * matching onItemEvent.
	 */
	public final void buildRequestList() {
		requestList = new ListContainer();
		requestList.setWidth(width);
		requestList.scrollable = true;
		requestList.active = false;
		requestList.listener = this;
		for (int i = 0; i < requests.size(); i++) {
			Achievement friend = (Achievement) requests.elementAt(i);
			ItemButton item = new ItemButton();
			item.width = friendList.width;
			TextMenu menu = new TextMenu();
			menu.margin = 5;
			menu.spacingY = 2;
			menu.spacingX = 2;
			menu.font = Fonts.body;
			menu.bordered = false;
			item.setMenu(menu);

			menu.addText(friend.name, 0);
			menu.addInlineText(new StringBuffer(String
					.valueOf(friend.detail)).append(friend.detailSuffix).toString(), 0).x = friendList.width / 2;
			menu.items.addElement(menu.addText("添加", 5876190));

			ActionItem afterClickActionItem = new ActionItem(5876190, "拒绝",
					menu.font);
			menu.addAction(afterClickActionItem);
			// The reject action sits at half the list width rather than being shifted relative to
			// the previous element.
			afterClickActionItem.x = requestList.width / 2;
			menu.items.addElement(menu.elements.lastElement());
			menu.active = false;
			menu.selectIndex(0);
			item.setMenu(menu);
			requestList.addItem(item);
			item.setMenu(menu);
		}
		if (requests.size() == 0) {
			requestList.addItem(GraphicsUtil.createEmptyItem(requestList.width, (byte) (screenWidth / 40)));
		} else {
			// The pager uses the request paging values, not the friend ones.
			GraphicsUtil.addPager(requestList, screenWidth, requestPageCount, requestCurrentPage);
		}
		requestList.setBounds(left, contentY, width, height + 25
				- contentY);
		requestList.active = false;
	}

	/**
	 * Turns on loading feedback and hands the work to a new thread that receives this screen.
	 */
	private void reloadFriends() {
		App.startLoading();
		new ReloadFriendsThread(this).start();
	}

	private void reloadRequests() {
		App.startLoading();
		new ReloadRequestsThread(this).start();
	}

	public final void goBack() {
		App.canvas.nextScreen = 0;
	}

	/**
	 * Static entry point so code holding a screen reference can rerun the private friend fetch.
	 */
	public static void refreshFriends(FriendsScreen screen) {
		screen.loadFriends();
	}

	public static void loadRequests(FriendsScreen screen) {
		// Follows the same pattern as loadFriends: the request page is replaced by the reported
		// page.
		screen.requests = App.fetchFriendRequests(screen.requestPage,
				screen.requestPageSize);
		screen.requestPageCount = App.pageCount;
		screen.requestCurrentPage = App.currentPage;
		screen.requestPage = screen.requestCurrentPage;
	}

	/**
	 * Ignores the entry by id, then starts a background reload of the requests.
	 */
	public static void ignoreRequest(FriendsScreen screen,
			Achievement friend) {
		App.ignoreRequest(friend.id);
		screen.reloadRequests();
	}
}
