/*
 * Holds one arena's id and display name; MenuScreen lists the names.
 */
package unnamed;

/**
 * 一个擂台
 */
public final class RankingTable {
	public String id;
	public String name;
}
