package unnamed;

import java.io.IOException;
import java.util.Vector;

public class GameScreen3 extends BaseScreen
{
    public int         maxItems;
    public int         chatChannel;
    public int         effectCount;
    public int         relationIndex;
    public byte        slotMode;
    public byte        panelMode;
    public byte        direction;
    public static int  pathIndex;

    public short actionType;
    public short buttonWidth;
    public short layoutStyle;
    public int   type790Total;
    public int   minScore;
    public int   tableVersion;
    public int        minScoreTotal;
    public int        attackCooldown;
    public long       experienceCap;
    public int        mapWidth;
    public int        cooldown;
    public int layoutWidth2;
    public int layoutWidth;
    public boolean    dragging;
    public static boolean keepAlivePending;
    public static String  lastServerName   = "";

    public boolean       inGame;
    public boolean       hasShortcuts;

    public ChatMessage currentWindow;
    public int cooldownFrames;

    public ExpandablePanel footerPanel;

    public Button        expandIcon;
    public Button        closeButton;
    public Button        rightButton;
    public Button        actionButton;
    public Button        cellFour;

    public long lastUpdateMillis;
    public Camera2 camera;
    public short         compactLayout;

    public ExpandablePanel buttonPanel;

    public ExpandablePanel bottomPanel;

    public BattleState   battleState;
    public CursorState   cursorState;

    public Vector        overlayItems;
    public Config2 gameState;
    public int        eventQueue2;
    public boolean compressedReplyPending;
    public boolean closing;
    public boolean dirty3;
    public Vector widgetList;
    public Vector dialogQueue;
    public Vector menuEntries;
    public Vector spriteList;
    public Vector extraItems;
    public Vector pendingEntries;
    public Vector layerItems;
    public GameObject currentTarget;
    public GameObject fallbackTarget;

