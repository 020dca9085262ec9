/*
 * Models one owned card: an id that indexes the client's card data table, plus per-copy state such
 * as level, power, quantity, expiry, debuff amounts and an encoded effect list. The effects are
 * kept as a string in encodedEffects, with values joined by commas and effects by semicolons.
 * parseEffects rebuilds fresh Item3 objects from that string on every call, and joinEffects writes
 * them back, which is how setLevel persists its changes. readFrom fills a card from a packet whose
 * layout depends on the card's type, and most predicates classify the card by the type, grade,
 * level, expiry and effect ids they look up through getCardData.
 */
package unnamed;

import java.util.Comparator;
import java.util.Vector;

/**
 * Implements Cloneable so that clone can copy every field at once through Object.clone.
 */
public class Card implements Cloneable {
   /**
    * Created once in the static initializer at the bottom of the class and shared by all cards.
    */
   public static final Comparator comparator;
   public int sourceId;
   /**
    * fireAmount, poisonAmount, slowAmount, blindAmount, stunAmount and silenceAmount are debuff
    * amounts; getDebuffCode, getDebuffText and getMaxAmount each report only the first positive
    * one, in the order blind, slow, silence, stun, fire, poison.
    */
   public int fireAmount;
   /**
    * Upgrade level, held in a byte; setLevel casts its argument to byte and readFrom reads a
    * single byte.
    */
   public byte level;
   public int poisonAmount;
   /**
    * Written by countSynergy on each call with the two partner types, or null for types without
    * partners.
    */
   public int[] counterTypes;
   public int spawnCount;
   public int fusionCount;
   public EffectSprite nextForm;
   /**
    * Compared for equality with other cards' power and the player's elementType in countSynergy,
    * and used as an index into powerInfos by getPowerName, so it must be a valid non-negative
    * index there.
    */
   public byte power;
   public EffectSprite lastStage;
   public int slowAmount;
   public int blindAmount;
   public EffectSprite cachedAlt;
   public int stunAmount;
   public int silenceAmount;
   public int spareValue;
   public int extraSlots;
   public int lastUsedValue = -1;
   /**
    * -1 marks a card without expiry; many checks below require exactly -1. getAttackPower treats
    * other values as an absolute time, while formatRemainingTime treats the value as a length of
    * time.
    */
   public long expiryTime = -1L;
   /**
    * Semicolon-separated effects whose values are comma-separated, such as "323,200,-1;5"; an
    * empty string makes parseEffects return null.
    */
   public String encodedEffects = "";
   /**
    * Read from packets only for upgradable types; isUnnamed calls trim on it, so it must not be
    * null.
    */
   public String customText = "";
   /**
    * Index into the client's cardDataTable; a negative or out-of-range id makes getCardData return
    * null.
    */
   public int cardId;
   public boolean selected;
   /**
    * Only setQuantity and getScaledQuantity raise values below 1 to 1; the constructors store the
    * value as given.
    */
   public int quantity;

   /**
    * Encodes effects in the same format that parseEffects splits: values are joined with "," and
    * effects with ";". For example, effects holding {323,200,-1} and {5} give "323,200,-1;5". A
    * null or empty array gives "".
    */
   public static String joinEffects(Item3[] effects) {
      String result = "";
      if (effects != null) {
         result = "";

         for(int index = 0; index < effects.length; ++index) {
            StringBuilder builder = TextHelpers.startBuilderWith(result);
            Item3 effect = effects[index];
            String part = "";

            for(int valueIndex = 0; valueIndex < effect.values.length; ++valueIndex) {
               part = TextHelpers.startBuilderWith(part).append(effect.values[valueIndex]).toString();
               if (valueIndex < effect.values.length - 1) {
                  part = TextHelpers.concatStrings(part, ",");
               }
            }

            builder = builder.append(part);
            result = builder.toString();
            // A separator is added only between effects, so no trailing ";" appears.
            if (index < effects.length - 1) {
               result = TextHelpers.concatStrings(result, ";");
            }
         }
      }

      return result;
   }

   /**
    * Builds the same text for the chat channel and the on-screen message. An amount of zero or
    * less is shown as " 1 ", and the card name is blank when the card data is missing.
    */
   public void announceUpgrade(int amount) {
      String cardName = "";
      if (this.getCardData() != null) {
         cardName = this.getCardData().name;
      }

      if (amount > 0) {
         ChatManager.addMessage(7, PlatformStringTable.systemLabel, PlatformStringTable.upgradedText + " " + CommonUtils.formatNumber(amount) + " " + cardName);
         GameClient.getInstance().currentScreen.showMessage(PlatformStringTable.upgradedText + " " + CommonUtils.formatNumber(amount) + " " + cardName, -1);
      } else {
         ChatManager.addMessage(7, PlatformStringTable.systemLabel, TextHelpers.appendThreeStrings(new StringBuilder(), PlatformStringTable.upgradedText, " 1 ", cardName));
         GameClient.getInstance().currentScreen.showMessage(TextHelpers.appendThreeStrings(new StringBuilder(), PlatformStringTable.upgradedText, " 1 ", cardName), -1);
      }

   }

