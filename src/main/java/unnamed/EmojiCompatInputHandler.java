/*
 * Finds emoji sequences in a text range and marks them with GlyphSpan spans, and passes emoji
 * settings to an input connection. transformText reads the volatile state once, removes existing
 * EmojiSpan spans in the range and widens the range to cover them. It then feeds code points to an
 * EmojiProcessor, adding a span each time a sequence completes, until the range or the span budget
 * runs out. startInput copies the metadata version and the replace-all flag into the editor
 * extras, and finishInput starts loading through the host loader, reporting any throwable to the
 * host.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.inputmethod.EditorInfo;

public final class EmojiCompatInputHandler extends TextInputHandler {
   public volatile HandlerState state;
   public volatile MetadataHolder metadataHolder;

   public EmojiCompatInputHandler(EmojiManager var1) {
      super(var1);
   }

   @Override
   public CharSequence transformText(CharSequence var1, int var2, int var3, int var4, boolean var5) {
      CharSequence var6 = var1;
      HandlerState var7 = this.state;
      // Lockable text is locked for the whole scan and unlocked in the finally block, even if
      // processing throws.
      boolean var8 = var1 instanceof LockableText;
      if (var8) {
         ((LockableText)var1).lock();
      }

      try {
         SpannableWrapper var9;
         // Plain Spanned text is wrapped only when an EmojiSpan boundary lies between start - 1
         // and end + 1; otherwise no wrapper is made until the first match, which then copies the
         // text into a SpannableString.
         if (!var8 && !(var1 instanceof Spannable)) {
            if (var1 instanceof Spanned && ((Spanned)var1).nextSpanTransition(var2 - 1, var3 + 1, EmojiSpan.class) <= var3) {
               var9 = new SpannableWrapper(var1);
            } else {
               var9 = null;
            }
         } else {
            var9 = new SpannableWrapper((Spannable)var1);
         }

         if (var9 != null) {
            EmojiSpan[] var10 = var9.spannable.getSpans(var2, var3, EmojiSpan.class);
            if (var10 != null && var10.length > 0) {
               for(EmojiSpan var11 : var10) {
                  int var12 = var9.getSpanStart(var11);
                  int var13 = var9.getSpanEnd(var11);
                  // A span that begins exactly at the range end is kept but still widens the
                  // range; for example, range 5 to 6 with a span 3 to 7 becomes 3 to 7.
                  if (var12 != var3) {
                     var9.removeSpan(var11);
                  }

                  var2 = Math.min(var12, var2);
                  var3 = Math.max(var13, var3);
               }
            }
         }

         if (var2 != var3 && var2 < var1.length()) {
            if (var4 != Integer.MAX_VALUE && var9 != null) {
               // Spans already in the text count against the maximum, so only the remaining budget
               // is used.
               var4 -= var9.getSpans(0, var9.length(), EmojiSpan.class).length;
            }

            EmojiProcessor var14 = new EmojiProcessor(var7.config.emojiSet, var7.maxLength, var7.flags);
            int var15 = Character.codePointAt(var1, var2);
            int var16 = 0;
            int var17 = var2;

            while(var2 < var3 && var16 < var4) {
               int var18 = var14.process(var15);
               // Result 1 drops the current sequence: the start moves past one code point and
               // scanning restarts there.
               if (var18 == 1) {
                  var17 += Character.charCount(Character.codePointAt(var1, var17));
                  if (var17 < var3) {
                     var15 = Character.codePointAt(var1, var17);
                  }

                  var2 = var17;
               } else if (var18 == 2) {
                  var2 += Character.charCount(var15);
                  if (var2 < var3) {
                     var15 = Character.codePointAt(var1, var2);
                  }
               } else if (var18 == 3) {
                  if (!var5 && var7.isExcluded(var1, var17, var2, var14.alternate.emoji)) {
                     var17 = var2;
                  } else {
                     if (var9 == null) {
                        var9 = new SpannableWrapper(new SpannableString(var1));
                     }

                     EmojiMetadata var19 = var14.alternate.emoji;
                     // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the span covers the sequence
                     // from var17 to var2, and the start then moves to the end.
                     var9.setSpan(new GlyphSpan(var19), var17, var2, 33);
                     ++var16;
                     var17 = var2;
                  }
               }
            }

            // A sequence still open at the range end gets a span only if the processor has a
            // candidate, the budget is not spent, and it is not excluded (or exclusion is bypassed
            // by var5).
            if (var14.resultType == 2 && var14.candidate.emoji != null && (var14.count > 1 || var14.hasCandidate()) && var16 < var4 && (var5 || !var7.isExcluded(var1, var17, var2, var14.candidate.emoji))) {
               if (var9 == null) {
                  var9 = new SpannableWrapper(var1);
               }

               EmojiMetadata var20 = var14.candidate.emoji;
               var9.setSpan(new GlyphSpan(var20), var17, var2, 33);
            }

            if (var9 != null) {
               var6 = var9.spannable;
            }
         }
      } finally {
         if (var8) {
            ((LockableText)var1).unlock();
         }
      }

      return var6;
   }

   @Override
   public void startInput(EditorInfo var1) {
      Bundle var2 = var1.extras;
      MetadataReader var3 = this.metadataHolder.reader;
      // Reads the metadata version from field slot 4 of the reader's table; a zero offset means
      // the field is absent, so version 0 is written.
      int var4 = var3.getOffset(4);
      int var5;
      if (var4 != 0) {
         var5 = var3.buffer.getInt(var4 + var3.offset);
      } else {
         var5 = 0;
      }

      var2.putInt("android.support.text.emoji.emojiCompat_metadataVersion", var5);
      var1.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", this.host.replaceAll);
   }

   @Override
   public void finishInput() {
      try {
         LoadCallback var1 = new LoadCallback(this);
         this.host.loader.load(var1);
      } catch (Throwable var2) {
         this.host.notifyFailure(var2);
      }
   }
}
