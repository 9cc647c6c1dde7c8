/*
 * Drives the community screens end to end on GameCanvas2 through key presses, typing and taps,
 * checking both what the screens show and what the server object holds afterwards. The tests run
 * in name order and share one session: each starts on the screen the previous one left, so each
 * relies on the earlier ones having passed. The helpers turn rows and actions into screen
 * coordinates from the originX, originY and position that ListWidget keeps from its last paint.
 */
package unnamed;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.CommunityServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.*;

/** The community on GameCanvas2, opened through App, with the server stand-in answering. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CommunityTest {
    /**
     * Kept for the whole run so the tests can inspect users' friends, requests and messages, and
     * so the last test can stop it.
     */
    static CommunityServer server;

    @BeforeClass
    public static void open() throws Exception {
        toMenu();
        server = server();
        App.open(App.HOME);
        // Before any login, opening home must show the login form; the wait also covers App
        // creating its canvas.
        waitFor(() -> App.canvas != null && current() instanceof LoginForm);
    }

    /**
     * Fires row 0 to edit the name and types it, steps down to the password row and does the same,
     * then steps down to the login row and fires it, matching LoginForm's rows 0 to 2.
     */
    static void login(String name, String password) {
        press(-6);
        type(name);
        press(-2);
        press(-6);
        type(password);
        press(-2);
        press(-6);
    }

    /** From the community home, opens entry. */
    static void home(int entry) {
        MenuScreen home = (MenuScreen) current();
        ListWidget list = (ListWidget) home.components.elementAt(0);
        // Presses down (-2) or up (-1) once per row between the current row and entry; from row 0,
        // entry 3 takes three down presses.
        presses(list.selectedIndex < entry ? -2 : -1, Math.abs(entry - list.selectedIndex));
        press(-6);
    }

    /** The selected row of list shows in full, inside the list and above the soft-key bar. */
    static void assertShown(ListWidget list) {
        ActionItem row = list.getSelectedItem();
        // Screen y of the row's top is the list's painted origin plus the row's offset, less the
        // scroll; with origin 40, row.y 90 and position 60 it is 70.
        int top = list.originY + row.y - list.position;
        assertTrue(top >= list.originY);
        assertTrue(top + row.height <= Math.min(list.originY + list.height, GameCanvas2.screenHeight - 25));
    }

    /** Around the chosen action of the selected row the screen differs from around another action of it. */
    static void assertChosenShown(ListWidget list, int chosen, int other) {
        ItemButton row = (ItemButton) list.getSelectedItem();
        assertEquals(chosen, row.menu.selectedIndex);
        // ItemButton frames the chosen action with a rectangle whose left side lies 2 px left of
        // it, so that column differs from the same column beside an unframed action.
        assertFalse(Arrays.equals(edge(list, row, chosen), edge(list, row, other)));
    }

    /** The screen's colours down a column 2 px left of a row's action. */
    static int[] edge(ListWidget list, ItemButton row, int action) {
        ActionItem item = (ActionItem) row.menu.items.elementAt(action);
        int[] pixels = new int[item.height];
        // Reads under the canvas's lock, which the reload threads hold while swapping lists, so
        // the read never interleaves with a swap.
        synchronized (App.canvas) {
            ((Image) get(App.canvas, "buffer")).getRGB(pixels, 0, 1, list.originX + row.x + row.menu.x + item.x - 2,
                    list.originY + row.y - list.position + row.menu.y + item.y, 1, item.height);
        }
        return pixels;
    }

    @Test
    public void a_loginAnswersAWrongPasswordAndAnEmptyNameOnTheFormThenOpensHome() {
        login("alice", "wrong");
        assertTrue(current() instanceof LoginForm);
        // A wrong password leaves the form up, with the server's answer as its message.
        assertEquals("用户名或密码错误", ((LoginForm) current()).message);
        // Two steps down reach the login row, and firing it with the name field empty must give
        // the empty-name answer.
        presses(-2, 2);
        press(-6);
        assertEquals("用户名不能为空", ((LoginForm) current()).message);
        login("alice", "alice123");
        assertTrue(current() instanceof MenuScreen);
        assertTrue(LoginService.loggedIn);
    }

    @Test
    public void b_homeLeadsToFriendsAchievementsAndArenasAndBackLeavesForTheGame() {
        ListWidget list = (ListWidget) ((MenuScreen) current()).components.elementAt(0);
        assertEquals("好友", row(list, 0));
        // Row 3 leaves the community, which puts the game's canvas back on the display.
        home(3);
        waitFor(() -> display.getCurrent() == canvas);
        App.open(App.HOME);
        // Now logged in, home opens straight onto the menu instead of the login form.
        waitFor(() -> display.getCurrent() == App.canvas && current() instanceof MenuScreen);
        press(-7);
        waitFor(() -> display.getCurrent() == canvas);
        App.open(App.HOME);
        waitFor(() -> display.getCurrent() == App.canvas && current() instanceof MenuScreen);
    }

    @Test
    public void c_friendsPageViewMessageDeleteAndAdd() {
        home(0);
        FriendsScreen friends = (FriendsScreen) current();
        // Ten friend rows and a paging row make eleven items on the first page.
        assertEquals(11, friends.friendList.items.size());
        assertEquals("bob 3个成就 发信息 查看 删除", row(friends.friendList, 0));
        press(-2);
        assertTrue(friends.friendList.active);
        // Ten more steps reach the paging row at index 10. Firing it loads the second page, where
        // two friends come before the paging row.
        presses(-2, 10);
        assertEquals("第1/2页 下一页", row(friends.friendList, 10));
        press(-6);
        assertEquals("nick 0个成就 发信息 查看 删除", row(friends.friendList, 0));
        assertEquals("第2/2页 上一页", row(friends.friendList, 2));
        presses(-2, 2);
        press(-6);
        assertEquals(11, friends.friendList.items.size());

        // Right moves from the first action of row 0 to its second, the view action, and firing
        // that opens the friend's detail.
        press(-4);
        press(-6);
        assertTrue(current() instanceof DetailScreen);
        assertEquals("好友首页", ((DetailScreen) current()).title);
        assertEquals("bob", DetailHolder.friend.name);
        // Back returns the same FriendsScreen object, not a new one.
        press(-7);
        assertSame(friends, current());

        presses(-3, 2);
        assertEquals(0, ((ItemButton) friends.friendList.items.elementAt(0)).menu.selectedIndex);
        press(-6);
        SendForm message = (SendForm) current();
        assertEquals("发信息给bob", message.title);
        press(-6);
        type("你好");
        press(-2);
        press(-6);
        assertEquals("信息已发送", message.message);
        // The server's copy of the friend's messages records both the sender and the text.
        assertEquals("[alice: 你好]", server.users.get("bob").messages.toString());
        press(-7);
        assertSame(friends, current());

        // Moves down to row 2 and right twice to its delete action; the frame must mark action 2
        // and not action 1.
        presses(-2, 2);
        presses(-4, 2);
        assertChosenShown(friends.friendList, 2, 1);
        press(-6);
        // The confirm dialog sits in slot 1 of App.dialogs; firing again confirms the delete and
        // closes the dialog.
        assertEquals("确认删除?", get(App.dialogs[1], "message"));
        press(-6);
        assertEquals(null, App.dialogs[1]);
        // The reloaded list moves the next friend up into row 2, and the server no longer lists
        // the deleted one.
        assertEquals("erin 0个成就 发信息 查看 删除", row(friends.friendList, 2));
        assertFalse(server.users.get("alice").friends.contains("dave"));

        // Four steps up from row 2 lead to the control that opens the add-friend form.
        presses(-1, 4);
        press(-6);
        SendForm add = (SendForm) current();
        assertEquals("添加好友", add.title);
        press(-6);
        type("paul");
        press(-2);
        press(-6);
        assertEquals("好友请求已发送", add.message);
        // The request lands on the named user's record on the server.
        assertTrue(server.users.get("paul").requests.contains("alice"));
        press(-7);
        assertSame(friends, current());
    }

    @Test
    public void d_requestsAreAcceptedOrIgnoredAfterConfirmation() {
        FriendsScreen friends = (FriendsScreen) current();
        // Down then right switch to the requests tab, whose list takes the friend list's place
        // among the screen's components.
        press(-2);
        press(-4);
        assertEquals("kate 0个成就 添加 拒绝", row(friends.requestList, 0));
        assertFalse(friends.components.contains(friends.friendList));
        // Entering the list selects row 0, and firing its first action accepts that request.
        press(-2);
        press(-6);
        assertTrue(server.users.get("alice").friends.contains("kate"));
        // After the accept the request list is reloaded, so the second request now heads it.
        assertEquals("leo 0个成就 添加 拒绝", row(friends.requestList, 0));
        press(-4);
        // Right chooses the ignore action, which the frame must mark instead of the accept action.
        assertChosenShown(friends.requestList, 1, 0);
        press(-6);
        // Ignoring also asks first; confirming it leaves only the empty row.
        assertEquals("确认忽略?", get(App.dialogs[1], "message"));
        press(-6);
        assertEquals("暂无记录", row(friends.requestList, 0));
        assertTrue(server.users.get("alice").requests.isEmpty());
        assertFalse(server.users.get("alice").friends.contains("leo"));
        press(-7);
    }

    @Test
    public void e_myAchievementsShowDatesAndProgressBars() {
        home(1);
        AchievementScreen screen = (AchievementScreen) current();
        ListWidget panel = screen.unlockedPanel;
        // The third row has no date and ends in a progress bar.
        assertEquals(4, panel.items.size());
        assertEquals("初出茅庐 null 完成第1关 null 2026-11-02", row(panel, 0));
        assertEquals("渐入佳境 null 完成第10关 null 2026-11-20", row(panel, 1));
        assertEquals("步步为营 null", row(panel, 2));
        ActionItem bar = (ActionItem) ((ItemButton) panel.items.elementAt(2)).menu.elements.lastElement();
        Image image = Image.createImage(bar.width, bar.height);
        Graphics graphics = image.getGraphics();
        // Shifting by the bar's position paints it into an image of its own size, with its
        // top-left at the origin.
        graphics.translate(-bar.x, -bar.y);
        bar.paint(graphics);
        int[] pixels = new int[bar.width];
        image.getRGB(pixels, 0, bar.width, 0, bar.height / 2, bar.width, 1);
        // Forty percent of the bar is filled. With a 100 px bar the fill ends at 40, so pixel 39
        // must be black and pixel 41 white, and the boundary pixel is not checked.
        int filled = bar.width * 40 / 100;
        assertEquals(0xFF000000, pixels[filled - 1]);
        assertEquals(0xFFFFFFFF, pixels[filled + 1]);

        // The first step down gives the panel focus, and the second must leave row 0 selected.
        press(-2);
        assertTrue(panel.active);
        press(-2);
        assertEquals(0, panel.selectedIndex);
        presses(-2, 3);
        assertEquals("登峰造极 null", row(panel, 3));
        // After three more steps row 3 must show in full, scrolled into view if needed.
        assertShown(panel);
        presses(-1, 3);
        // Back at row 0, one more step up moves the focus out of the panel.
        press(-1);
        assertFalse(panel.active);
    }

    @Test
    public void f_rankingTabRanksUsersByAchievementsInPagesAndOpensTheirDetail() {
        AchievementScreen screen = (AchievementScreen) current();
        // Right switches to the ranking tab, whose rows are ordered by achievement count.
        press(-4);
        ListWidget ranking = screen.rankPanel;
        assertEquals("bob null 已获得3个成就 步步为营", row(ranking, 0));
        assertEquals("alice null 已获得2个成就 渐入佳境", row(ranking, 1));
        assertEquals("第1/2页 下一页", row(ranking, 10));
        // As on the unlocked tab, two steps down land on row 0, and firing it opens that user's
        // detail.
        presses(-2, 2);
        press(-6);
        assertEquals("成就排行", ((DetailScreen) current()).title);
        assertEquals("bob", DetailHolder.friend.name);
        press(-7);
        assertSame(screen, current());
        // Ten steps from row 0 reach the paging row, which must be scrolled into view.
        presses(-2, 10);
        assertEquals(10, screen.rankPanel.selectedIndex);
        assertShown(screen.rankPanel);
        // Firing runs ItemListLoader, which puts a new rankPanel on the screen, so the checks read
        // screen.rankPanel and not the ranking variable.
        press(-6);
        assertEquals(8, screen.rankPanel.items.size());
        assertEquals("第2/2页 上一页", row(screen.rankPanel, 7));
        press(-7);
    }

    @Test
    public void g_arenaListOpensTheArenasScoresAndBackReturnsToIt() {
        home(2);
        MenuScreen arenas = (MenuScreen) current();
        assertEquals("擂台", arenas.title);
        ListWidget list = (ListWidget) arenas.components.elementAt(0);
        assertEquals("华容道擂台", row(list, 0));
        assertEquals("周末擂台", row(list, 1));
        // Firing arena row 0 hands that arena to RankingScreen and opens its scores.
        press(-6);
        RankingScreen scores = (RankingScreen) current();
        ListWidget board = (ListWidget) scores.components.elementAt(0);
        assertEquals("1. bob 分数:1200", row(board, 0));
        assertEquals("3. dave 分数:600", row(board, 2));
        // Back from the scores returns to the arena list, and back again returns home.
        press(-7);
        assertEquals("擂台", ((MenuScreen) current()).title);
        press(-7);
    }

    /** Where a tap lands on element of the row at index of list. */
    static void tapOn(ListWidget list, int index, ActionItem element) {
        ItemButton row = (ItemButton) list.items.elementAt(index);
        // Taps 2 px inside the element's top-left corner, adding the row, menu and element offsets
        // to the list's origin and taking off its scroll.
        tap(list.originX + row.x + row.menu.x + element.x + 2, list.originY - list.position + row.y + row.menu.y + element.y + 2);
    }

    @Test
    public void h_tappingARowSelectsItAndTappingItAgainFiresIt() {
        home(0);
        FriendsScreen friends = (FriendsScreen) current();
        ActionItem name = (ActionItem) ((ItemButton) friends.friendList.items.elementAt(1)).menu.elements.elementAt(0);
        // The first tap only selects row 1 and focuses the list, because ListContainer fires only
        // when the tapped row was already selected.
        tapOn(friends.friendList, 1, name);
        assertTrue(friends.friendList.active);
        assertEquals(1, friends.friendList.selectedIndex);
        assertSame(friends, current());
        // The second tap hits the same row and leaves its menu's choice on the message action, so
        // the row fires and opens the message form.
        tapOn(friends.friendList, 1, name);
        assertEquals("发信息给carol", ((SendForm) current()).title);
        press(-7);

        ActionItem view = (ActionItem) ((ItemButton) friends.friendList.items.elementAt(2)).menu.elements.elementAt(3);
        // Tapping the view action of another row changes both the row and the menu's choice, which
        // is now 1, and either change keeps the tap from firing.
        tapOn(friends.friendList, 2, view);
        assertEquals(1, ((ItemButton) friends.friendList.items.elementAt(2)).menu.selectedIndex);
        assertSame(friends, current());
        // A repeat tap changes neither, so the view action fires.
        tapOn(friends.friendList, 2, view);
        assertTrue(current() instanceof DetailScreen);
        assertEquals("erin", DetailHolder.friend.name);
    }

    @Test
    public void i_aUserWithNoAchievementsSeesTheEmptyRow() {
        App.leave();
        waitFor(() -> display.getCurrent() == canvas);
        // Another user on a freshly started MIDlet.
        LoginService.loggedIn = false;
        AchievementScreen.finishedList = null;
        AchievementScreen.pendingList = null;
        App.open(App.HOME);
        waitFor(() -> current() instanceof LoginForm);
        login("nobody", "123456");
        home(1);
        ListWidget panel = ((AchievementScreen) current()).unlockedPanel;
        // A user with no achievements sees a single empty row.
        assertEquals(1, panel.items.size());
        assertEquals("暂无记录", row(panel, 0));
    }

    @Test
    public void j_anEmptyFriendListShowsTheEmptyRowAndARefusedRequestShowsTheServersAnswer() {
        press(-7);
        home(0);
        FriendsScreen friends = (FriendsScreen) current();
        assertEquals("暂无记录", row(friends.friendList, 0));
        press(-1);
        press(-6);
        SendForm add = (SendForm) current();
        press(-6);
        type("nosuchuser");
        press(-2);
        press(-6);
        // The server's refusal for an unknown name becomes the form's message.
        assertEquals("用户不存在", add.message);
    }

    @Test
    public void k_withoutTheServerTheLoginFormSaysTheNetworkFailed() {
        // With the server stopped, the login request fails: the form shows the network-failure
        // message and loggedIn stays false.
        server.stop();
        App.leave();
        waitFor(() -> display.getCurrent() == canvas);
        LoginService.loggedIn = false;
        App.open(App.HOME);
        waitFor(() -> current() instanceof LoginForm);
        login("alice", "alice123");
        assertEquals("网络连接失败", ((LoginForm) current()).message);
        assertFalse(LoginService.loggedIn);
    }
}
