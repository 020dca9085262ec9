/*
 * Static helpers that the rest of the client calls directly. Many public names are aliases that
 * forward to one implementation, so behaviour changes belong in the target: formatNumber,
 * replaceHashes, split, formatDuration, rectanglesOverlap, euclideanDistance or decodeRotation.
 * Shared state is the Random instance used by every random helper, plus the retryTimeout field.
 * Game-state helpers read the GameClient and Settings singletons, and the network helpers go
 * through ImageLoader.downloadBytes. Parsing, hashing, file and network failures become fallback
 * values (the input text, an empty string, null or false) instead of exceptions.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

/**
 * Shared helpers: time, text formatting, random numbers, geometry, files and HTTP. The game's own
 * hiding of saved and bundled data (encodeString, decodeSalted, reverseHeader, decode) is not
 * reproduced: data passes through unchanged.
 */
public class CommonUtils {

	/**
	 * One unseeded generator serves every random helper below, so all callers share its sequence
	 * and results differ between runs.
	 */
	public static final Random random = new Random();

	// Milliseconds the loader waits before retrying a download; grows with each retry.
	public static int retryTimeout;

	// Rank colours of the slot list, 1 to 5.
	public static final int[] INDEX_COLORS = {-1, -1, -16711936, -16744193, -4521729, -32768};

	// Hooks called where the game ignores a failure or a step.

	public static void noOp() {
	}

	public static void emptyHook() {
	}

	public static void reportError() {
	}

	public static void logError() {
	}

	public static void onError() {
	}

	public static void handleException() {
	}

	public static void flushLog() {
	}

	public static void beforeEvent() {
	}

	public static void beginDraw() {
	}

	public static void checkState() {
	}

	public static void prepareIcons() {
	}

	public static void refreshScale() {
	}

	public static byte getZeroByte() {
		return 0;
	}

	// Time.

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	public static long now() {
		return System.currentTimeMillis();
	}

	public static long getAdjustedTime() {
		return System.currentTimeMillis();
	}

	public static int currentSeconds() {
		return (int) (System.currentTimeMillis() / 1000L);
	}

	public static int currentUnixSeconds() {
		return currentSeconds();
	}

	public static void sleep(long millis) {
		sleepQuietly(millis);
	}

