/*
 * Translates libGDX input events into calls on the game. Touches are shifted by offsets, divided
 * by GameClient's isRunning value, and sent to the view and the current screen. After a touchDown,
 * only that touch's pointer is followed. Key codes go through keyCodeMap, which is built once when
 * the class loads. Before forwarding, keyDown handles Tab, Enter and Back according to the screen
 * type. Typed characters are filtered through validChars. Forwarded touch-down, drag, key and
 * character events also stamp GameScreen5.lastInputTime.
 */
package unnamed;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

import java.util.Hashtable;
import java.util.Vector;

public class InputHandler implements InputProcessor
{
    public GameScreen5 view;
    public int offsetX;
    public int offsetY;
    /**
     * Maps a platform key code to the game's code. initKeyMap rebuilds it and mapKeyCode reads it.
     * The map is static, so every handler shares it.
     */
    public static Hashtable keyCodeMap = new Hashtable();
    /**
     * Used as a set: each accepted character maps to itself, and keyTyped forwards only characters
     * found here.
     */
    public static Hashtable validChars = new Hashtable();
    /**
     * Pointer id of the latest touchDown. touchUp and touchDragged ignore every other pointer, so
     * a second finger cannot end or drag the first touch.
     */
    public int touchPointer;
    
	public boolean touchDown (int x, int y, int pointer, int button) {
		touchPointer = pointer;
		// The HUD reacts only while its frameCounter is 1. The touch is converted to HUD space, x
		// divided by scale plus 25, and tested against a 50-unit square at the cursor. For
		// example, with scale 2 a touch at x 100 tests 75, which falls inside the square when
		// cursorX is 40 (40 to 90).
		if(GameClient.getInstance().hud!=null && GameClient.getInstance().hud.frameCounter==1)
		{
			HudState hudState = GameClient.getInstance().hud;
			
			if(CommonUtils.isPointInRect(hudState.cursorX, hudState.cursorY, hudState.cursorX+50, hudState.cursorY+50, x/GameClient.getInstance().scale+25, y/GameClient.getInstance().scale+25))
			{
				hudState.flashing = false;
			}
			else if(hudState.frameCounter==1)
			{
				// A touch outside the square starts flashing, fills size to barMax and moves
				// frameCounter to 2, so later touches skip this block.
				hudState.flashing = true;
				hudState.size = hudState.barMax;
				hudState.frameCounter = 2;
				hudState.fadeAlpha = 0f;
			}
		}

		// Screen to game coordinates: add the offset, then integer-divide by isRunning, which must
		// not be zero. For example, x 300 with offsetX 20 and isRunning 2 gives 160. This runs
		// outside the try, so an exception here reaches libGDX.
		int touchX = (x + offsetX) / GameClient.getInstance().isRunning;
		int touchY = (y + offsetY) / GameClient.getInstance().isRunning;
		try
		{
			GameScreen5.lastInputTime = System.currentTimeMillis();
			// a touch that is still active is released before the new one starts
			if (view.touchActive)
			{
				view.onTouchInput(view.touchPoint.x, view.touchPoint.y);
			}
			view.touchActive = true;
			view.touchPoint.set(touchX, touchY);
			if (GameClient.getInstance().currentScreen != null)
			{
				GameClient.getInstance().currentScreen.onTouchDown(touchX, touchY);
			}
		}
		catch (Exception e)
		{
			CommonUtils.reportError();
		}
        // Returns true so libGDX treats the touch as consumed.
        return true;
	}

	public boolean touchUp (int x, int y, int pointer, int button) {
		if(touchPointer!=pointer)
		{
			return false;
		}
        // Sends the release point to the view, scaled the same way as in touchDown. Unlike the
        // other handlers, this call has no try and does not stamp lastInputTime.
        view.onTouchInput((x + offsetX) / GameClient.getInstance().isRunning, (y + offsetY) / GameClient.getInstance().isRunning);
        return true;
	}

	public boolean touchDragged (int x, int y, int pointer) {
		if(touchPointer!=pointer)
		{
			return false;
		}
		int touchX = (x + offsetX) / GameClient.getInstance().isRunning;
		int touchY = (y + offsetY) / GameClient.getInstance().isRunning;
		try
		{
			GameScreen5.lastInputTime = System.currentTimeMillis();
			if (GameClient.getInstance().currentScreen != null)
			{
				GameClient.getInstance().currentScreen.onTouchDragged(touchX, touchY);
			}
		}
		catch (Exception e)
		{
			CommonUtils.reportError();
		}
		return true;
	}

