/*
 * Static slot that SendForm reads for the message recipient's name and id.
 */
package unnamed;

/**
 * 要发信息的好友
 */
public final class SelectedHolder {
	public static Achievement friend;
}
