/*
 * Drives the exit prompt from main-menu entry 9. RSK returns to the menu and LSK turns to its
 * second page. There LSK ends the MIDlet after asking the host to open the portal address, and
 * RSK, after a restart finds the canvas still on that page, ends it opening nothing.
 */
package unnamed;

import org.junit.Test;
import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static unnamed.Host.*;

public class ExitTest {

    @Test
    public void exitPromptGoesBackOnRskOrOnToMoreGamesWhoseLskOpensThePortalAndRskQuits() {
        toMenu();
        choose(9);
        ExitDialog dialog = (ExitDialog) shown(24, "exitScreen");
        assertEquals(0, dialog.page);
        key(-7);
        backInMenu();

        choose(9);
        ExitDialog again = (ExitDialog) shown(24, "exitScreen");
        key(-6);
        assertEquals(1, again.page);
        key(-6);
        waitForQuit();
        waitFor(() -> opened.toString().contains("http://games.portal.example/gamecms/go/jpgd"));

        // The phone starts the MIDlet again; the canvas is still on the second page.
        opened.clear();
        Headless.main(new String[] {"--resizableDevice", "240", "320", "--appclassloader", "system", "unnamed.GameMIDlet"});
        waitFor(() -> App.display().getCurrent() == canvas);
        display = App.display();
        key(-7);
        waitForQuit();
        // Leaves time for any open request to reach the listener before checking that none came.
        sleep(300);
        assertEquals("[]", opened.toString());
    }
}
