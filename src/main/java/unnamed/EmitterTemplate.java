package unnamed;

/**
 * The parts a Message3 emitter shows: each an effect sprite, its offset from the emitter and the
 * tick of the period at which it appears.
 */
public class EmitterTemplate {
    public EmitterPart[] parts;
}
