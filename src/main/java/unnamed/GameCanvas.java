/*
 * Runs one sliding-block puzzle screen on a 240 by 320 display: a 6 by 6 grid of CarSprite tiles
 * mirrors the static map, and a cursor moves over the grid. While grabbing is on, a cursor move
 * can also shift the block cells under the cursor into an empty (0) map cell. paint draws the
 * screen for the current state and then calls update, so each frame is one paint-then-update step,
 * and handleKey routes keys by the same state value. State 0 is the level intro, 1 play, 2 the
 * in-game menu, 3 time up, 4 level clear, 5 all levels clear, 6 a menu sub-screen and 100 a
 * continue prompt. Painting, key handling and update share the counters array. Results go to a
 * 31-slot SaveData record.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Instance fields hold the state of one session's screens; map, level, helpText and backToMenu are
 * static, so every instance shares them.
 */
public final class GameCanvas {
    /**
     * Label image that every loadImages call reloads; the time-up and continue screens draw it
     * just left of the score digits, one of its own widths left of where it would be centred.
     */
    public Image scoreImage;
    /**
     * Prompt for menu row 4, drawn centred as if it were seven character widths wide; onLabel and
     * offLabel sit in the bottom corners of that screen.
     */
    private String musicPrompt = "是否开启音乐？";
    /**
     * Vertical offset passed to drawLines for the scrolling help on menu row 5. It falls by one
     * each paint and restarts at 250 once the text has scrolled past, so only the first pass
     * starts from 160.
     */
    public int helpScrollY = 160;
    /**
     * Prompt for menu row 6; okLabel is drawn at the bottom-left and cancelLabel at the
     * bottom-right.
     */
    private String returnPrompt = "是否返回菜单?";
    /**
     * helpText after GraphicsUtil.wrapText at width 200, built once in the constructor; its line
     * count also decides when the help scroll restarts.
     */
    public String[] wrappedHelp;
    private String cancelLabel = "取消";
    private String okLabel = "确定";
    private String onLabel = "开启";
    private String offLabel = "关闭";
    /**
     * Indexed images shared by every paint method. loadImages fills slots 0 to 15 by fixed index,
     * and the draw calls rely on those same indices. In state 5, slot 15 is replaced by a
     * different background.
     */
    public Image[] images;
    /**
     * Screen state that paint, handleKey and update all switch on. The key handlers set it, and so
     * do paintLevelIntro, paintBoard, checkScore and checkTimeUp in the middle of a frame.
     */
    public int state;
    /**
     * Board layout from LevelMap.currentLayout, read as map[row][col] with the 6 by 6 play area at
     * indices 1 to 6. The move handlers edit this array in place, and update copies it into tiles
     * on each play frame.
     */
    public static int[][] map;
    /**
     * Current level, 1 to 30. Because it is static, all instances share it; the constructor sets
     * it, handleKeyNextLevel and handleKeyAllClear change it, and update caps it at 30 outside
     * play.
     */
    public static int level;
    /**
     * Frame count used only by tickFrame, which wraps it from 99999 back to 0.
     */
    public int frameCounter;
    /**
     * Running total that checkScore adds a bonus to on each solve; nothing in this class resets
     * it, so it carries over across levels and restarts.
     */
    public int score;
    /**
     * Written on each play frame by checkScore from map[3][6]; paintBoard reads it on the next
     * paint to switch to level clear.
     */
    public boolean solved;
    /**
     * When true, cursor moves also shift block cells in map. Key 12 toggles it during play;
     * restarts and new levels clear it, and so does update whenever the tile under the cursor has
     * kind 0.
     */
    public boolean grabbing;
    /**
     * Row count of the in-game menu. handleKeyMenu wraps counters[3] within 0 to menuItemCount -
     * 1, and paintMenu splits images[12] into this many bands. paintMenu also uses a literal 7 for
     * the band's screen offset, so that literal must change with this value.
     */
    public int menuItemCount = 7;
    /**
     * Menu row taken with key 12 from counters[3]; paintSubmenu and handleKeySubmenu branch on it
     * while state is 6.
     */
    public int menuSelection;
    // [0] intro frames, [1] time limit, [2] elapsed time, [3] menu cursor,
    // [4] move count, [5] index of the tile under the cursor, [6] swap temp
    public int[] counters = new int[7];
    /**
     * Control help shown on menu row 5; the constructor rewraps it, so the embedded line breaks
     * and padding only set where the wrapping starts over.
     */
    public static String helpText = "2键/向上键: 上         \n"
                          + "8键/向下键: 下         \n"
                          + "6键/向右键: 右         \n"
                          + "4键/向左键: 左         \n"
                          + "5键/中键：确定         \n"
                          + "左软键：菜单           \n"
                          + "右软键：返回   \n本游戏具有互动功能，使用互动功能将会产生流量，流量资费按中国移动流量资费标准收取。   ";
    /**
     * Left edge that centres images[11] on x 120, set in initBoard; the menu row 0 screen passes
     * it to SpriteFont.drawRegion as the x position.
     */
    public int originX;
    /**
     * Starts as the top edge that centres images[11] on y 160; handleKeyMenu then moves it by a
     * fifth of that image's height for each menu step, with its own reset values when the cursor
     * wraps.
     */
    public int originY;
    /**
     * scrollX and scrollY are the source offsets passed to drawRegion with originX and originY on
     * the menu row 0 screen; handleKeyMenu sets scrollY to counters[3] times a fifth of
     * images[11]'s height.
     */
    public int scrollX;
    public int scrollY;
    /**
     * Thirty-six sprites, one per play cell, at index row * 6 + col with 0-based row and col;
     * counters[5] picks the one under the cursor.
     */
    public CarSprite[] tiles;
    /**
     * Cursor column 0 to 5. Every handler that moves or resets the cursor keeps counters[5] equal
     * to cursorRow * 6 + cursorCol; for example, row 2, column 3 gives 15.
     */
    public int cursorCol;
    /**
     * Cursor row 0 to 5; the cell under the cursor is map[cursorRow + 1][cursorCol + 1], because
     * the play area of map starts at index 1.
     */
    public int cursorRow;
    /**
     * Set by the choices that return to the main menu. It is not read in this class.
     */
    public static boolean backToMenu = false;

    /**
     * Builds the session: wraps the help, loads images, picks the start level and fills the board.
     * loadImages has to run before initBoard, because initBoard reads images[11] to place originX
     * and originY.
     */
    public GameCanvas() {
        wrappedHelp = GraphicsUtil.wrapText(helpText, Fonts.font, 200);

        images = new Image[17];
        CarImages.loadImages();
        loadImages();
        // A save resumes at the level in slot 30 only when a record exists and
        // MainCanvas.resumePending is set. Clearing the flag here makes a later instance start at
        // level 1 unless something sets it again.
        if (SaveData.hasRecord() && MainCanvas.resumePending) {
            level = SaveData.loadRecord(31)[30];
            MainCanvas.resumePending = false;
        } else {
            level = 1;
        }
        initBoard();
    }

