/*
 * Refetches the requests off the UI thread, then, under the canvas's lock, takes both lists off
 * the screen and adds a rebuilt request list, focusing it if the old one had focus.
 */
package unnamed;

/**
 * 重新取好友请求 — 取回后重建请求列表，换下画面上的列表，再结束加载
 */
public final class ReloadRequestsThread extends Thread {
	private FriendsScreen screen;

	public ReloadRequestsThread(FriendsScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		FriendsScreen.loadRequests(screen);
		synchronized (App.canvas) {
			boolean focused = screen.requestList != null && screen.requestList.active;
			// The friend list is removed as well, so the request list takes its place on the
			// screen.
			screen.components.removeElement(screen.friendList);
			screen.components.removeElement(screen.requestList);
			screen.buildRequestList();
			screen.components.addElement(screen.requestList);
			if (focused) {
				screen.requestList.focus();
			}
		}
		App.stopLoading();
	}
}
