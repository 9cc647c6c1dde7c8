/*
 * Confirmation dialog kept in App.dialogs[1], where the canvas runs it instead of the screen and
 * draws it over the screen. FIRE, which includes the left soft key, clears the dialog, deletes
 * FriendsScreen.selectedFriend and reloads the list on a ReloadFriendsThread. The right soft key
 * only clears it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 删除好友的确认框 — 确定后删除FriendsScreen.selectedFriend并重新取好友列表，右软键取消
 */
public class DeleteConfirm extends ScreenTask {
	protected FriendsScreen screen;
	private String message;

	public DeleteConfirm(FriendsScreen screen) {
		this.screen = screen;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void update() {
		if (GameCanvas2.pressedAction == Canvas.FIRE) {
			// The dialog is removed before confirm runs, so it is gone from the next frame on.
			App.dialogs[1] = null;
			confirm();
		} else if (GameCanvas2.pressedAction == -7) {
			App.dialogs[1] = null;
		}
	}

	protected void confirm() {
		// deleteFriend blocks the frame thread until the server answers; loading is raised only
		// afterwards, for the reload.
		App.deleteFriend(FriendsScreen.selectedFriend.id);
		App.startLoading();
		new ReloadFriendsThread(screen).start();
	}

	public void paint(Graphics g) {
		// A 180×70 box centred on the screen.
		int x = GameCanvas2.screenWidth / 2 - 90;
		int y = GameCanvas2.screenHeight / 2 - 35;
		g.setColor(0x2060A0);
		g.fillRect(x, y, 180, 70);
		g.setColor(0xFFFFFF);
		g.drawRect(x, y, 179, 69);
		g.setFont(Fonts.body);
		g.drawString(message, x + 90, y + 12, Graphics.TOP | Graphics.HCENTER);
		g.drawString("确定", x + 8, y + 46, 0);
		g.drawString("取消", x + 172, y + 46, Graphics.TOP | Graphics.RIGHT);
	}
}
