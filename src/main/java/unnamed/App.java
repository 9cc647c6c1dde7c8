/*
 * Static hub for the community. open creates the community canvas and its icons once and asks for
 * a screen id, which the canvas frame loop turns into a screen through createScreen. Every fetch
 * goes through request, which POSTs a line-based body to the server URL plus an action name and
 * splits the reply into a status line and tab-separated rows. users and getAchievements then turn
 * those rows into objects in place. request also leaves ok, answer, pageCount and currentPage as
 * shared state for screens to read, and loading makes the canvas drop input and draw a loading
 * badge.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/**
 * 互动社区 — 当前的Canvas，按编号建画面，进入和离开社区，加载标记，图片和社区服务器的接口。
 * 服务器协议见 stubs/CommunityServer.java 开头。
 */
public final class App {
	// 画面编号
	public static final int HOME = 0;
	public static final int FRIENDS = 1;
	public static final int ACHIEVEMENTS = 2;
	public static final int ARENAS = 3;
	public static final int RANKING = 4;
	public static final int LOGIN = 5;
	public static final int DELAY = 6;
	/**
	 * MESSAGE and ADD_FRIEND both open a SendForm, which receives the id and the screen it was
	 * opened over.
	 */
	public static final int MESSAGE = 9;
	public static final int ADD_FRIEND = 52;
	public static final int AFTER_LOGIN = 53;
	public static final int DETAIL = 111;

	/**
	 * Created on the first open and reused by every later open.
	 */
	public static GameCanvas2 canvas;
	/** 画在画面之上的对话框，[1] 是确认框 */
	public static ScreenTask[] dialogs = new ScreenTask[2];
	/**
	 * While true, the canvas frame loop hands no input to screens or dialogs and draws the loading
	 * badge.
	 */
	public static boolean loading;
	/** 最近一次请求的列表共几页、是第几页 */
	public static int pageCount;
	public static int currentPage;
	public static Image iconTrophy;
	public static Image iconLock;
	public static Image panelBackground;
	public static Image pendingBackground;
	/** 擂台列表，由等待画面取回 */
	public static Vector arenas;
	/** 服务器地址，未设置时取JAD属性 Community-Server */
	public static String server;
	/**
	 * Sent as the first body line of every request; it starts empty.
	 */
	public static String session = "";
	/** 最近一次请求是否成功，及服务器的答复 */
	public static boolean ok;
	public static String answer;

	public static Display display() {
		return Display.getDisplay(GameMIDlet.instance);
	}

