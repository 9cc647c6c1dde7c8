/*
 * Reads the login form's name and password, trimmed and with null as empty, logs in off the UI
 * thread, then switches to screen 53 and ends loading.
 */
package unnamed;

/**
 * 提交登录信息的线程
 */
public final class SubmitThread extends Thread {

    private LoginForm form;

    public SubmitThread(LoginForm form) {
        this.form = form;
    }

    public final void run() {
    	String userName = null == form.userNameField.text ? "" : form.userNameField.text.trim();
        String password = null == form.passwordField.text ? "" : form.passwordField.text.trim();
        LoginService.login(userName, password);
        App.canvas.nextScreen = 53;
        App.stopLoading();
    }
}
