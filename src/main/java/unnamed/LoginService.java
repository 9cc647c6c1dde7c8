/*
 * Sends a login request, keeps the server's answer, and counts as logged in only when the request
 * succeeded and returned at least one row, whose first column becomes App.session.
 */
package unnamed;

import java.util.Vector;

/**
 * 登录 — 向社区服务器登录，保存会话和服务器的答复
 */
public final class LoginService {
	public static boolean loggedIn;
	/** 服务器对上次登录的答复 */
	public static String message;

	public static void login(String userName, String password) {
		Vector rows = App.request("login", new String[] {"user", userName, "password", password});
		loggedIn = App.ok && rows.size() > 0;
		message = App.answer;
		if (loggedIn) {
			App.session = ((String[]) rows.elementAt(0))[0];
		}
	}
}
