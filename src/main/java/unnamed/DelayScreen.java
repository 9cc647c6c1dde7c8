/*
 * Once state is 1, asks the canvas for screen 3; until then each update pauses the calling thread
 * for 600 ms.
 */
package unnamed;

public final class DelayScreen extends ScreenTask {
    public final void update() {
        if (state == 1) {
            App.canvas.nextScreen = 3;
        } else {
            try {
                Thread.sleep(600L);
                return;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
