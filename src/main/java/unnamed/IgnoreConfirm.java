/*
 * Reuses DeleteConfirm's dialog and overrides only confirm, which hands the screen and the
 * selected friend to FriendsScreen.ignoreRequest.
 */
package unnamed;

/**
 * 忽略好友请求的确认框 — 确定后忽略FriendsScreen.selectedFriend的请求
 */
public final class IgnoreConfirm extends DeleteConfirm {

	public IgnoreConfirm(FriendsScreen screen) {
		super(screen);
	}

	protected void confirm() {
		FriendsScreen.ignoreRequest(screen, FriendsScreen.selectedFriend);
	}
}
