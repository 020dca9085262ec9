/*
 * Formats a millisecond duration into the shared buffer as a sign, then days, hours, minutes,
 * seconds and milliseconds, each followed by a unit letter, with the milliseconds ending in "ms".
 * A nonzero fieldLen left-pads with spaces to that width and zero-fills inner fields. paddedWidth
 * predicts what writeUnit will emit so padding can be written first. printDuration holds the lock
 * around formatting and printing.
 */
package unnamed;

import java.io.PrintWriter;

public final class DurationFormatter {
    public static final Object lock = new Object();
    public static char[] buffer = new char[24];

    public static void printDuration(long duration, PrintWriter pw, int fieldLen) {
        synchronized (lock) {
            int len = formatDuration(duration, fieldLen);
            pw.print(new String(buffer, 0, len));
        }
    }

    /**
     * Returns the characters writeUnit would emit: the digit count plus abs unit characters.
     * always with spacChar forces 2 or 3 digits, and a zero val without always takes none, e.g.
     * (1,1,false,2) gives 2 and (2,1,true,2) gives 3.
     */
    public static int paddedWidth(int val, int abs, boolean always, int spacChar) {
        if (val > 99 || (always && spacChar >= 3)) {
            return 3 + abs;
        } else if (val > 9 || (always && spacChar >= 2)) {
            return 2 + abs;
        } else if (!always && val <= 0) {
            return 0;
        } else {
            return abs + 1;
        }
    }

    public static int formatDuration(long duration, int fieldLen) {
        // The buffer grows to fieldLen and is replaced, so callers outside printDuration's lock
        // can race on it.
        if (buffer.length < fieldLen) {
            buffer = new char[fieldLen];
        }
        // Zero is written as fieldLen-1 spaces then '0'. With fieldLen 0 the result is just "0".
        if (duration == 0) {
            int baseLen = fieldLen - 1;
            int padPos = 0;
            while (padPos < baseLen) {
                buffer[padPos++] = ' ';
            }
            buffer[padPos] = '0';
            return padPos + 1;
        }
        int sign;
        int i;
        if (duration > 0) {
            sign = 43;
        } else {
            sign = 45;
            duration = -duration;
        }
        // Example: 3723004 ms splits into 4 ms and 3723 s, which the steps below turn into 1 h, 2
        // m, 3 s.
        int ms = (int) (duration % 1000);
        int secs = (int) Math.floor((double) (duration / 1000));
        int minutes = 0;
        int hours = 0;
        int days = 0;
        if (secs >= 86400) {
            days = secs / 86400;
            secs -= 86400 * days;
        }
        if (secs >= 3600) {
            hours = secs / 3600;
            secs -= hours * 3600;
        }
        if (secs >= 60) {
            minutes = secs / 60;
            secs -= minutes * 60;
        }
        int pos = 0;
        if (fieldLen != 0) {
            char[] cArr;
            int myLen = paddedWidth(days, 1, false, 0);
            myLen += paddedWidth(hours, 1, myLen > 0, 2);
            myLen += paddedWidth(minutes, 1, myLen > 0, 2);
            int myLen2 = myLen + paddedWidth(secs, 1, myLen > 0, 2);
            // The +1 counts the sign. The ms width adds 2 for "ms" and forces 3 digits only when a
            // larger unit was counted. For the example, the widths are 0+2+3+3+1+5=14, so a
            // fieldLen of 12 adds no padding.
            myLen = paddedWidth(ms, 2, true, myLen2 > 0 ? 3 : 0) + (myLen2 + 1);
            while (myLen < fieldLen) {
                cArr = buffer;
                i = pos + 1;
                cArr[pos] = ' ';
                pos = i;
                myLen++;
            }
        }
        char[] cArr2 = buffer;
        i = pos + 1;
        cArr2[pos] = (char) sign;
        pos = i;
        boolean zeroFract;
        // Zero-filling applies only when a field width is asked for.
        if (fieldLen != 0) {
            zeroFract = true;
        } else {
            zeroFract = false;
        }
        int pos2 = writeUnit(cArr2, days, 'd', pos, false, 0);
        // pos2 != i means some unit was already written after the sign. Later units then appear
        // even when zero, e.g. "+1h0m5s0ms".
        pos2 = writeUnit(cArr2, hours, 'h', pos2, pos2 != i, zeroFract ? 2 : 0);
        pos2 = writeUnit(cArr2, minutes, 'm', pos2, pos2 != i, zeroFract ? 2 : 0);
        pos2 = writeUnit(cArr2, secs, 's', pos2, pos2 != i, zeroFract ? 2 : 0);
        // Milliseconds are always written. With fieldLen 12 the example yields "+1h02m03s004ms",
        // and with fieldLen 0 it yields "+1h2m3s4ms".
        pos2 = writeUnit(cArr2, ms, 'm', pos2, true, (!zeroFract || pos2 == i) ? 0 : 3);
        int pos3 = pos2 + 1;
        cArr2[pos2] = 's';
        return pos3;
    }

    // Writes the value's digits followed by the unit character, zero-padded when asked
    public static int writeUnit(char[] dst, int val, char unit, int pos, boolean always, int spacChar) {
        if (always || val > 0) {
            int startPos = pos;
            if ((always && spacChar >= 3) || val > 99) {
                int dig = val / 100;
                dst[pos] = (char) (dig + 48);
                pos++;
                val -= dig * 100;
            }
            // startPos != pos forces a tens digit after a hundreds digit, so 105 becomes "105" and
            // not "15".
            if ((always && spacChar >= 2) || val > 9 || startPos != pos) {
                int dig2 = val / 10;
                dst[pos] = (char) (dig2 + 48);
                pos++;
                val -= dig2 * 10;
            }
            dst[pos] = (char) (val + 48);
            dst[pos + 1] = unit;
            pos += 2;
        }
        return pos;
    }
}