    public boolean handleChatCommand()
    {
	// Returns false only while a keep-alive is pending or a battle is open; every other path
	// returns true, even when no compressed reply was waiting.
	if (keepAlivePending || battleState != null)
	{
	    return false;
	}

	if (compressedReplyPending)
	{
	    compressedReplyPending = false;

	    String incoming = getCurrentItem().kind + "\n" + Strings.warningPrefix + buttonWidth;

	    openWindow();

	    TextDialog2 dialog = TextDialog2.getInstance();
	    Painter slotZero = Painter.slotZero;

	    for (int i = 0; i < dialog.items.size(); i++)
	    {
		ItemInfo2 entry = (ItemInfo2) dialog.items.elementAt(i);

		// loot lines: add the new count to a matching entry or append to it
		if (entry.kind.equals(slotZero) && entry.colorCode == -2560 && entry.name != null
		    && entry.name.length() < 80 && entry.name.startsWith(Strings.lootPrefix)
		    && incoming.startsWith(Strings.lootPrefix))
		{
		    // The trailing space makes sure the count scan below reaches a space and stops even
		    // when the line ends right after the number.
		    String existing = entry.name + " ";
		    String newStuff = incoming + " ";

		    int count1 = 0;
		    // Skips the prefix and the space after it. Each step re-parses the text so far with
		    // dots removed, so the last good parse before the space is kept: "<prefix> 1.200 Gold"
		    // gives 1200 and leaves "Gold" as the rest.
		    int prefixLen = Strings.lootPrefix.length() + 1;
		    int i2;

		    for (i2 = prefixLen; i2 < existing.length(); i2++)
		    {
			try
			{
			    count1 = Integer.parseInt(dialog.replaceText(existing.substring(prefixLen, i2), ".", "").trim());
			}
			catch (Exception ex)
			{

			}
			if (existing.charAt(i2) == ' ')
			{
			    break;
			}
		    }
		    // A missing or unparsable count counts as one item.
		    if (count1 <= 0)
		    {
			count1 = 1;
		    }
		    String rest1 = existing.substring(i2).trim();

		    int count2 = 0;
		    int j2;
		    for (j2 = prefixLen; j2 < newStuff.length(); j2++)
		    {
			try
			{
			    count2 = Integer.parseInt(dialog.replaceText(newStuff.substring(prefixLen, j2), ".", "").trim());
			}
			catch (Exception ex)
			{

			}
			if (newStuff.charAt(j2) == ' ')
			{
			    break;
			}
		    }
		    if (count2 <= 0)
		    {
			count2 = 1;
		    }
		    String rest2 = newStuff.substring(j2).trim();

		    // Same item name: the two counts are summed into one line. Otherwise the new count and
		    // name are appended after a comma.
		    if (rest2.equals(rest1))
		    {
			entry.name = Strings.lootPrefix + " " + MathUtil.formatNumber(count1 + count2) + " " + rest2;
		    }
		    else
		    {
			entry.name = entry.name + ", " + MathUtil.formatNumber(count2) + " " + rest2;
		    }
		    // The popup is laid out again only when the merged entry is the first one; a merge
		    // further down returns without relayout.
		    if (i != 0)
		    {
			return true;
		    }
		    dialog.layoutPopup();
		    return true;

		}
		else if (entry.kind.equals(slotZero) && entry.colorCode == -2560)
		{

		    if (entry.name != null && entry.name.length() < 80)
		    {
			if (entry.name.equals(incoming) || entry.name.indexOf(incoming) >= 0)
			{
			    if (i != 0)
			    {
				return true;
			    }
			    dialog.layoutPopup();
			    return true;
			}

			// same first 8 characters: append only the differing tail
			if (entry.name.length() >= 8 && incoming.substring(0, 8).equals(entry.name.substring(0, 8)))
			{
			    int start;
			    // Starts at index 7, which the prefix test already matched, so the suffix begins
			    // at the first differing character. If no character differs, it is the part of
			    // incoming past the end of the shorter string.
			    for (start = 7; start < incoming.length() && start < entry.name.length();
				 start++)
			    {
				if (incoming.charAt(start) != entry.name.charAt(start))
				{
				    break;
				}
			    }
			    String suffix = incoming.substring(start, incoming.length());
			    entry.name = entry.name + ", " + suffix;
			    if (i != 0)
			    {
				return true;
			    }
			    dialog.layoutPopup();
			    return true;
			}
		    }
		}
	    }
	    // Drops the oldest line before adding, so a list of 16 stays at 16.
	    if (dialog.items.size() > 15)
	    {
		dialog.items.removeElementAt(0);
	    }
	    dialog.items.addElement(new ItemInfo2(dialog, incoming, slotZero, -2560));
	    return true;
	}
	return true;
    }

    public final void toggleExpanded()
    {
	if (gameState != null)
	{
	    // The new expanded state must be set before applySize so the resize uses it. Widgets are
	    // laid out again after the panel has its final size.
	    gameState.expanded = !gameState.expanded;
	    gameState.applySize(gameState.width, gameState.height);
	    gameState.setPosition(gameState.x, gameState.y);
	    gameState.refresh();
	    Game2.getInstance().needsRedraw = false;
	    layoutWidgets();
	    // The expand icon points the other way while expanded.
	    expandIcon.rotation = gameState.expanded ? 180 : 0;
	    Game2.getInstance().needsRedraw = false;
	    hasShortcuts = gameState.expanded;
	}
    }

    public final void rebuildButtons()
    {
	// Each old item is taken off the screen before the panel list is cleared. Clearing alone would
	// leave them drawn and clickable.
	for (int i = 0; i < bottomPanel.items.size(); i++)
	{
	    removeItem((Checkbox) bottomPanel.items.elementAt(i));
	}
	bottomPanel.items.removeAllElements();

	int x = MathUtil.scaleForDevice(Config.getInstance().getSafeAreaMargin() / 2 + 35);
	int y = screenHeight - MathUtil.scaleForDevice(77);

	Camera2 cam = new Camera2(x, y, 0, 0, "", this, 1011, 20, 19);
	addItem(cam);
	camera = cam;
	cam.activate();

	bottomPanel.addItem(camera);
	bringToFront(bottomPanel.getLastItem());
    }

