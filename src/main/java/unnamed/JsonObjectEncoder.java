/*
 * A single shared ObjectEncoder whose encode passes the value and the cast encoder context to a
 * static method of JsonDataEncoderBuilder.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class JsonObjectEncoder implements ObjectEncoder {
    public static final JsonObjectEncoder INSTANCE = new JsonObjectEncoder();

    /**
     * The private constructor keeps INSTANCE as the only object of this class.
     */
    private JsonObjectEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        JsonDataEncoderBuilder.GcYkWC(obj, (ObjectEncoderContext) obj2);
        throw null;
    }
}
