/*
 * Builds a three-row form of name, password and login in a ListContainer, and reacts to the row
 * fired: the first two open the phone's text editor on their field, the third shows the loading
 * state and hands the submission to SubmitThread.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

/**
 * 登录画面 — 选中输入框用手机的文本框输入用户名和密码，选中“登录”由SubmitThread提交
 */
public final class LoginForm extends BaseScreen {
	public ActionItem userNameField;
	public ActionItem passwordField;
	private ListWidget form;

	public LoginForm(String answer) {
		title = "登录";
		message = answer;
		form = new ListContainer();
		form.setBounds(left, top + 10, width, height - 40);
		userNameField = addRow(form, "用户名：").addInlineText("", 5876190);
		// 密码只显示为星号
		passwordField = new ActionItem(5876190, "", font) {
			public void paint(Graphics g) {
				// The mask is rebuilt from text's length on every paint, so it follows whatever
				// text the editor last stored.
				StringBuffer stars = new StringBuffer();
				for (int i = 0; i < text.length(); i++) {
					stars.append('*');
				}
				g.setFont(font);
				g.setColor(color);
				g.drawString(stars.toString(), x, y, 0);
			}
		};
		addRow(form, "密码：").addAction(passwordField);
		addRow(form, "登录");
		addComponent(form);
		form.focus();
	}

	public void onItemEvent(Object source, int eventType) {
		// Chooses by the selected row rather than by eventType.
		switch (form.selectedIndex) {
		case 0:
			App.canvas.edit(userNameField, "用户名", TextField.ANY);
			break;
		case 1:
			App.canvas.edit(passwordField, "密码", TextField.PASSWORD);
			break;
		case 2:
			App.startLoading();
			new SubmitThread(this).start();
			break;
		}
	}

	public void update() {
		super.update();
		form.handleKeyInput();
	}

	// 未登录不能进入社区首页，返回即回到游戏
	public void goBack() {
		App.leave();
	}
}