    public void setPendingTarget(Route route)
    {
	if (route == null)
	{
	    // A null route also resets the direction to -1.
	    direction = -1;
	}
	getInstance().activeTarget = route;
    }

    public final void layoutButtons()
    {
	int screenWidth = Game2.getInstance().screenWidth;
	int buttonWidth = MathUtil.scaleForDevice(86);

	buttonPanel.cache = null;

	// The first row runs right to left with a 25-unit step, starting 4 steps in from the right
	// edge. At scale 1 and width 480, its buttons sit at x 380, 355, 330 and 305.
	int x = Game2.getInstance().screenWidth - MathUtil.scaleForDevice(25) * 3;
	int rowEnd = Game2.getInstance().screenWidth;
	int y = 0;

	x -= MathUtil.scaleForDevice(25);
	Button b = addGraphic(x + 2, y + 2, "", this, 1100, 683);
	buttonPanel.addItem(b);
	b.rotation = 180;

	x -= MathUtil.scaleForDevice(25);
	actionButton = addGraphic(x, y, "", this, 1071, Bootstrap.toShort(668));
	buttonPanel.addItem(actionButton);

	x -= MathUtil.scaleForDevice(25);
	MathUtil.refreshScale();
	buttonPanel.addItem(addGraphic(x, y, "", this, 1063, (short) 667));

	x -= MathUtil.scaleForDevice(25);
	MathUtil.refreshScale();
	rightButton = addGraphic(x, y, "", this, 1067, (short) 663);
	buttonPanel.addItem(rightButton);

	// second row starts again at the right edge, one button lower
	x = rowEnd - MathUtil.scaleForDevice(25);
	y = MathUtil.scaleForDevice(25);
	MathUtil.refreshScale();
	cellFour = addGraphic(x, y, "", this, 1088, (short) 669);
	buttonPanel.addItem(cellFour);

	x -= MathUtil.scaleForDevice(25);
	y = MathUtil.scaleForDevice(25);
	MathUtil.refreshScale();
	buttonPanel.addItem(addGraphic(x, y, "", this, 1087, (short) 670));

	x -= MathUtil.scaleForDevice(25);
	y = MathUtil.scaleForDevice(25);
	MathUtil.refreshScale();
	buttonPanel.addItem(addGraphic(x, y, "", this, 1035, (short) 665));

	x -= MathUtil.scaleForDevice(25);
	y = MathUtil.scaleForDevice(25);
	MathUtil.refreshScale();
	buttonPanel.addItem(addGraphic(x, y, "", this, 1036, (short) 664));

	x -= MathUtil.scaleForDevice(25);
	y = MathUtil.scaleForDevice(25);
	MathUtil.refreshScale();
	buttonPanel.addItem(addGraphic(x, y, "", this, 1032, (short) 672));

	x -= MathUtil.scaleForDevice(25);
	y = MathUtil.scaleForDevice(25);
	MathUtil.refreshScale();
	buttonPanel.addItem(addGraphic(x, y, "", this, 1033, (short) 662));

	x -= MathUtil.scaleForDevice(25);
	y = MathUtil.scaleForDevice(25);
	MathUtil.refreshScale();
	buttonPanel.addItem(addGraphic(x, y, "", this, 1034, (short) 82));

	// Feature flag 23 decides whether the finished panel is mirrored.
	setFlipped(FeatureFlags.getInstance().isEnabled(23));
    }

