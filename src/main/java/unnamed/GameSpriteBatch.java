/*
 * SpriteBatch subclass that adds nothing and behaves exactly like libGDX's SpriteBatch.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GameSpriteBatch extends SpriteBatch{
}
