package unnamed;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

/**
 * Whether work may go to a thread of its own. A browser build of libGDX has no threads, so there
 * everything runs on the render thread.
 */
public class ThreadPolicy {
	public static boolean isSynchronous() {
		return Gdx.app.getType() == ApplicationType.WebGL;
	}
}
