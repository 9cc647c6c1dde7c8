/*
 * Wraps one MMAPI Player. load opens /filename.mid from resources, prefetches it and sets the loop
 * count; play starts it. stop waits 100 ms and then closes the player, so playing again needs
 * another load. Every method prints exceptions instead of throwing them.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class MidiPlayer {
	
	private Player player;
	
	public final void load(String filename, int loopCount) {
		try {
			InputStream midi = getClass().getResourceAsStream("/" + filename + ".mid");
			player = Manager.createPlayer(midi, "audio/midi");
			player.prefetch();
			player.setLoopCount(loopCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void play() {
		try {	
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	public final void stop() {
		try {
			Thread.sleep(100);
			player.close();		
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
}
