/*
 * Static wrapper that opens a ParcelFileDescriptor for a content URI through ContentResolver,
 * passing the mode and cancellation signal and propagating FileNotFoundException.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

public class ContentResolverUtil {
    public static ParcelFileDescriptor openFile(ContentResolver resolver, Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        return resolver.openFileDescriptor(uri, mode, signal);
    }
}