    /**
     * Resets play for the current level: it clears solved, returns to the intro state, fetches the
     * layout into map and rebuilds every tile. It zeroes all seven counters, the time limit among
     * them.
     */
    private void initBoard() {
        this.solved = false;
        this.state = 0;
        map = LevelMap.currentLayout();
        // The array is allocated only on the first call; later calls reuse it but still construct
        // new CarSprite objects, whereas reloadMap only rewrites existing ones.
        if (this.tiles == null) {
            this.tiles = new CarSprite[36];
        }

        // Tiles are filled in row-major order from the map interior, rows and columns 1 to 6. CarSprite
        // row and col are 0-based. Example: i = 7 reads map[2][2] and gets row 1, col 1.
        int col = 1;
        int row = 1;
        for (int i = 0; i < this.tiles.length; ++i) {
            this.tiles[i] = new CarSprite(map[row][col]);
            this.tiles[i].col = col - 1;
            this.tiles[i].row = row - 1;
            if (col < 6) {
                ++col;
            } else {
                col = 1;
                ++row;
            }
        }

        // This also zeroes the menu cursor counters[3] and the cursor index counters[5]; cursorCol
        // and cursorRow are not touched here.
        for (int k = 0; k < this.counters.length; ++k) {
            this.counters[k] = 0;
        }

        // Integer division centres images[11] on 120,160; for example, a 180 by 200 image gives
        // originX 30 and originY 60.
        this.originX = 120 - this.images[11].getWidth() / 2;
        this.originY = 160 - this.images[11].getHeight() / 2;
    }

    /**
     * Draws the screen for state, then runs update exactly once. A state change made while
     * painting, such as the end of the intro or the switch to level clear, is already in effect
     * for this frame's update.
     */
    public final void paint(Graphics g) {
        switch (this.state) {
            case 0:
                this.paintLevelIntro(g);
                break;
            case 1:
                this.paintBoard(g);
                break;
            case 2:
                this.paintBoard(g);
                this.paintMenu(g);
                break;
            case 3:
                this.paintTimeUp(g);
                break;
            case 4:
                this.paintLevelClear(g);
                break;
            case 5:
                this.paintAllClear(g);
                break;
            case 6:
                this.paintSubmenu(g);
                break;
            case 100:
                // Continue prompt: same layout as paintTimeUp, except the dialog is drawn with the
                // score through DialogMenu.paintWithScore.
                g.drawImage(this.images[8], 0, 0, 0);
                // The >> operator binds more loosely than -, so this is (240 - width) >> 1, the
                // left edge that centres the image across 240 pixels. The y term uses >> 2, a
                // quarter of the spare height; an image 120 pixels high lands at y 50.
                g.drawImage(this.images[3], 240 - this.images[3].getWidth() >> 1, 320 - this.images[3].getHeight() >> 2, 0);
                // x assumes a text eight character widths wide: (240 - 8 * charWidth) / 2.
                SpriteFont.drawString(g, 255, 16777215, "是否继续游戏？", 240 - Fonts.charWidth * 8 >> 1, 320 - Fonts.charHeight >> 1, Fonts.font);
                g.setColor(16711680);
                // The two answers sit 10 pixels in from the bottom-left and bottom-right corners,
                // in the colour just set.
                g.drawString("是", 10, 320 - Fonts.charHeight - 10, 0);
                g.drawString("否", 240 - Fonts.charWidth - 10, 320 - Fonts.charHeight - 10, 0);
                g.drawImage(this.scoreImage, (240 - this.scoreImage.getWidth() >> 1) - this.scoreImage.getWidth(), (320 - this.scoreImage.getHeight() >> 1) + this.scoreImage.getHeight(), 0);
                // The glyph width passed is a tenth of images[5]'s width and the glyph height is
                // its full height, which fits a strip of ten digit glyphs side by side. The number
                // starts half the strip's width to the right of where the strip would be centred.
                SpriteFont.drawDigits(g, this.images[5], this.score, (240 - this.images[5].getWidth() >> 1) + this.images[5].getWidth() / 2, (320 - this.images[5].getHeight() >> 1) + this.scoreImage.getHeight(), this.images[5].getWidth() / 10, this.images[5].getHeight(), 0, false);
                DialogMenu.paintWithScore(g, this.score);
                break;
            default:
                break;
        }
        // Runs after drawing on every paint, in every state.
        this.update();
    }

    /**
     * Shown once level 30 is solved. Because state is 5 here, loadImages reloads only the label
     * image and puts the other background into images[15], and it does so again on every paint of
     * this screen.
     */
    private void paintAllClear(Graphics g) {
        MainCanvas.inputEnabled = true;
        this.loadImages();
        g.drawImage(this.images[15], 120, 160, 3);
        g.drawImage(this.images[4], 120, 160, 3);
    }

    /**
     * Time-up screen: background, heading, a yes and no prompt and the score, with
     * DialogMenu.paint drawn last so it sits on top. Keys here go to handleKeyTimeUp.
     */
    private void paintTimeUp(Graphics g) {
        MainCanvas.inputEnabled = true;
        g.drawImage(this.images[8], 0, 0, 0);
        g.drawImage(this.images[3], 240 - this.images[3].getWidth() >> 1, 320 - this.images[3].getHeight() >> 2, 0);
        SpriteFont.drawString(g, 255, 16777215, "是否继续游戏？", 240 - Fonts.charWidth * 8 >> 1, 320 - Fonts.charHeight >> 1, Fonts.font);
        g.setColor(16711680);
        g.drawString("是", 10, 320 - Fonts.charHeight - 10, 0);
        g.drawString("否", 240 - Fonts.charWidth - 10, 320 - Fonts.charHeight - 10, 0);
        g.drawImage(this.scoreImage, (240 - this.scoreImage.getWidth() >> 1) - this.scoreImage.getWidth(), (320 - this.scoreImage.getHeight() >> 1) + this.scoreImage.getHeight(), 0);
        SpriteFont.drawDigits(g, this.images[5], this.score, (240 - this.images[5].getWidth() >> 1) + this.images[5].getWidth() / 2, (320 - this.images[5].getHeight() >> 1) + this.scoreImage.getHeight(), this.images[5].getWidth() / 10, this.images[5].getHeight(), 0, false);
        // When DialogMenu.ready is false, key 12 in handleKeyTimeUp clears DialogMenu.hidden,
        // which this dialog depends on.
        DialogMenu.paint(g);
    }

    /**
     * Draws the state 6 screen for menuSelection. Rows 0, 4, 5 and 6 have drawing code; any other
     * value draws nothing here.
     */
    private void paintSubmenu(Graphics g) {
        MainCanvas.inputEnabled = true;
        switch (this.menuSelection) {
            case 0:
                g.drawImage(this.images[9], 0, 300, 0);
                g.drawImage(this.images[10], 200, 300, 0);
                g.drawImage(this.images[0], 120, 160, 3);
                g.drawImage(this.images[11], 120, 160, 3);
                // Passes images[12]'s full width and a quarter of its height to drawRegion,
                // together with originX and originY and the scrollX and scrollY offsets that
                // handleKeyMenu moves with the menu cursor.
                SpriteFont.drawRegion(g, this.originX, this.originY, this.images[12].getWidth(), this.images[12].getHeight() / 4, this.images[12], this.scrollX, this.scrollY);
                break;
            case 4:
                g.setColor(0);
                g.fillRect(0, 0, 240, 320);
                g.setColor(16777215);
                // Centred as if seven characters wide; the right-hand label is placed two
                // character widths in from the right edge.
                g.drawString(this.musicPrompt, 240 - Fonts.charWidth * 7 >> 1, 320 - Fonts.charHeight >> 1, 0);
                g.drawString(this.onLabel, 0, 320 - Fonts.charHeight, 0);
                g.drawString(this.offLabel, 240 - Fonts.charWidth * 2, 320 - Fonts.charHeight, 0);
                break;
            case 5:
                g.drawImage(this.images[8], 0, 0, 0);
                g.drawImage(this.images[10], 240 - this.images[10].getWidth(), 320 - this.images[10].getHeight(), 0);
                SpriteFont.drawLines(g, wrappedHelp, Fonts.font, 40, 20, Fonts.charHeight + 2, 250, this.helpScrollY, 16777215, 16777215, 16777215, 16777215);
                // The help moves by one per paint. Once helpScrollY falls below minus the wrapped
                // text's height, it restarts at 250; with charHeight 16 and 12 lines, that happens
                // as it passes -192.
                --this.helpScrollY;
                if (this.helpScrollY < -Fonts.charHeight * wrappedHelp.length) {
                    this.helpScrollY = 250;
                }
                break;
            case 6:
                g.setColor(0);
                g.fillRect(0, 0, 240, 320);
                g.setColor(16777215);
                g.drawString(this.returnPrompt, 240 - Fonts.charWidth * 7 >> 1, 320 - Fonts.charHeight >> 1, 0);
                g.drawString(this.okLabel, 0, 320 - Fonts.charHeight, 0);
                g.drawString(this.cancelLabel, 240 - Fonts.charWidth * 2, 320 - Fonts.charHeight, 0);
            default:
                break;
        }
    }