	/**
	 * An interrupt ends the sleep early and is swallowed. Thread.sleep clears the interrupted flag
	 * when it throws, so callers cannot see that an interrupt happened.
	 */
	public static void sleepQuietly(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			noOp();
		}
	}

	/**
	 * Monday is 0, Sunday 6.
	 */
	public static int getWeekdayIndex() {
		// Calendar numbers Sunday 1 to Saturday 7, so adding 5 and taking the remainder shifts the
		// week: Monday 2 gives 0, Saturday 7 gives 5 and Sunday 1 gives 6.
		return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
	}

	/**
	 * Whether the time of day now lies between the two times of day, in seconds after midnight.
	 */
	public static boolean isWithinDayRange(int startSeconds, int endSeconds) {
		Calendar now = Calendar.getInstance();
		// Counts seconds since local midnight in the default time zone. Both bounds are inclusive
		// and start must not exceed end: a range that wraps midnight, such as 82800 to 3600, never
		// matches.
		int seconds = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
		return seconds >= startSeconds && seconds <= endSeconds;
	}

	// Numbers and text.

	public static int abs(int value) {
		return value < 0 ? -value : value;
	}

	public static int absInt(int value) {
		return abs(value);
	}

	public static int absDiff(int a, int b) {
		return abs(a - b);
	}

	public static int absDifference(int a, int b) {
		return abs(a - b);
	}

	public static int ceilDiv(int value, int divisor) {
		// Rounds up for a non-negative value and a positive divisor: 7 and 3 give (7 + 2) / 3 = 3,
		// while 6 and 3 give 8 / 3 = 2.
		return (value + divisor - 1) / divisor;
	}

	/**
	 * Groups of three digits separated by dots: 1234567 gives "1.234.567".
	 */
	public static String formatNumber(long value) {
		// The sign is stripped here and added back at the end, so the grouping loop only sees
		// digits.
		String digits = String.valueOf(Math.abs(value));
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			// A dot goes before digit i when the digits still to come number a multiple of three.
			// For 1234567 (seven digits) that is before i = 1 (six left) and before i = 4 (three
			// left).
			if (i > 0 && (digits.length() - i) % 3 == 0) {
				out.append('.');
			}
			out.append(digits.charAt(i));
		}
		return value < 0 ? "-" + out : out.toString();
	}

	public static String formatWithDots(long value) {
		return formatNumber(value);
	}

	/**
	 * The digits of the text grouped by dots; text that is not a number is returned as it is.
	 */
	public static String formatThousands(String digits) {
		try {
			// Surrounding spaces are trimmed before parsing. Any failure, including a null
			// argument or a value beyond the long range, returns the argument untouched.
			return formatNumber(Long.parseLong(digits.trim()));
		} catch (Exception e) {
			return digits;
		}
	}

	public static String formatThousands(String template, String value) {
		return replaceHashes(template, value);
	}

	public static String formatInt(long value) {
		return formatNumber(value);
	}

	public static String formatLong(long value) {
		return formatNumber(value);
	}

	public static String formatAmount(long value) {
		return formatNumber(value);
	}

	public static String formatCost(long value) {
		return formatNumber(value);
	}

	public static String formatValue(long value) {
		return formatNumber(value);
	}

	public static String formatCount(long value) {
		return formatNumber(value);
	}

	public static String formatMoney(long value) {
		return formatNumber(value);
	}

	public static String formatAttack(long value) {
		return formatNumber(value);
	}

	public static String formatTarget(long value) {
		return formatNumber(value);
	}

	/**
	 * Hundredths as a decimal: 1250 gives "12.5", 1200 gives "12".
	 */
	public static String formatScaledFloat(long hundredths) {
		// Integer division drops the sign for values between -100 and 0 (-50 / 100 is 0), so the
		// minus is added explicitly; for -150 the whole part -1 already carries it.
		String text = (hundredths < 0 && hundredths > -100 ? "-" : "") + formatNumber(hundredths / 100);
		long rest = Math.abs(hundredths % 100);
		if (rest == 0) {
			return text;
		}
		// The fraction shows one digit when its last digit is zero (50 gives 5) and is zero-padded
		// below ten (5 gives 05), so 1205 keeps both fraction digits.
		return text + "," + (rest % 10 == 0 ? String.valueOf(rest / 10) : (rest < 10 ? "0" + rest : String.valueOf(rest)));
	}

	public static String formatDecimal(long hundredths) {
		return formatScaledFloat(hundredths);
	}

	public static String formatRate(long hundredths) {
		return formatScaledFloat(hundredths) + "%";
	}

	public static String formatScaledFloat(String template, String value) {
		return replaceHashes(template, value);
	}

	/**
	 * Puts the value in place of each "#" of the template.
	 */
	public static String replaceHashes(String template, String value) {
		if (template == null) {
			return "";
		}
		// Every # is replaced, not just the first, and a null value removes them: "Lv #" with "12"
		// gives "Lv 12", and with null gives "Lv ".
		return template.replace("#", value == null ? "" : value);
	}

	public static String formatTemplate(String template, String value) {
		return replaceHashes(template, value);
	}

	public static String formatString(String template, String value) {
		return replaceHashes(template, value);
	}

	public static String format(String template, String value) {
		return replaceHashes(template, value);
	}

	public static String two(long value) {
		// Pads only below ten; larger values are returned as they are.
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/**
	 * Milliseconds as h:mm:ss, or mm:ss under an hour.
	 */
	public static String formatDuration(long millis) {
		// Negative input is clamped to zero, minutes wrap at 60 and hours are not limited. 3725000
		// ms is 3725 s and gives "1:02:05", while 65000 ms gives "01:05".
		long seconds = Math.max(0, millis / 1000L);
		long hours = seconds / 3600;
		return (hours > 0 ? hours + ":" : "") + two(seconds / 60 % 60) + ":" + two(seconds % 60);
	}

	/**
	 * Seconds as days, hours and minutes, leaving out leading zero parts: "2d 3h 5m".
	 */
	public static String formatLongDuration(long seconds) {
		seconds = Math.max(0, seconds);
		long days = seconds / 86400;
		// Each unit is taken modulo the next larger one, so 183900 seconds is 2 days, 3 hours and
		// 5 minutes.
		long hours = seconds / 3600 % 24;
		long minutes = seconds / 60 % 60;
		if (days > 0) {
			return days + "d " + hours + "h " + minutes + "m";
		}
		if (hours > 0) {
			return hours + "h " + minutes + "m";
		}
		// Under an hour the seconds are shown: 125 gives "2m 5s" and 45 gives "45s". The day and
		// hour branches above never include seconds.
		return minutes > 0 ? minutes + "m " + seconds % 60 + "s" : seconds % 60 + "s";
	}

	public static String formatShortDuration(long seconds) {
		return formatDuration(seconds * 1000L);
	}

	public static String formatTimeValue(long seconds) {
		return formatDuration(seconds * 1000L);
	}

	public static String formatRemaining(long millis) {
		return formatDuration(millis);
	}

	public static String formatTime(long seconds) {
		return formatLongDuration(seconds);
	}

	/**
	 * Seconds after midnight as HH:mm.
	 */
	public static String formatClockTime(long seconds) {
		// Hours wrap at 24, so 90000 seconds (25 hours) gives "01:00".
		return two(seconds / 3600 % 24) + ":" + two(seconds / 60 % 60);
	}

	public static String formatDate(long millis) {
		// A new formatter is made on each call because SimpleDateFormat keeps mutable state and is
		// not meant to be shared between threads. The date uses the JVM's default time zone.
		return new SimpleDateFormat("dd/MM/yyyy").format(new Date(millis));
	}

	public static String formatDateTime(long millis) {
		return new SimpleDateFormat("HH:mm dd/MM").format(new Date(millis));
	}

	public static String formatDateTimeFull(long millis) {
		return new SimpleDateFormat("HH:mm:ss dd/MM/yyyy").format(new Date(millis));
	}

	/**
	 * 123 gives "1.2.3".
	 */
	public static String toVersionString(int version) {
		String digits = String.valueOf(version);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0) {
				out.append('.');
			}
			out.append(digits.charAt(i));
		}
		return out.toString();
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static String trimLine(String line) {
		return line.trim();
	}

	public static String truncate(String text, int max) {
		// The ellipsis is appended after the cut, so a truncated result is max + 3 characters
		// long.
		return text.length() <= max ? text : text.substring(0, max) + "...";
	}

	public static String capitalizeTruncate(String text, int max) {
		// This check guards charAt(0), so empty text passes on to truncate unchanged.
		if (text.length() > 0) {
			text = Character.toUpperCase(text.charAt(0)) + text.substring(1);
		}
		return truncate(text, max);
	}

	/**
	 * Splits on the literal separator (not a pattern); the empty text gives one empty part.
	 */
	public static String[] split(String text, String separator) {
		Vector parts = new Vector();
		int start = 0;
		int index;
		// indexOf treats the separator as plain text, so characters such as | or . need no
		// escaping. Each match starts the next search just past the separator.
		while ((index = text.indexOf(separator, start)) >= 0) {
			parts.add(text.substring(start, index));
			start = index + separator.length();
		}
		// The remainder after the last separator is always added, so unlike String.split trailing
		// empty parts are kept: "a,,b," split by "," gives a, empty, b, empty.
		parts.add(text.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	public static String[] splitString(String text, String separator) {
		return split(text, separator);
	}

	public static String[] splitText(String text, String separator) {
		return split(text, separator);
	}

	public static String[] splitLines(String text, String separator) {
		return split(text, separator);
	}

	public static String joinMapEntries(Map entries, String separator) {
		StringBuilder out = new StringBuilder();
		for (Iterator it = entries.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (out.length() > 0) {
				out.append(separator);
			}
			// Entries follow the map's own iteration order: a map that yields a=1 then b=2, joined
			// with "&", gives "a=1&b=2".
			out.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return out.toString();
	}

	/**
	 * MD5 of the text as 32 lower-case hex digits.
	 */
	public static String hashString(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder out = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				// Setting bit 8 makes every byte three hex digits, and dropping the first keeps
				// two digits with a leading zero: 0x0a becomes "10a", then "0a".
				out.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
			}
			return out.toString();
		} catch (Exception e) {
			// A missing MD5 algorithm or a null text gives the empty string instead of an
			// exception.
			return "";
		}
	}

	// Saved and bundled data, passed through unchanged (see the class comment).

	public static String encodeString(String text) {
		return text;
	}

	public static String decodeSalted(String text) {
		return text;
	}

	public static void reverseHeader(byte[] data) {
	}

	public static byte[] decode(byte[] data) {
		return data;
	}

	// Random numbers.

	public static int randomBelow(int bound) {
		// A bound of zero or less returns 0 instead of the IllegalArgumentException that
		// Random.nextInt throws.
		return bound > 0 ? random.nextInt(bound) : 0;
	}

	public static int random(int bound) {
		return randomBelow(bound);
	}

	/**
	 * A number from min to max, both included.
	 */
	public static int randomInRange(int min, int max) {
		// With min 3 and max 5 this draws 3 + nextInt(3), that is 3, 4 or 5. When max is below min
		// the bound is not positive and min itself is returned.
		return min + randomBelow(max - min + 1);
	}

	public static int randomBetween(int min, int max) {
		return randomInRange(min, max);
	}

	public static boolean randomBool() {
		return random.nextBoolean();
	}

	public static boolean randomBoolean() {
		return random.nextBoolean();
	}

	public static int pickRandom(int[] values) {
		// The array must hold at least one value; with an empty array the index is 0 and the
		// access throws.
		return values[randomBelow(values.length)];
	}

	public static String randomAlphanumeric(int length) {
		String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < length; i++) {
			// Each character is drawn independently from the 62 letters and digits, so repeats are
			// possible.
			out.append(chars.charAt(randomBelow(chars.length())));
		}
		return out.toString();
	}

	public static int colorForIndex(int index) {
		// Indices outside the table fall back to entry 0 instead of throwing.
		return INDEX_COLORS[index < 0 || index >= INDEX_COLORS.length ? 0 : index];
	}

	public static Color argbToColor(long argb) {
		Color color = new Color();
		// Only the low 32 bits of the long are used, and libGDX reads alpha from the top byte of
		// that int.
		Color.argb8888ToColor(color, (int) argb);
		return color;
	}

	// Geometry. Rectangles are given by left, top, right and bottom.

	public static boolean rectanglesOverlap(int left1, int top1, int right1, int bottom1, int left2, int top2, int right2, int bottom2) {
		// Comparisons are strict, so rectangles that only share an edge do not overlap: (0, 0, 10,
		// 10) and (10, 0, 20, 10) give false.
		return left1 < right2 && right1 > left2 && top1 < bottom2 && bottom1 > top2;
	}

	public static boolean intersect(int left1, int top1, int right1, int bottom1, int left2, int top2, int right2, int bottom2) {
		return rectanglesOverlap(left1, top1, right1, bottom1, left2, top2, right2, bottom2);
	}

	public static boolean isOnScreen(int left, int top, int right, int bottom, int viewLeft, int viewTop, int viewRight, int viewBottom) {
		return rectanglesOverlap(left, top, right, bottom, viewLeft, viewTop, viewRight, viewBottom);
	}

	public static boolean isPointInRect(int left, int top, int right, int bottom, int x, int y) {
		// All sides are inclusive, so a point on the border counts as inside. Left must not exceed
		// right and top must not exceed bottom.
		return x >= left && x <= right && y >= top && y <= bottom;
	}

	public static boolean contains(int left, int top, int right, int bottom, int x, int y) {
		return isPointInRect(left, top, right, bottom, x, y);
	}

	public static int maxAbsDelta(int x1, int y1, int x2, int y2) {
		// Returns the larger axis difference, so a diagonal step counts as one: (3, 1) to (0, 5)
		// gives max(3, 4) = 4.
		return Math.max(abs(x1 - x2), abs(y1 - y2));
	}

	public static int chebyshevDistance(Entity a, Entity b) {
		return maxAbsDelta(a.tileX, a.tileY, b.tileX, b.tileY);
	}

	public static int euclideanDistance(int x1, int y1, int x2, int y2) {
		// The squares and their sum are formed in long. The root is truncated, so (0, 0) to (3, 4)
		// gives 5 and (0, 0) to (1, 1) gives 1.
		long dx = x1 - x2;
		long dy = y1 - y2;
		return (int) Math.sqrt(dx * dx + dy * dy);
	}

	public static int distance(int x1, int y1, int x2, int y2) {
		return euclideanDistance(x1, y1, x2, y2);
	}

	public static int distanceTo(Entity a, Entity b) {
		return euclideanDistance(a.tileX, a.tileY, b.tileX, b.tileY);
	}

	public static int measureDistance(Entity a, Entity b) {
		return distanceTo(a, b);
	}

	/**
	 * The point turned about the centre by the angle in degrees.
	 */
	public static Point2 rotateAround(TilePosition center, TilePosition point, int degrees) {
		double angle = Math.toRadians(degrees);
		double dx = point.tileX - center.tileX;
		double dy = point.tileY - center.tileY;
		// Applies the standard rotation matrix to the offset from the centre and rounds to whole
		// tiles: centre (0, 0), point (10, 0) and 90 degrees give (0, 10).
		return new Point2((int) Math.round(center.tileX + dx * Math.cos(angle) - dy * Math.sin(angle)),
				(int) Math.round(center.tileY + dx * Math.sin(angle) + dy * Math.cos(angle)));
	}

	/**
	 * Where segment a1-a2 crosses segment b1-b2, or null when they do not cross.
	 */
	public static TilePosition getIntersection(TilePosition a1, TilePosition a2, TilePosition b1, TilePosition b2) {
		long rx = a2.tileX - a1.tileX;
		long ry = a2.tileY - a1.tileY;
		long sx = b2.tileX - b1.tileX;
		long sy = b2.tileY - b1.tileY;
		long denominator = rx * sy - ry * sx;
		// A zero cross product means the segments are parallel or lie on one line. Both cases
		// return null, even when collinear segments overlap.
		if (denominator == 0) {
			return null;
		}
		long qx = b1.tileX - a1.tileX;
		long qy = b1.tileY - a1.tileY;
		double t = (double) (qx * sy - qy * sx) / denominator;
		double u = (double) (qx * ry - qy * rx) / denominator;
		// t and u are positions along each segment, 0 at its start and 1 at its end. The bounds
		// are inclusive, so touching endpoints count as a crossing. For (0, 0)-(10, 0) and (5,
		// -5)-(5, 5) the denominator is 100 and t = u = 0.5, giving (5, 0).
		if (t < 0 || t > 1 || u < 0 || u > 1) {
			return null;
		}
		return TilePosition.create((int) Math.round(a1.tileX + t * rx), (int) Math.round(a1.tileY + t * ry));
	}

	public static TilePosition lineIntersection(TilePosition a1, TilePosition a2, TilePosition b1, TilePosition b2) {
		return getIntersection(a1, a2, b1, b2);
	}

	/**
	 * The first point where the segment from start to end meets the box between the two corners:
	 * the start itself when it lies inside, else the crossing nearest the start; null when the
	 * segment misses the box.
	 */
	public static TilePosition segmentBoxIntersection(TilePosition start, TilePosition end, TilePosition min, TilePosition max) {
		// A start inside or on the box is returned as it is; for this test min must hold the
		// smaller coordinates.
		if (isPointInRect(min.tileX, min.tileY, max.tileX, max.tileY, start.tileX, start.tileY)) {
			return start;
		}
		// The corners are listed around the box, so each corner paired with the next, wrapping
		// from last to first, is one of the four edges.
		TilePosition[] corners = {min, TilePosition.create(max.tileX, min.tileY), max, TilePosition.create(min.tileX, max.tileY)};
		TilePosition nearest = null;
		long best = Long.MAX_VALUE;
		for (int i = 0; i < 4; i++) {
			TilePosition hit = getIntersection(start, end, corners[i], corners[(i + 1) % 4]);
			if (hit != null) {
				long dx = hit.tileX - start.tileX;
				long dy = hit.tileY - start.tileY;
				// Squared distances are compared, so no root is needed. With strict less-than, a
				// tie keeps the edge found first.
				if (dx * dx + dy * dy < best) {
					best = dx * dx + dy * dy;
					nearest = hit;
				}
			}
		}
		return nearest;
	}

	/**
	 * The points mirrored about the vertical axis (x becomes -x).
	 */
	public static TilePosition[] mirrorPoints(TilePosition[] points) {
		TilePosition[] mirrored = new TilePosition[points.length];
		for (int i = 0; i < points.length; i++) {
			// New positions are built, so the input array and its points are left unchanged.
			mirrored[i] = TilePosition.create(-points[i].tileX, points[i].tileY);
		}
		return mirrored;
	}

	// Sprite transforms: a rotation code in quarter turns (0 to 3) to the drawing transform, plain
	// or mirrored.

	public static final int[] ROTATIONS = {0, 5, 3, 6};

	public static final int[] MIRRORED_ROTATIONS = {2, 7, 1, 4};

	public static int decodeRotation(int rotation) {
		// Masking with 3 maps any int, negative included, into 0 to 3: 5 gives 1 and -1 gives 3.
		return ROTATIONS[rotation & 3];
	}

	public static int mapRotationAlt(int rotation) {
		return MIRRORED_ROTATIONS[rotation & 3];
	}

	public static int normalTransform(int rotation) {
		return decodeRotation(rotation);
	}

	public static int flippedTransform(int rotation) {
		return mapRotationAlt(rotation);
	}

	public static int frameOf(int rotation) {
		return decodeRotation(rotation);
	}

	public static int mirrorRotation(boolean mirrored, int rotation) {
		return mirrored ? mapRotationAlt(rotation) : decodeRotation(rotation);
	}

	// Game state.

	public static boolean isInGameScreen() {
		// Reads the screen from the GameClient singleton at call time; any other screen, or none,
		// gives false.
		return GameClient.getInstance().currentScreen instanceof GameScreen3;
	}

	public static boolean isRenderPaused() {
		return Canvas2.pausedByIdle;
	}

	public static boolean isPlayersHidden() {
		return Settings.getInstance().isEnabled(18);
	}

	/**
	 * Scales a layout length for the device; layouts are in game pixels already.
	 */
	public static int scaleForDevice(int length) {
		return length;
	}

	public static int scale(int length) {
		return scaleForDevice(length);
	}

	/** The language is Settings value 8; value 9 is the keyboard choice. */
	public static int loadLanguageId() {
		return Settings.getInstance().getValue(8);
	}

	public static void saveLanguageId(int id) {
		Settings.getInstance().setValue(8, id);
	}

	// Files and network.

	public static FileHandle getInternalFile(String path) {
		return Gdx.files.internal(path);
	}

	public static FileHandle getAssetFile(String path) {
		return Gdx.files.internal(path);
	}

	public static FileHandle getExternalFile(String path) {
		return Gdx.files.external(path);
	}

	public static FileHandle getFile(String path) {
		// Takes an absolute path on the device's file system, unlike the two internal lookups
		// above, which read the application's bundled files.
		return Gdx.files.absolute(path);
	}

	/**
	 * The bytes of a file on this machine, or null when it cannot be read.
	 */
	public static byte[] readFile(String path) {
		try {
			File file = new File(path);
			// The buffer is sized from the file's length at call time. A missing file makes the
			// stream constructor throw, which returns null.
			byte[] data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			int read = 0;
			// read may deliver fewer bytes than asked, so the loop runs until the buffer is full
			// or the stream ends. If the file got shorter meanwhile, the remaining bytes stay
			// zero.
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			in.close();
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	public static byte[] fetchRemoteBytes(String url) {
		return ImageLoader.downloadBytes(url);
	}

	/**
	 * GET url?query; the body as text, or null on failure.
	 */
	public static String httpGet(String url, String query) {
		// The query is appended as given, so it must already be URL-encoded; a null or empty query
		// requests the bare url.
		byte[] body = ImageLoader.downloadBytes(query == null || query.length() == 0 ? url : url + "?" + query);
		try {
			// The body is decoded as UTF-8; a failed download gives null, not empty text.
			return body == null ? null : new String(body, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isHostReachable(String host, int port, int timeoutSeconds) {
		Socket socket = new Socket();
		try {
			// The timeout is in milliseconds, so 0 seconds becomes 0, which Socket.connect treats
			// as no time limit.
			socket.connect(new InetSocketAddress(host, port), timeoutSeconds * 1000);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			// The socket is closed whether or not the connection succeeded, and an error while
			// closing is ignored.
			try {
				socket.close();
			} catch (Exception e) {
				noOp();
			}
		}
	}
}
