/*
 * Moves a set of particles one at a time from a start offset onto a target tile, driven by
 * repeated advance calls. The constructor creates dist1 particles and places each by direction.
 * Each advance call moves only the particle at currentIndex, with a step that grows every frame,
 * clamps it at its stop point and moves on to the next. running clears when the last particle
 * lands, or after 100 frames, when every particle is snapped to the target.
 */
package unnamed;

import java.util.Vector;

public class SpriteSequence extends TilePosition {
    public int currentIndex;
    /**
     * Start distance from the target along the approach axis.
     */
    public int distance;
    /**
     * Selects the approach: 0/1 horizontal from left/right, 7/8 vertical from above/below, 2-5
     * horizontal lining up side by side; other values have no movement case in advance.
     */
    public int direction;
    /**
     * Added to offset every frame, so each particle speeds up as it moves.
     */
    public int speed;

    /**
     * Current step size of the moving particle; reset to 0 when it lands so the next one starts
     * slowly.
     */
    public int offset;
    public boolean running;
    /**
     * Frames since start; past 100 the sequence is force-finished.
     */
    public int frameCount;
    public int spacing = 5;
    public Vector particles = new Vector();

    /**
     * Argument order matters: dir becomes speed, particleW becomes direction, and dist1 is the
     * particle count.
     */
    public SpriteSequence(int tx, int ty, int dist, int dir, byte particleW, int dist1) {
        super();
        for (int a = 0; a < dist1; a++) {
            particles.addElement(new GameUiRenderer());
        }
        tileX = (short) tx;
        tileY = (short) ty;
        distance = dist;
        direction = particleW;
        speed = dir;
        offset = 0;
        currentIndex = 0;
        running = true;
        frameCount = 0;
        for (int a = 0; a < particles.size(); a++) {
            GameUiRenderer part = (GameUiRenderer) particles.elementAt(a);
            switch (direction) {
                case 0:
                case 1:
                    int targetX = tileX;
                    // Directions 0 and 1 stack particles vertically, spaced by height plus
                    // spacing, distance left or right of tileX; e.g. tileX 100 and distance 40
                    // start direction 0 at x 60.
                    int startX = direction == 0 ? targetX - distance : targetX + distance;
                    part.set(startX, tileY + a * (part.height + spacing));
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    // All particles for directions 2-5 start at one point; advance later spreads
                    // them into a row.
                    int endXThreshold = direction == 2 || direction == 4
                            ? tileX - distance
                            : tileX + distance;
                    part.set(endXThreshold, tileY);
                    break;
                case 7:
                    // Directions 7 and 8 spread particles along x by width plus spacing, distance
                    // above or below tileY.
                    part.set((tileX + (a * (part.width + spacing))),
                            tileY - distance);
                    break;
                case 8:
                    part.set((tileX + (a * (part.width + spacing))),
                            tileY + distance);
                    break;
            }
        }
    }

    /**
     * Call once per frame while running. At least one particle is needed, because
     * elementAt(currentIndex) is read before any bound check.
     */
    public void advance() {
        if (running) {
            // The step grows each frame. With speed 2, a particle 10 short of its target moves 2,
            // then 4, then 6; the last move passes the target and is clamped, so it lands on the
            // third frame.
            offset = offset + speed;
            frameCount = frameCount + 1;
            if (frameCount > 100) {
                // timed out: snap every particle to the target and stop
                for (int a = 0; a < particles.size(); a++) {
                    GameUiRenderer part = (GameUiRenderer) particles.elementAt(a);
                    part.x = tileX;
                    part.y = tileY;
                }
                offset = 0;
                // Setting currentIndex to the size matches the normal finished state.
                currentIndex = particles.size();
                running = false;
                return;
            }
            switch (direction) {
                case 0: {
                    GameUiRenderer prt1 = (GameUiRenderer) particles.elementAt(currentIndex);
                    prt1.x = (short) (prt1.x + offset);
                    if (prt1.x >= tileX) {
                        prt1.x = tileX;
                        offset = 0;
                        // Once currentIndex reaches the size, running clears, so elementAt is
                        // never called past the end.
                        currentIndex++;
                        if (currentIndex >= particles.size()) {
                            running = false;
                        }
                    }
                    break;
                }
                case 1: {
                    GameUiRenderer prt1 = (GameUiRenderer) particles.elementAt(currentIndex);
                    prt1.x = (short) (prt1.x - offset);
                    if (prt1.x <= tileX) {
                        prt1.x = tileX;
                        offset = 0;
                        currentIndex++;
                        if (currentIndex >= particles.size()) {
                            running = false;
                        }
                    }
                    break;
                }


                case 7: {
                    GameUiRenderer prt1 = (GameUiRenderer) particles.elementAt(currentIndex);
                    prt1.y = (short) (prt1.y + offset);
                    if (prt1.y >= tileY) {
                        prt1.y = tileY;
                        offset = 0;
                        currentIndex++;
                        if (currentIndex >= particles.size()) {
                            running = false;
                        }
                    }
                    break;
                }
                case 8: {
                    GameUiRenderer prt1 = (GameUiRenderer) particles.elementAt(currentIndex);
                    prt1.y = (short) (prt1.y - offset);
                    if (prt1.y <= tileY) {
                        prt1.y = tileY;
                        offset = 0;
                        currentIndex++;
                        if (currentIndex >= particles.size()) {
                            running = false;
                        }
                    }
                    break;
                }
                case 2:
                case 5: {
                    GameUiRenderer prt1 = (GameUiRenderer) particles.elementAt(currentIndex);
                    int endXThreshold = tileX;
                    if (currentIndex > 0) {
                        GameUiRenderer pr2 = (GameUiRenderer) particles.elementAt(currentIndex - 1);
                        // Each later particle stops one width plus spacing left of the previous
                        // one, so the row builds leftward from tileX; e.g. a previous particle at
                        // x 100 with width 16 and spacing 5 gives 79.
                        endXThreshold = pr2.x - pr2.width - spacing;
                    }
                    prt1.x = (short) (prt1.x + offset);
                    if (prt1.x >= endXThreshold) {
                        prt1.x = (short) endXThreshold;
                        offset = 0;
                        currentIndex++;
                        if (currentIndex >= particles.size()) {
                            running = false;
                        }
                    }
                    break;
                }
                case 3:
                case 4: {
                    GameUiRenderer prt1 = (GameUiRenderer) particles.elementAt(currentIndex);
                    int endXThreshold = tileX;
                    if (currentIndex > 0) {
                        GameUiRenderer pr2 = (GameUiRenderer) particles.elementAt(currentIndex - 1);
                        // Mirror of cases 2/5: each particle stops to the right of the previous
                        // one, at its x plus width plus spacing.
                        endXThreshold = pr2.x + pr2.width + spacing;
                    }
                    prt1.x = (short) (prt1.x - offset);
                    if (prt1.x <= endXThreshold) {
                        prt1.x = (short) endXThreshold;
                        offset = 0;
                        currentIndex++;
                        if (currentIndex >= particles.size()) {
                            running = false;
                        }
                    }
                    break;
                }
            }
        }
    }
}
