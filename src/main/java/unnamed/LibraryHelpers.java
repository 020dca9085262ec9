package unnamed;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.measurement.internal.zzge;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;
import org.apache.http.impl.auth.NTLMEngineImpl;

import java.util.Arrays;
import java.util.List;

/**
 * Methods of TextHelpers that call library internals (Play Billing builders, Play services measurement, Firebase encoders,
 * Apache NTLM, kotlin null checks, androidx AnimatorHolder). Nothing calls them; they stay out of the
 * build, moved here so that TextHelpers compiles.
 */
public class LibraryHelpers {

public static BillingResult buildBillingResult(int responseCode, String message) {
    BillingResult.Builder builder = BillingResult.newBuilder();
    builder.setResponseCode(responseCode);
    builder.setDebugMessage(message);
    return builder.build();
}

public static String formatAndLog(Object[] args, int limit, String format, String tag) {
    // Arrays.copyOf pads with nulls when limit exceeds args.length and drops the extra when it is
    // smaller. A negative limit throws.
    String result = String.format(format, Arrays.copyOf(args, limit));
    Checks.check(result, tag);
    return result;
}

public static void logDebug(zzge service, String message) {
    service.zzay().zzd().zza(message);
}

/**
 * value is rendered with its toString(), or as "null".
 */
public static String concatWithObject(String prefix, AnimatorHolder value, String suffix) {
    return prefix + value + suffix;
}

public static FieldDescriptor buildFieldDescriptor(int tag, FieldDescriptor.Builder builder) {
    return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
}

public static Object getFromList(zzbl type, int index, List list, int expectedSize) {
    zzh.zzh(type.name(), index, list);
    return list.get(expectedSize);
}

/**
 * The sum wraps on int overflow before it is rotated.
 */
public static int rotateLeftSum(int a, int b, int c, int shift) {
    int temp = a + b + c;
    return NTLMEngineImpl.rotintlft(temp, shift);
}

}
