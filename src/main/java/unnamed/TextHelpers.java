/*
 * Static one-line helpers that join strings through String, StringBuilder, StringBuffer or
 * libGDX's StringBuilder, and evaluate small integer and float formulas. None keeps state; the
 * builder variants append into the caller's builder, so earlier contents stay in the returned
 * text.
 */
package unnamed;

import com.badlogic.gdx.graphics.g3d.particles.values.ScaledNumericValue;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

public class TextHelpers {

public static String concatPair(String a, String b) {
    return new StringBuffer().append(a).append(b).toString();
}

/**
 * Maps value into a new range: (5 - 1) * 2 + 3 gives 11.
 */
public static float scaleOffset(float value, float offset, float scale, float base) {
    return (value - offset) * scale + base;
}

public static String concatStrings(String a, String b) {
    return a + b;
}

public static float scaledValueOffset(ScaledNumericValue value, float x, float freq, float amp) {
    // The libGDX value's scale at x is multiplied by freq and amp is added.
    return value.getScale(x) * freq + amp;
}

public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
    builder.append(parser.getPositionDescription());
    builder.append(suffix);
    return builder.toString();
}

public static int lengthPlus(String s, int offset) {
    // A null string becomes "null" through valueOf, so null with offset 0 gives 4 rather than
    // throwing.
    return String.valueOf(s).length() + offset;
}

public static String concatThree(String a, String b, String c) {
    return a + b + c;
}

/**
 * Multiplication comes before integer division, so 7 * 3 / 2 + 1 gives 11, and a large product can
 * overflow before dividing.
 */
public static int scaleDivideAdd(int value, int multiplier, int divisor, int offset) {
    return value * multiplier / divisor + offset;
}

public static String buildWithCapacity(int capacity, String prefix, int value) {
    // Capacity only sizes the buffer; the text is unaffected.
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(prefix);
    sb.append(value);
    return sb.toString();
}

public static String appendIntAndString(StringBuilder sb, int value, String suffix) {
    sb.append(value);
    sb.append(suffix);
    // Returns all of the builder's contents, including anything appended before this call.
    return sb.toString();
}

public static String buildWithCapacityThree(int capacity, String s1, String s2, String s3) {
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(s1);
    sb.append(s2);
    sb.append(s3);
    return sb.toString();
}

public static String concatIntsAndStrings(String prefix, int a, String middle, int b) {
    // Concatenation runs left to right as strings, so "x", 1, "-", 2 gives "x1-2", not a sum.
    return prefix + a + middle + b;
}

public static int multiplyAdd(int a, int b, int c, int d) {
    // The sum is taken first: (2 + 3) * 4 + 1 gives 21.
    return (a + b) * c + d;
}

public static String buildFourTails(int capacity, String s1, String s2, String s3, String s4) {
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(s1);
    sb.append(s2);
    sb.append(s3);
    sb.append(s4);
    return sb.toString();
}

public static String concatInt(String a, int b) {
    return a + b;
}

/**
 * The whole builder's text is added to the list, not just the appended value.
 */
public static void appendAndAddToVector(StringBuilder sb, int value, Vector list) {
    sb.append(value);
    list.addElement(sb.toString());
}

public static String concatFloat(String a, float b) {
    return a + b;
}

public static StringBuilder startBuilder(String a, String b) {
    StringBuilder sb = new StringBuilder();
    sb.append(a);
    sb.append(b);
    return sb;
}

public static StringBuilder startBuilderThree(String a, String b, String c) {
    StringBuilder sb = new StringBuilder();
    sb.append(a);
    sb.append(b);
    sb.append(c);
    return sb;
}

/**
 * A zero scale yields infinity or NaN instead of an exception, because the arithmetic is floating
 * point.
 */
public static float divideOffset(float value, float offset, float scale, float base) {
    return (value - offset) / scale + base;
}

public static StringBuilder startBuilderFour(int capacity, String a, String b, String c, String d) {
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(a);
    sb.append(b);
    sb.append(c);
    sb.append(d);
    return sb;
}

public static float multiplyAddFloat(float a, float b, float c, float d) {
    // Only a and b are multiplied: 2 * 3 + 4 + 5 gives 15.
    return a * b + c + d;
}

public static StringBuilder startBuilderMixed(String a, int b, String c) {
    StringBuilder sb = new StringBuilder();
    sb.append(a);
    sb.append(b);
    sb.append(c);
    return sb;
}

public static String appendObjectAndString(StringBuilder sb, Object value, String suffix) {
    sb.append(value);
    sb.append(suffix);
    return sb.toString();
}

public static String buildWithTwoTails(int capacity, String s1, String s2) {
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(s1);
    sb.append(s2);
    return sb.toString();
}

public static void appendScaledAndString(int value, StringBuilder sb, String suffix) {
    // The number goes through CommonUtils.formatInt before being appended, unlike the raw appends
    // elsewhere.
    sb.append(CommonUtils.formatInt(value));
    sb.append(suffix);
}

public static StringBuilder concatMixed(String s1, int n, String s2, int m, String s3) {
    StringBuilder sb = new StringBuilder();
    sb.append(s1);
    sb.append(n);
    sb.append(s2);
    sb.append(m);
    sb.append(s3);
    return sb;
}

public static String appendTwoStrings(StringBuilder sb, String a, String b) {
    sb.append(a);
    sb.append(b);
    return sb.toString();
}

public static int subtractDivideAdd(int value, int offset, int multiplier, int base) {
    // Integer division truncates toward zero, so (10 - 3) / 2 + 5 gives 8; a zero multiplier
    // throws ArithmeticException.
    return (value - offset) / multiplier + base;
}

public static int multiplyAddTwo(int a, int b, int c, int d) {
    return a * b + c + d;
}

public static String concatBufferThree(String s1, String s2, String s3) {
    StringBuffer sb = new StringBuffer();
    sb.append(s1);
    sb.append(s2);
    sb.append(s3);
    return sb.toString();
}

public static StringBuilder startBuilderWith(String initial) {
    StringBuilder sb = new StringBuilder();
    sb.append(initial);
    return sb;
}

public static com.badlogic.gdx.utils.StringBuilder startBuilderChar(int capacity, char initial) {
    // Uses libGDX's own StringBuilder type, not java.lang's, so callers receive that class.
    com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder(capacity);
    sb.append(initial);
    return sb;
}

public static String appendClassName(Class clazz, StringBuilder sb) {
    sb.append(clazz.getName());
    return sb.toString();
}

public static String appendThreeStrings(StringBuilder sb, String s1, String s2, String s3) {
    sb.append(s1);
    sb.append(s2);
    sb.append(s3);
    return sb.toString();
}

public static StringBuffer startStringBuffer(String initial) {
    StringBuffer sb = new StringBuffer();
    sb.append(initial);
    return sb;
}

public static GameClient sendAndGetState(int stateId, int delay, HudState hudState, int animId) {
    // The target handed to trackTarget is the state id plus the delay, for example 10 and 5 give
    // 15; the client singleton is returned for chaining.
    int target = stateId + delay;
    hudState.trackTarget(animId, target);
    return GameClient.getInstance();
}

}
