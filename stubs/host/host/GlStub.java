package host;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU: an OpenGL ES 2.0 that draws nothing. It names itself "OpenGL ES 2.0",
 * reports shaders and programs as compiled and linked, hands out id 1 for every object, and
 * answers every other call with 0, false or "".
 */
public final class GlStub {
    private GlStub() {
    }

    public static Object create() {
        return Proxy.newProxyInstance(GlStub.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> type = method.getReturnType();
            if (name.equals("glGetString")) {
                return "OpenGL ES 2.0";
            }
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
                ((IntBuffer) args[2]).put(0, 1);
                return null;
            }
            if (name.startsWith("glCreate") || name.startsWith("glGen")) {
                return type == int.class ? 1 : null;
            }
            if (type == String.class) {
                return "";
            }
            if (type == int.class) {
                return 0;
            }
            if (type == boolean.class) {
                return false;
            }
            if (type == float.class) {
                return 0f;
            }
            return null;
        });
    }
}
