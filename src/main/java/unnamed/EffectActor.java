/*
 * Tracks one timed effect on an entity: its effect id, level, start time and duration, plus an
 * optional animated sprite chosen from the effect's config entry. update advances that sprite each
 * tick and, for effect ids 57 and 62, keeps a companion Monster next to the owning player and adds
 * a MapUnit wrapping it to the game screen's widget list. drawProgress draws the effect icon with
 * a border that loses one segment per elapsed quarter of the duration. getEffectInfo indexes
 * GameClient's effectInfos table by effectId, so every method that uses it needs effectId to be a
 * valid index.
 */
package unnamed;

import java.util.Vector;

public class EffectActor extends TilePosition
{
  public int effectId;

  public int level;

  public long startTime;

  public int duration;

  public EffectSprite timer;

  public Vector children = new Vector();

  public Monster sprite;

  public EffectActor(int effectId, int level, long startTime, int duration, Entity owner) {
    this.effectId = effectId;
    this.level = level;
    this.startTime = startTime;
    this.duration = duration;
    // A sprite is made only when the config entry has a positive frameId, and never for ids 120 to
    // 127 or entry id 88, so timer can stay null and later methods check for that.
    if(getEffectInfo().frameId > 0) {
      if(!((this.effectId >= 120 && this.effectId <= 127) || getEffectInfo().id == 88)) {
        // The sprite starts at the owner's tile, not at this actor's own position.
        timer = new EffectSprite(getEffectInfo().frameId, owner.tileX, owner.tileY, -1);
      }
    }
  }

  public void update(Entity owner) {
    if(timer != null) {
      timer.advanceFrame();
    }

    if(effectId == 57 || effectId == 62) {
      // This cast assumes the owner of effects 57 and 62 is a Player; any other Entity throws
      // ClassCastException here.
      Player player = (Player)owner;
      // The companion is built on the first update only and then reused, so its setup below runs
      // once.
      if(sprite == null) {
        sprite = new Monster();
        switch(effectId) {
          case 57: {
            sprite.unitId = 217;
            break;
          }
          case 62: {
            sprite.unitId = 219;
            break;
          }
          case 64: {
            sprite.unitId = 220;
            break;
          }
        }

        sprite.hp = 1;
        sprite.moveTo(tileX, tileY);
        sprite.speed = (byte) sprite.unitData().defaultSpeed;
        sprite.direction = player.facing;
        // It is placed 35 units to the player's right when facing is 3 and 35 to the left
        // otherwise; with player tileX 100 and facing 3 it lands at 135.
        sprite.tileX = ((short)(player.tileX + (sprite.direction == 3 ? 35 : -35)));
        sprite.tileY = tileY;
        sprite.cooldown = 14;
      }

      // The x before the update lets the new direction follow the movement: a smaller x afterwards
      // gives 3, anything else gives 2.
      short previousX = sprite.tileX;
      sprite.update();
      // The spawn and home anchors are reset to the owner's centre every tick, so the companion's
      // anchor follows the player.
      sprite.spawnX = ((short)owner.getCenterX());
      sprite.homeY = ((short)owner.getCenterY());
      sprite.direction = ((byte)((previousX > sprite.tileX) ? 3 : 2));
      // Mode 0 when the player is not hidden; when hidden, the local player's own companion gets 1
      // and everyone else's gets 2.
      if(player.hidden) {
        if(player.isLocalPlayer()) {
          sprite.visibilityMode = 1;
        }
        else {
          sprite.visibilityMode = 2;
        }
      }
      else {
        sprite.visibilityMode = 0;
      }

      // A fresh MapUnit is added to the widget list on every update call.
      MapUnit unit = new MapUnit(0);
      // Companions with attack type 4 are pinned back beside the player, overriding the move made
      // by update.
      if(sprite.unitData().attackType == 4) {
        sprite.direction = player.facing;
        sprite.tileX = ((short)(player.tileX + (sprite.direction == 3 ? 35 : -35)));
      }

      unit.setPosition(sprite.tileX, sprite.tileY);
      unit.subActions = sprite;
      GameScreen3.getInstance().widgetList.add(unit);
    }
  }

  /**
   * Rewinds this effect's sprite and those of its direct children by setting frameIndex to -1 and
   * emptying their buffer and queue; grandchildren are not visited.
   */
  public void resetTimers() {
    if(timer != null) {
      timer.frameIndex = -1;
      timer.buffer.clear();
      timer.queue.clear();
    }

    int i;
    for(i = 0; i < children.size(); ++i) {
      if(((EffectActor)children.get(i)).timer != null) {
        EffectSprite childTimer = ((EffectActor)children.get(i)).timer;
        childTimer.frameIndex = -1;
        childTimer.buffer.clear();
        childTimer.queue.clear();
      }
    }
  }

  /**
   * Duration minus elapsed time, which turns negative once the effect has run out; with duration
   * 10000 started 4000 ago it returns 6000.
   */
  public int remainingTime() {
    return duration - (((int)(CommonUtils.getAdjustedTime() - startTime)));
  }