	/**
	 * Returning false leaves mouse moves and scrolls unhandled.
	 */
	public boolean mouseMoved (int x, int y) {
		return false;
	}

	public boolean scrolled (float amountX, float amountY) {
		return false;
	}

	/**
	 * Runs once at class load. The key map comes from ImageLoader.getKeyCodes(), which must hold
	 * at least 14 entries. Three control characters and every character of
	 * TextRenderer.vietnameseChars are then allowed for typing.
	 */
	static
    {
        initKeyMap(ImageLoader.getKeyCodes());
        
        validChars.put((int)'\b', (int)'\b');
        
		validChars.put((int)'\u0016', (int)'\u0016');
		
		validChars.put((int)'\u007f', (int)'\u007f');

        for (int i = 0; i < TextRenderer.vietnameseChars.length(); i++)
        {
            validChars.put((int) TextRenderer.vietnameseChars.charAt(i), (int) TextRenderer.vietnameseChars.charAt(i));
        }
    }
    
    public InputHandler(GameScreen5 view, int offsetX, int offsetY)
    {
    	this.view = view;
    	this.offsetX = offsetX;
    	this.offsetY = offsetY;
    	// Asks libGDX to deliver the back key to keyDown instead of letting the system handle it.
    	Gdx.input.setCatchBackKey(true);
    }
    
    /**
     * Clears the map first, so each call replaces the previous mapping. Entries 0 to 13 of actions
     * get game codes, and the fixed keys put afterwards overwrite any matching entry. For example,
     * if actions[2] is 61, the map holds 61 to -15, not 17.
     */
    public static void initKeyMap(short[] actions)
    {
        keyCodeMap.clear();
        keyCodeMap.put((int)actions[0], 15);
        keyCodeMap.put((int)actions[1], 16);
        keyCodeMap.put((int)actions[2], 17);
        keyCodeMap.put((int)actions[3], 18);
        keyCodeMap.put((int)actions[4], 19);
        keyCodeMap.put((int)actions[5], -1);
        keyCodeMap.put((int)actions[6], -2);
        keyCodeMap.put((int)actions[7], -3);
        keyCodeMap.put((int)actions[8], -4);
        keyCodeMap.put((int)actions[9], 20);
        keyCodeMap.put((int)actions[10], 21);
        keyCodeMap.put((int)actions[11], 22);
        keyCodeMap.put((int)actions[12], 23);
        keyCodeMap.put((int)actions[13], 24);
        keyCodeMap.put(61, -15);
        keyCodeMap.put(66, -16);
        keyCodeMap.put(67, 8);
        keyCodeMap.put(3, 3);
        keyCodeMap.put(132, 132);
    }
    
    /**
     * An unmapped key yields Integer.MIN_VALUE instead of null, and keyDown and keyUp still
     * forward that value. Because of the fixed entries, 67 always maps to 8 and 3 maps to 3.
     */
    public final int mapKeyCode(int code)
    {
        Integer mappedCode = (Integer)keyCodeMap.get(code);
        return mappedCode == null ? Integer.MIN_VALUE : mappedCode.intValue();
    }

