/*
 * Exercises the interactive prompt, with the tests in name order sharing state: a starts the
 * community server and confirms the prompt, and b logs in the player whose scores d checks.
 * DialogMenu.hidden tells whether the prompt is down, and ready tells whether it was confirmed.
 */
package unnamed;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.CommunityServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.*;

/** The interactive-features prompt and the community it opens, from the MIDlet's start. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PromptTest {
    static CommunityServer server;

    static void timeUp(GameCanvas game) {
        game.counters[2] = game.counters[1];
        waitFor(() -> game.state == 3);
    }

    @Test
    public void a_beforeConfirmingThePromptShowsTakesEveryKeyAndOnlyConfirmingReadiesIt() throws Exception {
        toMenu();
        server = server();
        GameCanvas game = newGame();
        timeUp(game);
        // Select on the time-up page raises the prompt, and RSK only hides it, leaving the game in
        // state 3.
        key(-5);
        assertFalse(DialogMenu.hidden);
        assertEquals(3, game.state);
        key(-7);
        assertTrue(DialogMenu.hidden);
        key(-7);
        backInMenu();

        choose(2);
        assertFalse(DialogMenu.hidden);
        MenuView menu = (MenuView) get(canvas, "menuScreen");
        // The prompt takes the right key, so the menu stays on entry 2; declining keeps the game
        // canvas shown.
        key(-4);
        assertEquals(2, menu.selected);
        key(-7);
        assertTrue(DialogMenu.hidden);
        assertFalse(DialogMenu.ready);
        assertSame(canvas, display.getCurrent());

        choose(3);
        assertFalse(DialogMenu.hidden);
        // Only confirming sets ready, and the game canvas stays current.
        key(-5);
        assertTrue(DialogMenu.hidden);
        assertTrue(DialogMenu.ready);
        assertSame(canvas, display.getCurrent());
    }

    @Test
    public void b_afterConfirmingTheArenaEntryLogsInFirstThenWaitsForTheListAndLeavingReturnsToTheMenu() {
        // With the prompt confirmed, select on entry 3 opens the login form first; after login,
        // RSK returns to screen 10.
        key(-5);
        waitFor(() -> display.getCurrent() == App.canvas && current() instanceof LoginForm);
        CommunityTest.login("alice", "alice123");
        assertTrue(current() instanceof MenuScreen);
        press(-7);
        waitFor(() -> display.getCurrent() == canvas);
        assertEquals(10, screen());

        // The server's monitor is held through the key press, so the test sees the delay screen
        // with loading set before the arena list titled 擂台 arrives.
        synchronized (server) {
            key(-5);
            waitFor(() -> display.getCurrent() == App.canvas && current() instanceof DelayScreen && App.loading);
        }
        waitFor(() -> current() instanceof MenuScreen && "擂台".equals(((MenuScreen) current()).title));
        press(-7);
        press(-7);
        waitFor(() -> display.getCurrent() == canvas);

        // Entry 2 now opens the community menu without the prompt.
        choose(2);
        waitFor(() -> display.getCurrent() == App.canvas && current() instanceof MenuScreen);
        assertEquals("互动社区", ((MenuScreen) current()).title);
        press(-7);
        waitFor(() -> display.getCurrent() == canvas);
        assertEquals(10, screen());
    }

    @Test
    public void c_inGameMenuEntriesOpenTheCommunityAndTheGameGoesOnFromItsMenu() {
        GameCanvas game = newGame();
        keys(-4, 2);
        key(-2);
        key(-5);
        key(-2);
        int[][] board = GameCanvas.map;
        key(-6);
        // Entries 2 and 3 open the community from play, and each return lands in the in-game menu.
        // Continuing keeps the same board with its one move.
        inGameMenu(2);
        waitFor(() -> display.getCurrent() == App.canvas && current() instanceof MenuScreen);
        press(-7);
        waitFor(() -> display.getCurrent() == canvas && game.state == 2);
        inGameMenu(3);
        waitFor(() -> display.getCurrent() == App.canvas && current() instanceof MenuScreen);
        press(-7);
        press(-7);
        waitFor(() -> display.getCurrent() == canvas && game.state == 2);
        inGameMenu(0);
        assertEquals(1, game.state);
        assertSame(board, GameCanvas.map);
        assertEquals(1, game.counters[4]);
        key(-1);
        assertEquals(1, game.cursorRow);
    }

    @Test
    public void d_continuePageSubmitsTheScoreOncePerTimeUpAndTheArenaListsIt() {
        GameCanvas game = game();
        // A score of 800 submitted from the time-up page (state 100) comes back as rank 3; raising
        // the score afterwards shows only one submission per time-up.
        game.score = 800;
        timeUp(game);
        key(-5);
        assertEquals(100, game.state);
        waitFor(() -> "成绩已提交，当前排名第3".equals(get(DialogMenu.class, "answer")));
        game.score = 1000;
        sleep(500);
        assertEquals(800, (int) server.scores.get("1").get("alice"));

        // LSK replays the level, and the next time-up submits 1000.
        key(-6);
        assertEquals(1, game.state);
        sleep(1100);
        timeUp(game);
        key(-5);
        waitFor(() -> server.scores.get("1").get("alice") == 1000);
        key(-7);
        backInMenu();

        choose(3);
        waitFor(() -> current() instanceof MenuScreen && "擂台".equals(((MenuScreen) current()).title));
        // LSK opens the arena ranking, whose second row is alice with 1000.
        press(-6);
        ListWidget board = (ListWidget) ((RankingScreen) current()).components.elementAt(0);
        assertEquals("2. alice 分数:1000", row(board, 1));
    }
}
