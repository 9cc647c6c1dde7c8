/*
 * Drives a single MIDlet run through the splash, the logo and each page of the main menu, using
 * the Host helpers to press keys, wait and read private fields. The tests run in name order and
 * share that one run's state, so each one ends back in the menu. Sound switched on in the first
 * test is what the music test expects. The last test quits the MIDlet, so it must stay last.
 */
package unnamed;

import java.util.Arrays;

import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.*;

/** The start and the main menu's own screens, in one run of the MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @Test
    public void a_splashTurnsSoundOnThenLogoRunsIntoTheMenuWhoseSelectionWraps() {
        // Launches the single MIDlet run that every later test depends on.
        start();
        assertEquals(18, screen());
        SplashAnimation splash = (SplashAnimation) get(canvas, "splashScreen");
        key(-5);
        assertEquals(1, MainCanvas.soundEnabled);
        Player player = (Player) get(MainCanvas.musicPlayer, "player");
        assertEquals(Player.STARTED, player.getState());
        assertEquals(1, splash.phase);
        waitFor(() -> splash.frame >= 20);
        // The screen number stays the same while the logo plays; only backInMenu leaves it, and by
        // then at least 32 frames have run.
        assertEquals(18, screen());
        backInMenu();
        assertTrue(splash.frame >= 32);

        MenuView menu = (MenuView) get(canvas, "menuScreen");
        key(-3);
        // Selection wraps over ten entries: from 0, one key(-3) gives 9. Two key(-4) then go 9, 0,
        // 1, and nine more from 1 land on 0.
        assertEquals(9, menu.selected);
        keys(-4, 2);
        assertEquals(1, menu.selected);
        keys(-4, 9);
        assertEquals(0, menu.selected);
    }

    @Test
    public void b_optionsStepThroughTheLevelsBestMoveCounts() {
        int[] record = new int[31];
        record[0] = 12;
        record[29] = 40;
        // Options shows level 1 with record[0] = 12. key(-3) wraps level 1 to 30, and two key(-4)
        // go 30, 1, 2, so the levels run 1 to 30.
        SaveData.saveRecord(record);
        choose(5);
        OptionScreen options = (OptionScreen) shown(21, "optionScreen");
        assertEquals(1, get(options, "level"));
        assertEquals(12, ((int[]) get(options, "record"))[0]);
        key(-3);
        assertEquals(30, get(options, "level"));
        key(-4);
        key(-4);
        assertEquals(2, get(options, "level"));
        key(-7);
        backInMenu();
    }

    @Test
    public void c_musicPageStopsTheMusicAndLskTurnsItBackOn() {
        assertEquals(1, MainCanvas.soundEnabled);
        Player playing = (Player) get(MainCanvas.musicPlayer, "player");
        choose(6);
        waitFor(() -> screen() == 13 && MainCanvas.soundEnabled == 0);
        // The player started in the first test is closed by the music page, not just paused.
        assertEquals(Player.CLOSED, playing.getState());
        key(-6);
        backInMenu();
        waitFor(() -> MainCanvas.soundEnabled == 1);
        assertEquals(Player.STARTED, ((Player) get(MainCanvas.musicPlayer, "player")).getState());

        choose(6);
        waitFor(() -> screen() == 13);
        key(-7);
        backInMenu();
        // Leaving the second visit with key(-7) leaves the sound off.
        assertEquals(0, MainCanvas.soundEnabled);
    }

    @Test
    public void d_helpScrollsUpAndDown() {
        choose(7);
        HelpScreen help = (HelpScreen) shown(12, "helpScreen");
        keys(-2, 2);
        // The scroll after two downward presses is the baseline that one upward press must go
        // below.
        int scrolled = (Integer) get(help, "scroll");
        assertTrue(scrolled > 0);
        key(-1);
        assertTrue((Integer) get(help, "scroll") < scrolled);
        key(-7);
        backInMenu();
    }

    @Test
    public void e_aboutShowsNameVersionAndVendorFromTheMidletProperties() {
        choose(8);
        String[] lines = (String[]) get(shown(22, "aboutScreen"), "lines");
        assertEquals("[游戏名称：CarPuzzle, 版本：1.0, 开发商：unnamed]", Arrays.toString(lines));
        key(-7);
        backInMenu();
    }

    @Test
    public void f_moreGamesOpensThePortalAndQuits() {
        choose(4);
        waitForQuit();
        waitFor(() -> opened.toString().contains("http://games.portal.example/gamecms/go/jpgd"));
    }
}
