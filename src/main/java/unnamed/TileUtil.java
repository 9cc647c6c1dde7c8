package unnamed;

/**
 * 滚动工具 — 按行的边界计算列表的滚动位置
 */
public final class TileUtil {

	/**
	 * Scrolls position by at least step to the next line edge of the first count edges: up to a
	 * line's top (0 past the first), or down until a line's bottom meets the bottom of a view
	 * height pixels tall, no further than the last line.
	 */
	public static int move(int[] edges, int position, int step, int height, int count) {
		if (step < 0) {
			int target = 0;
			for (int i = 0; i < count && edges[i] <= position + step; i++) {
				target = edges[i];
			}
			return target;
		}
		for (int i = 0; i < count; i++) {
			if (edges[i] >= position + height + step) {
				return edges[i] - height;
			}
		}
		return count > 0 && edges[count - 1] - height > position ? edges[count - 1] - height : position;
	}
}
