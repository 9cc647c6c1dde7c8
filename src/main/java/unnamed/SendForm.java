/*
 * Builds a one-field form with a send row. Firing row 0 opens the phone editor on the field; any
 * other row sends the text and shows the server's answer as message.
 */
package unnamed;

import javax.microedition.lcdui.TextField;

/**
 * 发信息（9，发给SelectedHolder.friend）和添加好友（52）— 一个输入框和“发送”，显示服务器的答复，返回来时的画面
 */
public final class SendForm extends BaseScreen {
	private int id;
	private ScreenTask back;
	private ListWidget form;
	private ActionItem field;

	public SendForm(int id, ScreenTask back) {
		this.id = id;
		this.back = back;
		// The title also serves as the editor's prompt in onItemEvent.
		title = id == App.MESSAGE ? "发信息给" + SelectedHolder.friend.name : "添加好友";
		form = new ListContainer();
		form.setBounds(left, top + 10, width, height - 40);
		field = addRow(form, id == App.MESSAGE ? "内容：" : "好友名字：").addInlineText("", 5876190);
		addRow(form, "发送");
		addComponent(form);
		form.focus();
	}

	public void onItemEvent(Object source, int eventType) {
		if (form.selectedIndex == 0) {
			App.canvas.edit(field, title, TextField.ANY);
		} else if (id == App.MESSAGE) {
			message = App.sendMessage(SelectedHolder.friend.id, field.text);
		} else {
			message = App.addFriend(field.text);
		}
	}

	public void update() {
		super.update();
		form.handleKeyInput();
	}

	public void goBack() {
		// Back sets the stored screen directly rather than going through nextScreen, so the same
		// screen object returns.
		App.canvas.screen = back;
	}
}
