/*
 * Draws one car segment on a 35-pixel grid. update reads the four neighbouring cells of
 * GameCanvas.map and picks a state from which of them hold the same kind. draw maps that state to
 * a 35 by 35 region of one of the CarImages sheets. draw only reads state, so update must run
 * after a move, and CarImages.loadImages must have run before drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CarSprite {
	public int col;
	public int row;
	public int state;
	public int kind;

	// --------------- 邻居车元素 -----------------  
	private boolean upNeighbor;
	private boolean downNeighbor;
	private boolean leftNeighbor;
	private boolean rightNeighbor;
	// --------------- 绘制偏移 -----------------
	public static int offsetY = 75;
	public static int offsetX = 20;
	
	public CarSprite(int kind) {
		this.kind = kind;
	}
	
	/**
	 * Kinds 1, 2, 5 and 6 look left and right; kinds 3, 4 and 7 look up and down. A neighbour
	 * pattern with no matching branch, such as no neighbour on either side, leaves state
	 * unchanged. Kind 0 sets 24, which has no case in draw, so it draws nothing.
	 */
	private void updateState() {
		readNeighbors();
		switch(kind) {
		case 0: // 车0 
			state = 24;
			break;
		case 1: // 车1 
			if(leftNeighbor && !rightNeighbor) {
				state = 2;
			} else if(!leftNeighbor && rightNeighbor) {
				state = 1;
			} 
			break;
		case 2: // 车2 
			if(leftNeighbor && !rightNeighbor) {
				state = 4;
			} else if(!leftNeighbor && rightNeighbor) {
				state = 3;
			} 
			break;
		case 3: // 车3 
			if(upNeighbor && !downNeighbor) {
				state = 6;
			} else if(!upNeighbor && downNeighbor) {
				state = 5;
			} 
			break;
		case 4: // 车4 
			if(upNeighbor && !downNeighbor) {
				state = 9;
			} else if(!upNeighbor && downNeighbor) {
				state = 7;
			} else if(upNeighbor && downNeighbor) { 
				state = 8;	
			}
			break;
		case 5: // 车5 
			if(leftNeighbor && !rightNeighbor) {
				state = 12;
			} else if(!leftNeighbor && rightNeighbor) {
				state = 10;
			} else if(leftNeighbor && rightNeighbor) {
				state = 11;
			}
			break;
		case 6: // 车6 
			if(leftNeighbor && !rightNeighbor) {
				state = 4;
			} else if(!leftNeighbor && rightNeighbor) {
				state = 3;
			} 
			break;
		case 7: // 车7 
			if(upNeighbor && !downNeighbor) {
				state = 6;
			} else if(!upNeighbor && downNeighbor) {
				state = 5;
			} 
			break;
		}
	}
	
	/**
	 * map is offset by one cell on each axis, so the sprite's own cell is map[row+1][col+1]. map
	 * therefore needs at least row+3 rows and col+3 columns.
	 */
	private void readNeighbors() {
		leftNeighbor = (GameCanvas.map[row + 1][col] == kind);
		rightNeighbor = (GameCanvas.map[row + 1][col + 2] == kind);
		upNeighbor = (GameCanvas.map[row][col + 1] == kind);
		downNeighbor = (GameCanvas.map[row + 2][col + 1] == kind);
	}

	public final void draw(Graphics g) {
		Image img = null;
		int imgX = 0, imgY = 0;
		switch(state) {
		case 1: 
			img = CarImages.images[0];
			imgX = 0; imgY = 0;
			break;
		case 2: 
			img = CarImages.images[0];
			imgX = 35; imgY = 0;
			break;
		case 3: 
			img = CarImages.images[1];
			imgX = 0; imgY = 0;
			break;
		case 4: 
			img = CarImages.images[1];
			imgX = 35; imgY = 0;
			break;
		case 5: 
			img = CarImages.images[2];
			imgX = 0; imgY = 0;
			break;
		case 6: 
			img = CarImages.images[2];
			imgX = 0; imgY = 35;
			break;
		case 7: 
			img = CarImages.images[3];
			imgX = 0; imgY = 0;
			break;
		case 8: 
			img = CarImages.images[3];
			imgX = 0; imgY = 35;
			break;
		case 9: 
			img = CarImages.images[3];
			imgX = 0; imgY = 70;
			break;
		case 10: 
			img = CarImages.images[4];
			imgX = 0; imgY = 0;
			break;
		case 11: 
			img = CarImages.images[4];
			imgX = 35; imgY = 0;
			break;
		case 12: 
			img = CarImages.images[4];
			imgX = 70; imgY = 0;
			break;
		default:
			return;
		}
		// Each state picks a sheet and a 35-pixel step within it. For example, state 9 draws
		// images[3] from (0, 70), and col 2, row 1 lands at (90, 110). Unlisted states return
		// without drawing.
		SpriteFont.drawRegion(g, col * 35 + offsetX, row * 35 + offsetY, 
				35, 35, 
				img, imgX, imgY);
	}

	public final void update() {
		updateState();
	}
}
