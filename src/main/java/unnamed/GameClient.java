package unnamed;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.GridPoint2;

import com.badlogic.gdx.files.FileHandle;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The engine singleton: the current screen, the screen size and scale, the visible part of the
 * map, the server and resource host the client talks to, session flags and the game data tables
 * (read from the game-data file by loadGameData).
 */
public class GameClient {

	public static GameClient instance;

	// The game-data file (see loadGameData).
	public static final String DATA_FILE = "gamedata.txt";

	public static int resetCounter;

	public static boolean useSandbox;

	public static boolean devMode;

	public static boolean pendingConnect;

	public static boolean sessionStarted;

	public static int autoSelectState;

	public BaseScreen currentScreen;

	public HudState hud;

	public EffectSprite effectLayer;

	// Screen size in game pixels and the scale that maps them to device pixels.
	public int screenWidth;

	public int screenHeight;

	public int scaleLevel = 1;

	// The scale level before option 2 and the cap lower it (see GameScreen5.updateScaleLevel).
	public int isRunning = 1;

	// Names under which the files read scaleLevel; onSurfaceResize sets them.
	public int SCALE = 1;

	public int scale = 1;

	public int uiScale = 1;

	public int pixelScale = 1;

	public int density = 1;

	public int tileSize = 1;

	// Size of full-screen backgrounds and dialogs: the screen.
	public int displayWidth;

	public int displayHeight;

	public int imageWidth;

	public int imageHeight;

	public int backgroundWidth;

	public int backgroundHeight;

	public GridPoint2 scheduleOffset = new GridPoint2();

	public GridPoint2[] tierColors;

	// The visible part of the map, in map pixels.
	public int viewX;

	public int viewY;

	public int viewRight;

	public int viewBottom;

	public int targetStart;

	public int targetEnd;

	public int frameCounter;

	public int tickCount;

	public int tick;

	// Server, account and session.
	public Label serverInfo;

	public Label localServer;

	public TextEntry[] serverGroups = new TextEntry[0];

	public ServerList[] serverLists;

	public ItemInfo[] serverEntries;

	public String serverHost;

	public int serverPort;

	public String baseUrl = "";

	public String resourceUrl = "";

	public String accessToken = "";

	public int accountId;

	public int sessionId;

	public int deviceId;

	public int playerId;

	public int clientId;

	public String clientVersion = "";

	public short clientBuild;

	public int versionCode;

	public int goldPrice;

	public int silverPrice;

	public long statusValue;

	public boolean workerStarted;

	// Flags.
	public boolean inputBlocked;

	public boolean paused;

	public boolean busy;

	public boolean disconnectedByUser;

	public boolean resourcesLoaded;

	public boolean mapLoaded;

	public boolean assetsReady;

	public boolean dataLoaded;

	public boolean uiReady;

	public boolean sceneBuilt;

	public boolean needsRedraw;

	public boolean needsRefresh;

	public boolean redrawPending;

	public boolean settingsDirty;

	public boolean dirty;

	public boolean loadingFlag;

	public boolean chatEnabled = true;

	public boolean resetAutoSelect;

	// Game data tables, filled from the game-data file (loadGameData).
	public ConfigBlock[] animations;

	// Per-state frame table of the player figure: playerAnimations[animState][frameTick] is the frame.
	public byte[][] playerAnimations;

	public ItemInfo[] avatarSlots;

	public ItemInfo[] bonusTable;

	public CacheInfo[] cacheInfos;

	public CardData[] cardDataTable;

	public ResourceEntry[] cardEntries;

	public ResourceEntry[] cardTypes;

	public ResourceEntry[] catalog;

	public ItemInfo[] characterClasses;

	public Layout[] cityTable;

	public ImageDrawer[] classIcons;

	public ItemInfo[] classNames;

	public ResourceHeader[] classes;

	public KeyValueEntry[] configEntries;

	public ConfigEntry[] effectInfos;

	public ItemInfo[] effectTable;

	public ServerList[] entries;

	public ItemInfo[] guilds;

	public ResourceHeader[] headers;

