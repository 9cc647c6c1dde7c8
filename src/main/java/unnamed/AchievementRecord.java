/*
 * Plain holder that App.getAchievements fills from five fields of one server row.
 */
package unnamed;

/**
 * 我的一项成就
 */
public final class AchievementRecord {
	public String title;
	public String description;
	/** 获得的时间（毫秒） */
	public long date;
	public boolean unlocked;
	/** 完成进度 0-100 */
	public int value;
}
