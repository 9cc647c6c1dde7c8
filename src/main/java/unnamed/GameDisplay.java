package unnamed;

/**
 * 带选中项的画面基类 — ProgressScreen在此之上加进度条过渡
 */
public abstract class GameDisplay {
	/** 选中的项，-1 表示还没有内容 */
	public int selection = -1;

	/** One step of the screen's transition; a plain screen has none. */
	public void tickTransition() {
	}
}
