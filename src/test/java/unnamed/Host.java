package unnamed;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * The device for the tests: starts the MIDlet once a JVM in MicroEmulator's headless runner, whose
 * event thread paints the screens as they ask; the tests press keys on that thread and wait.
 */
final class Host {
    static MainCanvas canvas;

    static void start() {
        if (canvas != null) {
            return;
        }
        Headless.main(new String[] {"--resizableDevice", "240", "320", "--propertiesjad", "target/game.jad",
                "--appclassloader", "system", "unnamed.GameMIDlet"});
        waitFor(() -> GameMIDlet.instance != null && App.display().getCurrent() instanceof MainCanvas);
        canvas = (MainCanvas) App.display().getCurrent();
    }

    /** Starts the MIDlet and answers the sound question with RSK, then waits for the logo to run into the menu. */
    static void toMenu() {
        start();
        key(-7);
        waitFor(() -> screen() == 10 && get(canvas, "menuScreen") != null);
    }

    /**
     * A key press and release on the host's event thread. The key is held until a paint has taken
     * it (at most a few frames), as a finger would, then a frame runs after the release.
     */
    static void key(int rawKey) {
        App.display().callSerially(() -> canvas.keyPressed(rawKey));
        for (int i = 0; i < 15 && (i < 2 || MainCanvas.pendingKey != 0); i++) {
            sleep(20);
        }
        App.display().callSerially(() -> canvas.keyReleased(rawKey));
        sleep(120);
    }

    static void keys(int rawKey, int times) {
        for (int i = 0; i < times; i++) {
            key(rawKey);
        }
    }

    static int screen() {
        return (Integer) get(canvas, "screenState");
    }

    /** The playing screen. */
    static GameCanvas game() {
        return (GameCanvas) get(canvas, "recordScreen");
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

    /** A field of target, or a static one when target is a Class. */
    static Object get(Object target, String name) {
        try {
            Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target instanceof Class ? null : target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
