/*
 * Turns the stage number held in the static field GameCanvas.level into a newly built 8-by-8 int
 * grid. There is one hard-coded private builder for each stage from 1 to 30. currentLayout is the
 * only public entry point, and it uses a switch to pick the matching builder. Each builder
 * allocates the outer array, fills its eight rows from literals and returns it, touching no shared
 * state. The class has no fields, so its only tie to the rest of the program is that level must
 * already hold the wanted stage when currentLayout is called.
 */
package unnamed;

/**
 * Final, with only static methods, so the class is used through LevelMap.currentLayout(). The
 * implicit public constructor still exists, but an instance adds nothing, since every member is
 * static.
 */
public final class LevelMap {
    // Builds a fresh 8x8 grid for the current stage; -2 marks the border, unknown stages fall back to stage 1
    public static int[][] currentLayout() {
        // The stage is read from the static GameCanvas.level at call time. The result follows
        // whatever value that field holds when this runs, not when a stage was last chosen.
        switch (GameCanvas.level) {
            // Each case label matches its builder one to one: case n calls buildStageN, up to 30.
            // Every call runs that builder's array literals again, so two calls for the same stage
            // return distinct arrays, and changes a caller makes to one grid never appear in a
            // later call.
            case 1:
                return buildStage1();
            case 2:
                return buildStage2();
            case 3:
                return buildStage3();
            case 4:
                return buildStage4();
            case 5:
                return buildStage5();
            case 6:
                return buildStage6();
            case 7:
                return buildStage7();
            case 8:
                return buildStage8();
            case 9:
                return buildStage9();
            case 10:
                return buildStage10();
            case 11:
                return buildStage11();
            case 12:
                return buildStage12();
            case 13:
                return buildStage13();
            case 14:
                return buildStage14();
            case 15:
                return buildStage15();
            case 16:
                return buildStage16();
            case 17:
                return buildStage17();
            case 18:
                return buildStage18();
            case 19:
                return buildStage19();
            case 20:
                return buildStage20();
            case 21:
                return buildStage21();
            case 22:
                return buildStage22();
            case 23:
                return buildStage23();
            case 24:
                return buildStage24();
            case 25:
                return buildStage25();
            case 26:
                return buildStage26();
            case 27:
                return buildStage27();
            case 28:
                return buildStage28();
            case 29:
                return buildStage29();
            case 30:
                return buildStage30();
            // This branch also catches 0, negative values and anything above 30. Those callers get
            // stage 1's contents while GameCanvas.level keeps its out-of-range value, so the stage
            // number and the layout shown can disagree. Adding a stage 31 needs its own case here,
            // or it silently plays stage 1.
            default:
                return buildStage1();
        }
    }

    /**
     * Every builder follows this pattern. new int[8][] creates eight null row slots, and the eight
     * assignments below fill every one before the return. The first subscript is the row, so
     * map[3][1] is the second entry of the map[3] literal, which is 1 in this stage.
     */
    private static int[][] buildStage1() {
        int[][] map = new int[8][];
        // Rows 0 and 7, and the first and last entry of every other row, are -2 in every stage. So
        // any index one step away from an interior index 1 to 6 still falls within 0 to 7 and
        // lands on a -2 cell.
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,0,0,0,0,0,0,-2};
        map[2] = new int[]{-2,0,0,4,0,0,0,-2};
        // A side-by-side pair of 1 cells sits in row 3 in every stage, either at columns 1-2 as
        // here or at columns 4-5. The cells around the pair change from stage to stage.
        map[3] = new int[]{-2,1,1,4,0,0,0,-2};
        map[4] = new int[]{-2,0,0,4,0,0,0,-2};
        map[5] = new int[]{-2,0,0,0,0,0,0,-2};
        map[6] = new int[]{-2,0,0,0,0,0,0,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        // The caller gets the only reference to this array, because no field keeps a copy.
        return map;
    }