    public void onUnitList(Packet packet)
    {
	try
	{
	    Creature creature = findUnitById(packet.readInt());
	    if (creature == null)
	    {
		return;
	    }

	    // Read order must match the packet: unit int, config id, then int, long and int for the
	    // effect.
	    short id = packet.readUnsignedShort();
	    ConfigEntry entry = Game2.getInstance().configEntries[id];

	    for (int i = 0; i < creature.effects.size(); i++)
	    {
		Effect effect = (Effect) creature.effects.elementAt(i);
		// Only the first effect with the same effect id is replaced; the new one is added after it
		// is removed.
		if (effect.getEffectInfo().effectId == entry.effectId)
		{
		    creature.effects.remove(i);
		    if (creature.isActive() && effect.isEffect123())
		    {
			getInstance().layoutWidgets();
			Game2.getInstance().needsRedraw = false;
		    }
		    break;
		}
	    }

	    Effect effect = new Effect(id, packet.readInt(), packet.readLong(), packet.readInt(), creature);
	    creature.addEffect(effect);

	    // Effects 6, 7 and 0 each reset their own counter to zero.
	    if (effect.getEffectInfo().effectId == 6)
	    {
		cooldown = 0;
	    }
	    if (effect.getEffectInfo().effectId == 7)
	    {
		mapWidth = 0;
	    }
	    if (effect.getEffectInfo().effectId == 0)
	    {
		attackCooldown = 0;
	    }
	    if (creature.isActive() && effect.isEffect123())
	    {
		getInstance().layoutWidgets();
		Game2.getInstance().needsRedraw = false;
	    }

	}
	catch (Exception ex)
	{
	    MathUtil.noOp();
	}
    }

    public final void openMenuPanel()
    {
	FeatureFlags.getInstance().setEnabled(3, true);
	// Rotation 270 turns the footer arrow to the opened position.
	footerPanel.setItemState(screenY - 16, 0, true);
	((Button) footerPanel.getLastItem()).rotation = 270;
    }

    public void applyTextUpdate(Packet packet)
    {
	try
	{
	    Mob mob = findMonsterById(packet.readUnsignedShort());
	    String text = packet.readString();

	    mob.aura = new Aura(text);
	}
	catch (Exception ex)
	{
	    MathUtil.noOp();
	}
    }

    public void computeTotals()
    {
	// All totals are reset first because the loop only adds to them.
	tableVersion = 0;
	type790Total = 0;
	maxItems = 0;
	minScoreTotal = 0;
	chatChannel = 0;
	effectCount = 0;
	relationIndex = 0;
	dragging = false;

	try
	{
	    // Checked once before the loop, so within one call several cards can be flagged even
	    // though the timestamp is updated after each one.
	    boolean canAutoUpgrade = System.currentTimeMillis() - lastUpdateMillis > 1000L;

	    for (int i = 0; i < Creature.getLocalPlayer().inventory.length; i++)
	    {
		Ability card = Creature.getLocalPlayer().inventory[i];

		if (card != null)
		{
		    if (card.cardId == 601)
		    {
			dragging = true;
		    }

		    if (card.cardId == 796)
		    {
			effectCount += card.getScaledQuantity();
		    }
		    else if (actionType == 45)
		    {
			if (card.cardId == 659)
			{
			    effectCount += card.getScaledQuantity();
			}
		    }
		    else
		    {
			if (card.getCardData().category == 22)
			{
			    effectCount += card.getScaledQuantity();
			}
			else if (card.getCardData().category == 23)
			{
			    chatChannel += card.getScaledQuantity();
			}
			else if (card.getCardData().category == 24)
			{
			    tableVersion += card.getScaledQuantity();
			}
			else if (card.cardId == 720)
			{
			    relationIndex += card.getScaledQuantity();
			}
			else if (card.cardId == 160)
			{
			    maxItems += card.getScaledQuantity();
			}
			else if (card.cardId == 790)
			{
			    type790Total += card.getScaledQuantity();
			}
		    }

		    // Counted separately from the branches above, so a card can add to two totals.
		    if (card.cardId == minScore)
		    {
			minScoreTotal += card.getScaledQuantity();
		    }

		    if (canAutoUpgrade)
		    {
			boolean autoUpgrade = GameClient.getInstance().saveData[9] == 0
			    && Creature.getLocalPlayer().playerLevel >= 1;
			if (autoUpgrade)
			{
			    if (card.isUpgradable() && card.level == 0
				&& card.getAttackPower() == 0)
			    {

				Item3[] upgrades = card.parseEffects();
				int activated = upgrades != null ? upgrades.length : 0;

				byte limit = GameClient.getInstance().saveData[16];
				// A limit of zero or less means no limit on the number of activated effects.
				if (limit <= 0 || activated <= limit)
				{
				    sendSetFlag(card, true);
				    lastUpdateMillis = System.currentTimeMillis();
				}
			    }
			}
		    }
		}
	    }
	}
	catch (Exception ex)
	{
	}
    }