	@Override
	public boolean keyDown(int keycode) {
        // keyDown returns false here for Back on a platform other than Android and for keycode 67,
        // so neither is forwarded. keyUp has no such check.
        if((keycode == Keys.BACK && Gdx.app.getType() != ApplicationType.Android) || keycode == 67)
        {
            return false;
        }

		// Tab unfocuses the last focused TextInput and focuses the next one in item order, wrapping to
		// the first. With none focused, the first is focused. This needs at least two fields. The
		// new field gets a synthetic -1001 event, and the key is still forwarded below.
		if (keycode == Keys.TAB) {
			if(PixmapUtils.keyboard!=null)
			PixmapUtils.keyboard.refresh();
			SceneNode scene = GameClient.getInstance().currentScreen == null ? null : GameClient.getInstance().currentScreen.activeScene;
			if(scene!=null)
			{
				Vector a = new Vector();
				TextInput focus = null;
				for (int j = 0; j < scene.items.size(); j++) {
					if(scene.items.elementAt(j) instanceof TextInput)
					{
						TextInput f = (TextInput) scene.items.elementAt(j);
						a.add(f);
						if(f.focused)
						{
							focus = f;
						}
					}
				}
				if(a.size()>1)
				{
					int index =0;
					if(focus!=null)
					{
						focus.focused = false;
						// Wraps around: with three fields and the third one focused, index becomes
						// 3, which resets to 0.
						index = a.indexOf(focus) +1;
						if(index>=a.size())
						{
							index = 0;
						}
					}
					TextInput next = ((TextInput)a.get(index));
					next.focused = true;
					next.onSpriteEvent(new LayoutInfo(-1001, 0, 0, 0, 0, new ScrollWidget((byte) 0, 0, 0, 0, 0, 0, 0), scene), 0, 0);
				}
			}
		}

		if (keycode == Keys.ENTER) {
			if(PixmapUtils.keyboard!=null)
			{
				PixmapUtils.keyboard.refresh();
			}
			SceneNode scene = GameClient.getInstance().currentScreen == null ? null : GameClient.getInstance().currentScreen.activeScene;
			if(scene!=null)
			{
				// On desktop every field loses focus, and the field that is the current window is
				// moved off-screen and its hidden flag set. The first editing field submits chat and unfocuses
				// all screen items. A drop-down (ScrollListWidget) met first swallows Enter.
				if(scene instanceof ChatBox|| scene instanceof GameScreen3)
				{
					for (int j = 0; j < scene.items.size(); j++) {
						if(scene.items.elementAt(j) instanceof TextInput)
						{
							TextInput f = (TextInput) scene.items.elementAt(j);
                            if (Gdx.app.getType() == ApplicationType.Desktop) {
                                f.focused = false;
                                if(GameScreen3.getInstance().currentWindow!=null && GameScreen3.getInstance().currentWindow.equals(f))
                                {
                                	f.setPosition(-200, -200);
                                	f.hidden = true;
                                }
                            }
							if(f.editing)
							{					
								GameScreen3.getInstance().handleChatInput(f);
								for (int i = 0; i < GameClient.getInstance().currentScreen.items.size(); i++) {
									SpriteBase item = (SpriteBase) GameClient.getInstance().currentScreen.items.elementAt(i);
									item.focused = false;
								}
								// Returning here skips the forwarding below. Every other Enter
								// path falls through to it, so the scene also receives the mapped
								// Enter code.
								return true;
							}
						}
						else if(scene.items.elementAt(j) instanceof ScrollListWidget)
						{
							return true;
						}
						
					}
				}
				else if(scene instanceof LoginScreen)
				{
					// Login starts only when both name and password are non-empty. Otherwise focus
					// moves to an empty field. With the name focused and the password empty, focus
					// moves to the password even when the name is blank.
					LoginScreen login = (LoginScreen) scene;
					if(login.nameField.focused)
					{
						if(login.passwordField.text.length()<=0)
						{
							login.nameField.focused = false;
							login.passwordField.focused = true;
						}
						else if(login.nameField.text.length()!=0)
						{
							login.startBackgroundTask();
						}
						else
						{
							login.nameField.focused = true;
							login.passwordField.focused = false;
						}
					}
					else
					{
						if(login.nameField.text.length()>0)
						{
							if(login.passwordField.text.length()==0)
							{
								login.nameField.focused = false;
								login.passwordField.focused = true;
							}
							else
							{
								login.startBackgroundTask();
							}
						}
						else
						{
							login.nameField.focused = true;
							login.passwordField.focused = false;
						}
					}
				}
                else if(scene instanceof TimedMessagePanel)
				{
					TimedMessagePanel loginSubScene = (TimedMessagePanel) scene;
					// The byte command is sent only while the panel has a progressBar. Without
					// one, Enter adds nothing here.
					if(loginSubScene.progressBar!=null)
					{
                        loginSubScene.sendByteCommand((byte)-128);
					}
				}
                else if(scene instanceof SaveSlotScreen)
				{
					SaveSlotScreen sceneGioiTinh = (SaveSlotScreen) scene;
					{
                        // Enter on a SaveSlotScreen always calls submitName, whatever field is
                        // focused.
                        sceneGioiTinh.submitName();
					}
				}
				
			}
			
		}
		
		// Back or keycode 131 closes the topmost layer first. That is the focused item, then an
		// TimedMessagePanel or BaseScreen2 refresh, else the screen's back handler. In an empty scene,
		// only TextDialog and BaseScreen2 consume it. Otherwise the key falls through to forwarding.
		if (keycode == Keys.BACK || keycode == 131)
		{
			SceneNode scene = GameClient.getInstance().currentScreen == null ? null : GameClient.getInstance().currentScreen.activeScene;
			if(scene!=null)
			{
				WidgetGroup item = scene.focusItem;
				if(item!=null)
				{
					scene.removeItem(item);
					return true;
				}
				else if(scene.items.size()!=0)
				{
                    if(scene instanceof TimedMessagePanel)
                    {
                        TimedMessagePanel panel = (TimedMessagePanel) scene;
                        panel.refresh();
                        return true;
                    }

                    if(scene instanceof BaseScreen2)
					{
                        BaseScreen2 overlay = (BaseScreen2) scene;
						overlay.refresh();
						return true;
					}

                    GameClient.getInstance().currentScreen.onBackKey();
                    return true;
				}
				else
				{
					if(scene instanceof TextDialog) {
						TextDialog textScreen = (TextDialog) scene;
						textScreen.refresh();
                        SoundManager.getInstance().playSoundAtFullVolume(SoundManager.CLICK_SOUND);
                        return true;
					}

                    if(scene instanceof BaseScreen2)
                    {
                        BaseScreen2 overlay = (BaseScreen2) scene;
                		overlay.refresh();
						return true;
                    }
				}
			}
		}
		
		// forward the mapped key to the focused input field, or else to the active scene
		int mappedCode = mapKeyCode(keycode);
		try
		{
			GameScreen5.lastInputTime = System.currentTimeMillis();
	        BaseScreen screen = GameClient.getInstance().currentScreen;
	        if (screen != null) {
	            SceneNode scene = screen.activeScene;
	            boolean handled = false;
	            try {
	                // The first focused TextInput takes the key. Per-item exceptions are
	                // swallowed so one failing item does not stop the scan.
	                for (int i = 0; i < scene.items.size(); i++) {
	                    try 
	                	{
	                            SpriteBase item = (SpriteBase)scene.items.elementAt(i);
	                            if (item.focused && item instanceof TextInput)
	                            {
	        		                item.keyListener.onKeyDown(mappedCode);
	                            	handled = true;
	        		                break;
	                            }
	                    }
	                    catch (Exception e) {}
	                }
	            }    
	            catch (Exception e) {}
	            // The scene's own keyListener gets the key when no focused TextInput took it. An
	            // exception inside a focused item leaves handled false, so the scan continues and
	            // the scene may also get the key.
	            if (!handled)
	                screen.activeScene.keyListener.onKeyDown(mappedCode);
	        }
		}
		catch (Exception e)
		{
			CommonUtils.reportError();
		}
		// Returns true once forwarding has run, so the key counts as consumed even when no
		// listener used it.
		return true;
	}