   public boolean isAreaUnit() {
      // The status-effect check comes first, so a card with any of effects 159, 163, 164 or 165 is
      // never an area unit, even with the listed card id.
      boolean hasStatus = this.hasStatusEffect();
      boolean result = false;
      if (hasStatus) {
         return false;
      } else {
         // && binds tighter than ||, so card id 565 qualifies regardless of type, grade or attack
         // power.
         if ((this.getCardData().type == 2 || this.getCardData().type == 8 || this.getCardData().type == 7) && this.getCardData().grade >= 40 && this.getAttackPower() > 0 || this.cardId == 565) {
            result = true;
         }

         return result;
      }
   }

   /**
    * Same shape as isAreaUnit, but for types 6, 5 and 9 with card id 563 as the exception.
    */
   public boolean isBurstUnit() {
      boolean hasStatus = this.hasStatusEffect();
      boolean result = false;
      if (hasStatus) {
         return false;
      } else {
         if ((this.getCardData().type == 6 || this.getCardData().type == 5 || this.getCardData().type == 9) && this.getCardData().grade >= 40 && this.getAttackPower() > 0 || this.cardId == 563) {
            result = true;
         }

         return result;
      }
   }

   /**
    * Same shape as isAreaUnit, but for types 0, 4 and 3 with card id 567 as the exception.
    */
   public boolean isSwarmUnit() {
      boolean hasStatus = this.hasStatusEffect();
      boolean result = false;
      if (hasStatus) {
         return false;
      } else {
         if ((this.getCardData().type == 0 || this.getCardData().type == 4 || this.getCardData().type == 3) && this.getCardData().grade >= 40 && this.getAttackPower() > 0 || this.cardId == 567) {
            result = true;
         }

         return result;
      }
   }

   /**
    * Returns 3 for a type 1 or type 15 card whose power matches the player's element or a specific
    * equipment slot. For types 0 to 9 other than 1, it counts how many partner types have a card
    * with matching power, giving 0, 1 or 2. Side 0 searches equipment, and any other side searches
    * inventory.
    */
   public int countSynergy(int side, Player player) {
      byte type = this.getCardData().type;
      // A type 1 card that matches nothing falls past every branch and returns 0 at the end.
      if (type == 1) {
         if (player.elementType == this.power) {
            return 3;
         } else {
            // Equipment slot 15 is consulted only on side 0.
            if (player.equipment[15] != null && player.equipment[15].power == this.power && side == 0) {
               return 3;
            }
         }
      } else if (this.getCardData().type == 15) {
         if (player.equipment[1] != null && player.equipment[1].power == this.power) {
            return 3;
         }
      } else {
         int[] partnerTypes;
         // Types form three groups, {0,3,4}, {2,7,8} and {5,6,9}, and each type's partners are the
         // other two members of its group.
         if (this.getCardData().type == 0) {
            partnerTypes = new int[]{3, 4};
         } else {
            switch(this.getCardData().type) {
            case 2:
               partnerTypes = new int[]{7, 8};
               break;
            case 3:
               partnerTypes = new int[]{0, 4};
               break;
            case 4:
               partnerTypes = new int[]{0, 3};
               break;
            case 5:
               partnerTypes = new int[]{6, 9};
               break;
            case 6:
               partnerTypes = new int[]{5, 9};
               break;
            case 7:
               partnerTypes = new int[]{2, 8};
               break;
            case 8:
               partnerTypes = new int[]{2, 7};
               break;
            case 9:
               partnerTypes = new int[]{6, 5};
               break;
            default:
               partnerTypes = null;
            }
         }

         this.counterTypes = partnerTypes;
         if (this.counterTypes != null) {
            // counts cards of each partner type that share this card's power
            int matches = 0;

            for(int index = 0; index < this.counterTypes.length; ++index) {
               int partnerType = this.counterTypes[index];
               // Only the first card of each partner type that is found is compared, so each
               // partner type adds at most one. For example, a type 3 card with power 2, next to a
               // type 0 card of power 2 and a type 4 card of power 1, scores 1.
               Card partner = null;
               if (side == 0) {
                  for(int slot = 0; slot < player.equipment.length; ++slot) {
                     if (player.equipment[slot] != null && player.equipment[slot].getCardData().type == partnerType) {
                        partner = player.equipment[slot];
                        break;
                     }
                  }
               } else {
                  for(int slot = 0; slot < player.inventory.length; ++slot) {
                     if (player.inventory[slot] != null && player.inventory[slot].getCardData().type == partnerType) {
                        partner = player.inventory[slot];
                        break;
                     }
                  }
               }

               if (partner != null && partner.power == this.power) {
                  ++matches;
               }
            }

            return matches;
         }
      }

      return 0;
   }

   public Card() {
   }

   public Card(int cardId) {
      this.cardId = cardId;
   }

   public Card(int cardId, boolean selected) {
      // The short cast wraps ids above 32767 to negative values, for which getCardData returns
      // null.
      this.cardId = (short)cardId;
      this.selected = selected;
   }

   public Card(int cardId, boolean selected, int quantity) {
      this.cardId = (short)cardId;
      this.selected = selected;
      this.quantity = quantity;
   }

