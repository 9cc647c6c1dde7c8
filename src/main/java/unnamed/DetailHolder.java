/*
 * Static slots that a list screen fills before asking for DETAIL; DetailScreen reads them in its
 * constructor.
 */
package unnamed;

/**
 * 详情画面要显示的用户及其标题
 */
public final class DetailHolder {
	public static Achievement friend;
	public static String backTitle;
}
