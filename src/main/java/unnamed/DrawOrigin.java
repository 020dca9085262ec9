/*
 * Holds one shared static x and y position as shorts.
 */
package unnamed;

public class DrawOrigin {
    public static short posX;
    public static short posY;

}
