/*
 * Refetches the friends off the UI thread, then, under the canvas's lock, replaces the friend list
 * with a rebuilt one and keeps its focus.
 */
package unnamed;

/**
 * 重新取好友列表 — 取回后重建列表换到画面上，再结束加载
 */
public final class ReloadFriendsThread extends Thread {
	private FriendsScreen screen;

	public ReloadFriendsThread(FriendsScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		FriendsScreen.refreshFriends(screen);
		synchronized (App.canvas) {
			boolean focused = screen.friendList.active;
			screen.components.removeElement(screen.friendList);
			screen.buildFriendList();
			screen.components.addElement(screen.friendList);
			if (focused) {
				screen.friendList.focus();
			}
		}
		// Loading ends only after the new list is in place.
		App.stopLoading();
	}
}