    /**
     * Rows 0 to 4 repeat stage 1 exactly. Only rows 5 and 6 gain nonzero cells: a 3 at column 6 in
     * both rows, plus 5 at columns 2-4 in row 6.
     */
    private static int[][] buildStage2() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,0,0,0,0,0,0,-2};
        map[2] = new int[]{-2,0,0,4,0,0,0,-2};
        map[3] = new int[]{-2,1,1,4,0,0,0,-2};
        map[4] = new int[]{-2,0,0,4,0,0,0,-2};
        map[5] = new int[]{-2,0,0,0,0,0,3,-2};
        map[6] = new int[]{-2,0,5,5,5,0,3,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Keeps stage 2's row 3 and columns 1-5 of row 6. Column 6 of rows 4-6 becomes 4 instead of 3,
     * and new runs of 5 fill row 1, columns 1-3, and row 2, columns 4-6.
     */
    private static int[][] buildStage3() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,5,5,5,0,0,0,-2};
        map[2] = new int[]{-2,0,0,4,5,5,5,-2};
        map[3] = new int[]{-2,1,1,4,0,0,0,-2};
        map[4] = new int[]{-2,0,0,4,0,0,4,-2};
        map[5] = new int[]{-2,0,0,0,0,0,4,-2};
        map[6] = new int[]{-2,0,5,5,5,0,4,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Keeps stage 3's row 1 and its column-3 run of 4 in rows 2-4, and adds a second run of 4 at
     * column 5. It is the first stage with the value 2, in row 5 at columns 3-4.
     */
    private static int[][] buildStage4() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,5,5,5,0,0,0,-2};
        map[2] = new int[]{-2,0,0,4,0,4,0,-2};
        map[3] = new int[]{-2,1,1,4,0,4,0,-2};
        map[4] = new int[]{-2,0,0,4,0,4,0,-2};
        map[5] = new int[]{-2,3,0,2,2,0,0,-2};
        map[6] = new int[]{-2,3,0,0,0,0,0,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * First stage with the value 7: at row 3 column 6, row 4 columns 4 and 6, and row 5 column 4.
     * Stage 6 reuses rows 5-6 and columns 1-5 of this grid unchanged.
     */
    private static int[][] buildStage5() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,0,3,2,2,3,3,-2};
        map[2] = new int[]{-2,0,3,0,3,3,3,-2};
        map[3] = new int[]{-2,1,1,0,3,0,7,-2};
        map[4] = new int[]{-2,2,2,0,7,0,7,-2};
        map[5] = new int[]{-2,0,0,0,7,0,0,-2};
        map[6] = new int[]{-2,0,0,0,0,0,0,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Differs from stage 5 only in column 6, rows 1-4. The two 3 cells at the top become 0, and
     * the two 7 cells below them become 3.
     */
    private static int[][] buildStage6() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,0,3,2,2,3,0,-2};
        map[2] = new int[]{-2,0,3,0,3,3,0,-2};
        map[3] = new int[]{-2,1,1,0,3,0,3,-2};
        map[4] = new int[]{-2,2,2,0,7,0,3,-2};
        map[5] = new int[]{-2,0,0,0,7,0,0,-2};
        map[6] = new int[]{-2,0,0,0,0,0,0,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * First stage with the value 6 and the first to put the 1 pair at columns 4-5. Stages 7, 8 and
     * 9 share rows 1 and 4 and columns 4-6 of rows 3-6.
     */
    private static int[][] buildStage7() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,0,0,0,0,0,3,-2};
        map[2] = new int[]{-2,0,0,2,2,0,3,-2};
        map[3] = new int[]{-2,4,0,4,1,1,7,-2};
        map[4] = new int[]{-2,4,3,4,2,2,7,-2};
        map[5] = new int[]{-2,4,3,4,3,2,2,-2};
        map[6] = new int[]{-2,0,6,6,3,2,2,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Compared with stage 7, the 2 pair in row 2 moves from columns 3-4 to columns 2-3. The left
     * side is also rearranged, so the 6 pair sits at columns 1-2 of row 6, with a run of 4 at
     * column 3 in rows 4-6.
     */
    private static int[][] buildStage8() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,0,0,0,0,0,3,-2};
        map[2] = new int[]{-2,0,2,2,0,0,3,-2};
        map[3] = new int[]{-2,4,3,0,1,1,7,-2};
        map[4] = new int[]{-2,4,3,4,2,2,7,-2};
        map[5] = new int[]{-2,4,0,4,3,2,2,-2};
        map[6] = new int[]{-2,6,6,4,3,2,2,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Differs from stage 8 only at row 3 column 3, where 0 becomes 4, and in row 6, columns 1-3,
     * where the 6 pair moves one column to the right.
     */
    private static int[][] buildStage9() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,0,0,0,0,0,3,-2};
        map[2] = new int[]{-2,0,2,2,0,0,3,-2};
        map[3] = new int[]{-2,4,3,4,1,1,7,-2};
        map[4] = new int[]{-2,4,3,4,2,2,7,-2};
        map[5] = new int[]{-2,4,0,4,3,2,2,-2};
        map[6] = new int[]{-2,0,6,6,3,2,2,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Columns 4-6 of rows 3-5 (1 1 7 / 2 2 7 / 3 2 2) repeat the block shared by stages 7 to 9.
     * Stages 11 and 28 keep the same block. The left columns and rows 1, 2 and 6 differ.
     */
    private static int[][] buildStage10() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,3,3,3,2,2,3,-2};
        map[2] = new int[]{-2,3,3,3,0,0,3,-2};
        map[3] = new int[]{-2,4,0,0,1,1,7,-2};
        map[4] = new int[]{-2,4,0,7,2,2,7,-2};
        map[5] = new int[]{-2,4,0,7,3,2,2,-2};
        map[6] = new int[]{-2,0,2,2,3,0,0,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Uses the value 6 twice, at row 1 columns 3-4 and row 6 columns 5-6. Around them sits the
     * same right-hand block as stage 10.
     */
    private static int[][] buildStage11() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,2,2,6,6,3,3,-2};
        map[2] = new int[]{-2,3,0,0,0,3,3,-2};
        map[3] = new int[]{-2,3,0,0,1,1,7,-2};
        map[4] = new int[]{-2,0,0,4,2,2,7,-2};
        map[5] = new int[]{-2,0,0,4,3,2,2,-2};
        map[6] = new int[]{-2,2,2,4,3,6,6,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Stages 12 to 15 all open with the same row 1 (a run of 5, a 2 pair, then 0) and move the 1
     * pair back to columns 1-2.
     */
    private static int[][] buildStage12() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,5,5,5,2,2,0,-2};
        map[2] = new int[]{-2,2,2,3,4,3,0,-2};
        map[3] = new int[]{-2,1,1,3,4,3,0,-2};
        map[4] = new int[]{-2,3,2,2,4,6,6,-2};
        map[5] = new int[]{-2,3,2,2,0,0,3,-2};
        map[6] = new int[]{-2,2,2,0,0,0,3,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Unlike stages 12, 14 and 15, columns 1-3 of row 4 here are 3 0 0 rather than 3 2 2. A second
     * run of 5 closes row 6.
     */
    private static int[][] buildStage13() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,5,5,5,2,2,0,-2};
        map[2] = new int[]{-2,2,2,3,2,2,0,-2};
        map[3] = new int[]{-2,1,1,3,0,0,0,-2};
        map[4] = new int[]{-2,3,0,0,4,2,2,-2};
        map[5] = new int[]{-2,3,2,2,4,3,3,-2};
        map[6] = new int[]{-2,5,5,5,4,3,3,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Rows 2 and 3 both hold 3 in columns 3 to 6, making a 2-by-4 area of equal values. Columns
     * 1-3 of rows 4-6 match stages 12 and 15.
     */
    private static int[][] buildStage14() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,5,5,5,2,2,0,-2};
        map[2] = new int[]{-2,2,2,3,3,3,3,-2};
        map[3] = new int[]{-2,1,1,3,3,3,3,-2};
        map[4] = new int[]{-2,3,2,2,6,6,7,-2};
        map[5] = new int[]{-2,3,2,2,0,0,7,-2};
        map[6] = new int[]{-2,2,2,0,0,0,0,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Columns 1-3 of rows 4-6 repeat stages 12 and 14. On the right, a run of 4 fills column 6 in
     * rows 3-5, next to a 6 pair at columns 4-5 of row 4.
     */
    private static int[][] buildStage15() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,5,5,5,2,2,0,-2};
        map[2] = new int[]{-2,2,2,3,0,3,0,-2};
        map[3] = new int[]{-2,1,1,3,0,3,4,-2};
        map[4] = new int[]{-2,3,2,2,6,6,4,-2};
        map[5] = new int[]{-2,3,2,2,3,0,4,-2};
        map[6] = new int[]{-2,2,2,0,3,0,0,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Holds three runs of 5 in columns 1-3, in rows 1, 2 and 6. Row 3 holds the 1 pair, followed
     * by 3 4 3 7.
     */
    private static int[][] buildStage16() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,5,5,5,4,0,3,-2};
        map[2] = new int[]{-2,5,5,5,4,3,3,-2};
        map[3] = new int[]{-2,1,1,3,4,3,7,-2};
        map[4] = new int[]{-2,3,0,3,2,2,7,-2};
        map[5] = new int[]{-2,3,2,2,0,0,0,-2};
        map[6] = new int[]{-2,5,5,5,0,0,0,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Columns 3-4 hold 4 in rows 1 to 3. Stages 18 and 22 reuse that 3-by-2 area unchanged.
     */
    private static int[][] buildStage17() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,2,2,4,4,0,3,-2};
        map[2] = new int[]{-2,2,2,4,4,3,3,-2};
        map[3] = new int[]{-2,1,1,4,4,3,4,-2};
        map[4] = new int[]{-2,3,0,0,2,2,4,-2};
        map[5] = new int[]{-2,3,0,0,0,0,4,-2};
        map[6] = new int[]{-2,2,2,0,0,0,0,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Keeps stage 17's 4 area and its 1 pair. Its lower rows mix 2, 3 and 6 in place of stage 17's
     * zeros.
     */
    private static int[][] buildStage18() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,2,2,4,4,0,0,-2};
        map[2] = new int[]{-2,0,0,4,4,0,0,-2};
        map[3] = new int[]{-2,1,1,4,4,0,7,-2};
        map[4] = new int[]{-2,2,2,0,0,3,7,-2};
        map[5] = new int[]{-2,3,2,2,0,3,3,-2};
        map[6] = new int[]{-2,3,2,2,6,6,3,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Rows 1 and 2 both carry a 2 pair at columns 4-5. A run of 4 fills column 4 in rows 4-6.
     */
    private static int[][] buildStage19() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,5,5,5,2,2,3,-2};
        map[2] = new int[]{-2,2,2,3,2,2,3,-2};
        map[3] = new int[]{-2,1,1,3,0,0,7,-2};
        map[4] = new int[]{-2,2,2,0,4,0,7,-2};
        map[5] = new int[]{-2,3,2,2,4,0,0,-2};
        map[6] = new int[]{-2,3,2,2,4,2,2,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Puts the 1 pair at columns 4-5, with 0 at columns 1-3 of row 3. A run of 4 sits under the
     * pair's left end in column 4, rows 4-6.
     */
    private static int[][] buildStage20() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,2,2,6,6,3,3,-2};
        map[2] = new int[]{-2,5,5,5,0,3,3,-2};
        map[3] = new int[]{-2,0,0,0,1,1,7,-2};
        map[4] = new int[]{-2,3,2,2,4,0,7,-2};
        map[5] = new int[]{-2,3,0,3,4,2,2,-2};
        map[6] = new int[]{-2,2,2,3,4,0,0,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Uses 6 pairs in row 1 and row 4, and a run of 4 down column 6 in rows 1-3, next to the 1
     * pair at columns 4-5.
     */
    private static int[][] buildStage21() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,2,2,6,6,3,4,-2};
        map[2] = new int[]{-2,0,0,0,0,3,4,-2};
        map[3] = new int[]{-2,0,3,0,1,1,4,-2};
        map[4] = new int[]{-2,3,3,2,2,6,6,-2};
        map[5] = new int[]{-2,3,0,3,3,2,2,-2};
        map[6] = new int[]{-2,2,2,3,3,0,0,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Keeps the 4 area at columns 3-4 of rows 1-3 from stages 17 and 18, and adds a second run of
     * 4 in column 6, rows 4-6.
     */
    private static int[][] buildStage22() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,2,2,4,4,2,2,-2};
        map[2] = new int[]{-2,2,2,4,4,0,3,-2};
        map[3] = new int[]{-2,1,1,4,4,0,3,-2};
        map[4] = new int[]{-2,3,0,0,2,2,4,-2};
        map[5] = new int[]{-2,3,0,0,0,3,4,-2};
        map[6] = new int[]{-2,2,2,0,0,3,4,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Shares row 1 (5 5 5 4 3 3) and row 3 (1 1 3 4 0 0) with stage 24. The lower rows differ, and
     * the value 7 appears at column 3 of rows 5-6.
     */
    private static int[][] buildStage23() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,5,5,5,4,3,3,-2};
        map[2] = new int[]{-2,2,2,0,4,3,3,-2};
        map[3] = new int[]{-2,1,1,3,4,0,0,-2};
        map[4] = new int[]{-2,3,0,3,0,2,2,-2};
        map[5] = new int[]{-2,3,0,7,2,2,0,-2};
        map[6] = new int[]{-2,2,2,7,0,0,0,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Same first and third rows as stage 23, but row 2 has 3 instead of 0 at column 3, and the
     * lower rows replace the 7 cells with 2 pairs and zeros.
     */
    private static int[][] buildStage24() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,5,5,5,4,3,3,-2};
        map[2] = new int[]{-2,2,2,3,4,3,3,-2};
        map[3] = new int[]{-2,1,1,3,4,0,0,-2};
        map[4] = new int[]{-2,3,2,2,0,0,0,-2};
        map[5] = new int[]{-2,3,0,3,2,2,0,-2};
        map[6] = new int[]{-2,2,2,3,0,0,0,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Rows 5 and 6 both carry 5 at columns 2-4. There is a third run of 5 in row 1, columns 1-3.
     */
    private static int[][] buildStage25() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,5,5,5,2,2,0,-2};
        map[2] = new int[]{-2,2,2,0,2,2,3,-2};
        map[3] = new int[]{-2,1,1,3,3,0,3,-2};
        map[4] = new int[]{-2,6,6,3,3,2,2,-2};
        map[5] = new int[]{-2,3,5,5,5,0,0,-2};
        map[6] = new int[]{-2,3,5,5,5,0,0,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Column 6 holds 4 in rows 1-3, column 4 holds 4 in rows 1-3, and column 3 holds 4 in rows
     * 3-5.
     */
    private static int[][] buildStage26() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,5,5,5,4,0,4,-2};
        map[2] = new int[]{-2,0,0,0,4,0,4,-2};
        map[3] = new int[]{-2,1,1,4,4,0,4,-2};
        map[4] = new int[]{-2,2,2,4,0,0,0,-2};
        map[5] = new int[]{-2,3,0,4,2,2,0,-2};
        map[6] = new int[]{-2,3,2,2,0,0,0,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Has three runs of 5: row 1 columns 1-3, row 4 columns 1-3, and row 6 columns 4-6.
     */
    private static int[][] buildStage27() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,5,5,5,2,2,3,-2};
        map[2] = new int[]{-2,0,0,3,0,0,3,-2};
        map[3] = new int[]{-2,1,1,3,0,3,7,-2};
        map[4] = new int[]{-2,5,5,5,3,3,7,-2};
        map[5] = new int[]{-2,3,2,2,3,0,0,-2};
        map[6] = new int[]{-2,3,0,0,5,5,5,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Returns to the right-hand block of stages 10 and 11 around the 1 pair, with a run of 4 at
     * column 3 in rows 2-4.
     */
    private static int[][] buildStage28() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,2,2,6,6,3,3,-2};
        map[2] = new int[]{-2,3,0,4,0,3,3,-2};
        map[3] = new int[]{-2,3,0,4,1,1,7,-2};
        map[4] = new int[]{-2,0,0,4,2,2,7,-2};
        map[5] = new int[]{-2,0,0,0,3,2,2,-2};
        map[6] = new int[]{-2,0,2,2,3,2,2,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Runs of 4 fill column 6 in rows 1-3 and column 1 in rows 4-6. A run of 5 sits between them
     * in row 4.
     */
    private static int[][] buildStage29() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,2,2,6,6,3,4,-2};
        map[2] = new int[]{-2,2,2,3,0,3,4,-2};
        map[3] = new int[]{-2,0,0,3,1,1,4,-2};
        map[4] = new int[]{-2,4,5,5,5,0,0,-2};
        map[5] = new int[]{-2,4,0,0,3,2,2,-2};
        map[6] = new int[]{-2,4,2,2,3,6,6,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }

    /**
     * Stage 30 is the highest stage currentLayout maps to its own builder. Any larger level value
     * goes to the default branch instead of reaching this method.
     */
    private static int[][] buildStage30() {
        int[][] map = new int[8][];
        map[0] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        map[1] = new int[]{-2,5,5,5,2,2,0,-2};
        map[2] = new int[]{-2,2,2,0,5,5,5,-2};
        map[3] = new int[]{-2,1,1,0,3,0,4,-2};
        map[4] = new int[]{-2,2,2,3,3,0,4,-2};
        map[5] = new int[]{-2,3,0,3,2,2,4,-2};
        map[6] = new int[]{-2,3,2,2,6,6,0,-2};
        map[7] = new int[]{-2,-2,-2,-2,-2,-2,-2,-2};
        return map;
    }
}
