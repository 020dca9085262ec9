/*
 * IOException whose message is the file path. When a reason is kept it adds ": reason", e.g.
 * "/tmp/a: denied", and otherwise the message is just "/tmp/a".
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public final class FileSystemException extends IOException {
    public FileSystemException(File file, File otherFile, String reason, int mask) {
        // Bit 4 of the mask drops the reason from the message
        super(buildMessage(file, (mask & 4) != 0 ? null : reason));
        int otherFileFlag = mask & 2;
    }

    private static String buildMessage(File file, String reason) {
        Checks.checkNotNull(file, "file");
        Checks.checkNotNull(file, "file");
        StringBuilder stringBuilder = new StringBuilder(file.toString());
        if (reason != null) {
            stringBuilder.append(": " + reason);
        }
        String message = stringBuilder.toString();
        Checks.checkNotNullValue(message, "sb.toString()");
        return message;
    }
}