	/** Shows the community on screen id, or on the login form until a login has succeeded. */
	public static void open(int id) {
		// Only the first open builds the canvas and loads the four images. A failed load is
		// printed, and that image and the ones after it stay null.
		if (canvas == null) {
			canvas = new GameCanvas2();
			try {
				iconTrophy = Image.createImage("/community/trophy.png");
				iconLock = Image.createImage("/community/lock.png");
				panelBackground = Image.createImage("/community/panel.png");
				pendingBackground = Image.createImage("/community/pending.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The switch happens on the canvas's next frame, not here. For example, open(FRIENDS)
		// before a login sets nextScreen to LOGIN (5).
		canvas.nextScreen = LoginService.loggedIn ? id : LOGIN;
		display().setCurrent(canvas);
	}

	/** Leaves the community for the game. */
	public static void leave() {
		// Drops any confirm dialog, so it is not shown again on the next open.
		dialogs[1] = null;
		display().setCurrent(MainCanvas.getInstance());
	}

	/**
	 * Called by the canvas frame loop with the id taken from nextScreen. MESSAGE, ADD_FRIEND and
	 * DETAIL get the current screen so they can return to it. Any id without a case, LOGIN
	 * included, gets a fresh login form with no message.
	 */
	public static ScreenTask createScreen(int id) {
		switch (id) {
		case HOME:
		case ARENAS:
			return new MenuScreen(id);
		case FRIENDS:
			return new FriendsScreen();
		case ACHIEVEMENTS:
			return new AchievementScreen();
		case RANKING:
			return new RankingScreen();
		case DELAY:
			// DELAY both returns the delay screen and starts the arena fetch behind it.
			return loadArenas(new DelayScreen());
		case MESSAGE:
		case ADD_FRIEND:
			return new SendForm(id, canvas.screen);
		case AFTER_LOGIN:
			// AFTER_LOGIN gives the home menu on success, or else a login form carrying
			// LoginService.message.
			return LoginService.loggedIn ? (ScreenTask) new MenuScreen(HOME) : new LoginForm(LoginService.message);
		case DETAIL:
			return new DetailScreen(canvas.screen);
		default:
			return new LoginForm(null);
		}
	}

	/** Fetches the arena list behind the delay screen, which moves on once it has come. */
	private static ScreenTask loadArenas(final DelayScreen delay) {
		// loading is raised before the thread starts, so the frame loop drops input from the next
		// frame on.
		startLoading();
		new Thread() {
			public void run() {
				// When the request fails, rows is empty, so arenas becomes an empty Vector and the
				// delay screen is still released.
				Vector rows = request("arenas", new String[0]);
				for (int i = 0; i < rows.size(); i++) {
					String[] fields = (String[]) rows.elementAt(i);
					RankingTable arena = new RankingTable();
					arena.id = fields[0];
					arena.name = fields[1];
					// Each String[] row is replaced in place by a RankingTable that holds its
					// first two fields.
					rows.setElementAt(arena, i);
				}
				arenas = rows;
				// arenas is assigned before state is set to 1 and before loading is cleared.
				delay.state = 1;
				stopLoading();
			}
		}.start();
		return delay;
	}

	public static void startLoading() {
		loading = true;
	}

	public static void stopLoading() {
		loading = false;
	}

	/**
	 * Each of the four list fetches sends page and size as decimal strings and parses the rows
	 * with users. The server's page count and current page are left in pageCount and currentPage.
	 */
	public static Vector fetchFriends(int page, int size) {
		return users(request("friends", new String[] {"page", "" + page, "size", "" + size}));
	}

	public static Vector fetchFriendRequests(int page, int size) {
		return users(request("requests", new String[] {"page", "" + page, "size", "" + size}));
	}

	public static Vector fetchArenaRecords(int page, int size, String arenaId) {
		return users(request("arena", new String[] {"id", arenaId, "page", "" + page, "size", "" + size}));
	}

	/** The achievement ranking; id "-1" ranks every user. */
	public static Vector loadRanking(String id, int page, int size) {
		return users(request("ranking", new String[] {"id", id, "page", "" + page, "size", "" + size}));
	}

	/** The logged-in user's achievements, finished or not. */
	public static Vector getAchievements() {
		// Field 2 is the time in milliseconds, field 3 is 1 when unlocked, and field 4 is the
		// 0-100 progress. A non-numeric field throws NumberFormatException out of this method,
		// because only request catches.
		Vector rows = request("achievements", new String[0]);
		for (int i = 0; i < rows.size(); i++) {
			String[] fields = (String[]) rows.elementAt(i);
			AchievementRecord record = new AchievementRecord();
			record.title = fields[0];
			record.description = fields[1];
			record.date = Long.parseLong(fields[2]);
			record.unlocked = "1".equals(fields[3]);
			record.value = Integer.parseInt(fields[4]);
			rows.setElementAt(record, i);
		}
		return rows;
	}

	/**
	 * accept, ignore and delete discard the returned rows; callers read ok or answer for the
	 * outcome.
	 */
	public static void acceptFriend(String id) {
		request("accept", new String[] {"id", id});
	}

	public static void ignoreRequest(String id) {
		request("ignore", new String[] {"id", id});
	}

	public static void deleteFriend(String id) {
		request("delete", new String[] {"id", id});
	}

	/**
	 * Returns the server's message, or 网络连接失败 when the call fails before the status line is read.
	 */
	public static String addFriend(String name) {
		request("add", new String[] {"name", name});
		return answer;
	}

	public static String sendMessage(String id, String text) {
		request("message", new String[] {"id", id, "text", text});
		return answer;
	}

	/** Submits a score to this game's arena and returns the server's answer. */
	public static String submitScore(int score) {
		request("submit", new String[] {"score", "" + score});
		return answer;
	}

	/**
	 * Rebuilds rows in place, turning each String[] into an Achievement. A row with fewer than
	 * eight fields throws ArrayIndexOutOfBoundsException, and a non-number in field 2, 4, 5 or 6
	 * throws NumberFormatException. Neither is caught here.
	 */
	private static Vector users(Vector rows) {
		for (int i = 0; i < rows.size(); i++) {
			String[] fields = (String[]) rows.elementAt(i);
			Achievement user = new Achievement();
			user.id = fields[0];
			user.name = fields[1];
			user.detail = Integer.parseInt(fields[2]);
			user.detailSuffix = fields[3];
			user.rank = Integer.parseInt(fields[4]);
			user.score = Integer.parseInt(fields[5]);
			user.count = Integer.parseInt(fields[6]);
			user.description = fields[7];
			rows.setElementAt(user, i);
		}
		return rows;
	}

	/**
	 * Posts action with the session and params (name, value, name, value ...) and returns the
	 * answer's rows, each a String[] of its fields. ok, answer, pageCount and currentPage keep the
	 * status line; a call that fails to connect is not ok and has no rows.
	 */
	public static synchronized Vector request(String action, String[] params) {
		// synchronized keeps calls from different threads, such as the arena loader and a score
		// submit, from mixing their requests and status fields. ok and answer are reset first, so
		// a failed call never leaves the previous call's status behind.
		Vector rows = new Vector();
		ok = false;
		answer = "网络连接失败";
		HttpConnection connection = null;
		try {
			// The JAD property is read only while server is still null. The URL is server followed
			// directly by action, so server must already end with whatever separator comes before
			// the action name.
			if (server == null) {
				server = GameMIDlet.instance.getAppProperty("Community-Server");
			}
			// Body example: session abc with params {"page","2","size","5"} gives the three lines
			// session=abc, page=2 and size=5, each ending in a newline.
			StringBuffer body = new StringBuffer("session=").append(session).append('\n');
			for (int i = 0; i < params.length; i += 2) {
				// A newline in a value becomes a space, so a value stays on its own line. params
				// must come in pairs, or params[i + 1] throws and the call ends not ok with no
				// rows.
				body.append(params[i]).append('=').append(params[i + 1].replace('\n', ' ')).append('\n');
			}
			byte[] data = body.toString().getBytes("UTF-8");
			connection = (HttpConnection) Connector.open(server + action);
			connection.setRequestMethod(HttpConnection.POST);
			connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			OutputStream out = connection.openOutputStream();
			out.write(data);
			out.close();
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int b;
			// The whole reply is buffered before it is decoded, so a multibyte UTF-8 character is
			// never split.
			while ((b = in.read()) != -1) {
				bytes.write(b);
			}
			in.close();
			String[] lines = GraphicsUtil.split(new String(bytes.toByteArray(), "UTF-8"), '\n');
			// Status example: OK\t3\t1\t成功 gives pageCount 3, currentPage 1, answer 成功 and ok
			// true. The status fields are parsed in this order, so a bad page count throws first
			// and leaves answer as the failure text and ok false.
			String[] status = GraphicsUtil.split(lines[0], '\t');
			pageCount = Integer.parseInt(status[1]);
			currentPage = Integer.parseInt(status[2]);
			answer = status[3];
			ok = "OK".equals(status[0]);
			// Rows start after the status line. Empty lines are skipped, including the one after a
			// trailing newline.
			for (int i = 1; i < lines.length; i++) {
				if (lines[i].length() > 0) {
					rows.addElement(GraphicsUtil.split(lines[i], '\t'));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection is closed on every path, and a failure to close is only printed.
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rows;
	}
}
