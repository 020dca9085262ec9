/*
 * Desktop login screen. It builds name and password fields, a saved-account picker, login buttons,
 * a server selector and a menu button, and routes their action ids through onAction. Remembered
 * name/password pairs live in the "arr_acc" store. A pending "arr_reset" record read at startup
 * drives automatic login attempts. update() times those attempts and the periodic reconnects, and
 * each attempt goes through startBackgroundTask, which runs ReportSubmitTask on a new thread.
 * Status text passes through setStatus so that repeats are suppressed.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.Vector;

public class LoginScreen extends SpriteLayer
{
    /**
     * Option-panel mode: action 1010 toggles it between 1 and -1, every other action or sprite
     * event forces -1, and draw writes the option labels only when it is 2.
     */
    public int state = 0;
    public TextInput passwordField;
    /**
     * Set true once a reset record has been read, and false when a login starts from the login
     * buttons.
     */
    public boolean busy;
    /**
     * The most recently constructed login screen, assigned in the constructor.
     */
    public static LoginScreen instance;
    /**
     * Makes GameClient.initialize run only on the first update rather than in the constructor.
     */
    public boolean initialized;
    /**
     * Counts automatic attempts made from pendingReset; once it passes 10 the record is dropped.
     */
    public int retryCount;
    /**
     * Millisecond time of the last automatic attempt, measured against the 5 s reset gap and the
     * 15 s reconnect gap.
     */
    public long lastSyncTime;
    /**
     * Record read from "arr_reset"; while it is non-null, update keeps retrying a login with its
     * data and skips the normal reconnect.
     */
    public SongInfo pendingReset;
    /**
     * Updates left before loadResetData runs again; it is set to 20 when the record's status short
     * is non-zero.
     */
    public int reloadTimer;
    /**
     * Vector of String[] {name, password}. The last element is the most recently used account and
     * serves as the default.
     */
    public Vector accounts;
    /**
     * Buttons whose captions draw takes from statusLabels by the same index when state is 2.
     */
    public Vector optionButtons;
    public ActionButton rememberBox;
    public ActionButton autoLoginBox;
    public int centerX;
    public int centerY;
    /**
     * Top of the label rows: the selector row is at listY, the name row 25 below it, the password
     * row 50 below it.
     */
    public int listY;
    public ListItemAction nameField;
    public int leftX;
    public ActionButton backButton;
    public String status;

    public LoginScreen()
    {
        GameClient.getInstance().startWorker();
        instance = this;
        loadAccounts();
        centerX = width / 2;
        centerY = height / 2;
        // Left edge shared by the fields and the selector, 54 pixels left of centre.
        leftX = centerX - 54;
        listY = centerY - 25;
        // The name field sits one 25-pixel row below the selector row (centerY - 27 + 25), and the
        // password field one row lower.
        nameField = new ListItemAction(this, leftX, centerY - 27 + 25, 130, PlatformStringTable.loginHints[1], this, -11, 0);
        addItem(nameField);
        nameField.maxLength = 50;
        passwordField = addDefaultSprite(leftX, centerY - 27 + 50, 130, PlatformStringTable.serverLoginHints[1], this, 1);
        passwordField.maxLength = 50;
        loadAccounts();

        // With saved accounts, a picker button (action 1013) is placed just right of the name
        // field and the newest account is prefilled.
        if (accounts.size() > 0)
        {
            addGraphic(nameField.x + nameField.width + 2, nameField.y + 3, "", this, 1013, 12);
            setCredentials((String[]) accounts.lastElement());
        }

        // When ArrCache is available, a second login button (action 1021) is stacked 30 pixels
        // below the normal one. Otherwise a single login button is centred under the name field.
        if (ArrCache.isAvailable())
        {
            ActionButton btn1 = addGraphic(nameField.x + nameField.width / 2 - 40, centerY - 25 + 100, PlatformStringTable.loginLabel, this, 1001, 7);
            btn1.setSize(80, 24);
            ActionButton btn2 = addGraphic(nameField.x + nameField.width / 2 - 40, centerY - 25 + 130, PlatformStringTable.steamLoginLabel, this, 1021, 7);
            btn2.setSize(80, 24);
        }
        else
        {
            ActionButton btn = addGraphic(nameField.x + nameField.width / 2 - 50, centerY - 25 + 100, PlatformStringTable.loginLabel, this, 1001, 7);
            btn.setSize(80, 24);
            btn.setPosition(nameField.x + nameField.width / 2 - btn.width / 2, btn.y);
        }

        // Menu button (action 1007) anchored near the bottom-right corner, inset by half the
        // safe-area margin scaled for the device.
        addGraphic(GameClient.getInstance().screenWidth - CommonUtils.scaleForDevice(MainGame.getInstance().safeAreaMargin / 2) - 35, height - CommonUtils.scaleForDevice(30), PlatformStringTable.statusLabels[3], this, 1007, 26);
        // This button is the server selector: update writes the current server's display text into
        // its label, action 1004 opens ServerSelectScreen, and it is widened by 28 pixels.
        rememberBox = addGraphic(leftX, centerY - 25 - 2, "", this, 1004, -10);
        rememberBox.setSize(rememberBox.width + 28, rememberBox.height);
        autoLoginBox = addGraphic(rememberBox.x + rememberBox.width + 2, centerY - 25 + 1, "", this, 1004, 12);
        rememberBox.dirty = true;
        // Centred under the name field after creation, because its width is known only once it has
        // been built.
        backButton = addGraphic(0, centerY - 25 + 75, PlatformStringTable.backLabel, this, 2002, -17);
        backButton.x = (short) (nameField.x + nameField.width / 2 - backButton.width / 2);
        optionButtons = new Vector();
        // Runs last, so a pending reset record is picked up once the screen exists.
        loadResetData();
    }

    /**
     * Returns the newest saved account when any exist, otherwise the trimmed field contents; a
     * saved entry wins even if the fields were edited.
     */
    public String[] getCredentials()
    {
        if (accounts.size() > 0)
        {
            return (String[]) accounts.lastElement();
        }

        return
            new String[]
            {
                nameField.text.trim(), passwordField.text.trim()
            };
    }

    /**
     * Reads the reset record: salted login name, password and character name, then host, port,
     * level id, slot, start x and a status short. A non-zero status leaves the file alone and
     * retries in 20 updates. A zero status deletes the file, keeps the record as pendingReset and
     * selects its server, either from an embedded entry or by looking up host and port among the
     * known groups.
     */
    public final void loadResetData()
    {
        // Skipped while input is blocked, which any button action or sprite event on this screen
        // causes.
        if (GameClient.getInstance().inputBlocked)
        {
            return;
        }

        AssetWriter stream = null;

        try
        {
            stream = ImageLoader.open("arr_reset");

            if (stream == null)
            {
                return;
            }

            SongInfo s = new SongInfo(this, null);
            s.loginName = CommonUtils.decodeSalted(stream.readString());
            s.password = CommonUtils.decodeSalted(stream.readString());
            s.characterName = CommonUtils.decodeSalted(stream.readString());
            s.serverHost = stream.readString();
            s.serverPort = stream.readShort();
            s.levelId = stream.readInt();
            s.slot = stream.readInt();
            s.startX = stream.readInt();
            short ok = stream.readShort();
            busy = true;

            if (ok != 0)
            {
                reloadTimer = 20;
                return;
            }

            ImageLoader.delete("arr_reset.bin");
            pendingReset = s;

            try
            {
                short numServers = stream.readShort();

                // A positive count means a server name follows; host and port come from the record
                // itself.
                if (numServers > 0)
                {
                    Label si = new Label();
                    si.host = s.serverHost;
                    si.port = s.serverPort;
                    si.text = stream.readString();
                    GameClient.getInstance().setServerInfo(si);

                    return;
                }
            }
            catch (Exception ex)
            {
                // fall through to the search among the known servers
            }

            try
            {
                // The labelled break leaves both loops at the first case-insensitive host match
                // with an equal port; with no match the current server stays selected.
                search:
                for (int groupIndex = 0; groupIndex < GameClient.getInstance().serverGroups.length; groupIndex++)
                {
                    for (int serverIndex = 0; serverIndex < GameClient.getInstance().serverGroups[groupIndex].items.length; serverIndex++)
                    {
                        Label server = GameClient.getInstance().serverGroups[groupIndex].items[serverIndex];

                        if (server.host.toLowerCase().equals(s.serverHost.toLowerCase()) && server.port == s.serverPort)
                        {
                            GameClient.getInstance().setServerInfo(server);

                            break search;
                        }
                    }
                }
            }
            catch (Exception ex)
            {
            }
        }
        catch (Exception ex)
        {
            CommonUtils.noOp();
        }
        finally
        {
            if (stream != null)
            {
                stream.close();
            }
        }
    }

    /**
     * Handles the full-screen entry from buildSprites (id 2000), which closes the option panel,
     * and id 2001, which calls ImageLoader.clear().
     */
    @Override
    public void onSpriteEvent(LayoutInfo msg, int state, int id)
    {
        // Any event blocks input and zeroes resetCounter, which stops the automatic retries in
        // update.
        GameClient.getInstance().inputBlocked = true;
        GameClient.resetCounter = 0;

        switch (msg.left)
        {
            case 2000:
                this.state = -1;

                break;

            case 2001:
                ImageLoader.clear();
        }
    }

    @Override
    public Vector buildSprites()
    {
        Vector msgs = new Vector();
        // One layout entry with id 2000 spanning from 0,0 to the screen's width and height.
        msgs.add(new LayoutInfo(2000, 0, 0, width, height, null, this));

        return msgs;
    }

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onAction(int id, Object data, GameUiRenderer msg)
    {
        GameClient.getInstance().inputBlocked = true;
        GameClient.resetCounter = 0;

        // Every action except the 1010 toggle closes the option panel.
        if (id != 1010)
        {
            state = -1;
        }

        short[] pluginIds;
        String[] pluginNames;
        int i;

        switch (id)
        {
            // Builds the settings menu from settingsMenuNames indexes: iOS leaves out entry 0, and
            // sandbox builds leave out entries 3 and 4.
            case 1002:
                if (Gdx.app.getType() == Application.ApplicationType.iOS)
                {
                    if (GameClient.useSandbox)
                    {
                        pluginIds = new short[] { 1, 2, 6 };
                    }
                    else
                    {
                        pluginIds = new short[] { 1, 2, 3, 4, 6 };
                    }
                }
                else if (GameClient.useSandbox)
                {
                    pluginIds = new short[] { 0, 1, 2, 6 };
                }
                else
                {
                    pluginIds = new short[] { 0, 1, 2, 3, 4, 6 };
                }

                pluginNames = new String[pluginIds.length];

                for (i = 0; i < pluginNames.length; i++)
                {
                    pluginNames[i] = PlatformStringTable.settingsMenuNames[pluginIds[i]];
                }

                ResourceEntry ml = new ResourceEntry(0, pluginIds, pluginNames);
                pushScreen(new MainMenuScreen2(this, ml, 0));

                break;

            // Login: a non-empty lower-cased name and password either replace a saved entry with
            // the same name or are appended. Then the whole list is rewritten to "arr_acc" and a
            // login task starts, even when the fields were empty.
            case 1001:
                final String name = nameField.text.trim().toLowerCase();
                final String password = passwordField.text.trim();

                try
                {
                    if (name.length() > 0 && password.length() > 0)
                    {
                        boolean done = false;

                        for (int index = 0; index < accounts.size(); index++)
                        {
                            final String[] account = (String[]) accounts.elementAt(index);

                            if (!account[0].equals(name))
                            {
                                continue;
                            }

                            // Removing and re-adding keeps names unique and moves this account to
                            // the end, where getCredentials and the constructor look.
                            accounts.remove(index);
                            account[0] = name;
                            account[1] = password;
                            accounts.add(account);
                            done = true;

                            break;
                        }

                        if (!done)
                        {
                            accounts.add(new String[] { name, password });
                        }
                    }
                }
                catch (Exception ex)
                {
                    CommonUtils.noOp();
                }

                AssetReader stream = null;

                try
                {
                    stream = new AssetReader();

                    // Layout: a short count followed by encoded name and password strings per
                    // account, the order loadAccounts reads back.
                    final int count = accounts.size();
                    stream.stream.writeShort(count);

                    for (i = 0; i < accounts.size(); i++)
                    {
                        final String[] account = (String[]) accounts.elementAt(i);
                        stream.writeString(CommonUtils.encodeString(account[0]));
                        stream.writeString(CommonUtils.encodeString(account[1]));
                    }

                    stream.save("arr_acc");
                }
                catch (Exception ex)
                {
                    CommonUtils.noOp();
                }
                finally
                {
                    if (stream != null)
                    {
                        stream.close();
                    }
                }

                busy = false;
                startBackgroundTask();

                break;

            // Opens the account list; the chosen entry comes back as action 1014 with the String[]
            // as data.
            case 1013:
                ItemListWidget lwl = new ItemListWidget(accounts, this, 1014);
                pushScreen(lwl);

                break;

            case 1014:
                setCredentials((String[]) data);

                break;

            // Server picked in ServerSelectScreen: a live connection is first flagged as closed by
            // the user and dropped, then the new server is selected.
            case 1005:
                if (NetworkClient.getInstance().isConnected())
                {
                    GameClient.getInstance().disconnectedByUser = true;
                    NetworkClient.getInstance().disconnect();
                }

                GameClient.getInstance().setServerInfo((Label) data);

                break;

            case 1004:
                ServerSelectScreen wl1 = new ServerSelectScreen(this, 1005);
                pushScreen(wl1);

                break;

            case 1007:
                // Each of the four menu entries maps by position to ids 800 to 803.
                final String[] menus = new String[] { PlatformStringTable.settingsMenuNames[0], PlatformStringTable.settingsMenuNames[1], PlatformStringTable.menuLabel, PlatformStringTable.settingsMenuNames[2] };
                final int[] menuIds = new int[] { 800, 801, 802, 803 };
                final MenuPopup2 pop = new MenuPopup2(this, "", menus, menuIds, true);
                pop.setPosition(GameClient.getInstance().screenWidth - pop.width - 12 - MainGame.getInstance().getSafeAreaMargin(), pop.y);
                pushScreen(pop);

                break;

            case 1011:
                // The confirmation reports id 2001, which onSpriteEvent answers with
                // ImageLoader.clear().
                GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.reloadDataWarning, 2001, this);

                break;

            case 1010:
                if (state > 0)
                {
                    state = -1;
                }
                else
                {
                    state = 1;
                }

                break;

            // Alternate login: resets status and world panels, then runs GameKeyUrlOpener on its
            // own thread.
            case 1021:
                busy = false;
                resetState();

                final Thread thread = new Thread(new GameKeyUrlOpener(this));
                thread.start();

                break;

            case 1012:
                pushScreen(new SettingsScreen3(this));

                break;

            case 1008:
                pushScreen(new SettingsPanel(this));

                break;

            case 2002:
                MainGame.getInstance().login();

                break;

            default:
                break;
        }
    }

    @Override
    public void onMessage(int id, Object data) {}

    @Override
    public void draw(Canvas2 c)
    {
        // statusCode drops by one each frame; when it reaches zero the client's timeout handler
        // runs and this frame is not drawn.
        if (MainGame.getInstance().statusCode > 0)
        {
            MainGame.getInstance().statusCode--;

            if (MainGame.getInstance().statusCode == 0)
            {
                GameClient.getInstance().onStatusTimeout();

                return;
            }
        }

        super.draw(c);
        drawHighlight(c, nameField.x + nameField.width / 2 - 2, centerY - 40);

        // Sandbox builds that are not on desktop hide both selector buttons and skip the selector
        // caption.
        if (GameClient.useSandbox && Gdx.app.getType() != Application.ApplicationType.Desktop)
        {
            rememberBox.hidden = true;
            autoLoginBox.hidden = true;
        }
        else
        {
            // Captions are drawn 10 pixels left of the fields, on the selector, name and password
            // rows at listY, listY + 25 and listY + 50.
            TextRenderer.drawCellAt(TextRenderer.slotZero, c, PlatformStringTable.serverLoginHints[2], nameField.x - 10, listY + TextRenderer.getMaxCells(TextRenderer.slotOne) / 2, 1, -6488, -16742145);
        }

        TextRenderer.drawCellAt(TextRenderer.slotZero, c, PlatformStringTable.loginHints[0], nameField.x - 10, listY + TextRenderer.getMaxCells(TextRenderer.slotOne) / 2 + 25, 1, -6488, -16742145);
        TextRenderer.drawCellAt(TextRenderer.slotZero, c, PlatformStringTable.serverLoginHints[0], nameField.x - 10, listY + 25 + TextRenderer.getMaxCells(TextRenderer.slotOne) / 2 + 25, 1, -6488, -16742145);

        if (state == 2)
        {
            for (int i = 0; i < optionButtons.size(); i++)
            {
                ActionButton b = (ActionButton) optionButtons.elementAt(i);

                // A button with flag 0 set has its caption shifted one pixel right and down.
                if (b.hasFlag(0))
                {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, c, PlatformStringTable.statusLabels[i], b.x - 4, b.y + 9, 1, -1, -16777216);
                }
                else
                {
                    TextRenderer.drawCellAt(TextRenderer.slotZero, c, PlatformStringTable.statusLabels[i], b.x - 5, b.y + 8, 1, -1, -16777216);
                }
            }
        }

        SoundManager.getInstance().changeMusicTrack(-1);
    }

    @Override
    public void update()
    {
        super.update();

        // Counts down once per update; on reaching zero the reset record is read again.
        if (reloadTimer > 0)
        {
            reloadTimer--;

            if (reloadTimer == 0)
            {
                loadResetData();
            }
        }

        if (state == 1)
        {
            if (optionButtons.size() > 0)
            {
                ActionButton b = (ActionButton) optionButtons.elementAt(0);

                if (b.hidden)
                {
                    b.hidden = false;
                }

                throw new NullPointerException();
            }
        }
        else if (state == -1 && optionButtons.size() > 0)
        {
            ActionButton b = (ActionButton) optionButtons.elementAt(0);
            int outVal = b.y;

            throw new NullPointerException();
        }

        // Refreshed every update, so a server change shows at once.
        rememberBox.label = GameClient.getInstance().serverInfo.getDisplayText();

        if (!initialized)
        {
            initialized = true;
            GameClient.getInstance().initialize();
        }

        final long now = System.currentTimeMillis();

        // Automatic logins run only while input is unblocked and the client is not paused.
        if (!GameClient.getInstance().inputBlocked && !GameClient.getInstance().paused)
        {
            // Every 5 s, the fields and saved level, slot and start x are filled from the record
            // and a login is started. After the 11th attempt retryCount is 11, which is over 10,
            // so the record is dropped. The return keeps the normal reconnect from running
            // meanwhile.
            if (pendingReset != null)
            {
                if ((now - lastSyncTime) > 5000L)
                {
                    lastSyncTime = now;
                    Player.getPlayer().name = pendingReset.characterName;
                    GameClient.resetCounter = 1;
                    SettingsScreen.savedLevelId = pendingReset.levelId;
                    SettingsScreen.savedSlot = pendingReset.slot;
                    SettingsScreen.savedStartX = pendingReset.startX;
                    nameField.setValue(pendingReset.loginName);
                    passwordField.setValue(pendingReset.password);
                    startBackgroundTask();
                    setStatus(PlatformStringTable.autoConnectingMsg);
                    retryCount++;

                    if (retryCount > 10)
                    {
                        pendingReset = null;
                    }
                }

                return;
            }

            // Otherwise, while resetCounter is positive, a login is retried every 15 s, with a
            // countdown shown in between.
            if (GameClient.resetCounter > 0)
            {
                if ((now - lastSyncTime) > 15000L)
                {
                    lastSyncTime = now;
                    startBackgroundTask();
                }
                else
                {
                    // (2 + elapsed seconds) % 5 == 0 holds at 3, 8 and 13 seconds, so the
                    // countdown shows 13, 8 and 3 (16 minus elapsed). setStatus drops the repeats
                    // within one second.
                    if ((2 + (now - lastSyncTime) / 1000L) % 5L == 0)
                    {
                        showCountdown(PlatformStringTable.autoReconnectText, (int) (16L - (now - lastSyncTime) / 1000L));
                    }
                }
            }
        }
    }

    public static SpriteLayer create()
    {
        // Desktop gets this screen; every other platform gets MobileLoginScreen.
        return Gdx.app.getType() == Application.ApplicationType.Desktop ? new LoginScreen() : new MobileLoginScreen();
    }

    public static SpriteLayer createScreen()
    {
        // Drops any live connection before the new login screen is built.
        if (NetworkClient.getInstance().isConnected())
        {
            NetworkClient.getInstance().disconnect();
        }

        return create();
    }

    @Override
    public void onBack()
    {
        // Asks for confirmation and reports id 2002.
        showConfirm(PlatformStringTable.exitGameConfirmMsg, 2002, this);
    }

    /**
     * Replaces accounts with the contents of "arr_acc". A missing file leaves it empty, and a read
     * error keeps the pairs read before the failure.
     */
    public void loadAccounts()
    {
        accounts = new Vector();
        AssetWriter stream = null;

        try
        {
            stream = ImageLoader.open("arr_acc");

            if (stream == null)
            {
                return;
            }

            short count = stream.readShort();

            for (int i = 0; i < count; i++)
            {
                final String[] account =
                {
                    CommonUtils.decodeSalted(stream.readString()), CommonUtils.decodeSalted(stream.readString())
                };
                accounts.add(account);
            }
        }
        catch (Exception ex)
        {
            CommonUtils.noOp();
        }
        finally
        {
            if (stream != null)
            {
                stream.close();
            }
        }
    }

    /**
     * Shared by the login button and update's automatic attempts; status is reset first so the
     * task's first message is shown.
     */
    public void startBackgroundTask()
    {
        resetState();
        final Thread thread = new Thread(new ReportSubmitTask(this));
        thread.start();
    }

    /**
     * A null account clears both fields; otherwise element 0 goes to the name field and element 1
     * to the password field.
     */
    public final void setCredentials(String[] account)
    {
        if (account == null)
        {
            nameField.setValue("");
            passwordField.setValue("");

            return;
        }

        nameField.setValue(account[0]);
        passwordField.setValue(account[1]);
    }

    /**
     * Before a new login attempt: clears the status line, so its first status shows again, and
     * builds the world screen's panels afresh.
     */
    public void resetState()
    {
        status = null;
        GameScreen3.getInstance().resetState();
    }

    /**
     * Shows text as the status line; the same text is not shown again while it stays the status.
     */
    public void setStatus(String text)
    {
        if (text != null && !text.equals(status))
        {
            showMessage(text, -1);
        }

        status = text;
    }

    public void showCountdown(String text, int seconds)
    {
        // Puts the seconds value into the text with replaceHashes before showing it.
        setStatus(CommonUtils.replaceHashes(text, "" + seconds));
    }
}
