/*
 * Base for screens that paint a green progress bar on black while a transition runs, and otherwise
 * hand painting to the subclass. tickTransition advances the shared static progress only while
 * both transitioning and finishing are set, and it clears both flags once progress reaches
 * progressMax. paintScreen skips painting while selection is -1. selectIndex forwards to setLevel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class ProgressScreen extends GameDisplay {

	public int width = GameCanvas2.screenWidth;
	public int height = GameCanvas2.screenHeight;

	public static int progress;
	public static int progressMax = 10;
	private boolean transitioning;
	private boolean finishing;

	public abstract void setLevel(int level);
	
	public abstract void paintContent(Graphics g);

	public final void tickTransition() {
		if(transitioning) {
			if(finishing) {
				progress++;	
			}
			if(progress >= progressMax) {
				transitioning = false;
				finishing = false;
				return;
			}
		} else {
			super.tickTransition();
		}
	}

	public final void selectIndex(int index){
		setLevel(index);
	}

	public final void paintScreen(Graphics g) {
		// 初始化后才绘制
		if(transitioning) {
			paintProgress(g);
			return;
		}
		if(selection == -1) {
			System.out.println("  myscreen  尚未初始化  !!!!");
			return;
		}
		paintContent(g);
	}

	public void paintProgress(Graphics g) {
		int margin = 0; // 进度条距屏幕左右边界的距离
		int barWidth = 0; // 进度条的宽度
		int barHeight = 0; // 进度条的厚度
		int bary = 0; // 进度条的纵坐标

		g.setClip(0, 0, width, height); // 更新剪切范围
			
		// 填充背景
        g.setColor(0X000000);
        g.fillRect(0, 0, width, height);
		
        // 绘制进度条
        g.setColor(0X00FF00);
        margin = width / 30;
        barWidth = width - 2 * margin;
        barHeight = height / 16;
        bary = height/2 - barHeight;
        g.drawRect(margin, bary, barWidth, barHeight);
        // The fill covers progress + 1 tenths by default. On a 240-wide screen the margin is 8 and
        // barWidth is 224, so progress 4 fills 224 * 5 / 10 = 112 pixels, and progress 9 fills the
        // whole bar.
        g.fillRect(margin, bary, barWidth * (progress + 1) / progressMax, barHeight);
	}
}
