/*
 * Loads five car sheets, car1.png to car5.png under /player, into a static array at indices 0 to
 * 4. An IOException stops at the failing image and leaves the later slots null.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class CarImages {
	
	public static Image[] images;
	
	public static void loadImages() {
		images = new Image[5];
		try {
			images[0] = Image.createImage("/player/car1.png");
			images[1] = Image.createImage("/player/car2.png");
			images[2] = Image.createImage("/player/car3.png");
			images[3] = Image.createImage("/player/car4.png");
			images[4] = Image.createImage("/player/car5.png");
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	}
}