	public ImageDrawer[] inventoryEntries;

	public ImageDrawer[] objectStates;

	public ItemInfo[] itemDefs;

	public ItemInfo[] itemInfos;

	public Hashtable itemTable = new Hashtable();

	public ItemInfo[] itemTypes;

	public Item[] items;

	public Item[] recipes;

	public Label[] levelData;

	public Label[] nameTable;

	public MenuItem2[] skillTemplates;

	public Hashtable monsterTable = new Hashtable();

	public ItemInfo[] powerInfos;

	public ResourceEntry[] resourceEntries;

	public ResourceEntry[] resourceTable;

	public ConfigEntry[] shortcuts;

	public SpriteGroup[] spriteGroups;

	public SpriteSet[] spriteSets;

	public TaskDefinition[] taskDefinitions;

	public UnitInfo[] unitTable;

	public BoardState[] unitTypes;

	public Hashtable flagTable = new Hashtable();

	public Vector itemIdList = new Vector();

	public Vector statTemplates = new Vector();

	public short[][] shortMatrix;

	public int[][] statTable;

	public long[] xpTable;

	public long[] durationTable;

	public int[] levelCosts;

	public long[] rarityCosts;

	public int[] attackBonus;

	public int[] attackBonusMana;

	public int[] defenseBonus;

	public int[] defenseBonusCost;

	public int[] speedBonus;

	public int[] speedBonusCost;

	public float[] quantityMultipliers;

	public int[] fieldSpellCosts;

	public int[] groundUnitCosts;

	public int[] rangedUnitCosts;

	public int[] requiredLevelsA;

	public int[] requiredLevelsB;

	public int[] requiredLevelsC;

	public int[] costsA;

	public int[] costsB;

	public int[] costsC;

	public static GameClient getInstance() {
		if (instance == null) {
			instance = new GameClient();
		}
		return instance;
	}

	public void setScreen(BaseScreen screen) {
		currentScreen = screen;
	}

	public BaseScreen getScreen() {
		return currentScreen;
	}

	/**
	 * Takes the new size in game pixels. The first call also starts the client: it reads the
	 * server and the resource host from their settings, puts the loader up and opens the
	 * connection.
	 */
	public void onSurfaceResize(int width, int height) {
		screenWidth = displayWidth = imageWidth = backgroundWidth = width;
		screenHeight = displayHeight = imageHeight = backgroundHeight = height;
		SCALE = scale = uiScale = pixelScale = density = tileSize = scaleLevel;
		refreshView();
		if (hud == null) {
			hud = new HudState();
			// The tutorial marker (ChoiceMenu.update spawns it, GameScreen3 draws it): one effect that lives on.
			effectLayer = new EffectSprite(11, 0, 0, -1);
		}
		if (currentScreen == null) {
			if (serverInfo == null) {
				localServer = readServerSetting();
				serverGroups = readServerGroups();
				serverInfo = localServer != null ? localServer : new Label();
				// The resource host: the "game.resources" property, a URL ending in "/".
				resourceUrl = baseUrl = System.getProperty("game.resources", "");
			}
			setScreen(new LoaderScreen());
			startConnection();
		}
	}

	/**
	 * The server comes from the "game.server" property, else from the record "arr_server" that
	 * setServerInfo writes, both in the form host:port. Null when neither is set.
	 */
	public static Label readServerSetting() {
		String value = System.getProperty("game.server");
		if (value == null || value.length() == 0) {
			value = ImageLoader.loadString("arr_server");
		}
		return parseServer(value);
	}