    /**
     * Shows the level number over the background with MainCanvas input switched off, then moves to
     * play after a fixed number of paints.
     */
    private void paintLevelIntro(Graphics g) {
        MainCanvas.inputEnabled = false;
        g.drawImage(this.images[13], 120, 160, 3);
        g.drawImage(this.images[2], 120, 160, 3);
        // Level digits from images[15] at 102,140 with glyphs 30 wide and 40 high, the same
        // argument order as the score digits.
        SpriteFont.drawDigits(g, this.images[15], level, 102, 140, 30, 40, 0, false);
        // This is a post-increment, so the test sees the old value. Starting from 0, the switch to
        // play happens on the 22nd paint, when 21 > 20, and the counter is reset for the next
        // intro.
        if (this.counters[0]++ > 20) {
            this.state = 1;
            this.counters[0] = 0;
        }
    }

    /**
     * Draws play: background, move count, time left, every tile, the cursor image, a bottom bar
     * and the level number. Once checkScore has marked the board solved it also moves to level
     * clear, except at level 30, where checkScore sets state 5 itself.
     */
    private void paintBoard(Graphics g) {
        MainCanvas.inputEnabled = true;
        g.drawImage(this.images[13], 0, 0, 0);
        SpriteFont.drawDigits(g, this.images[7], this.counters[4], 170, 15, 8, 12, 0, false);
        // Time left is the limit minus the elapsed count, counters[1] - counters[2]; a limit of 60
        // with 45 elapsed shows 15.
        SpriteFont.drawDigits(g, this.images[7], this.counters[1] - this.counters[2], 170, 35, 8, 12, 0, false);

        int i;
        for (i = 0; i < this.tiles.length; ++i) {
            this.tiles[i].draw(g);
        }

        // The cursor image sits on a 35-pixel grid whose origin is 25,80, so column 2, row 3 draws
        // at 95,185. A different image is used while grabbing.
        if (this.grabbing) {
            g.drawImage(this.images[14], this.cursorCol * 35 + 25, this.cursorRow * 35 + 80, 0);
        } else {
            g.drawImage(this.images[1], this.cursorCol * 35 + 25, this.cursorRow * 35 + 80, 0);
        }

        if (this.solved && level != 30) {
            this.state = 4;
        }

        // y is 320 minus the bar's height, which puts the bar flush with the bottom edge.
        g.drawImage(this.images[6], 0, 320 - this.images[6].getHeight(), 0);
        SpriteFont.drawDigits(g, this.images[5], level, 60, 20, 12, 16, 0, false);
    }

    /**
     * Menu over the board, which paint draws first in state 2. The highlight is one band of
     * images[12], whose height divided by menuItemCount gives the band height; counters[3] bands
     * down is used both as the screen offset and the source offset. A 280-pixel image gives
     * 40-pixel bands, so row 3 uses 120.
     */
    private void paintMenu(Graphics g) {
        MainCanvas.inputEnabled = true;
        g.drawImage(this.images[0], 240 - this.images[0].getWidth() >> 1, 320 - this.images[0].getHeight() >> 1, 0);
        g.drawImage(this.images[11], 240 - this.images[11].getWidth() >> 1, 320 - this.images[11].getHeight() >> 1, 0);
        SpriteFont.drawRegion(g, 240 - this.images[12].getWidth() >> 1, (320 - this.images[12].getHeight() >> 1) + this.counters[3] * (this.images[12].getHeight() / 7), this.images[12].getWidth(), this.images[12].getHeight() / this.menuItemCount, this.images[12], 0, this.counters[3] * (this.images[12].getHeight() / this.menuItemCount));
    }

    /**
     * Level-clear screen; keys 10 to 12 then save the result and advance in handleKeyNextLevel.
     */
    private void paintLevelClear(Graphics g) {
        MainCanvas.inputEnabled = true;
        g.drawImage(this.images[8], 120, 160, 3);
        g.drawImage(this.images[4], 120, 160, 3);
    }

    /**
     * Drops the image references and the counters array, then requests garbage collection. paint,
     * handleKey and update all read these arrays, so none of them may be called on this instance
     * afterwards.
     */
    public final void release() {
        for (int i = 0; i < this.images.length; ++i) {
            this.images[i] = null;
        }

        this.images = null;
        this.counters = null;
        System.gc();
    }