   /**
    * Chooses a colour shift from the card data, draws the card's icon frame, and then resets the
    * shift. Type 10 ids 476 to 484 pick a value from the inline table at dataId - 476; for
    * example, 478 uses -10. Type 1 cards with grade above 1 pick a value by upgrade-level band.
    * Types 2 and 6 with a positive grade pick a value by grade tens.
    */
   public static void drawCardEffect(Canvas2 canvas, int x, int y, int anchor, byte transform, CardData data, int upgradeLevel) {
      short dataId = data.id;
      if (data.type == 10 && dataId >= 476 && dataId <= 484) {
         canvas.setHueShift(new int[]{8, -5, -10, 0, -118, -119, 70, 72, -71}[dataId - 476]);
      } else if (data.type == 1 && data.grade > 1) {
         if (upgradeLevel >= 4 && upgradeLevel <= 5) {
            canvas.setHueShift(8.0F);
         } else if (upgradeLevel >= 6 && upgradeLevel <= 7) {
            canvas.setHueShift(0.0F);
         } else if (upgradeLevel >= 8 && upgradeLevel <= 9) {
            canvas.setHueShift(-31.0F);
         } else if (upgradeLevel >= 10 && upgradeLevel <= 11) {
            canvas.setHueShift(-122.0F);
         } else if (upgradeLevel >= 12 && upgradeLevel <= 13) {
            canvas.setHueShift(70.0F);
         } else if (upgradeLevel >= 14 && upgradeLevel <= 15) {
            canvas.setHueShift(71.0F);
         } else if (upgradeLevel == 16) {
            canvas.setHueShift(72.0F);
         } else if (upgradeLevel == 17) {
            canvas.setHueShift(-50.0F);
         } else if (upgradeLevel >= 18) {
            canvas.setHueShift(44.0F);
         } else {
            // Upgrade levels below 4 use the canvas default instead of a hue shift.
            canvas.setDefaultShift();
         }
      } else {
         short grade;
         if ((data.type == 2 || data.type == 6) && (grade = data.grade) > 0) {
            // For example, grade 35 gives 35 / 10 = 3 and a tint of 35.0; grades of 70 and above
            // set no tint but are still drawn and reset below.
            switch(grade / 10) {
            case 1:
               canvas.setTintShift(20.0F);
               break;
            case 2:
               canvas.setTintShift(-77.0F);
               break;
            case 3:
               canvas.setTintShift(35.0F);
               break;
            case 4:
               canvas.setTintShift(-40.0F);
               break;
            case 5:
               canvas.setTintShift(-20.0F);
               break;
            case 6:
               canvas.setTintShift(-57.0F);
            }
         } else {
            // Every other card is drawn without a shift and returns before resetShift. Card 435 at
            // upgrade level 17 or higher swaps its icon for frame 827.
            int iconId = (int)data.iconId;
            if (dataId == 435 && upgradeLevel >= 17) {
               iconId = 827;
            }

            PixmapUtils.drawFrame(canvas, iconId, 0, x, y, anchor, transform);
            return;
         }
      }

      PixmapUtils.drawFrame(canvas, data.iconId, 0, x, y, anchor, transform);
      canvas.resetShift();
   }

   /**
    * Copies the Vector into an array for joinEffects; every element must be an Item3, or the cast
    * throws. An empty Vector gives "".
    */
   public static String joinEffectList(Vector list) {
      int size = list.size();
      Item3[] effects = new Item3[size];

      for(int index = 0; index < size; ++index) {
         effects[index] = (Item3)list.get(index);
      }

      return joinEffects(effects);
   }

   /**
    * Values in the millions are shown in thousands and values in the billions in millions, with
    * integer division. For example, 2,345,678 becomes 2345K and 1,500,000,000 becomes 1500M;
    * negative values are printed in full.
    */
   public static String formatAbbreviated(int value) {
      if (value >= 1000000000) {
         return CommonUtils.formatNumber(value / 1000000) + "M";
      } else if (value >= 1000000) {
         return CommonUtils.formatNumber(value / 1000) + "K";
      } else {
         return CommonUtils.formatNumber(value);
      }
   }

   /**
    * Grade bands 50+, 40-49 and 30-39 map to tiers 4, 3 and 2, and everything lower maps to 1.
    */
   public int getRarityTier() {
      if (this.getCardData().grade >= 50) {
         return 4;
      } else if (this.getCardData().grade >= 40) {
         return 3;
      } else {
         return this.getCardData().grade >= 30 ? 2 : 1;
      }
   }

   /**
    * Types 6 to 9 each append one fixed effect to the list; any other type returns and leaves the
    * list unchanged.
    */
   public void addDefaultEffects(Vector list) {
      Item3 effect;
      switch(this.getCardData().type) {
      case 6:
         effect = new Item3("323,200,-1");
         break;
      case 7:
         effect = new Item3("324,250,-1");
         break;
      case 8:
         effect = new Item3("304,300,-1");
         break;
      case 9:
         effect = new Item3("310,250,-1");
         break;
      default:
         return;
      }

      list.add(effect);
   }

   public boolean isGroundUnit() {
      // Ground types 0, 2, 4, 6 and 8, together with the ranged types 3, 5, 7 and 9 and the
      // field-spell type 1, cover exactly types 0 to 9.
      return this.getCardData().type == 0 || this.getCardData().type == 2 || this.getCardData().type == 4 || this.getCardData().type == 6 || this.getCardData().type == 8;
   }