  public boolean isSpecialEffect() {
    return effectId == 8 || effectId == 9 || effectId == 10 || effectId == 11 || effectId == 12 || effectId == 35
        || effectId == 36 || effectId == 38 || effectId == 55 || effectId == 75 || effectId == 101
        || effectId >= 93 && effectId <= 96;
  }

  // Draws the effect icon and a border that shrinks quarter by quarter as the remaining time runs out.
  public void drawProgress(Canvas2 canvas, int x, int y) {
    try {
      short iconId = getEffectInfo().xOffset;
      // Kinds 42, 47 and 110 swap the icon for a stronger-looking one once the level reaches a
      // threshold, for example level 80 of kind 42 gives 563.
      if(getEffectInfo().kind == 42) {
        if(level >= 100) {
          iconId = 564;
        }
        else if(level >= 75) {
          iconId = 563;
        }
      }
      else if(getEffectInfo().kind == 47) {
        if(level >= 300) {
          iconId = 566;
        }
      }
      else if(getEffectInfo().kind == 110 && level == 100) {
        iconId = 455;
      }

      ObjectIconCache.blitSprite(canvas, iconId, 0, x, y, 20);
      int remaining = duration - ((int)(CommonUtils.getAdjustedTime() - startTime));
      int quarter = duration / 4;
      // A duration of -1, or one under 4 so that quarter is 0, draws only the icon; this also
      // keeps the divisions below from dividing by zero.
      if(duration == -1 || quarter == 0) {
        return;
      }

      // Each quarter band draws the remaining border segments whole and the current one partially
      // with fill from 0 to 14; with duration 8000 and remaining 7000, quarter is 2000 and fill is
      // 1000 * 14 / 2000 = 7.
      int threeQuarters = quarter * 3;
      if(remaining > threeQuarters) {
        int fill = (remaining - threeQuarters) * 14 / quarter;
        // Fill can exceed 14 when remaining is above duration, for example if startTime lies ahead
        // of the adjusted clock.
        if(fill > 14) {
          fill = 14;
        }

        ObjectIconCache.blitSprite(canvas, 315, 0, x, y, 20);
        if(fill > 0) {
          ObjectIconCache.drawSprite(canvas, 315, 90, 14 - fill + x, y, fill * GameClient.getInstance().tileSize, GameClient.getInstance().tileSize * 1, 0, 0, 1, fill, 20);
        }

        ObjectIconCache.blitSprite(canvas, 315, -270, x, y + 13, 20);
        ObjectIconCache.blitSprite(canvas, 315, -360, x + 13, y, 20);
      }
      else {
        int half = quarter * 2;
        if(remaining > half) {
          int fill = (remaining - half) * 14 / quarter;
          if(fill > 14) {
            fill = 14;
          }

          ObjectIconCache.blitSprite(canvas, 315, 0, x, y, 20);
          ObjectIconCache.blitSprite(canvas, 315, -270, x, y + 13, 20);
          if(fill > 0) {
            int offset = 14 - fill;
            ObjectIconCache.drawSprite(canvas, 315, -360, x + 13, y + offset, GameClient.getInstance().tileSize * 1, fill * GameClient.getInstance().tileSize, 0, offset, 1, fill, 20);
          }
        }
        else if(remaining > quarter) {
          int fill = (remaining - quarter) * 14 / quarter;
          if(fill > 14) {
            fill = 14;
          }

          ObjectIconCache.blitSprite(canvas, 315, 0, x, y, 20);
          if(fill > 0) {
            ObjectIconCache.drawSprite(canvas, 315, -270, x, y + 13, fill * GameClient.getInstance().tileSize, GameClient.getInstance().tileSize * 1, 0, 14 - fill, 1, fill, 20);
          }
        }
        else {
          int fill = remaining * 14 / quarter;
          if(fill > 14) {
            fill = 14;
          }

          if(fill > 0) {
            ObjectIconCache.drawSprite(canvas, 315, 0, x, y, GameClient.getInstance().tileSize * 1, fill * GameClient.getInstance().tileSize, 0, 0, 1, fill, 20);
          }
        }
      }
    }
    catch(Exception e) {
      // Any exception while drawing, such as an out-of-range effectId, is swallowed and the frame
      // simply shows less.
      CommonUtils.noOp();
    }
  }

  public ConfigEntry getEffectInfo() {
    return GameClient.getInstance().effectInfos[effectId];
  }

  public boolean isEffect123() {
    return effectId == 123;
  }

  /**
   * Fills the description's placeholders with the level: as a duration for id 67, as a scaled
   * float for id 70, and as a plain integer otherwise.
   */
  public String getDescription() {
    int id = effectId;
    if(id != 67) {
      if(id != 70) {
        return CommonUtils.replaceHashes((getEffectInfo()).description, "" + level);
      }

      return CommonUtils.replaceHashes((getEffectInfo()).description, CommonUtils.formatScaledFloat(level));
    }

    return CommonUtils.replaceHashes((getEffectInfo()).description, CommonUtils.formatDuration(level));
  }
}
