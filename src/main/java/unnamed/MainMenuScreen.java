/*
 * A dialog with three buttons whose codes arrive in onSpriteEvent. Code 100 only closes. Code 101
 * closes, sends request 48 and calls enterGameMode(false). Code 102 shows a confirmation whose
 * answer returns as 2003, which calls enterGameMode(false) and sends request 49. Neither request
 * is sent while an OfflineScreen is current.
 */
package unnamed;

public class MainMenuScreen extends BaseScreen2
{
	/**
	 * Points to the most recently built dialog until close clears it.
	 */
	public static MainMenuScreen instance;

	public static void sendReturnToVillage()
	{
		// With an OfflineScreen current, the method returns before building a packet.
		if (GameScreen3.getInstance().currentScreen instanceof OfflineScreen)
		{
			return;
		}
		new Packet((byte) 48).sendIfConnected();
	}

	public static void sendRevive()
	{
		if (GameScreen3.getInstance().currentScreen instanceof OfflineScreen)
		{
			return;
		}
		new Packet((byte) 49).sendIfConnected();
	}

	@Override
	public void onSpriteEvent(LayoutInfo e, int clickX, int clickY)
	{
		switch(e.left)
		{
			case 101:
			{
				close();
				sendReturnToVillage();
				SettingsScreen.getInstance().enterGameMode(false);
			}
			break;

			case 100:
			{
				close();
			}
			break;

			case 103:
			{
				try
				{
					// No button in the constructor uses code 103. The request is skipped when
					// offline, and send errors are ignored.
					if (!(GameScreen3.getInstance().currentScreen instanceof OfflineScreen))
					{
						Packet.createRequest((byte) -41).sendIfConnected();
					}
				} catch (Exception ex)
				{
				}
			}
			break;
			case 102:
			{
				// Asks for confirmation; the answer comes back as code 2003
				GameClient.getInstance().currentScreen.showConfirm(PlatformStringTable.reviveCostMsg, 2003, this);
			}
			break;
			case 2003:
			{
				SettingsScreen.getInstance().enterGameMode(false);
				sendRevive();
			}
			break;
		}
	}

	@Override
	public void onAction(int quality, Object result, GameUiRenderer task)
	{

	}

	@Override
	public void onMessage(int channel, Object message)
	{

	}

	public MainMenuScreen(BaseScreen gameContext)
	{
		instance = this;
		this.delegate = gameContext;
		setSize(240, 170);
		compact = false;

		addItem(addGraphic(width / 2 - 37, 70, PlatformStringTable.deathOptions[0], this, 100, 7));

		// Resume availability changes only the label. The button code stays 101 either way.
		if (SettingsScreen.getInstance().isResumeAvailable())
		{
			addItem(addGraphic(width / 2 - 37, 100, PlatformStringTable.deathOptions[2], this, 101, 7));
		}
		else
		{
			addItem(addGraphic(width / 2 - 37, 100, PlatformStringTable.deathOptions[1], this, 101, 7));
		}

		addItem(addGraphic(width / 2 - 37, 130, PlatformStringTable.deathOptions[3], this, 102, 7));
	}

	@Override
	public void draw(Canvas2 canvas)
	{
		// The headline names the last server when one is recorded; otherwise a generic wounded
		// message is shown.
		drawBox(canvas, x, y, width, height, PlatformStringTable.noticeLabel, (byte) 2, compact);
		if (GameScreen3.lastServerName.length() > 0)
		{
			TextRenderer.drawCellAt(TextRenderer.slotZero, canvas,
					PlatformStringTable.youWereWord + GameScreen3.lastServerName + PlatformStringTable.woundedSuffix,
					width / 2, 44, 2, -2560, -16777216);
		}
		else
		{
			TextRenderer.drawCellAt(TextRenderer.slotZero,
					canvas, PlatformStringTable.woundedMsg, width / 2, 44, 2, -2560, -16777216);
		}

		TextRenderer.drawCellAt(TextRenderer.slotZero,
				canvas, PlatformStringTable.chooseActionMsg, width / 2, 57, 2, -2560, -16777216);
	}

	@Override
	public void update()
	{

	}

	@Override
	public void close()
	{
		super.close();
		// Clears the static reference so it does not keep pointing at a closed dialog.
		instance = null;
	}
}
