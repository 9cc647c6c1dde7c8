/*
 * Plain holder for one user row that App.users fills from a server row's eight tab-separated
 * fields. The fields come in the order id, name, detail, suffix, rank, score, count, description.
 */
package unnamed;

/**
 * 一个用户的一行数据 — 好友、好友请求、成就排行和擂台成绩共用
 */
public final class Achievement {
	public String id;
	public String name;
	/** 列表中名字旁显示的数值及其后缀，如成就个数和“个成就” */
	public int detail;
	public String detailSuffix;
	public int rank;
	public int score;
	/** 已获得的成就个数 */
	public int count;
	public String description;
}