	/**
	 * A server in the form host:port, named by its host; null when the text is not of that form.
	 */
	public static Label parseServer(String value) {
		try {
			String[] parts = value.trim().split(":");
			Label server = new Label();
			server.host = parts[0];
			server.port = Integer.parseInt(parts[1]);
			server.text = parts[0];
			return server;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The server list (serverGroups) comes from the "game.servers" property, in the form
	 * GROUP=NAME@host:port,NAME@host:port;GROUP=...: groups separated by ";", each its name, "=" and
	 * its servers separated by ",", each its name, "@" and host:port. No groups when it is not set
	 * or the text is not of that form.
	 */
	public static TextEntry[] readServerGroups() {
		String value = System.getProperty("game.servers");
		try {
			String[] groups = value.trim().split(";");
			TextEntry[] entries = new TextEntry[groups.length];
			for (int i = 0; i < groups.length; i++) {
				String[] group = groups[i].split("=");
				entries[i] = new TextEntry();
				entries[i].text = group[0].trim();
				String[] servers = group[1].split(",");
				entries[i].items = new Label[servers.length];
				for (int j = 0; j < servers.length; j++) {
					String[] server = servers[j].split("@");
					entries[i].items[j] = parseServer(server[1]);
					entries[i].items[j].text = server[0].trim();
				}
			}
			return entries;
		} catch (Exception e) {
			return new TextEntry[0];
		}
	}

	public void refreshView() {
		viewRight = viewX + screenWidth;
		viewBottom = viewY + screenHeight;
	}

	public void updateClock() {
		tick++;
	}

	public EffectSprite createClickEffect(int x, int y) {
		return new EffectSprite(145, x, y, 1);
	}

	public boolean isHighResDevice() {
		return !Settings.getInstance().isEnabled(10);
	}

	public boolean isTrialMode() {
		return useSandbox;
	}

	public boolean isGameReady() {
		return dataLoaded;
	}

	public boolean isConnected() {
		return NetworkClient.getInstance().isConnected();
	}

	public boolean isRunning() {
		return currentScreen != null;
	}

	// Server and login.

	public void setServerInfo(Label server) {
		serverInfo = server;
		serverHost = server.host;
		serverPort = server.port;
		ImageLoader.saveString("arr_server", server.host + ":" + server.port);
	}

	/**
	 * True when a login name or SDK result is given; the server address is then loaded.
	 */
	public boolean checkAccessToken(String name) {
		return name != null && name.trim().length() > 0;
	}

	/**
	 * The address of the next login: the server set (serverInfo, from readServerSetting when the
	 * client starts) or picked since in the server list (setServerInfo).
	 */
	public void loadServerAddress() {
		serverHost = serverInfo.host;
		serverPort = serverInfo.port;
	}

	/**
	 * After an SDK sign-in: the login form, put up again when another screen is up (off desktop a
	 * logout leaves the old account's screen), gets the signed-in account, its user name and the
	 * SDK's token (MainGame.sessionToken), as name and password; off desktop the game login follows
	 * here, on desktop in DesktopSupport.
	 */
	public void refreshAfterLogin(String userName) {
		loadServerAddress();
		if (!(currentScreen instanceof LoginScreen)) {
			setScreen(LoginScreen.createScreen());
		}
		LoginScreen login = (LoginScreen) currentScreen;
		login.setCredentials(new String[] { userName, MainGame.getInstance().sessionToken });
		if (Gdx.app.getType() != ApplicationType.Desktop) {
			login.startBackgroundTask();
		}
	}

	public void startConnection() {
		pendingConnect = true;
		if (serverHost == null) {
			serverHost = serverInfo.host;
			serverPort = serverInfo.port;
		}
		NetworkClient.getInstance().connect(serverHost, serverPort);
	}

	/**
	 * The first frame on a new connection: the client version and build, the device, the account
	 * and the session it resumes.
	 */
	public Packet buildLoginPacket() {
		Packet packet = Packet.createRequest((byte) -128);
		packet.output.writeString(clientVersion);
		packet.writeShort(clientBuild);
		packet.writeByte((byte) Gdx.app.getType().ordinal());
		packet.writeInt(deviceId);
		packet.writeInt(accountId);
		packet.writeInt(sessionId);
		return packet;
	}

	public void startWorker() {
		if (!workerStarted) {
			workerStarted = true;
			new Thread(new StatusPoller(this)).start();
		}
	}

	/**
	 * Runs once from the login screen: loads the game data, and the splash images once a session
	 * starts.
	 */
	public void initialize() {
		new Thread(new ShutdownTask(this, false)).start();
		new Thread(new ShutdownWatcher()).start();
	}

	/**
	 * True once the loader's ResourceLoadTask has loaded the local resources.
	 */
	public boolean isInitialized() {
		return resourcesLoaded;
	}

	/**
	 * Fills the data tables from the game-data file and sets dataLoaded: the downloaded file of
	 * that name when there is one, else the bundled asset. A reload first drops the loaded ones.
	 * One section a table: a line "@table column|column|..." (a list table names its row class
	 * first), then one row a line: its index, then its values separated by "|". The README
	 * describes the tables.
	 */
	public void loadGameData(boolean reload) {
		if (reload) {
			dataLoaded = false;
		}
		try {
			FileHandle file = ImageLoader.file(DATA_FILE);
			String[] lines = (file.exists() ? file : CommonUtils.getAssetFile(DATA_FILE)).readString("UTF-8").split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].startsWith("@")) {
					Vector rows = new Vector();
					for (int j = i + 1; j < lines.length && !lines[j].startsWith("@"); j++) {
						if (lines[j].trim().length() > 0 && !lines[j].startsWith("#")) {
							rows.add(lines[j].trim().split("\\|", -1));
						}
					}
					readTable(lines[i].substring(1).trim().split("\\s+", 2), rows);
				}
			}
		} catch (Exception e) {
			CommonUtils.logError();
		}
		dataLoaded = true;
	}

	/**
	 * One table: an array sized to its highest index, a row that is missing or short taking 0, an
	 * empty text or an empty list for what it lacks; or a list of rows in file order. A table or
	 * row that cannot be read is left out and the rest is read.
	 */
	public void readTable(String[] head, Vector rows) {
		try {
			// A table of another class is named with it (ItemCatalog.segments, a static field).
			int dot = head[0].indexOf('.');
			Field table = (dot < 0 ? GameClient.class : Class.forName("unnamed." + head[0].substring(0, dot))).getField(head[0].substring(dot + 1));
			String[] columns = head.length > 1 ? head[1].trim().split("\\|") : new String[0];
			if (table.getType() == Vector.class) {
				Class type = Class.forName("unnamed." + columns[0].substring(0, columns[0].indexOf(' ')));
				columns[0] = columns[0].substring(columns[0].indexOf(' ') + 1).trim();
				Vector list = new Vector();
				for (int i = 0; i < rows.size(); i++) {
					list.add(readRow(type, columns, (String[]) rows.get(i), i));
				}
				table.set(this, list);
				return;
			}
			int size = 0;
			int width = 0;
			for (int i = 0; i < rows.size(); i++) {
				String[] row = (String[]) rows.get(i);
				try {
					size = Math.max(size, Integer.parseInt(row[0].trim()) + 1);
				} catch (Exception e) {
					CommonUtils.logError();
				}
				width = Math.max(width, row.length - 1);
			}
			Class type = table.getType().getComponentType();
			Object array = Array.newInstance(type, size);
			for (int i = 0; i < size; i++) {
				Array.set(array, i, type.isArray() ? Array.newInstance(type.getComponentType(), width) : type.isPrimitive() ? parse(type, "") : readRow(type, columns, new String[1], i));
			}
			for (int i = 0; i < rows.size(); i++) {
				String[] row = (String[]) rows.get(i);
				try {
					int index = Integer.parseInt(row[0].trim());
					if (type.isArray()) {
						for (int j = 1; j < row.length; j++) {
							Array.set(Array.get(array, index), j - 1, parse(type.getComponentType(), row[j]));
						}
					} else {
						Array.set(array, index, type.isPrimitive() ? parse(type, row.length > 1 ? row[1] : "") : readRow(type, columns, row, index));
					}
				} catch (Exception e) {
					CommonUtils.logError();
				}
			}
			table.set(this, array);
		} catch (Exception e) {
			CommonUtils.logError();
		}
	}

	/**
	 * A row object with each column's value set (cell i + 1 of the row); built with its no-argument
	 * constructor, else with one whose arguments are numbers: the row's index, then 0.
	 */
	public static Object readRow(Class type, String[] columns, String[] row, int index) throws Exception {
		Object element;
		try {
			element = type.getConstructor().newInstance();
		} catch (NoSuchMethodException e) {
			Constructor made = null;
			Constructor[] all = type.getConstructors();
			for (int i = 0; i < all.length; i++) {
				boolean numbers = true;
				for (int j = 0; j < all[i].getParameterTypes().length; j++) {
					numbers &= all[i].getParameterTypes()[j] == int.class;
				}
				if (numbers && (made == null || all[i].getParameterTypes().length < made.getParameterTypes().length)) {
					made = all[i];
				}
			}
			Object[] args = new Object[made.getParameterTypes().length];
			Arrays.fill(args, Integer.valueOf(0));
			args[0] = Integer.valueOf(index);
			element = made.newInstance(args);
		}
		for (int i = 0; i < columns.length; i++) {
			try {
				Field field = type.getField(columns[i].trim());
				field.set(element, parse(field.getType(), i + 1 < row.length ? row[i + 1] : ""));
			} catch (Exception e) {
				CommonUtils.logError();
			}
		}
		return element;
	}

	/**
	 * A value of the given type from its text: a number (empty is 0), "1" or "true" for a flag, a
	 * text, a list with "," between its values (";" between the rows of a table), or an object
	 * built from its number (a card from its id).
	 */
	public static Object parse(Class type, String text) throws Exception {
		text = text.trim();
		String number = text.length() == 0 ? "0" : text;
		if (type == String.class) {
			return text;
		} else if (type == int.class) {
			return Integer.valueOf(number);
		} else if (type == short.class) {
			return Short.valueOf(number);
		} else if (type == byte.class) {
			return Byte.valueOf(number);
		} else if (type == long.class) {
			return Long.valueOf(number);
		} else if (type == float.class) {
			return Float.valueOf(number);
		} else if (type == boolean.class) {
			return Boolean.valueOf(text.equals("1") || text.equalsIgnoreCase("true"));
		} else if (type.isArray()) {
			String[] parts = text.length() == 0 ? new String[0] : text.split(type.getComponentType().isArray() ? ";" : ",");
			Object array = Array.newInstance(type.getComponentType(), type.getComponentType().isPrimitive() || type.getComponentType() == String.class || type.getComponentType().isArray() ? parts.length : 0);
			for (int i = 0; i < Array.getLength(array); i++) {
				Array.set(array, i, parse(type.getComponentType(), parts[i]));
			}
			return array;
		}
		return type.getConstructor(int.class).newInstance(Integer.parseInt(number));
	}

	/**
	 * Column of the resource list that holds the size for this platform; paths under "new/" are
	 * the same on every platform.
	 */
	public int getPlatformColumn(String path) {
		if (path.startsWith("new/")) {
			return 0;
		}
		ApplicationType type = Gdx.app.getType();
		return type == ApplicationType.Desktop ? 2 : type == ApplicationType.iOS ? 1 : 0;
	}

	public int resolveRegion(String path) {
		return getPlatformColumn(path);
	}

	/**
	 * The status countdown (MainGame.statusCode) has run out: the connection is dropped and the
	 * loader runs again.
	 */
	public void handleTimeout() {
		NetworkClient.getInstance().disconnect();
		setScreen(new LoaderScreen());
		startConnection();
	}

	public void finishStatus() {
		handleTimeout();
	}

	public void onStatusTimeout() {
		handleTimeout();
	}

	public void finishTransition() {
		setScreen(LoginScreen.createScreen());
	}

	/**
	 * A fresh list of the map links (rows of shortMatrix) for a route search, which removes the
	 * links it walks.
	 */
	public static Vector collectRawBlocks() {
		Vector blocks = new Vector();
		if (getInstance().shortMatrix != null) {
			for (int i = 0; i < getInstance().shortMatrix.length; i++) {
				blocks.add(getInstance().shortMatrix[i]);
			}
		}
		return blocks;
	}
}
