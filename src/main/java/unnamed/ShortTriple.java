/*
 * Holds three shorts; the constructor stores its first, fourth and fifth arguments as posX, posY
 * and posZ.
 */
package unnamed;

public class ShortTriple {
    public short posX;
    public short posY;
    public short posZ;


    public ShortTriple(short x,short spareA,short spareB,short y,short z) {
        posX=x;
        posY=y;
        posZ=z;

    }
}
