package unnamed;

import java.util.Vector;

/**
 * A skill being cast by a player on a target. While it is set on the caster (Player.skillCast)
 * the caster stays in state 3; update ends it.
 */
public class SkillCast {
    public MenuItem2 skill;
    public Player caster;
    public Entity target;
    public int state;

    public SkillCast(MenuItem2 skill, Player caster, Entity target) {
        this.skill = skill;
        this.caster = caster;
        this.target = target;
    }

    /**
     * The cast is sent (Player.sendInteraction: 20 at a player, else 61) and ends here: the caster
     * drops it and returns to its idle state.
     */
    public void update(Vector entities, Vector effects) {
        if (caster.skillCast == this) {
            caster.sendInteraction(target, skill);
            caster.skillCast = null;
            caster.resetAction();
        }
    }
}