	/**
	 * Repeats keyDown's forwarding without the special keys: the first focused TextInput gets the
	 * key, otherwise the active scene does. It returns false, so the release stays unconsumed for
	 * libGDX.
	 */
	@Override
	public boolean keyUp(int keycode) {
		int mappedCode = mapKeyCode(keycode);
		try
		{
			GameScreen5.lastInputTime = System.currentTimeMillis();
	        BaseScreen screen = GameClient.getInstance().currentScreen;
	        if (screen != null) {
	            SceneNode scene = screen.activeScene;
	            boolean handled = false;
	            try {
	                for (int i = 0; i < scene.items.size(); i++) {
	                    try 
	                	{
	                            SpriteBase item = (SpriteBase)scene.items.elementAt(i);
	                            if (item.focused && item instanceof TextInput)
	                            {
	        		                item.keyListener.onKeyUp(mappedCode);
	                            	handled = true;
	        		                break;
	                            }
	                    }
	                    catch (Exception e) {}
	                }
	            }    
	            catch (Exception e) {}
	            if (!handled)
	                screen.activeScene.keyListener.onKeyUp(mappedCode);
	        }
		}
		catch (Exception e)
		{
			CommonUtils.reportError();
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		// Characters missing from validChars are dropped without notice, and accepted ones go to
		// the current screen. The method returns false in both cases.
		if(validChars.get((int) character)!=null)
		{
			try
			{
				GameScreen5.lastInputTime = System.currentTimeMillis();
	    		if (GameClient.getInstance().currentScreen != null)
	            {
	                GameClient.getInstance().currentScreen.onCharTyped(character);
	            }
			}
			catch (Exception e)
			{
				CommonUtils.reportError();
			}
		}
		return false;

	}
}