    /**
     * Loads everything inside one try block. If a load fails, the stack trace is printed and the
     * images after it are not loaded in that call, so on a first load they stay null.
     */
    private void loadImages() {
        try {
            this.scoreImage = Image.createImage("/UI/fenshu.png");
            // In state 5, only slot 15 is refilled, with a background. Any other state loads the
            // full set, in which slot 15 holds the digit strip.
            if (this.state == 5) {
                this.images[15] = Image.createImage("/UI/gameback2.png");
            } else {
                this.images[0] = Image.createImage("/UI/menuback.png");
                this.images[1] = Image.createImage("/UI/hand.png");
                this.images[2] = Image.createImage("/UI/num.png");
                this.images[3] = Image.createImage("/UI/Writing03.png");
                this.images[4] = Image.createImage("/UI/Writing02.png");
                this.images[5] = Image.createImage("/UI/number3.png");
                this.images[6] = Image.createImage("/UI/M6.png");
                this.images[7] = Image.createImage("/UI/number4.png");
                this.images[8] = Image.createImage("/UI/allback.png");
                this.images[9] = Image.createImage("/UI/ok.png");
                this.images[10] = Image.createImage("/UI/backWord.png");
                this.images[11] = Image.createImage("/UI/goongame.png");
                this.images[12] = Image.createImage("/UI/goongame2.png");
                this.images[13] = Image.createImage("/UI/gameback1.png");
                this.images[14] = Image.createImage("/UI/hand2.png");
                this.images[15] = Image.createImage("/UI/number5.png");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Routes a key code to the handler for the current state. The intro state ignores keys, and
     * any unlisted state does nothing.
     */
    public final void handleKey(int key) {
        switch (this.state) {
            case 0:
                break;
            case 1:
                this.handleKeyMove(key);
                break;
            case 2:
                this.handleKeyMenu(key);
                break;
            case 3:
                this.handleKeyTimeUp(key);
                break;
            case 4:
                this.handleKeyNextLevel(key);
                break;
            case 5:
                this.handleKeyAllClear(key);
                break;
            case 6:
                this.handleKeySubmenu(key);
                break;
            case 100:
                // Writes a fixed marker line to standard output before handling the key.
                System.out.println("sssssssssss");
                this.handleKeyContinue(key);
        }
    }

    /**
     * Keys 10 and 11 both zero every counter, set backToMenu, reset level to 1, put the cursor at
     * the top-left and turn grabbing off, with state 0 so the intro comes next. Any other key
     * returns before these resets.
     */
    private void handleKeyAllClear(int key) {
        switch (key) {
            case 10:
                backToMenu = true;

                for (int i = 0; i < this.counters.length; ++i) {
                    this.counters[i] = 0;
                }
                break;
            case 11:
                backToMenu = true;

                for (int j = 0; j < this.counters.length; ++j) {
                    this.counters[j] = 0;
                }
                break;
            default:
                return;
        }

        this.state = 0;
        level = 1;
        this.cursorCol = 0;
        this.cursorRow = 0;
        this.grabbing = false;
    }

    private void handleKeyTimeUp(int key) {
        switch (key) {
            // Restart: the layout is fetched again and copied into the tiles, and state goes from
            // 0 straight to 1 in the same call, so the intro is skipped. Elapsed time, moves,
            // cursor index and the intro counter are zeroed; the limit comes back from
            // setLevelLimit.
            case 10:
                this.state = 0;
                map = LevelMap.currentLayout();
                this.reloadMap();
                this.state = 1;
                this.counters[4] = 0;
                this.grabbing = false;
                this.counters[2] = 0;
                this.cursorCol = 0;
                this.cursorRow = 0;
                this.counters[5] = 0;
                this.counters[0] = 0;
                break;
            case 11:
                // Key 11 sets backToMenu and resets time, moves and cursor. It leaves the
                // state unchanged.
                backToMenu = true;
                this.counters[2] = 0;
                this.counters[4] = 0;
                this.counters[5] = 0;
                this.cursorCol = 0;
                this.cursorRow = 0;
                break;
            case 12:
                // Key 12 goes to the continue prompt (state 100) only if the dialog was confirmed;
                // otherwise it shows the prompt.
                if (DialogMenu.ready) {
                    this.state = 100;
                } else {
                    DialogMenu.hidden = false;
                }
        }

    }

    // Moves the cursor; while grabbing, the piece under it slides along when the cell ahead is empty.
    private void handleKeyMove(int key) {
        switch (key) {
            case 6:
                // Key 6 moves up a row; indices 0 to 5 are the top row, so nothing moves there.
                // States 1 to 4, 10 to 12 and 24 only move the cursor. States 5 to 9 first shift
                // cells in map column c = cursorCol + 1 when the tested cell is 0. Any other state
                // takes the default branch and the cursor stays put.
                if (this.counters[5] != 0 && this.counters[5] != 1 && this.counters[5] != 2 && this.counters[5] != 3 && this.counters[5] != 4 && this.counters[5] != 5) {
                    switch (this.tiles[this.counters[5]].state) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 10:
                        case 11:
                        case 12:
                        case 24:
                            // Moving up one row subtracts 6 from the tile index, which keeps it
                            // equal to cursorRow * 6 + cursorCol.
                            this.counters[5] -= 6;
                            --this.cursorRow;
                            break;
                        case 5:
                            // With r = cursorRow, the cursor's cell is map[r + 1][c]. If map[r][c]
                            // is 0, the two swaps turn rows r, r+1, r+2 from 0, B, C into B, C, 0:
                            // two cells rise one row, and the empty cell ends just below them. The
                            // whole shift counts as one move.
                            if (this.grabbing && map[this.cursorRow][this.cursorCol + 1] == 0) {
                                // counters[6] only holds the value in flight for each swap; the
                                // two statements after it complete the exchange.
                                this.counters[6] = map[this.cursorRow][this.cursorCol + 1];
                                map[this.cursorRow][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = map[this.cursorRow + 2][this.cursorCol + 1];
                                map[this.cursorRow + 2][this.cursorCol + 1] = this.counters[6];
                                ++this.counters[4];
                            }

                            // The cursor moves up whether or not the piece slid. After a slide it
                            // stays on the same cell of the piece.
                            this.counters[5] -= 6;
                            --this.cursorRow;
                            break;
                        case 6:
                            // The same shift one row higher: rows r-1, r, r+1 go from 0, B, C to
                            // B, C, 0, so the empty cell ends on the cursor's own cell.
                            if (this.grabbing && map[this.cursorRow - 1][this.cursorCol + 1] == 0) {
                                this.counters[6] = map[this.cursorRow - 1][this.cursorCol + 1];
                                map[this.cursorRow - 1][this.cursorCol + 1] = map[this.cursorRow][this.cursorCol + 1];
                                map[this.cursorRow][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow][this.cursorCol + 1];
                                map[this.cursorRow][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                ++this.counters[4];
                            }

                            this.counters[5] -= 6;
                            --this.cursorRow;
                            break;
                        case 7:
                            // Three chained swaps over rows r to r+3 turn 0, B, C, D into B, C, D,
                            // 0, raising three cells at once.
                            if (this.grabbing && map[this.cursorRow][this.cursorCol + 1] == 0) {
                                this.counters[6] = map[this.cursorRow][this.cursorCol + 1];
                                map[this.cursorRow][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = map[this.cursorRow + 2][this.cursorCol + 1];
                                map[this.cursorRow + 2][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 2][this.cursorCol + 1];
                                map[this.cursorRow + 2][this.cursorCol + 1] = map[this.cursorRow + 3][this.cursorCol + 1];
                                map[this.cursorRow + 3][this.cursorCol + 1] = this.counters[6];
                                ++this.counters[4];
                            }

                            this.counters[5] -= 6;
                            --this.cursorRow;
                            break;
                        case 8:
                            // Rows r-1 to r+2 go from 0, B, C, D to B, C, D, 0; the empty cell
                            // ends one row below the cursor's cell.
                            if (this.grabbing && map[this.cursorRow - 1][this.cursorCol + 1] == 0) {
                                this.counters[6] = map[this.cursorRow - 1][this.cursorCol + 1];
                                map[this.cursorRow - 1][this.cursorCol + 1] = map[this.cursorRow][this.cursorCol + 1];
                                map[this.cursorRow][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow][this.cursorCol + 1];
                                map[this.cursorRow][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = map[this.cursorRow + 2][this.cursorCol + 1];
                                map[this.cursorRow + 2][this.cursorCol + 1] = this.counters[6];
                                ++this.counters[4];
                            }

                            this.counters[5] -= 6;
                            --this.cursorRow;
                            break;
                        case 9:
                            // Rows r-2 to r+1 go from 0, B, C, D to B, C, D, 0; the tested cell is
                            // three rows above the cursor's cell, and the empty cell ends on it.
                            if (this.grabbing && map[this.cursorRow - 2][this.cursorCol + 1] == 0) {
                                this.counters[6] = map[this.cursorRow - 2][this.cursorCol + 1];
                                map[this.cursorRow - 2][this.cursorCol + 1] = map[this.cursorRow - 1][this.cursorCol + 1];
                                map[this.cursorRow - 1][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow - 1][this.cursorCol + 1];
                                map[this.cursorRow - 1][this.cursorCol + 1] = map[this.cursorRow][this.cursorCol + 1];
                                map[this.cursorRow][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow][this.cursorCol + 1];
                                map[this.cursorRow][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                ++this.counters[4];
                            }

                            this.counters[5] -= 6;
                            --this.cursorRow;
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 7:
                // Key 7 moves down a row; indices 30 to 35 are the bottom row. The shifts mirror
                // key 6: the tested cell is below the span, the cells move down into it, and the
                // empty cell ends at the top of the span.
                if (this.counters[5] != 31 && this.counters[5] != 32 && this.counters[5] != 33 && this.counters[5] != 34 && this.counters[5] != 35 && this.counters[5] != 30) {
                    switch (this.tiles[this.counters[5]].state) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 10:
                        case 11:
                        case 12:
                        case 24:
                            this.counters[5] += 6;
                            ++this.cursorRow;
                            break;
                        case 5:
                            // With r = cursorRow, rows r+1, r+2, r+3 go from B, C, 0 to 0, B, C,
                            // so the cursor's cell and the one below it move down and the cursor's
                            // cell becomes empty.
                            if (this.grabbing && map[this.cursorRow + 3][this.cursorCol + 1] == 0) {
                                this.counters[6] = map[this.cursorRow + 3][this.cursorCol + 1];
                                map[this.cursorRow + 3][this.cursorCol + 1] = map[this.cursorRow + 2][this.cursorCol + 1];
                                map[this.cursorRow + 2][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 2][this.cursorCol + 1];
                                map[this.cursorRow + 2][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                ++this.counters[4];
                            }

                            this.counters[5] += 6;
                            ++this.cursorRow;
                            break;
                        case 6:
                            // Rows r to r+2 go from B, C, 0 to 0, B, C; the empty cell ends one
                            // row above the cursor's cell.
                            if (this.grabbing && map[this.cursorRow + 2][this.cursorCol + 1] == 0) {
                                this.counters[6] = map[this.cursorRow + 2][this.cursorCol + 1];
                                map[this.cursorRow + 2][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = map[this.cursorRow][this.cursorCol + 1];
                                map[this.cursorRow][this.cursorCol + 1] = this.counters[6];
                                ++this.counters[4];
                            }

                            this.counters[5] += 6;
                            ++this.cursorRow;
                            break;
                        case 7:
                            // Rows r+1 to r+4 go from B, C, D, 0 to 0, B, C, D. The tested cell is
                            // three rows below the cursor's cell, so with the cursor at row 4 this
                            // reads map row 8.
                            if (this.grabbing && map[this.cursorRow + 4][this.cursorCol + 1] == 0) {
                                this.counters[6] = map[this.cursorRow + 4][this.cursorCol + 1];
                                map[this.cursorRow + 4][this.cursorCol + 1] = map[this.cursorRow + 3][this.cursorCol + 1];
                                map[this.cursorRow + 3][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 3][this.cursorCol + 1];
                                map[this.cursorRow + 3][this.cursorCol + 1] = map[this.cursorRow + 2][this.cursorCol + 1];
                                map[this.cursorRow + 2][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 2][this.cursorCol + 1];
                                map[this.cursorRow + 2][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                ++this.counters[4];
                            }

                            this.counters[5] += 6;
                            ++this.cursorRow;
                            break;
                        case 8:
                            // Rows r to r+3 go from B, C, D, 0 to 0, B, C, D.
                            if (this.grabbing && map[this.cursorRow + 3][this.cursorCol + 1] == 0) {
                                this.counters[6] = map[this.cursorRow + 3][this.cursorCol + 1];
                                map[this.cursorRow + 3][this.cursorCol + 1] = map[this.cursorRow + 2][this.cursorCol + 1];
                                map[this.cursorRow + 2][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 2][this.cursorCol + 1];
                                map[this.cursorRow + 2][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = map[this.cursorRow][this.cursorCol + 1];
                                map[this.cursorRow][this.cursorCol + 1] = this.counters[6];
                                ++this.counters[4];
                            }

                            this.counters[5] += 6;
                            ++this.cursorRow;
                            break;
                        case 9:
                            // Rows r-1 to r+2 go from B, C, D, 0 to 0, B, C, D; the tested cell is
                            // the one directly below the cursor's cell.
                            if (this.grabbing && map[this.cursorRow + 2][this.cursorCol + 1] == 0) {
                                this.counters[6] = map[this.cursorRow + 2][this.cursorCol + 1];
                                map[this.cursorRow + 2][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = map[this.cursorRow][this.cursorCol + 1];
                                map[this.cursorRow][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow][this.cursorCol + 1];
                                map[this.cursorRow][this.cursorCol + 1] = map[this.cursorRow - 1][this.cursorCol + 1];
                                map[this.cursorRow - 1][this.cursorCol + 1] = this.counters[6];
                                ++this.counters[4];
                            }

                            this.counters[5] += 6;
                            ++this.cursorRow;
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 8:
                // Key 8 moves left a column; indices 0, 6, ..., 30 are column 0. Here states 1 to
                // 4 and 10 to 12 may shift cells along map row R = cursorRow + 1, states 5 to 9
                // and 24 only move the cursor, and any other state leaves it.
                if (this.counters[5] != 0 && this.counters[5] != 6 && this.counters[5] != 12 && this.counters[5] != 18 && this.counters[5] != 24 && this.counters[5] != 30) {
                    switch (this.tiles[this.counters[5]].state) {
                        case 1:
                            // With k = cursorCol, the cursor's cell is map[R][k + 1]. If map[R][k]
                            // is 0, columns k, k+1, k+2 go from 0, B, C to B, C, 0, so the
                            // cursor's cell and its right neighbour move left by one.
                            if (this.grabbing && map[this.cursorRow + 1][this.cursorCol] == 0) {
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol];
                                map[this.cursorRow + 1][this.cursorCol] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol + 2];
                                map[this.cursorRow + 1][this.cursorCol + 2] = this.counters[6];
                                ++this.counters[4];
                            }

                            // Moving left subtracts 1 from the tile index, which matches the
                            // decrement of cursorCol.
                            --this.counters[5];
                            --this.cursorCol;
                            break;
                        case 2:
                            // Columns k-1, k, k+1 go from 0, B, C to B, C, 0; the tested cell is
                            // two columns left of the cursor's cell, and the empty cell ends on
                            // the cursor's cell.
                            if (this.grabbing && map[this.cursorRow + 1][this.cursorCol - 1] == 0) {
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol - 1];
                                map[this.cursorRow + 1][this.cursorCol - 1] = map[this.cursorRow + 1][this.cursorCol];
                                map[this.cursorRow + 1][this.cursorCol] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol];
                                map[this.cursorRow + 1][this.cursorCol] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                ++this.counters[4];
                            }

                            --this.counters[5];
                            --this.cursorCol;
                            break;
                        case 3:
                            // Same shift as state 1.
                            if (this.grabbing && map[this.cursorRow + 1][this.cursorCol] == 0) {
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol];
                                map[this.cursorRow + 1][this.cursorCol] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol + 2];
                                map[this.cursorRow + 1][this.cursorCol + 2] = this.counters[6];
                                ++this.counters[4];
                            }

                            --this.counters[5];
                            --this.cursorCol;
                            break;
                        case 4:
                            // Same shift as state 2.
                            if (this.grabbing && map[this.cursorRow + 1][this.cursorCol - 1] == 0) {
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol - 1];
                                map[this.cursorRow + 1][this.cursorCol - 1] = map[this.cursorRow + 1][this.cursorCol];
                                map[this.cursorRow + 1][this.cursorCol] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol];
                                map[this.cursorRow + 1][this.cursorCol] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                ++this.counters[4];
                            }

                            --this.counters[5];
                            --this.cursorCol;
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 24:
                            --this.counters[5];
                            --this.cursorCol;
                            break;
                        // State 9 has its own branch but only moves the cursor, like the group
                        // above.
                        case 9:
                            --this.counters[5];
                            --this.cursorCol;
                            break;
                        case 10:
                            // Three swaps over columns k to k+3 turn 0, B, C, D into B, C, D, 0.
                            if (this.grabbing && map[this.cursorRow + 1][this.cursorCol] == 0) {
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol];
                                map[this.cursorRow + 1][this.cursorCol] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol + 2];
                                map[this.cursorRow + 1][this.cursorCol + 2] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 2];
                                map[this.cursorRow + 1][this.cursorCol + 2] = map[this.cursorRow + 1][this.cursorCol + 3];
                                map[this.cursorRow + 1][this.cursorCol + 3] = this.counters[6];
                                ++this.counters[4];
                            }

                            --this.counters[5];
                            --this.cursorCol;
                            break;
                        case 11:
                            // Columns k-1 to k+2 go from 0, B, C, D to B, C, D, 0.
                            if (this.grabbing && map[this.cursorRow + 1][this.cursorCol - 1] == 0) {
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol - 1];
                                map[this.cursorRow + 1][this.cursorCol - 1] = map[this.cursorRow + 1][this.cursorCol];
                                map[this.cursorRow + 1][this.cursorCol] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol];
                                map[this.cursorRow + 1][this.cursorCol] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol + 2];
                                map[this.cursorRow + 1][this.cursorCol + 2] = this.counters[6];
                                ++this.counters[4];
                            }

                            --this.counters[5];
                            --this.cursorCol;
                            break;
                        case 12:
                            // Columns k-2 to k+1 go from 0, B, C, D to B, C, D, 0; the tested cell
                            // is three columns left of the cursor's cell.
                            if (this.grabbing && map[this.cursorRow + 1][this.cursorCol - 2] == 0) {
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol - 2];
                                map[this.cursorRow + 1][this.cursorCol - 2] = map[this.cursorRow + 1][this.cursorCol - 1];
                                map[this.cursorRow + 1][this.cursorCol - 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol - 1];
                                map[this.cursorRow + 1][this.cursorCol - 1] = map[this.cursorRow + 1][this.cursorCol];
                                map[this.cursorRow + 1][this.cursorCol] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol];
                                map[this.cursorRow + 1][this.cursorCol] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                ++this.counters[4];
                            }

                            --this.counters[5];
                            --this.cursorCol;
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 9:
                // Key 9 moves right a column; indices 5, 11, ..., 35 are column 5. The shifts
                // mirror key 8: the tested cell is on the right, and the empty cell ends at the
                // left end of the span.
                if (this.counters[5] != 5 && this.counters[5] != 11 && this.counters[5] != 17 && this.counters[5] != 23 && this.counters[5] != 29 && this.counters[5] != 35) {
                    switch (this.tiles[this.counters[5]].state) {
                        case 1:
                            // Columns k+1 to k+3 go from B, C, 0 to 0, B, C, so the cursor's cell
                            // and its right neighbour move right and the cursor's cell becomes
                            // empty.
                            if (this.grabbing && map[this.cursorRow + 1][this.cursorCol + 3] == 0) {
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 3];
                                map[this.cursorRow + 1][this.cursorCol + 3] = map[this.cursorRow + 1][this.cursorCol + 2];
                                map[this.cursorRow + 1][this.cursorCol + 2] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 2];
                                map[this.cursorRow + 1][this.cursorCol + 2] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                ++this.counters[4];
                            }

                            ++this.counters[5];
                            ++this.cursorCol;
                            break;
                        case 2:
                            // Columns k to k+2 go from B, C, 0 to 0, B, C; the tested cell is the
                            // one right of the cursor's cell.
                            if (this.grabbing && map[this.cursorRow + 1][this.cursorCol + 2] == 0) {
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 2];
                                map[this.cursorRow + 1][this.cursorCol + 2] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol];
                                map[this.cursorRow + 1][this.cursorCol] = this.counters[6];
                                ++this.counters[4];
                            }

                            ++this.counters[5];
                            ++this.cursorCol;
                            break;
                        case 3:
                            // Same shift as state 1.
                            if (this.grabbing && map[this.cursorRow + 1][this.cursorCol + 3] == 0) {
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 3];
                                map[this.cursorRow + 1][this.cursorCol + 3] = map[this.cursorRow + 1][this.cursorCol + 2];
                                map[this.cursorRow + 1][this.cursorCol + 2] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 2];
                                map[this.cursorRow + 1][this.cursorCol + 2] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                ++this.counters[4];
                            }

                            ++this.counters[5];
                            ++this.cursorCol;
                            break;
                        case 4:
                            // Same shift as state 2.
                            if (this.grabbing && map[this.cursorRow + 1][this.cursorCol + 2] == 0) {
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 2];
                                map[this.cursorRow + 1][this.cursorCol + 2] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol];
                                map[this.cursorRow + 1][this.cursorCol] = this.counters[6];
                                ++this.counters[4];
                            }

                            ++this.counters[5];
                            ++this.cursorCol;
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 24:
                            ++this.counters[5];
                            ++this.cursorCol;
                            break;
                        case 9:
                            ++this.counters[5];
                            ++this.cursorCol;
                            break;
                        case 10:
                            // Columns k+1 to k+4 go from B, C, D, 0 to 0, B, C, D; with the cursor
                            // at column 4, this reads map column 8.
                            if (this.grabbing && map[this.cursorRow + 1][this.cursorCol + 4] == 0) {
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 4];
                                map[this.cursorRow + 1][this.cursorCol + 4] = map[this.cursorRow + 1][this.cursorCol + 3];
                                map[this.cursorRow + 1][this.cursorCol + 3] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 3];
                                map[this.cursorRow + 1][this.cursorCol + 3] = map[this.cursorRow + 1][this.cursorCol + 2];
                                map[this.cursorRow + 1][this.cursorCol + 2] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 2];
                                map[this.cursorRow + 1][this.cursorCol + 2] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                ++this.counters[4];
                            }

                            ++this.counters[5];
                            ++this.cursorCol;
                            break;
                        case 11:
                            // Columns k to k+3 go from B, C, D, 0 to 0, B, C, D.
                            if (this.grabbing && map[this.cursorRow + 1][this.cursorCol + 3] == 0) {
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 3];
                                map[this.cursorRow + 1][this.cursorCol + 3] = map[this.cursorRow + 1][this.cursorCol + 2];
                                map[this.cursorRow + 1][this.cursorCol + 2] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 2];
                                map[this.cursorRow + 1][this.cursorCol + 2] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol];
                                map[this.cursorRow + 1][this.cursorCol] = this.counters[6];
                                ++this.counters[4];
                            }

                            ++this.counters[5];
                            ++this.cursorCol;
                            break;
                        case 12:
                            // Columns k-1 to k+2 go from B, C, D, 0 to 0, B, C, D.
                            if (this.grabbing && map[this.cursorRow + 1][this.cursorCol + 2] == 0) {
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 2];
                                map[this.cursorRow + 1][this.cursorCol + 2] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol + 1];
                                map[this.cursorRow + 1][this.cursorCol + 1] = map[this.cursorRow + 1][this.cursorCol];
                                map[this.cursorRow + 1][this.cursorCol] = this.counters[6];
                                this.counters[6] = map[this.cursorRow + 1][this.cursorCol];
                                map[this.cursorRow + 1][this.cursorCol] = map[this.cursorRow + 1][this.cursorCol - 1];
                                map[this.cursorRow + 1][this.cursorCol - 1] = this.counters[6];
                                ++this.counters[4];
                            }

                            ++this.counters[5];
                            ++this.cursorCol;
                            break;
                        default:
                            break;
                    }
                }
                break;
            // Key 10 opens the in-game menu; key 11 changes nothing but still reaches the
            // pendingKey reset; key 12 toggles grabbing.
            case 10:
                this.state = 2;
                break;
            case 11:
                break;
            case 12:
                if (this.grabbing) {
                    this.grabbing = false;
                } else {
                    this.grabbing = true;
                }
                break;
            default:
                // Unhandled keys return here, before the pendingKey reset below.
                return;
        }

        // Clears MainCanvas.pendingKey for each handled key, including a move blocked at the grid
        // edge or by an unlisted tile state.
        MainCanvas.pendingKey = 0;
    }

    /**
     * Continue prompt (state 100). Keys 10 and 11 act as in handleKeyTimeUp; other keys are
     * ignored.
     */
    private void handleKeyContinue(int key) {
        switch (key) {
            case 10:
                this.state = 0;
                map = LevelMap.currentLayout();
                this.reloadMap();
                this.state = 1;
                this.counters[4] = 0;
                this.grabbing = false;
                this.counters[2] = 0;
                this.cursorCol = 0;
                this.cursorRow = 0;
                this.counters[5] = 0;
                this.counters[0] = 0;
                break;
            // Key 11 sets backToMenu and resets time, moves and cursor, but leaves state at 100.
            case 11:
                backToMenu = true;
                this.counters[2] = 0;
                this.counters[4] = 0;
                this.counters[5] = 0;
                this.cursorCol = 0;
                this.cursorRow = 0;
        }

    }

    /**
     * Keys 6 and 7 move the menu cursor counters[3] with wraparound and move originY and scrollY
     * along with it. Key 11 goes back to play, and key 12 acts on the chosen row.
     */
    private void handleKeyMenu(int key) {
        switch (key) {
            case 6:
                // Wrap example: at row 0, key 6 gives -1, which becomes menuItemCount - 1 = 6.
                // originY jumps to 160 plus half of images[11]'s height, then takes the usual step
                // up of a fifth.
                --this.counters[3];
                if (this.counters[3] < 0) {
                    this.counters[3] = this.menuItemCount - 1;
                    this.originY = 160 + this.images[11].getHeight() / 2;
                    this.scrollY = this.images[11].getHeight() * 3 / 5;
                }

                this.originY -= this.images[11].getHeight() / 5;
                // scrollY follows the row after the step: row 6 with a 200-pixel images[11] gives
                // 6 * 200 / 5 = 240.
                this.scrollY = this.counters[3] * this.images[11].getHeight() / 5;
                MainCanvas.pendingKey = 0;
                break;
            case 7:
                ++this.counters[3];
                if (this.counters[3] > this.menuItemCount - 1) {
                    this.counters[3] = 0;
                    // Wrapping from the last row to row 0 puts originY near the top; with a
                    // 200-pixel image it is 160 - 150 + 5 = 15, and the step below then makes it
                    // 55.
                    this.originY = 160 - this.images[11].getHeight() * 3 / 4 + 5;
                    this.scrollY = 0;
                }

                this.originY += this.images[11].getHeight() / 5;
                this.scrollY = this.counters[3] * this.images[11].getHeight() / 5;
                MainCanvas.pendingKey = 0;
                break;
            default:
                break;
            case 11:
                this.state = 1;
                break;
            case 12:
                // state is set to 6 first, and rows 0 to 3 replace it, so only rows 4, 5 and 6
                // reach the sub-screens in paintSubmenu and handleKeySubmenu.
                this.menuSelection = this.counters[3];
                this.state = 6;
                switch (this.menuSelection) {
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        // Row 1 restarts the level straight into play, like the time-up restart,
                        // but leaves the intro counter counters[0] as it is.
                        map = LevelMap.currentLayout();
                        this.reloadMap();
                        this.state = 1;
                        this.grabbing = false;
                        this.counters[4] = 0;
                        this.counters[2] = 0;
                        this.counters[5] = 0;
                        this.cursorCol = 0;
                        this.cursorRow = 0;
                        break;
                    case 2:
                        // Rows 2 and 3 open a DialogMenu screen when DialogMenu.ready is set, and
                        // otherwise clear DialogMenu.hidden; either way the menu state stays.
                        if (DialogMenu.ready) {
                            DialogMenu.openCommunity();
                        } else {
                            DialogMenu.hidden = false;
                        }

                        this.state = 2;
                        MainCanvas.pendingKey = 0;
                        break;
                    case 3:
                        if (DialogMenu.ready) {
                            DialogMenu.openArena();
                        } else {
                            DialogMenu.hidden = false;
                        }

                        this.state = 2;
                        MainCanvas.pendingKey = 0;
                }
        }

    }

    /**
     * Handles the state 6 screens. For 4, key 10 turns music on and key 11 off; for 5, either soft
     * key returns; for 6, key 10 sets backToMenu, and key 11 returns to the in-game
     * menu.
     */
    private void handleKeySubmenu(int key) {
        switch (this.menuSelection) {
            case 4:
                switch (key) {
                    case 10:
                        MainCanvas.musicPlayer.load("fish", 1);
                        MainCanvas.musicPlayer.play();
                        MainCanvas.soundEnabled = 1;
                        this.state = 2;
                        MainCanvas.pendingKey = 0;
                        break;
                    case 11:
                        // stop is called only while soundEnabled is 1, so choosing off when music
                        // is already off does not touch the player.
                        if (MainCanvas.soundEnabled == 1) {
                            MainCanvas.musicPlayer.stop();
                        }

                        MainCanvas.soundEnabled = 0;
                        this.state = 2;
                        MainCanvas.pendingKey = 0;
                }
                break;
            case 5:
                switch (key) {
                    case 10:
                        this.state = 2;
                        MainCanvas.pendingKey = 0;
                        break;
                    case 11:
                        this.state = 2;
                        MainCanvas.pendingKey = 0;
                }
                break;
            case 6:
                switch (key) {
                    case 10:
                        backToMenu = true;
                        this.state = 1;
                        MainCanvas.pendingKey = 0;
                        break;
                    case 11:
                        this.state = 2;
                        MainCanvas.pendingKey = 0;
                }
                break;
            case 7:
                this.state = 1;
        }

    }

    /**
     * After a level is cleared, keys 10, 11 and 12 record the move count in the 31-slot save
     * record and advance to the next level's intro.
     */
    private void handleKeyNextLevel(int key) {
        switch (key) {
            case 10:
            case 11:
            case 12:
                int[] record;
                if (SaveData.hasRecord()) {
                    record = SaveData.loadRecord(31);
                    // Slot 30 is the level a later session resumes at; it is raised to level + 1
                    // when that is higher, except at level 30.
                    if (level + 1 > record[30] && level != 30) {
                        record[30] = level + 1;
                    }

                    // Slots 0 to 29 hold the fewest moves for each level, with 0 meaning no result
                    // yet. A stored 40 is replaced by 35 but kept against 45.
                    if (record[level - 1] == 0) {
                        record[level - 1] = this.counters[4];
                        SaveData.saveRecord(record);
                    } else if (record[level - 1] > this.counters[4] && record[level - 1] != 0) {
                        record[level - 1] = this.counters[4];
                        SaveData.saveRecord(record);
                    }
                } else {
                    // First save: a fresh 31-slot record, resuming at the next level like the branch above.
                    record = new int[31];
                    record[level - 1] = this.counters[4];
                    record[30] = level + 1;
                    SaveData.saveRecord(record);
                }

                // level is incremented before the next layout is fetched. The tiles take the new
                // map on the next play frame through update's reloadMap, and the limit through
                // setLevelLimit.
                this.state = 0;
                ++level;
                map = LevelMap.currentLayout();
                this.cursorCol = 0;
                this.cursorRow = 0;
                this.counters[5] = 0;
                this.counters[4] = 0;
                this.counters[2] = 0;
                this.grabbing = false;
                MainCanvas.pendingKey = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Per-frame logic, run by paint after drawing. In play it sets the limit, checks for a solve
     * and for time out, advances the clock, copies map into the tiles, clamps the cursor and drops
     * a grab over a kind 0 tile. In any other state it only caps level at 30 and the move count at
     * 999.
     */
    private void update() {
        switch (this.state) {
            case 1:
                // This must run before checkTimeUp. initBoard and the restart handlers zero
                // counters[1], and with a limit of 0 the elapsed-versus-limit test would go to
                // state 3 on the first frame.
                this.setLevelLimit();
                // checkTimeUp runs after this. On the frame where time runs out, its state
                // 3 replaces a state 5 set here at level 30.
                this.checkScore();
                this.checkTimeUp();
                this.tickFrame();
                // Tiles are refreshed from map after key handling has changed map. CarSprite.update and
                // the grab check below then see the current layout.
                this.reloadMap();

                // Each tile updates after reloadMap has refreshed its kind, col and row for this
                // frame.
                for (int j = 0; j < this.tiles.length; ++j) {
                    this.tiles[j].update();
                }

                this.clampCursor();
                // Kind 0 is the map value the move handlers look for before shifting cells, so a
                // grab only survives over a tile whose kind is not 0.
                if (this.tiles[this.counters[5]].kind == 0) {
                    this.grabbing = false;
                }
                break;
            default:
                if (level > 30) {
                    level = 30;
                }

                // The move count is capped at 999 here, outside play; during play it is not
                // capped.
                if (this.counters[4] > 999) {
                    this.counters[4] = 999;
                }
        }

    }

    /**
     * Keeps cursorCol and cursorRow within 0 to 5. counters[5] is not clamped; the edge checks in
     * handleKeyMove are what keep it within 0 to 35.
     */
    private void clampCursor() {
        if (this.cursorCol < 0) {
            this.cursorCol = 0;
        } else if (this.cursorCol > 5) {
            this.cursorCol = 5;
        }

        if (this.cursorRow < 0) {
            this.cursorRow = 0;
        } else if (this.cursorRow > 5) {
            this.cursorRow = 5;
        }

    }

    /**
     * Advances the frame counter and adds one to the elapsed count on each frame whose counter
     * leaves remainder 14 mod 15, that is, every 15 frames, stopping once elapsed reaches the
     * limit. The counter wraps from 99999 to 0, so the interval across the wrap is 25 frames: the
     * last tick before it is at 99989 and the next at 14.
     */
    private void tickFrame() {
        this.frameCounter = this.frameCounter < 99999 ? this.frameCounter + 1 : 0;
        if (this.frameCounter % 15 == 14 && this.counters[2] < this.counters[1]) {
            ++this.counters[2];
        }

    }

    /**
     * Copies the current map values and positions into the existing tiles, in the same order as
     * initBoard. It does not construct new CarSprite objects.
     */
    private void reloadMap() {
        // Walks map rows and columns 1 to 6 in the same order as initBoard, so tile i always
        // matches map[i / 6 + 1][i % 6 + 1]; for example, tile 13 reads map[3][2].
        int col = 1;
        int row = 1;

        for (int i = 0; i < this.tiles.length; ++i) {
            this.tiles[i].kind = map[row][col];
            this.tiles[i].col = col - 1;
            this.tiles[i].row = row - 1;
            if (col < 6) {
                ++col;
            } else {
                col = 1;
                ++row;
            }
        }

    }

    /**
     * The board counts as solved when map[3][6], the last column of the third play row, holds 1.
     * The bonus depends on moves: 500 under 50, 300 under 100, 150 under 150, 100 under 200,
     * nothing from 200; 75 moves add 300. Play ends on the next paint, so the bonus is added once
     * per solve.
     */
    private void checkScore() {
        if (map[3][6] == 1) {
            this.solved = true;
            if (this.counters[4] < 50) {
                this.score += 500;
            } else if (this.counters[4] < 100) {
                this.score += 300;
            } else if (this.counters[4] < 150) {
                this.score += 150;
            } else if (this.counters[4] < 200) {
                this.score += 100;
            }

            // At level 30, state 5 is set here, and paintBoard leaves it alone.
            if (level == 30) {
                this.state = 5;
            }
        } else {
            this.solved = false;
        }

    }

    /**
     * Once elapsed time reaches the limit, the time-up screen (state 3) is shown.
     */
    private void checkTimeUp() {
        if (this.counters[2] >= this.counters[1]) {
            this.state = 3;
        }

    }

    /**
     * Sets the time limit from level in steps of five levels: 60 for 1 to 5, then 120, 180, 240,
     * 280, and 300 for 26 to 30. The unit is one tickFrame step of 15 frames, so 60 means 900
     * frames. A level outside 1 to 30 leaves counters[1] unchanged.
     */
    private void setLevelLimit() {
        switch (level) {
            case 1:
                this.counters[1] = 60;
                break;
            case 2:
                this.counters[1] = 60;
                break;
            case 3:
                this.counters[1] = 60;
                break;
            case 4:
                this.counters[1] = 60;
                break;
            case 5:
                this.counters[1] = 60;
                break;
            case 6:
                this.counters[1] = 120;
                break;
            case 7:
                this.counters[1] = 120;
                break;
            case 8:
                this.counters[1] = 120;
                break;
            case 9:
                this.counters[1] = 120;
                break;
            case 10:
                this.counters[1] = 120;
                break;
            case 11:
                this.counters[1] = 180;
                break;
            case 12:
                this.counters[1] = 180;
                break;
            case 13:
                this.counters[1] = 180;
                break;
            case 14:
                this.counters[1] = 180;
                break;
            case 15:
                this.counters[1] = 180;
                break;
            case 16:
                this.counters[1] = 240;
                break;
            case 17:
                this.counters[1] = 240;
                break;
            case 18:
                this.counters[1] = 240;
                break;
            case 19:
                this.counters[1] = 240;
                break;
            case 20:
                this.counters[1] = 240;
                break;
            case 21:
                this.counters[1] = 280;
                break;
            case 22:
                this.counters[1] = 280;
                break;
            case 23:
                this.counters[1] = 280;
                break;
            case 24:
                this.counters[1] = 280;
                break;
            case 25:
                this.counters[1] = 280;
                break;
            case 26:
                this.counters[1] = 300;
                break;
            case 27:
                this.counters[1] = 300;
                break;
            case 28:
                this.counters[1] = 300;
                break;
            case 29:
                this.counters[1] = 300;
                break;
            case 30:
                this.counters[1] = 300;
        }

    }
}
