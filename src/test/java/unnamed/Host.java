package unnamed;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import stubs.CommunityServer;

import static org.junit.Assert.fail;

/**
 * The device for the tests: starts the MIDlet once a JVM in MicroEmulator's headless runner, whose
 * event thread paints the screens as they ask; the tests press keys on that thread and wait.
 */
final class Host {
    static MainCanvas canvas;
    static Display display;
    /** What the host was asked to open with platformRequest. */
    static final List<String> opened = new Vector<>();

    static void start() {
        if (canvas != null) {
            return;
        }
        Message.addListener((level, title, text, error) -> opened.add(text));
        Headless.main(new String[] {"--resizableDevice", "240", "320", "--propertiesjad", "target/game.jad",
                "--appclassloader", "system", "unnamed.GameMIDlet"});
        waitFor(() -> GameMIDlet.instance != null && App.display().getCurrent() instanceof MainCanvas);
        display = App.display();
        canvas = (MainCanvas) display.getCurrent();
    }

    /** Starts the MIDlet and answers the sound question with RSK, then waits for the logo to run into the menu. */
    static void toMenu() {
        start();
        key(-7);
        backInMenu();
    }

    /** Waits for the main menu, run by one screen loop. */
    static void backInMenu() {
        waitFor(() -> screen() == 10 && get(canvas, "menuScreen") != null && loops() == 1);
    }

    /**
     * A key press and release on the host's event thread. The key is held until a paint has taken
     * it (at most a second), as a finger would, then a frame runs after the release.
     */
    static void key(int rawKey) {
        serially(() -> canvas.keyPressed(rawKey));
        for (int i = 0; i < 50 && MainCanvas.pendingKey != 0; i++) {
            sleep(20);
        }
        display.callSerially(() -> canvas.keyReleased(rawKey));
        sleep(120);
    }

    static void keys(int rawKey, int times) {
        for (int i = 0; i < times; i++) {
            key(rawKey);
        }
    }

    /** From the main menu, moves to entry and selects it. */
    static void choose(int entry) {
        MenuView menu = (MenuView) get(canvas, "menuScreen");
        keys(entry < menu.selected ? -3 : -4, Math.abs(entry - menu.selected));
        key(-5);
    }

    /** Chooses 新游戏 and starts it from its page, then waits out the level intro, which takes no keys. */
    static GameCanvas newGame() {
        choose(0);
        waitFor(() -> screen() == 14);
        key(-5);
        waitFor(() -> screen() == 20 && game() != null && game().state == 1 && MainCanvas.inputEnabled);
        return game();
    }

    /** In the in-game menu, moves its cursor to entry and selects it. */
    static void inGameMenu(int entry) {
        while (game().counters[3] != entry) {
            key(-2);
        }
        key(-5);
    }

    /** Threads running one of MainCanvas's screen loops. */
    static int loops() {
        int count = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                count += frame.getClassName().equals("unnamed.MainCanvas") && frame.getMethodName().equals("run") ? 1 : 0;
            }
        }
        return count;
    }

    /** Starts the community server stand-in on a free loopback port and points the MIDlet at it. */
    static CommunityServer server() throws Exception {
        CommunityServer server = new CommunityServer(Paths.get("stubs/community-seed.txt"));
        App.server = "http://127.0.0.1:" + server.start(0) + "/";
        return server;
    }

    /** A key on the community canvas; waits for its frame and for whatever it loads or opens. */
    static void press(int rawKey) {
        serially(() -> App.canvas.keyPressed(rawKey));
        settle();
    }

    static void presses(int rawKey, int times) {
        for (int i = 0; i < times; i++) {
            press(rawKey);
        }
    }

    /** A tap on the community canvas at (x, y). */
    static void tap(int x, int y) {
        serially(() -> {
            App.canvas.pointerPressed(x, y);
            App.canvas.pointerReleased(x, y);
        });
        settle();
    }

    /** Runs input on the host's event thread and waits until it has run. */
    static void serially(Runnable input) {
        boolean[] done = new boolean[1];
        display.callSerially(() -> {
            input.run();
            done[0] = true;
        });
        waitFor(() -> done[0]);
    }

    /** Waits, between frames, until the input is taken, the next screen built and nothing loads. */
    static void settle() {
        waitFor(() -> {
            synchronized (App.canvas) {
                return (Integer) get(App.canvas, "pendingPressed") == 0 && !(Boolean) get(App.canvas, "pendingTap")
                        && !App.loading && App.canvas.nextScreen == -1;
            }
        });
        sleep(120);
    }

    /** Types text into the phone's text box that is showing and confirms it. */
    static void type(String text) {
        waitFor(() -> display.getCurrent() instanceof TextBox);
        TextBox box = (TextBox) display.getCurrent();
        box.setString(text);
        display.callSerially(() -> App.canvas.commandAction(new Command("确定", Command.OK, 1), box));
        waitFor(() -> display.getCurrent() == App.canvas);
        settle();
    }

    /** The community's current screen. */
    static ScreenTask current() {
        return App.canvas.screen;
    }

    /** The texts a list row shows. */
    static String row(ListWidget list, int index) {
        StringBuilder texts = new StringBuilder();
        for (Object element : ((ItemButton) list.items.elementAt(index)).menu.elements) {
            texts.append(((ActionItem) element).text).append(' ');
        }
        return texts.toString().trim();
    }

    /** Waits for screen code to show, with the screen object of that field built. */
    static Object shown(int code, String field) {
        waitFor(() -> screen() == code && get(canvas, field) != null);
        return get(canvas, field);
    }

    /** Waits for the MIDlet to have ended. */
    static void waitForQuit() {
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != GameMIDlet.instance);
    }

    static int screen() {
        return (Integer) get(canvas, "screenState");
    }

    /** The playing screen. */
    static GameCanvas game() {
        return (GameCanvas) get(canvas, "playScreen");
    }

    /** Waits for the screens to get somewhere. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            sleep(20);
        }
        if (!done.getAsBoolean()) {
            fail("timed out");
        }
    }

    static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** A field of target or of its superclasses, or a static one when target is a Class. */
    static Object get(Object target, String name) {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (; type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target instanceof Class ? null : target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException("no field " + name);
    }
}
