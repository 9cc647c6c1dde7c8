package unnamed;

import javax.microedition.media.Player;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static unnamed.Host.*;

public class StartTest {

    @Test
    public void soundOnThenLogoThenMenuWhoseSelectionWraps() {
        start();
        assertEquals(18, screen());
        SplashAnimation splash = (SplashAnimation) get(canvas, "splashScreen");
        key(-5);
        assertEquals(1, MainCanvas.soundEnabled);
        Player player = (Player) get(MainCanvas.gameData, "player");
        assertEquals(Player.STARTED, player.getState());
        assertEquals(1, splash.phase);
        waitFor(() -> splash.frame >= 20);
        assertEquals(18, screen());
        waitFor(() -> screen() == 10 && get(canvas, "menuScreen") != null);
        waitFor(() -> get(MainCanvas.gameData, "player") != player);

        MenuView menu = (MenuView) get(canvas, "menuScreen");
        key(-3);
        assertEquals(9, menu.selected);
        keys(-4, 2);
        assertEquals(1, menu.selected);
        keys(-4, 9);
        assertEquals(0, menu.selected);
    }
}
