package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The game's rules on a playing screen of its own, a frame painted after each key. */
public class RulesTest {
    static Graphics g;

    @BeforeClass
    public static void device() {
        Host.start();
        g = Image.createImage(240, 320).getGraphics();
    }

    /** An 8x8 map with the border around six rows of map values. */
    static int[][] board(String... rows) {
        int[][] map = new int[8][8];
        for (int i = 0; i < 8; i++) {
            map[0][i] = map[7][i] = map[i][0] = map[i][7] = -2;
        }
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 6; col++) {
                map[row + 1][col + 1] = rows[row].charAt(col) - '0';
            }
        }
        return map;
    }

    /** A new playing screen at level on map, moves already made, after one frame of play. */
    static GameCanvas play(int level, int[][] map, int moves) {
        GameCanvas game = new GameCanvas();
        GameCanvas.level = level;
        GameCanvas.map = map;
        game.state = 1;
        game.counters[4] = moves;
        game.paint(g);
        return game;
    }

    static void keys(GameCanvas game, int... codes) {
        for (int code : codes) {
            game.handleKey(code);
            game.paint(g);
        }
    }

    static String row(int row) {
        StringBuilder cells = new StringBuilder();
        for (int col = 1; col <= 6; col++) {
            cells.append(GameCanvas.map[row][col]);
        }
        return cells.toString();
    }

    static String column(int col) {
        StringBuilder cells = new StringBuilder();
        for (int row = 1; row <= 6; row++) {
            cells.append(GameCanvas.map[row][col]);
        }
        return cells.toString();
    }

    @Test
    public void everyKindOfCarSlidesOnlyAlongItsAxisAndOnlyIntoAnEmptyCell() {
        GameCanvas game = play(1, board("555003", "000003", "000400", "110400", "000400", "022000"), 0);
        // three-cell horizontal: right twice, then blocked; its middle cell slides it left; down only moves the cursor
        keys(game, 12, 9, 9, 9);
        assertEquals("005553", row(1));
        assertEquals(2, game.counters[4]);
        keys(game, 8, 7);
        assertEquals("055503", row(1));
        assertEquals(3, game.counters[4]);
        // two-cell vertical, held by its bottom cell: down twice, up once; left only moves the cursor
        keys(game, 9, 9, 9, 12, 7, 7, 6, 8);
        assertEquals("033000", column(6));
        assertEquals(6, game.counters[4]);
        // three-cell vertical: its top cell slides it up, then it is blocked; down twice; its middle cell slides it up
        keys(game, 8, 12, 6, 6, 12);
        assertEquals("544400", column(4));
        keys(game, 7, 12, 7, 7, 7, 6, 12);
        assertEquals("504440", column(4));
        assertEquals(10, game.counters[4]);
        // two-cell horizontal: right twice by its right cell, then left
        keys(game, 7, 7, 8, 12, 9, 9, 8);
        assertEquals("002200", row(6));
        assertEquals(13, game.counters[4]);
    }

    @Test
    public void everyLevelIsBuiltOfWholeCars() {
        for (int level = 1; level <= 30; level++) {
            int[] cells = new int[25];
            GameCanvas.level = level;
            for (CarSprite car : play(level, LevelMap.currentLayout(), 0).tiles) {
                cells[car.state]++;
            }
            // a car of two or three cells draws each of its frames once
            String at = "level " + level;
            assertEquals(at, cells[1], cells[2]);
            assertEquals(at, cells[3], cells[4]);
            assertEquals(at, cells[5], cells[6]);
            assertEquals(at, cells[7], cells[8]);
            assertEquals(at, cells[8], cells[9]);
            assertEquals(at, cells[10], cells[11]);
            assertEquals(at, cells[11], cells[12]);
        }
    }

    @Test
    public void solvingScoresByTheMoveCountAndLevelThirtyIsTheLast() {
        int[][] moves = {{49, 500}, {50, 300}, {100, 150}, {150, 100}, {200, 0}};
        for (int[] award : moves) {
            GameCanvas game = play(1, board("000000", "000000", "000011", "000000", "000000", "000000"), award[0]);
            assertEquals(award[1], game.score);
            game.paint(g);
            assertEquals(4, game.state);
        }
        assertEquals(5, play(30, board("000000", "000000", "000011", "000000", "000000", "000000"), 0).state);
    }

    @Test
    public void theTimeLimitRisesEveryFiveLevelsAndRunningOutEndsTheLevel() {
        int[][] limits = {{1, 60}, {5, 60}, {6, 120}, {11, 180}, {16, 240}, {21, 280}, {26, 300}, {30, 300}};
        for (int[] limit : limits) {
            assertEquals(limit[1], play(limit[0], LevelMap.currentLayout(), 0).counters[1]);
        }
        GameCanvas game = play(30, LevelMap.currentLayout(), 0);
        game.counters[2] = 299;
        for (int frame = 0; frame < 15 && game.state == 1; frame++) {
            game.paint(g);
        }
        assertEquals(3, game.state);
    }

    @Test
    public void clearingALevelKeepsItsFewestMovesAndTheFurthestLevelReached() {
        int[] record = new int[31];
        record[0] = 10;
        record[30] = 5;
        SaveData.saveRecord(record);
        GameCanvas game = play(1, board("000000", "000000", "000011", "000000", "000000", "000000"), 6);
        game.paint(g);
        keys(game, 12);
        assertEquals(6, SaveData.loadRecord(31)[0]);
        assertEquals(5, SaveData.loadRecord(31)[30]);
        assertEquals(2, GameCanvas.level);

        game = play(1, board("000000", "000000", "000011", "000000", "000000", "000000"), 9);
        game.paint(g);
        keys(game, 10);
        assertEquals(6, SaveData.loadRecord(31)[0]);
    }
}
