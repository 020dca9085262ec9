package unnamed;

import java.util.Vector;

/**
 * A particle emitter on the map (GameScreen2.playerSprites). Each tick GameScreen2 builds an
 * EffectSprite for every part of its template and keeps those whose frame equals counter; every
 * period ticks uses up one of repeatCount. A looping emitter animates its own particles, which it
 * draws; it is finished once no repeats remain.
 */
public class Message3 extends Entity {
    public EmitterTemplate template;
    public byte counter;
    public int period;
    public byte repeatCount;
    public boolean mirrored;
    public boolean looping;
    public int fadeLevel;
    public Vector effects = new Vector();

    public EmitterTemplate getTemplate() {
        return template;
    }

    public boolean isFinished() {
        return repeatCount == 0;
    }

    @Override
    public void draw(Canvas2 canvas) {
        for (int i = 0; i < effects.size(); i++) {
            ((EffectSprite) effects.elementAt(i)).draw(canvas);
        }
    }
}