    @Override
    public java.util.Vector getOverlayElements()
    {
	java.util.Vector elements = new java.util.Vector();
	try
	{
	    elements.addElement(new UiEvent(1001, 0, 0, 88, 32, null, this));

	    if (currentTarget != null && !(currentTarget instanceof Minion))
	    {
		boolean skip = false;
		if (currentTarget instanceof Mob)
		{
		    if (((Mob) currentTarget).getInfo().affinity == 10)
		    {
			skip = true;
		    }
		}
		if (!skip)
		{
		    elements.addElement(new UiEvent(1002, 130, 0, 218, 32, null, this));
		}
	    }

	    for (int i = 0; i < Creature.getLocalPlayer().effects.size(); i++)
	    {
		Effect effect = (Effect) Creature.getLocalPlayer().effects.elementAt(i);
		// Each effect icon gets a 17x17 hit box: it starts 2 before its position and ends 15 after
		// it. Its id is 6000 plus the effect's index.
		int startXA = effect.posX - 2;
		int startYA = effect.posY - 2;
		int endXA = effect.posX + 15;
		int endYA = effect.posY + 15;
		elements.addElement(new UiEvent(6000 + i, startXA, startYA, endXA, endYA, null, this));
	    }

	    if (closeButton != null && !closeButton.visible)
	    {
		int startX = 0 + closeButton.x;
		int startY = 0 + closeButton.y;
		int endX = 0 + closeButton.x + closeButton.width;
		int endY = 0 + closeButton.y + closeButton.height;
		elements.addElement(new UiEvent(9003, startX, startY, endX, endY, null, this));
	    }
	    // The full-screen event is always added last, after the more specific areas.
	    elements.addElement(new UiEvent(9000, 0, 0, Game2.getInstance().screenWidth, Game2.getInstance().screenHeight, null, this));
	}
	catch (Exception e)
	{
	}
	return elements;
    }

    public void applyTileEffect(Packet packet)
    {
	try
	{
	    // keeps the IOException handler below valid
	    if (false)
	    {
		throw new IOException();
	    }
	    BattlePanel panel = null;
	    for (int i = 0; i < childScreens.size(); i++)
	    {
		if (childScreens.get(i) instanceof BattlePanel)
		{
		    panel = (BattlePanel) childScreens.get(i);
		    break;
		}
	    }
	    if (panel != null)
	    {
		// The slot byte is read only when a BattlePanel is open; otherwise the packet is left
		// unread.
		byte slot = packet.readByte();

		panel.slotLabels[0][3][slot].iconId = 9;
		panel.slotLabels[0][3][slot].dirty = true;
		panel.slotLabels[0][3][slot].label = Strings.selectedLabel;
	    }

	}
	catch (IOException ex)
	{
	    ex.printStackTrace();
	}
    }

    public void resetSelection()
    {
	try
	{
	    cursorState.hoverX = -1;
	    cursorState.hoverY = -1;
	    cursorState.pickedX = -1;
	    cursorState.active = false;

	    ActiveScreen screen = getInstance().currentScreen;
	    if (screen instanceof WaveScreen)
	    {
		WaveScreen c = (WaveScreen) screen;
		c.highlightKind = -1;
		c.highlightIndex = -1;

	    }
	}
	catch (Exception e)
	{
	    MathUtil.noOp();
	}
    }

