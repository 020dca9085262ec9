/*
 * A modal message box that shows centred lines and one OK button whose code the caller chooses.
 * onSpriteEvent maps codes 10000 to 10008 to actions: closing, sending notify packets, sending
 * chat text, restarting a login or loader task, or disconnecting. It passes codes 2000 to 3000 on
 * to child after closing. The constructor removes the focused item from the home screen and from
 * its current screen, and drops the standard close button.
 */
package unnamed;

import java.util.Vector;

public class MessageDialog extends BaseScreen2
{
	public final ActionButton okButton;
	public String[] lines;
	/**
	 * The constructor does not set this field; onSpriteEvent calls it for codes 2000 to 3000
	 * without a null check.
	 */
	public GameUiRenderer child;

	public MessageDialog(String[] text, BaseScreen home, int mode, int targetId)
	{
		home.removeItem(home.focusItem);
		if (home.currentScreen != null)
		{
			home.currentScreen.removeItem(home.currentScreen.focusItem);
		}
		this.mode = 4;
		this.delegate = home;
		this.lines = text;
		setSize(200, 140);
		okButton = addGraphic(width / 2 - 37, height - 27, PlatformStringTable.okLabel, this, targetId, -24);
		removeItem(closeButton);
	}

	@Override
	public void draw(Canvas2 graphics)
	{
		ColorTagHelper.getBlack();
		graphics.setColor(-4610189);
		graphics.fillRect(2, 19, width - 3, height - 29);
		graphics.setColor(-6196140);
		graphics.drawFrame(6, 23, width - 12, height - 38);

		translateBack(graphics, x + 4, y + 29);

		for (int i = 0; i < lines.length; i++)
		{
			// Lines are 12 pixels apart and centred vertically: with 3 lines and a height of 140
			// they start at y = 52, 64 and 76.
			TextRenderer.drawText(graphics, lines[i], width / 2,
					i * 12 + height / 2 - lines.length * 6, 2, -1);
		}
	}

	@Override
	public Vector buildSprites()
	{
		Vector vector = super.buildSprites();
		return vector;
	}

	@Override
	public void onSpriteEvent(LayoutInfo e, int clickX, int clickY)
	{
		switch (e.left)
		{
			case 10000:
				close();
				break;
			case 10001:
				close();
				break;
			case 10002:
				try
				{
					Packet.createNotify((byte) 0).sendIfConnected();
				} catch (Exception exception)
				{
					CommonUtils.noOp();
				}
				close();
				break;
			case 10003:
				close();

				// Closes first, then passes the same event on to the current screen if it is a
				// BaseScreen2.
				if (delegate.currentScreen instanceof BaseScreen2)
				{
					((BaseScreen2) delegate.currentScreen).onSpriteEvent(e, clickX, clickY);
				}
				break;
			case 10004:
				// Codes 10004 and 10005 send the first text box's contents with type -128 or -127,
				// and the dialog stays open.
				sendText((byte) -128);
				break;
			case 10005:
				sendText((byte) -127);
				break;
			case 10006:
				try
				{
					// Sends notify -122 and restarts the login screen's background task when that
					// screen is current; the dialog closes even if sending failed.
					Packet.createNotify((byte) -122).sendIfConnected();

					if (GameClient.getInstance().currentScreen instanceof LoginScreen)
					{
						((LoginScreen) GameClient.getInstance().currentScreen).startBackgroundTask();
					}

				} catch (Exception ex)
				{
					CommonUtils.noOp();
				}
				close();
				break;
			case 10007:
				// Restarts the task of whichever owner opened the dialog, then closes.
				if (delegate instanceof LoginScreen)
				{
					((LoginScreen) delegate).startBackgroundTask();
				}

				else if (delegate instanceof LoaderScreen)
				{
					LoaderScreen retryScreen = (LoaderScreen) delegate;
					retryScreen.retry();
				}
				close();
				break;
			case 10008:
				close();
				// Closes first, then sets disconnectedByUser before disconnecting, but only if a
				// connection is open.
				if (NetworkClient.getInstance().isConnected())
				{
					GameClient.getInstance().disconnectedByUser = true;
					NetworkClient.getInstance().disconnect();
				}
				break;
			default:
				// Codes 2000 to 3000 are passed on to the owner of the dialog
				if (e.left >= 2000 && e.left <= 3000)
				{
					close();
					child.onSpriteEvent(e, clickX, clickY);
				}
				break;
		}
	}

	/**
	 * Sends the text of the first TextInput item, or an empty string if there is none, and
	 * clears that box. Errors are swallowed.
	 */
	public void sendText(byte type)
	{
		try
		{
			TextInput chatbox = null;
			for (int i = 0; i < items.size(); i++)
			{
				if (items.get(i) instanceof TextInput)
				{
					chatbox = (TextInput) items.get(i);
					break;
				}
			}
			String s = "";
			if (chatbox != null)
			{
				s = chatbox.text;
				// The box is cleared only after its text has been read, so the packet carries the
				// typed value.
				chatbox.setValue("");
			}
			// Packet layout: the type byte, then the string.
			Packet p = new Packet((byte) -125);
			p.output.stream.writeByte(type);
			p.output.writeString(s);
			p.sendIfConnected();
		} catch (Exception exception)
		{
			CommonUtils.noOp();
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

	@Override
	public void update()
	{

	}
}