   /**
    * Returns a negative code for the highest-priority positive debuff and 0 when there is none.
    * For example, nonzero slow and poison give -4, because slow is checked first.
    */
   public int getDebuffCode() {
      if (this.blindAmount > 0) {
         return -3;
      } else if (this.slowAmount > 0) {
         return -4;
      } else if (this.silenceAmount > 0) {
         return -5;
      } else if (this.stunAmount > 0) {
         return -6;
      } else if (this.fireAmount > 0) {
         return -27;
      } else {
         return this.poisonAmount > 0 ? -9 : 0;
      }
   }

   public boolean isHeroCard() {
      return this.getCardData().type == 21 || this.cardId == 789;
   }

   /**
    * The quantity is first raised to 1, so a card with quantity 0 counts as 1 before scaling. Ids
    * 0 to 11 are multiplied by their entry in quantityMultipliers and then cast to int.
    */
   public int getScaledQuantity() {
      int count = this.quantity;
      if (count < 1) {
         count = 1;
      }

      return this.cardId >= 0 && this.cardId < 12 ? (int)(count * GameClient.getInstance().quantityMultipliers[this.cardId]) : count;
   }

   /**
    * Category 8 is the same category that setLevel leaves unchanged.
    */
   public boolean hasSummonEffect() {
      Item3[] effects = this.parseEffects();
      if (effects != null) {
         for(int index = 0; index < effects.length; ++index) {
            if (effects[index].getDefinition().category == 8) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public Card clone() {
      try {
         Card copy = (Card)super.clone();
         copy.cachedAlt = null;
         copy.lastStage = null;
         return copy;
      } catch (Exception e) {
         // The catch returns null on failure.
         CommonUtils.noOp();
         return null;
      }
   }

   public void setQuantity(int quantity) {
      if (quantity < 1) {
         quantity = 1;
      }

      this.quantity = quantity;
   }

   /**
    * Three sources are tried in order: decay for time-limited ids, a numeric value text for
    * permanent type 10 cards, and a count of effects by category.
    */
   public int getAttackPower() {
      if (this.cardId >= 125 && this.cardId <= 133 || this.cardId == 535) {
         int fullPower;
         switch(this.cardId) {
         case 125:
            fullPower = 120;
            break;
         case 126:
            fullPower = 240;
            break;
         case 127:
            fullPower = 360;
            break;
         case 128:
            fullPower = 480;
            break;
         case 129:
            fullPower = 600;
            break;
         case 130:
            fullPower = 720;
            break;
         case 131:
            fullPower = 800;
            break;
         case 132:
            fullPower = 1000;
            break;
         case 133:
            fullPower = 1200;
            break;
         case 535:
            fullPower = 1600;
            break;
         default:
            fullPower = 0;
         }

         // time-limited cards: power scales with the days left out of 30
         long daysLeft = (this.expiryTime - CommonUtils.currentTimeMillis()) / 86400000L;
         if (daysLeft > 0L) {
            // For example, card 127 with full power 360 and 10 days left gives (30 - 10) * 360 /
            // 30 = 240, and the method returns 120. With 30 or more days left, or once expired,
            // decayed is not strictly between 0 and fullPower, so control falls through to the
            // checks below.
            int decayed = (int)(30L - daysLeft) * fullPower / 30;
            if (decayed > 0 && decayed < fullPower) {
               return fullPower - decayed;
            }
         }
      }

      // parseInt throws on null or non-numeric text, and that case returns 0.
      if (this.getCardData().type == 10 && this.expiryTime == -1L) {
         try {
            return Integer.parseInt(this.getCardData().valueText);
         } catch (Exception e) {
            return 0;
         }
      }

      Item3[] effects = this.parseEffects();
      if (effects != null) {
         int basicCount = 0;
         int pairCount = 0;
         int advancedCount = 0;
         float multiplier = 1.0F;
         int required = 1;

         for(int index = 0; index < effects.length; ++index) {
            // Categories below 1 count as basic, 2 as pair, and 3 to 7 as advanced; categories 1
            // and 8 and above are not counted.
            if (effects[index].getDefinition().category < 1) {
               ++basicCount;
            } else if (effects[index].getDefinition().category == 2) {
               ++pairCount;
            } else if (effects[index].getDefinition().category > 2 && effects[index].getDefinition().category <= 7) {
               ++advancedCount;
            }

            // Each matching effect overwrites the multiplier, so the last effect of item 148 or
            // category 9 sets it.
            if (effects[index].getDefinition().itemId == 148) {
               multiplier = 1.2F;
            } else if (effects[index].getDefinition().category == 9) {
               multiplier = 1.4F;
            }
         }

         // Grade sets how many advanced effects are needed: 50+ needs 5, 40+ needs 4, 30+ needs 3,
         // and 20+ or below 10 needs 2. Grades 10 to 19 keep the initial 1.
         if (basicCount >= 2 && pairCount >= 2) {
            if (this.getCardData().grade >= 50) {
               required = 5;
            } else if (this.getCardData().grade >= 40) {
               required = 4;
            } else if (this.getCardData().grade >= 30) {
               required = 3;
            } else if (this.getCardData().grade >= 20 || this.getCardData().grade < 10) {
               required = 2;
            }

            if (advancedCount >= required) {
               if (this.getCardData().grade < 20) {
                  // Grades below 20 truncate the multiplier, giving 1 in every case; grades 20 to
                  // 29 give 3, 3 or 4 for multipliers 1.0, 1.2 and 1.4.
                  return (int)(multiplier * 1.0F);
               }

               if (this.getCardData().grade < 30) {
                  return (int)(multiplier * 3.0F);
               }

               // For example, 2 basic, 2 pair and 4 advanced effects with a 1.4 multiplier give
               // (int)(8 * 1.4) = 11.
               return (int)((float)(basicCount + pairCount + advancedCount) * multiplier);
            }
         }

         return 0;
      } else {
         return 0;
      }
   }

   public String getExpiryText() {
      return CommonUtils.formatDate(this.expiryTime);
   }

   /**
    * True for permanent ids 476 to 484 that carry no effect 305, including those with no effects
    * at all; isFullyCharged looks for effect 305 at its maximum, and isChargeable checks only the
    * id and expiry.
    */
   public boolean isBoostable() {
      if (this.cardId >= 476 && this.cardId <= 484 && this.expiryTime == -1L) {
         Item3[] effects = this.parseEffects();
         if (effects != null) {
            for(int index = 0; index < effects.length; ++index) {
               if (effects[index].getEffectId() == 305) {
                  return false;
               }
            }
         }

         return true;
      } else {
         return false;
      }
   }

   public boolean isPremiumUnit() {
      // Uses the same four effect ids as hasStatusEffect, so a premium unit is a status-effect
      // card of grade 40 or higher.
      if (this.getCardData().grade >= 40) {
         Item3[] effects = this.parseEffects();
         if (effects != null) {
            for(int index = 0; index < effects.length; ++index) {
               if (effects[index].getEffectId() == 159 || effects[index].getEffectId() == 163 || effects[index].getEffectId() == 164 || effects[index].getEffectId() == 165) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   public boolean hasRetaliateEffect() {
      Item3[] effects = this.parseEffects();
      if (effects != null) {
         for(int index = 0; index < effects.length; ++index) {
            if (effects[index].getEffectId() == 164) {
               return true;
            }
         }
      }

      return false;
   }

   public boolean isUnlockable() {
      // Unlike isCountdownActive, which needs level above 0, this needs level 0 and a grade no
      // higher than the player's level.
      return this.getCardData().type == 14 && this.expiryTime == -1L && this.level == 0 && this.getCardData().grade <= Player.getPlayer().getLevel();
   }

   public String getPowerName() {
      return GameClient.getInstance().powerInfos[this.power].name;
   }

   public boolean isSpecialName() {
      // The value text is lowercased before the comparison, but specialName is not.
      return !CommonUtils.isEmpty(this.getCardData().valueText) && this.getCardData().valueText.toLowerCase().equals(PlatformStringTable.specialName);
   }

   public boolean isKnownType() {
      // Scans cardTypes linearly; readFrom, describeCost, isConsumable and isMaterial branch on
      // the result.
      for(int index = 0; index < GameClient.getInstance().cardTypes.length; ++index) {
         if (GameClient.getInstance().cardTypes[index].type == this.getCardData().type) {
            return true;
         }
      }

      return false;
   }

   /**
    * A bag item that is not worn and stacks (the pick-up filter's consumables).
    */
   public boolean isConsumable() {
      return !this.isKnownType() && this.getCardData().stackable;
   }

   /**
    * A bag item that is not worn and merges with like cards into one pile (the pick-up filter's
    * materials).
    */
   public boolean isMaterial() {
      return !this.isKnownType() && this.getCardData().mergeable;
   }

   public boolean isFullyCharged() {
      if (this.cardId >= 476 && this.cardId <= 484 && this.expiryTime == -1L) {
         Item3[] effects = this.parseEffects();
         if (effects != null) {
            for(int index = 0; index < effects.length; ++index) {
               if (effects[index].getEffectId() == 305 && effects[index].getValue() == effects[index].getMaxValue()) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * A negative id gives null directly, and an id past the end of the table throws inside the try,
    * which also gives null. getName and announceUpgrade test for null, but most other methods here
    * dereference the result directly.
    */
   public CardData getCardData() {
      try {
         return this.cardId >= 0 ? GameClient.getInstance().cardDataTable[this.cardId] : null;
      } catch (Exception e) {
         CommonUtils.noOp();
         return null;
      }
   }

   /**
    * Returns max / 1000 for the first effect 128 that is at its maximum with a maximum below
    * 16000. For example, a maximum of 5000 gives 5, and a maximum of 999 gives 0. Any exception,
    * such as missing card data, also gives 0.
    */
   public int getBonusTurns() {
      try {
         if (this.getCardData().type == 11 && this.expiryTime == -1L) {
            Item3[] effects = this.parseEffects();
            if (effects != null) {
               for(int index = 0; index < effects.length; ++index) {
                  if (effects[index].getEffectId() == 128 && effects[index].getValue() == effects[index].getMaxValue() && effects[index].getMaxValue() < 16000) {
                     return effects[index].getMaxValue() / 1000;
                  }
               }
            }
         }
      } catch (Exception e) {
      }

      return 0;
   }

   public boolean isUnnamed() {
      return this.customText.trim().length() == 0 && this.isUpgradable();
   }

   public boolean isRangedUnit() {
      return this.getCardData().type == 3 || this.getCardData().type == 5 || this.getCardData().type == 7 || this.getCardData().type == 9;
   }

   public boolean isTrapCard() {
      return this.getCardData().type == 13 || this.cardId == 160;
   }

   /**
    * Upgradable cards above level 0 report three fifths of the costs summed from their level down
    * to 1, in gold. Other cards of a known type with effects report their effect count with the
    * count suffix when unselected. Everything else reports 0 gold, or 50000 for type 34.
    */
   public String describeCost() {
      Item3[] effects = this.parseEffects();
      int total = 0;
      if (this.isUpgradable() && this.level > 0) {
         if (this.isFieldSpell()) {
            for(int lvl = this.level; lvl > 0; --lvl) {
               // The cost tables are indexed by level starting at 1, so index 0 is never read.
               total += GameClient.getInstance().fieldSpellCosts[lvl];
            }
         } else if (this.isGroundUnit()) {
            for(int lvl = this.level; lvl > 0; --lvl) {
               total += GameClient.getInstance().groundUnitCosts[lvl];
            }
         } else if (this.isRangedUnit()) {
            for(int lvl = this.level; lvl > 0; --lvl) {
               total += GameClient.getInstance().rangedUnitCosts[lvl];
            }
         }

         // three fifths of the summed upgrade costs
         total = (int)((long)total * 3L / 5L);
         return CommonUtils.formatNumber(total) + PlatformStringTable.goldSuffix;
      } else if (this.isKnownType() && effects != null) {
         // A selected card keeps the effect count here and falls through to the gold suffix below,
         // unless it is type 34.
         total = 0 + effects.length;
         if (!this.selected) {
            return CommonUtils.formatNumber(total) + PlatformStringTable.countSuffix;
         }
      }

      if (this.getCardData().type == 34) {
         total = 50000;
      }

      return CommonUtils.formatNumber(total) + PlatformStringTable.goldSuffix;
   }

   public boolean isCountdownActive() {
      return this.getCardData().type == 14 && this.expiryTime == -1L && this.level > 0;
   }

   public boolean hasTauntEffect() {
      Item3[] effects = this.parseEffects();
      if (effects != null) {
         for(int index = 0; index < effects.length; ++index) {
            if (effects[index].getEffectId() == 165) {
               return true;
            }
         }
      }

      return false;
   }

   public int getComboLevel() {
      // Expects at least two effects, because effects[0] and effects[1] are read without a null or
      // length check and no exception is caught here. For example, a first effect with a maximum
      // of 700 gives level 7.
      if (this.getCardData().type == 13 && this.expiryTime == -1L) {
         Item3[] effects = this.parseEffects();
         if (effects[0].getValue() == effects[0].getMaxValue() && effects[1].getValue() == effects[1].getMaxValue() && effects[0].getMaxValue() < 1000) {
            return effects[0].getMaxValue() / 100;
         }
      }

      return 0;
   }

   /**
    * Applies each level step to every non-category-8 effect, adding or removing the costTable
    * entry for that step only when the table is long enough. The new level and the re-encoded
    * effects are then stored.
    */
   public void setLevel(int newLevel) {
      Item3[] effects = this.parseEffects();
      if (effects != null) {
         int lvl;
         int[] bonuses;
         int index;
         if (newLevel >= this.level) {
            // Going up from level L adds costTable[L] for the step to L+1. For example, going from
            // 1 to 3 adds costTable[1] and costTable[2].
            for(lvl = this.level; lvl < newLevel; ++lvl) {
               for(index = 0; index < effects.length; ++index) {
                  if (effects[index].getDefinition().category != 8) {
                     bonuses = effects[index].getDefinition().costTable;
                     if (lvl + 1 <= bonuses.length) {
                        effects[index].addValue(bonuses[lvl + 1 - 1]);
                     }
                  }
               }
            }
         } else {
            // Going down subtracts costTable[lvl-1] for each level left, which mirrors the up
            // path, so raising and then lowering by the same steps restores the values.
            for(lvl = this.level; lvl > newLevel; --lvl) {
               for(index = 0; index < effects.length; ++index) {
                  if (effects[index].getDefinition().category != 8) {
                     bonuses = effects[index].getDefinition().costTable;
                     if (lvl <= bonuses.length) {
                        effects[index].addValue(-bonuses[lvl - 1]);
                     }
                  }
               }
            }
         }
      }

      this.level = (byte)newLevel;
      // With no effects, joinEffects(null) writes "", so encodedEffects stays empty.
      this.encodedEffects = joinEffects(effects);
   }

   public boolean isChargeable() {
      boolean result = true;
      if (this.expiryTime != -1L || this.cardId < 476 || this.cardId > 484) {
         result = false;
      }

      return result;
   }

   /**
    * Uses the same priority as getDebuffCode. The name index does not follow the check order: fire
    * uses debuffNames[5] and poison uses debuffNames[4].
    */
   public String getDebuffText() {
      StringBuilder builder;
      String debuffName;
      if (this.blindAmount > 0) {
         builder = new StringBuilder();
         TextHelpers.appendScaledAndString(this.blindAmount, builder, " ");
         debuffName = PlatformStringTable.debuffNames[0];
      } else if (this.slowAmount > 0) {
         builder = new StringBuilder();
         TextHelpers.appendScaledAndString(this.slowAmount, builder, " ");
         debuffName = PlatformStringTable.debuffNames[1];
      } else if (this.silenceAmount > 0) {
         builder = new StringBuilder();
         TextHelpers.appendScaledAndString(this.silenceAmount, builder, " ");
         debuffName = PlatformStringTable.debuffNames[2];
      } else if (this.stunAmount > 0) {
         builder = new StringBuilder();
         TextHelpers.appendScaledAndString(this.stunAmount, builder, " ");
         debuffName = PlatformStringTable.debuffNames[3];
      } else if (this.fireAmount > 0) {
         builder = new StringBuilder();
         TextHelpers.appendScaledAndString(this.fireAmount, builder, " ");
         debuffName = PlatformStringTable.debuffNames[5];
      } else {
         if (this.poisonAmount <= 0) {
            return "";
         }

         builder = new StringBuilder();
         TextHelpers.appendScaledAndString(this.poisonAmount, builder, " ");
         debuffName = PlatformStringTable.debuffNames[4];
      }

      return builder.append(debuffName).toString();
   }

   public boolean isBrawler() {
      boolean hasStatus = this.hasStatusEffect();
      boolean result = false;
      if (hasStatus) {
         return false;
      } else {
         // Same shape as isAreaUnit, but for type 1 only, with card id 353 as the exception.
         if (this.getCardData().type == 1 && this.getCardData().grade >= 40 && this.getAttackPower() > 0 || this.cardId == 353) {
            result = true;
         }

         return result;
      }
   }

   public boolean hasDisarmEffect() {
      Item3[] effects = this.parseEffects();
      if (effects != null) {
         for(int index = 0; index < effects.length; ++index) {
            if (effects[index].getEffectId() == 163) {
               return true;
            }
         }
      }

      return false;
   }

   public boolean isMatchingLead() {
      boolean result = false;

      try {
         Item3[] effects = this.parseEffects();
         // A missing effect list makes the effects[0] access throw, which the catch turns into
         // false.
         if (this.getCardData().type == 11 && effects[0].getValue() == effects[0].getMaxValue()) {
            result = true;
         }
      } catch (Exception e) {
      }

      return result;
   }

   /**
    * Returns the value of the first effect 349, or -1 when no such effect exists.
    */
   public int getEffect349Value() {
      Item3[] effects = this.parseEffects();
      if (effects != null) {
         for(int index = 0; index < effects.length; ++index) {
            if (effects[index].getEffectId() == 349) {
               return effects[index].getValue();
            }
         }
      }

      return -1;
   }

   public boolean isUpgradable() {
      return this.isGroundUnit() || this.isRangedUnit() || this.isFieldSpell();
   }

   public boolean hasFreezeEffect() {
      Item3[] effects = this.parseEffects();
      if (effects != null) {
         for(int index = 0; index < effects.length; ++index) {
            if (effects[index].getEffectId() == 159) {
               return true;
            }
         }
      }

      return false;
   }

   public boolean canAttack() {
      if (this.getCardData().type != 21 && this.getCardData().type != 32 && this.getCardData().type != 98 && this.getCardData().type != 25) {
         int id = this.cardId;
         return id != 162 && id != 176;
      } else {
         return false;
      }
   }

   public boolean isUnitType() {
      return this.getCardData().type >= 0 && this.getCardData().type <= 9 || this.getCardData().type == 25;
   }

   public boolean isDoubleMatch() {
      try {
         Item3[] effects = this.parseEffects();
         // Needs both of the first two effects at their maximum; getComboLevel additionally needs
         // the first maximum below 1000.
         if (this.getCardData().type == 13 && effects[0].getValue() == effects[0].getMaxValue() && effects[1].getValue() == effects[1].getMaxValue()) {
            return true;
         }
      } catch (Exception e) {
      }

      return false;
   }

   /**
    * Each call builds new Item3 objects, so changes made to them reach the card only through
    * joinEffects, as in setLevel.
    */
   public Item3[] parseEffects() {
      if (this.encodedEffects != null && this.encodedEffects.length() > 0) {
         String[] parts = CommonUtils.split(this.encodedEffects, ";");
         Item3[] effects = new Item3[parts.length];

         for(int index = 0; index < parts.length; ++index) {
            effects[index] = new Item3(parts[index]);
         }

         return effects;
      } else {
         return null;
      }
   }

   public boolean canLevelUp() {
      if (this.getCardData().type >= 0 && this.getCardData().type <= 9) {
         if (this.isPremiumUnit()) {
            // Because the caps rise with grade, the highest cap that applies decides the result.
            // For example, a premium grade 55 unit can rise while below level 17.
            if (this.getCardData().grade >= 60 && this.level < 18 || this.getCardData().grade >= 50 && this.level < 17 || this.getCardData().grade >= 40 && this.level < 16) {
               return true;
            }
         } else if (this.getCardData().grade >= 50 && this.level < 16 || this.getCardData().grade >= 40 && this.level < 14 || this.getCardData().grade >= 30 && this.level < 12 || this.getCardData().grade >= 20 && this.level < 8 || this.level < 4) {
            return true;
         }
      }

      return false;
   }

   public boolean isFieldSpell() {
      return this.getCardData().type == 1;
   }

   public boolean isControl() {
      return this.isHeroCard() || this.canLevelUp() || this.cardId == 162;
   }

   /**
    * The read order must match the sender: id, selected flag, expiry, then power, level, effects
    * and custom text for known types, or a quantity for other types. After that come extra effects
    * for type 99, then the source id.
    */
   public void readFrom(Packet packet) {
      this.cardId = packet.readUnsignedShort();
      if (this.cardId < 0) {
         // A negative id stops the read after the id alone.
         return;
      }

      this.selected = packet.readBoolean();
      this.expiryTime = packet.readLong();
      if (this.isKnownType()) {
         this.power = packet.readByte();
         this.level = packet.readByte();
         this.encodedEffects = packet.readString();
         if (this.isUpgradable()) {
            // Only upgradable known types carry this extra string, so skipping it for other types
            // keeps the following fields aligned.
            this.customText = packet.readString();
         }
      } else {
         this.setQuantity(packet.readInt());
      }

      // Unknown card data makes getCardData return null, and this dereference would then throw.
      if (this.getCardData().type == 99) {
         // For type 99, this string replaces any effects read above.
         this.encodedEffects = packet.readString();
      }

      this.sourceId = packet.readUnsignedShort();
   }

   public boolean isLeveledUnit() {
      return this.getCardData().type >= 0 && this.getCardData().type <= 9 && this.level > 0;
   }

   public boolean isDeployable() {
      return this.getCardData().type >= 0 && this.getCardData().type <= 9 && this.getAttackPower() > 0 || this.getCardData().id == 658;
   }

   public boolean hasStatusEffect() {
      Item3[] effects = this.parseEffects();
      if (effects != null) {
         for(int index = 0; index < effects.length; ++index) {
            if (effects[index].getEffectId() == 165 || effects[index].getEffectId() == 164 || effects[index].getEffectId() == 163 || effects[index].getEffectId() == 159) {
               return true;
            }
         }
      }

      return false;
   }

   public String getName() {
      if (this.getCardData() != null) {
         return this.getCardData().name;
      } else {
         return "";
      }
   }

   /**
    * Returns the amount of the first positive debuff in getDebuffCode's order, which is not
    * necessarily the largest amount.
    */
   public int getMaxAmount() {
      if (this.blindAmount > 0) {
         return this.blindAmount;
      } else if (this.slowAmount > 0) {
         return this.slowAmount;
      } else if (this.silenceAmount > 0) {
         return this.silenceAmount;
      } else if (this.stunAmount > 0) {
         return this.stunAmount;
      } else if (this.fireAmount > 0) {
         return this.fireAmount;
      } else {
         return this.poisonAmount > 0 ? this.poisonAmount : 0;
      }
   }

   /**
    * Picks the largest unit that fits, from 30-day months down to seconds, and divides without
    * rounding. For example, 90,000,000 ms is 1 day with timeUnits[2]. The -1 no-expiry marker
    * gives 0 in the seconds unit.
    */
   public String formatRemainingTime() {
      StringBuilder builder;
      String unitName;
      if (this.expiryTime >= 2592000000L) {
         builder = new StringBuilder();
         builder.append(this.expiryTime / 2592000000L);
         builder.append(" ");
         unitName = PlatformStringTable.timeUnits[0];
      } else if (this.expiryTime >= 604800000L) {
         builder = new StringBuilder();
         builder.append(this.expiryTime / 604800000L);
         builder.append(" ");
         unitName = PlatformStringTable.timeUnits[1];
      } else if (this.expiryTime >= 86400000L) {
         builder = new StringBuilder();
         builder.append(this.expiryTime / 86400000L);
         builder.append(" ");
         unitName = PlatformStringTable.timeUnits[2];
      } else if (this.expiryTime >= 3600000L) {
         builder = new StringBuilder();
         builder.append(this.expiryTime / 3600000L);
         builder.append(" ");
         unitName = PlatformStringTable.timeUnits[3];
      } else if (this.expiryTime >= 60000L) {
         builder = new StringBuilder();
         builder.append(this.expiryTime / 60000L);
         builder.append(" ");
         unitName = PlatformStringTable.timeUnits[4];
      } else {
         builder = new StringBuilder();
         builder.append(this.expiryTime / 1000L);
         builder.append(" ");
         unitName = PlatformStringTable.timeUnits[5];
      }

      return builder.append(unitName).toString();
   }

   public boolean isAirUnit() {
      // Because isUpgradable covers types 0 to 9, this is true for every type from 0 to 9 and for
      // type 32.
      return this.getCardData().type == 32 || this.isUpgradable();
   }

   static {
      comparator = new PriorityComparator();
   }
}