    public void removeSlotEntry(Packet packet)
    {
	try
	{
	    GameScreen3 party = getInstance();
	    short id = packet.readUnsignedShort();
	    Dialog2 item = null;

	    for (int i = 0; i < party.dialogQueue.size(); i++)
	    {
		Dialog2 candidate = (Dialog2) party.dialogQueue.get(i);
		if (candidate.slotId == id)
		{
		    item = candidate;
		    break;
		}
	    }

	    // The entry keeps its place in the queue; only its contents are cleared.
	    item.item = null;
	    item.count = 0;
	    item.cost = 0;
	    item.level = 0;
	    item.timestamp = 0;
	    item.expiryMillis = 0L;

	    // An item popup left open is closed so it does not show the cleared slot.
	    if (getInstance().currentScreen.focusItem != null)
	    {
		if (getInstance().currentScreen.focusItem instanceof ItemDialogScreen)
		{
		    ItemDialogScreen popup = (ItemDialogScreen) getInstance().currentScreen.focusItem;
		    popup.parentRect.removeItem(popup);
		}
	    }
	}
	catch (Exception ex)
	{
	}
    }

    public final void createPanels()
    {
	int y = 0;

	addItem(gameState = new Config2(
	    MathUtil.scaleForDevice(Config.getInstance().safeAreaMargin / 2 + 148),
	    y,
	    Game2.getInstance().screenWidth - MathUtil.scaleForDevice(Config.getInstance().safeAreaMargin + 287),
	    MathUtil.scaleForDevice(18),
	    this,
	    (byte) 0,
	    1048,
	    MathUtil.scaleForDevice(12)));

	// The input window is created once; its flags are reapplied on every call.
	if (currentWindow == null)
	{
	    currentWindow = addSprite(-220, -200, 140, "", this, 1083, 0);
	}
	currentWindow.enabled = true;
	currentWindow.wrap = true;
	currentWindow.maxLength = 80;
	currentWindow.active = true;
	currentWindow.editing = true;
    }

    public Vector findShortestPath(Vector targets, int currentX, int currentY, boolean recurse)
    {
	// findPath calls below remove targets from the caller's vector. This copy keeps the full set
	// for the recursive tries.
	Vector targetsCopy = new Vector();
	targetsCopy.addAll(targets);
	Vector paths = new Vector();

	int i = 0;
	while (true)
	{
	    Vector path = new Vector();
	    if (!findPath(currentX, currentY, targets, path))
	    {
		break;
	    }
	    paths.add(path);
	    targets.remove(pathIndex);
	}

	Vector shortestPath = new Vector();

	for (i = 0; i < paths.size(); i++)
	{
	    Vector currentPath = (Vector) paths.elementAt(i);
	    Vector temp = new Vector();
	    if (recurse)
	    {
		// try to shorten the tail of the path from each earlier point
		for (int j = currentPath.size() - 3; j >= 0; j--)
		{
		    MessageLabel pos = (MessageLabel) currentPath.elementAt(j);
		    temp.clear();
		    temp.addAll(targetsCopy);

		    // Recursion goes one level deep only, since the inner call passes false.
		    Vector subPath = findShortestPath(temp, pos.posX, currentY, false);
		    if (subPath.size() > 0 && subPath.size() < (currentPath.size() - j))
		    {
			for (int k = currentPath.size() - 1; k >= j; k--)
			{
			    currentPath.removeElementAt(k);
			}
			currentPath.addAll(subPath);
			// After a shorter tail is spliced in, the scan starts again from the third-to-last
			// point of the new path.
			j = currentPath.size() - 2;
		    }
		}
	    }
	    // On equal length the earlier path is kept.
	    if (shortestPath.size() == 0 || currentPath.size() < shortestPath.size())
	    {
		shortestPath = currentPath;
	    }
	}
	return shortestPath;
    }
}
