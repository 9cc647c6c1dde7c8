/*
 * The puzzle is played through Host's key presses, with the tests in name order on one MIDlet run:
 * a leaves level 2 running for b, and the later tests start from the main menu. The clock is
 * forced by writing the elapsed counter up to the limit.
 */
package unnamed;

import java.util.Arrays;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.*;

/** The puzzle game from the main menu, one game after another in one run of the MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {

    /**
     * True while GameCanvas.map holds, cell for cell, the values LevelMap.currentLayout() returns;
     * any slid car makes it false.
     */
    static boolean isStartLayout() {
        return Arrays.deepEquals(LevelMap.currentLayout(), GameCanvas.map);
    }

    @Test
    public void a_newGameSlidesCarsAlongTheirAxisAndSolvingLevelOneSavesAndStartsLevelTwo() {
        toMenu();
        GameCanvas game = newGame();
        assertEquals(1, GameCanvas.level);
        assertTrue(isStartLayout());
        // counters[1] is the time limit, 60 for level 1; the elapsed counter must tick before any
        // move is made.
        assertEquals(60, game.counters[1]);
        waitFor(() -> game.counters[2] >= 1);

        keys(-4, 2);
        key(-2);
        key(-5);
        assertTrue(game.grabbing);
        // The cursor starts at column 0, so two rights then a left give column 1. Left is off the
        // grabbed car's axis, so only the cursor moves and the grab ends with the board unchanged.
        key(-3);
        assertEquals(1, game.cursorCol);
        waitFor(() -> !game.grabbing);
        assertTrue(isStartLayout());
        key(-4);
        key(-5);
        keys(-2, 3);
        assertEquals(4, GameCanvas.map[6][3]);
        assertEquals(0, GameCanvas.map[3][3]);
        assertEquals(2, game.counters[4]);
        key(-5);
        keys(-1, 2);
        key(-3);
        key(-5);
        keys(-4, 4);
        // Car 1 reaching map[3][6], the right edge of row 3, solves the level (state 4), and six
        // moves score 500.
        waitFor(() -> game.state == 4);
        assertEquals(1, GameCanvas.map[3][6]);
        assertEquals(6, game.counters[4]);
        assertEquals(500, game.score);

        // Select saves level 1's move count at record[0] and the furthest level, 2, at record[30],
        // then starts level 2.
        key(-5);
        int[] record = SaveData.loadRecord(31);
        assertEquals(6, record[0]);
        assertEquals(2, record[30]);
        assertEquals(2, GameCanvas.level);
        waitFor(() -> game.state == 1 && MainCanvas.inputEnabled);
        assertTrue(isStartLayout());
    }

    @Test
    public void b_timeUpReplaysTheLevelFromItsStartOnLskAndGoesToTheMenuOnRsk() {
        GameCanvas game = game();
        keys(-4, 2);
        key(-2);
        key(-5);
        key(-1);
        assertFalse(isStartLayout());
        // With elapsed at the limit the level ends on time (state 3); LSK replays it from the
        // start with the clock and move count reset.
        game.counters[2] = game.counters[1];
        waitFor(() -> game.state == 3);
        key(-6);
        assertEquals(1, game.state);
        assertTrue(isStartLayout());
        assertTrue(game.counters[2] < 2);
        assertEquals(0, game.counters[4]);

        game.counters[2] = game.counters[1];
        waitFor(() -> game.state == 3);
        key(-7);
        backInMenu();
    }

    @Test
    public void c_inGameMenuContinuesRestartsSwitchesMusicShowsHelpAndReturns() {
        GameCanvas game = newGame();
        key(-6);
        assertEquals(2, game.state);
        key(-7);
        assertEquals(1, game.state);
        key(-6);
        inGameMenu(0);
        assertEquals(1, game.state);

        keys(-4, 2);
        key(-2);
        key(-5);
        key(-2);
        assertFalse(isStartLayout());
        key(-6);
        inGameMenu(1);
        assertEquals(1, game.state);
        assertTrue(isStartLayout());
        assertEquals(0, game.counters[4]);

        key(-6);
        // Entry 4 opens the music page (state 6), where LSK turns music on and returns to the
        // menu; select reopens the page and RSK turns music off.
        inGameMenu(4);
        assertEquals(6, game.state);
        key(-6);
        assertEquals(1, MainCanvas.soundEnabled);
        assertEquals(2, game.state);
        key(-5);
        key(-7);
        assertEquals(0, MainCanvas.soundEnabled);

        inGameMenu(5);
        int y = game.helpScrollY;
        waitFor(() -> game.helpScrollY < y - 5);
        key(-7);
        assertEquals(2, game.state);

        // Entry 6 asks first: RSK stays in the menu, and select then LSK leaves to the main menu.
        inGameMenu(6);
        key(-7);
        assertEquals(2, game.state);
        key(-5);
        key(-6);
        backInMenu();
    }

    @Test
    public void d_solvingLevelThirtyShowsAllClearAndASoftKeyStartsAgainAtLevelOne() {
        GameCanvas game = newGame();
        int[][] map = new int[8][8];
        for (int i = 0; i < 8; i++) {
            map[0][i] = map[7][i] = map[i][0] = map[i][7] = -2;
        }
        map[3][4] = map[3][5] = 1;
        GameCanvas.map = map;
        GameCanvas.level = 30;
        // From row 0, column 0, three rights and two downs reach map[3][4], the car's left cell.
        // Sliding it right clears level 30 (state 5), and LSK sets the level back to 1.
        keys(-4, 3);
        keys(-2, 2);
        key(-5);
        key(-4);
        waitFor(() -> game.state == 5);
        key(-6);
        assertEquals(1, GameCanvas.level);
        backInMenu();
        newGame();
        assertEquals(1, GameCanvas.level);
        key(-6);
        inGameMenu(6);
        key(-6);
        backInMenu();
    }

    @Test
    public void e_loadGameResumesAtTheSavedLevelOrSaysThereIsNoRecord() throws Exception {
        int[] record = new int[31];
        record[30] = 7;
        SaveData.saveRecord(record);
        choose(1);
        waitFor(() -> screen() == 20 && game() != null && game().state == 1 && MainCanvas.inputEnabled);
        assertEquals(7, GameCanvas.level);
        assertTrue(isStartLayout());
        key(-4);
        assertEquals(1, game().cursorCol);

        key(-6);
        inGameMenu(6);
        key(-6);
        backInMenu();
        // With the record store deleted, Load Game shows screen 23, which returns to the main menu
        // by itself.
        RecordStore.deleteRecordStore("carpuzzle");
        choose(1);
        waitFor(() -> screen() == 23);
        backInMenu();
    }

    @Test
    public void f_leavingTheMidletStopsTheMusicAndReturningStartsItAndShowsTheGameMenu() {
        GameCanvas game = newGame();
        key(-6);
        inGameMenu(4);
        key(-6);
        key(-7);
        assertEquals(1, game.state);
        Player before = (Player) get(MainCanvas.musicPlayer, "player");
        // hideNotify must close the playing player; showNotify brings up the in-game menu with a
        // started player.
        display.callSerially(() -> canvas.hideNotify());
        waitFor(() -> before.getState() == Player.CLOSED);
        display.callSerially(() -> canvas.showNotify());
        waitFor(() -> game.state == 2);
        Player after = (Player) get(MainCanvas.musicPlayer, "player");
        assertEquals(Player.STARTED, after.getState());
    }
}
