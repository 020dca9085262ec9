/*
 * Text layout and drawing helpers built on sixteen slots, each pairing a TextRenderer with the
 * LinkParser at the same index in contexts. The static initializer creates both arrays with every
 * renderer's slotIndex at -1, so getContext returns null until resetContexts has cleared each
 * parser and assigned its slot; every measuring, wrapping and drawing helper needs that call
 * first. Measuring helpers round pixel widths up to whole cells of Game2's scale. wrapText breaks
 * tagged text into lines and carries zero-width style tags across breaks. Every draw helper
 * returns early when isDrawDisabled is true.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.Hashtable;
import java.util.Vector;

public class TextRenderer
{
   public Hashtable cache = new Hashtable();
   
   public static String vietnameseChars = " 0123456789+-*='\"\\/_?.,ˋˊ~ˀ:;|<>[]{}!@#$%^&*()aáàảãạâấầẩẫậăắằẳẵặbcdđeéèẻẽẹêếềểễệfghiíìỉĩịjklmnoóòỏõọôốồổỗộơớờởỡợpqrstuúùủũụưứừửữựvxyýỳỷỹỵzwAÁÀẢÃẠÂẤẦẨẪẬĂẮẰẲẴẶBCDĐEÉÈẺẼẸÊẾỀỂỄỆFGHIÍÌỈĨỊJKLMNOÓÒỎÕỌÔỐỒỔỖỘƠỚỜỞỠỢPQRSTUÚÙỦŨỤƯỨỪỬỮỰVXYÝỲỶỸỴZW";
   /**
    * Widths recorded by drawHighlighted, keyed by slot index, '#' and the text, so a centred draw
    * can reuse the width from an earlier draw; emptied once it holds more than 500 entries.
    */
   public static Hashtable widthCache = new Hashtable();
   /**
    * One renderer per slot; the named fields below and smallSlots point at entries of this array
    * rather than holding separate objects.
    */
   public static TextRenderer[] instances = new TextRenderer[16];

   /**
    * Parser per slot, matched to instances by index; getContext reads from here using the
    * renderer's slotIndex.
    */
   public static LinkParser[] contexts = new LinkParser[16];
   
   /**
    * Holds instances 9 to 15 at positions 0 to 6.
    */
   public static TextRenderer[] smallSlots = new TextRenderer[7];
   public static TextRenderer slotZero, slotOne, slotTwo, slotThree, slotFour, slotFive, slotSix, slotSeven, slotEight;

   // vi: reset the list of parsers and font data
   public static void resetContexts()
   {
      try
      {
         for(byte i = 0; i < contexts.length; i++)
         {
            boolean ok = false;
            
            // Any exception while clearing one slot is swallowed so later slots are still
            // processed; ok then stays false for that slot.
            try
            {
               // reset cached state of the parser at index i
               contexts[i].currentText = "";
               PixmapUtils.disposeVectorPixmaps(contexts[i].glyphBoxes);
               PixmapUtils.disposeVectorPixmaps(contexts[i].lineBoxes);
               contexts[i].segments.clear();
               // Line height is twice the measured height of 'Ấ', a capital with two marks stacked
               // above it; the byte cast keeps only the low 8 bits, so a doubled height above 127
               // wraps around.
               contexts[i].lineHeight = (byte) (Canvas2.getTextHeight(contexts[i].fontId, "Ấ") * 2);
               
               ok = true;
            }
            catch (Exception e) {CommonUtils.noOp();}               
      
            // A slot whose reset failed gets slotIndex -1, so getContext returns null for it and
            // later calls through that renderer throw NullPointerException instead of using stale
            // parser state.
            if (ok) instances[i].slotIndex = i;
            else instances[i].slotIndex = -1;
         }
      }
      catch(Exception e){return;}
   }

   /**
    * Checked first by every draw helper; the setting test sits outside the try, so its exceptions
    * propagate, while failures in the window and screen checks fall through to false.
    */
   public static boolean isDrawDisabled()
   {
      // vi: setting 18 above 1 disables drawing
      if(Settings.getInstance().getValue(18) > 1)
         return true;
      
      // vi: hide ui on minimized mode/etc
      try
      {
         // Outside GameScreen3 the uiHidden flag is cleared, so a hide request lasts only while
         // that screen is current.
         if(MainGame.getInstance().appListener.isMinimize())
            return true;
         else if(GameClient.getInstance().currentScreen instanceof GameScreen3)
            return Canvas2.uiHidden;
         else
            Canvas2.uiHidden = false;
      }
      catch (Exception e) {}

      return false;
   }

   /**
    * Line breaking is delegated to the slot's parser; the returned Vector of lines is copied into
    * an array of the same length.
    */
   public static String[] splitLines(TextRenderer instance, String s, int maxWidth)
   {
      Vector lst = instance.getContext().wrapLines(s, maxWidth);

      String[] result = new String[lst.size()];
      lst.copyInto(result);
      return result;
   }

   public static int measureTiles(TextRenderer instance, String txt)
   {
      LinkParser context = instance.getContext();
      
      int width = 1;
      int i;

      // Pixel widths are cached per text in the slot parser's measureCache; only positive widths
      // are stored, so text measuring 0 is measured again on each call.
      if ((context.measureCache.get(txt)) != null)
      {
         i = ((Integer) context.measureCache.get(txt)).intValue();
      }
      else
      {
         i = (Canvas2.getTextWidth(context.fontId, txt) + 0);

         if (txt.length() > 1)
         {
            i += 0;
         }
         
         if(context.measureCache.size() > 500) context.measureCache.clear();
         
         if(i > 0)
            context.measureCache.put(txt, i);
      }

      // Ceiling division into cells: with scale 2, a 25-pixel width gives 12 plus 1 for the
      // remainder, so 13.
      width = ((i / GameClient.getInstance().scale) + ((i % GameClient.getInstance().scale) == 0 ? 0 : 1));
      return width;
   }

   /**
    * Same ceiling division as measureTiles, but measured through the parser's getWidth with no
    * cache.
    */
   public static int measureCells(TextRenderer instance, String text)
   {
      int pixWidth = instance.getContext().getWidth(text);
      return ((pixWidth / GameClient.getInstance().scale) + ((pixWidth % GameClient.getInstance().scale) == 0 ? 0
            : 1));
   }

   /**
    * Floor division, so a lineHeight of 30 at scale 4 gives 7 cells.
    */
   public static int getMaxCells(TextRenderer instance)
   {
      return instance.getContext().lineHeight / GameClient.getInstance().scale;
   }

   // vi: this function process text automatically whenever text goes beyond the
   // vi: given width, and cut text into multiple lines
   public static Vector wrapText(TextRenderer instance, String text, int lineNumber)
   {
      // lineNumber is a width in cells, turned into pixels by scale below; the result holds one
      // string per output line, and a style tag still open at a break is re-inserted at the start
      // of the next line.
      LinkParser context = instance.getContext();
      
      // vi: users may write \n to start a new line
      text = text.replaceAll("\\n", " " + "\n" + " ");
      // replaceAll turned real newline characters into ' \n ', and this loop does the same for the
      // two-character sequence backslash n, so after splitting on spaces every break is a word of
      // its own.
      String tempStr = "";
      
      for(int i = 0; i < text.length(); i ++)
      {
         if(text.charAt(i) == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'n')
         {
            tempStr = TextHelpers.concatStrings(tempStr, " " + "\n" + " ");
            i ++;
            continue;
         }
         
         tempStr = TextHelpers.startBuilderWith(tempStr).append(text.charAt(i)).toString();
      }
      text = tempStr;
      
      int totalWidth = GameClient.getInstance().scale * lineNumber;
      Vector result = new Vector();
      
      String[] words = CommonUtils.splitString(text, " ");
      Vector outList = new Vector();
      
      // vi: separating oversize words into multiple pieces
      for(int i = 0; i < words.length; i++)
      {
         String word = words[i];
         // A word at least as wide as a whole line is cut into pieces narrower than totalWidth;
         // with totalWidth 10 and 3-pixel characters, 'abcdef' becomes 'abc' and 'def', because
         // adding 'd' reaches 12.
         if(context.getWidth(word) >= totalWidth)
         {
            String temp = "";
            for(int q = 0; q < word.length(); q++)
            {
               temp = TextHelpers.startBuilderWith(temp).append(word.charAt(q)).toString();
               if(context.getWidth(temp) >= totalWidth)
               {
                  // A single character that is already too wide is emitted alone, so temp restarts
                  // empty and the loop still advances.
                  if(temp.length() > 1)
                  {
                     outList.add(temp.substring(0, temp.length() - 1));
                     temp = "" + word.charAt(q); // restart with the overflowing char
                  }
                  else
                  {
                     outList.add(temp);
                     temp = "";
                  }
                  
               }
            }
            
            if(temp.length() > 0)
            {
               outList.add(temp);
            }
         }
         else
         {
            outList.add(word);
         }
      }
      
      words = new String[outList.size()];
      // strCheck rejoins the pieces with single spaces, so the loop below can walk it with exactly
      // one separator after each word.
      String strCheck = "";
      
      for(int i = 0; i < outList.size(); i++)
      {
         words[i] = (String) outList.get(i);
         strCheck = TextHelpers.startBuilderWith(strCheck).append((String) outList.get(i)).toString();
         if(i < outList.size() - 1)
            strCheck = TextHelpers.concatStrings(strCheck, " ");
      }
      
      // vi: + this part write data to each line
      int lineWidth = 0;
      // position is the index in strCheck of the next unread character and posBeg the start of the
      // current line; lineWidth is the pixel width already placed on that line.
      int position = 0;
      int posBeg = 0;
      boolean isNewLine = false;

      // The zero-width segment, or registry segment found by findLinkIndex, still in effect; its
      // tag is copied to the start of the next line when a break happens.
      TextSegment lastActiveSegGetFromQueue = null;
      int[] queue = null;
      
      for(int i = 0; i < words.length; i++)
      {
         // A break happens on an explicit newline or when the next word would push the line past
         // totalWidth; the text from posBeg to position becomes a finished line.
         if(words[i].equals("\n") || context.getWidth(words[i]) + lineWidth > totalWidth)
         {
            // write preceding line to list
            String subS = strCheck.substring(posBeg, position);
            
            // The line after an explicit newline is fully trimmed, dropping the padding spaces
            // added around the newline; other lines go through CommonUtils.trimLine.
            if(isNewLine)
            {
               subS = subS.trim();
               isNewLine = false;
               result.addElement(subS);
               
            }
            else
               result.addElement(CommonUtils.trimLine(subS));
            
            if(lastActiveSegGetFromQueue != null)
            { // reactive has active queue from previous line
               // For a newline word the tag replaces the space after the newline character;
               // otherwise it goes just before the word. words is re-split because strCheck has
               // changed.
               if(words[i].equals("\n"))
                  strCheck = strCheck.substring(0, position) + strCheck.substring(position, position + 1)
                        + lastActiveSegGetFromQueue.tag
                        + strCheck.substring(position + 2, strCheck.length());

               else
                  strCheck = strCheck.substring(0, position) + lastActiveSegGetFromQueue.tag
                        + strCheck.substring(position, strCheck.length());
               
               words = CommonUtils.splitString(strCheck, " ");
               lastActiveSegGetFromQueue = null;
            }
            
            if(words[i].startsWith("\n"))
            {
               isNewLine = true;
            }
            
            posBeg = position;
            lineWidth = 0;
         }

         for(int j = 0; j < words[i].length(); j++)
         {
            // A tag recognised at position consumes all its characters: its width is folded into
            // lineWidth with the scale through TextHelpers.multiplyAddTwo, and j and position move
            // past the tag.
            TextSegment segment = LinkParser.parseSegment(strCheck.substring(position));
            if(segment != null)
            {
               lineWidth = TextHelpers.multiplyAddTwo(segment.width, GameClient.getInstance().scale, 0, lineWidth);
               j += segment.tag.length() - 1;
               position += segment.tag.length() - 1;
               
               // Segments with no width are the ones carried over to the next line.
               if(segment.width <= 0)
                  lastActiveSegGetFromQueue = segment;
               
               position++;
            }
            
            else
            {
               // Plain text: the rest of the word is measured with a trailing space, position
               // jumps to the word's end and the loop stops; findLinkIndex on the text up to the
               // next newline can mark a registered segment as active.
               String sub = strCheck.substring(position);
               sub = sub.split("\n")[0];
               
               queue = LinkParser.findLinkIndex(sub);
               if(queue != null)
               {
                  lastActiveSegGetFromQueue = TextSegment.registry[queue[0]];
               }
               
               int len = words[i].length() - j;
               lineWidth += context.getWidth(strCheck.substring(position, position + len) + " ");
               position += len;
               break;
            }
         }
         
         lineWidth += 0;
         // Skips the single space that separates this word from the next.
         position++;
         
         // After the last word, the text from posBeg to the end is always emitted as the final
         // line.
         if(i == words.length - 1)
         {
            result.addElement(CommonUtils.trimLine(strCheck.substring(posBeg, strCheck.length())));
         }
      }

      return result;
   }

   public TextRenderer(byte index)
   {
      this.slotIndex = index;
   }

   public byte slotIndex;

   /**
    * Draws in slot 0 with font 0, bypassing the slot parsers and their tag handling.
    */
   public static void drawText(Canvas2 g, String s, int x, int y, int h, int v)
   {
      if(isDrawDisabled()) return;
      g.drawText(0, Canvas2.getFont(0), s, x, y, h, v, 0.0F);
   }

   // vi: index of the highlighted character; style 1 moves back and forth
   public static int computeCharIndex(String s, int speed, int style)
   {
      // The index advances every speed ticks and wraps; s must be non-empty and speed non-zero, or
      // the division or modulo throws ArithmeticException. Style 1 bounces: the phase runs over
      // twice the length and the second half counts back, so for length 4 the index goes
      // 0,1,2,3,3,2,1,0.
      int pos = GameClient.getInstance().tick / speed % s.length();

      if(style == 1)
      {
         pos = (GameClient.getInstance().tick / speed) % (s.length() * 2) % s.length();
         
         if(((GameClient.getInstance().tick / speed) % (s.length() * 2)) >= s.length())
         {
            pos = (s.length() - 1) - pos;
         }
      }
      return pos;
   }

   public static void drawCell(TextRenderer instance, Canvas2 g, String text, int x, int y, int anchor, int specialFont, int flag)
   {
      if(isDrawDisabled()) return;
      instance.getContext().drawString(Canvas2.getFont(instance.slotIndex), specialFont, flag, g, text, x, y, anchor);
   }

   /**
    * Like drawCell, but returns the value from the parser's drawMeasured, or 0 when drawing is
    * disabled.
    */
   public static int drawCellCount(TextRenderer instance, Canvas2 g, String text, int x, int y, int anchor, int specialFont, int flag)
   {
      if(isDrawDisabled()) return 0;
      return instance.getContext().drawMeasured(instance, Canvas2.getFont(instance.slotIndex), specialFont, flag, g, text, x, y, anchor);
   }

   // vi: process and split a string into multi lines
   public static String[] splitIntoColumns(String msg, int numberOfColumns)
   {
      String str = msg;
      // With one column or fewer, the message is returned whole.
      if(numberOfColumns <= 1)
      {
         return new String []
         {
            msg
         };
      }

      Vector ret = new Vector();
      // Cuts at each space: the word before it is added trimmed, and str restarts at that space,
      // so i = 0 plus the loop increment resumes just past it.
      for(int i = 0; i < str.length(); i++)
      {
         if(str.charAt(i) == ' ')
         {
            ret.addElement(str.substring(0, i).trim());
            str = str.substring(i);
            i = 0;
         }
      }

      ret.addElement(str.trim());
      String[] result = new String[numberOfColumns];
      int step = 0;
      int count = 0;
      // Each column takes ret.size()/numberOfColumns words, so 5 words in 2 columns gives two per
      // column and the clamp sends the fifth to the last column. With fewer words than columns the
      // quota is 0, count never matches it, all words land in result[0] and the other entries stay
      // null.
      for(int i = 0; i < ret.size(); i++)
      {
         if(result[step] == null)
         {
            result[step] = "";
         }

         result[step] += ret.elementAt(i).toString() + " "; // append
         count++;

         if(count == (ret.size() / numberOfColumns))
         {
            result[step] = result[step].trim();
            step++;
            // Once past the last column, step stays on it, so the remaining words keep joining it
            // after a separator space.
            if(step >= numberOfColumns)
            {
               step = numberOfColumns - 1;
               result[step] = TextHelpers.appendTwoStrings(new StringBuilder(), result[step], " ");
            }

            count = 0;
         }

      }

      return result;
   }

   /**
    * Blinks between two values passed as the parser's colour argument: with speed 20, ticks whose
    * remainder is 10 to 19 use onColor and 0 to 9 use delay; cursor is passed as the flag
    * argument.
    */
   public static void drawAligned(TextRenderer instance, Canvas2 g, String text, int x, int y, int anchor, int onColor, int delay,
         int cursor, int speed)
   {
      if(isDrawDisabled()) return;
      if(CommonUtils.absInt((GameClient.getInstance().tick) % speed) >= speed / 2)
         instance.getContext().drawString(Canvas2.getFont(instance.slotIndex), onColor, cursor, g, text, x, y, anchor);
      else
         instance.getContext().drawString(Canvas2.getFont(instance.slotIndex), delay, cursor, g, text, x, y, anchor);

   }

   public static void drawCellAt(TextRenderer instance, Canvas2 g, String text, int x, int y, int anchor, int specialFont, int flag)
   {
      if(isDrawDisabled()) return;
      instance.getContext().drawString(Canvas2.getFont(instance.slotIndex), specialFont, flag, g, text, x, y, anchor);
   }

   /**
    * Draws text in endingColour, with size characters around the computeCharIndex position drawn
    * in white and offset vertically by adaptLineY, giving a highlight that moves over time.
    */
   public static void drawHighlighted(TextRenderer instance, Canvas2 g, String text, int x, int y, int anchor, int endingColour, int delay, int adaptLineY,
         int style, int size)
   {
      if(isDrawDisabled()) return;
      int highlightIndex = computeCharIndex(text, delay, style);
      BitmapFont fontToUse = Canvas2.getFont(instance.slotIndex);
      
      // Without a bitmap font for the slot, the parser draws the whole line, then each highlighted
      // character again through drawCharAt.
      if (fontToUse == null)
      {
         instance.getContext().drawPlain(endingColour, 0, g, text, x, y, anchor);

         for(int r = 0; r < size; r++)
         {
            instance.getContext().drawCharAt(-1, 0, (style == 0) ? highlightIndex - r : highlightIndex + r, g, text, x, y, anchor);
         }
         
         return;
      }      
      
      // Highlighted indices run back from the current one for style 0 and forward otherwise; index
      // 1, size 3, style 0 gives 1, 0, -1, and the negative one matches no character.
      int[] deleteList = new int[size];
      
      for(int i = 0; i < size; i++)
      {
         if(style == 0)
            deleteList[i] = highlightIndex - i;
         else
            deleteList[i] = highlightIndex + i;
      }

      String finalKey = instance.slotIndex + "#" + text;
      // Width from an earlier draw of the same text in the same slot, used to centre without
      // re-measuring.
      TextWidthEntry obj = (TextWidthEntry) widthCache.get(finalKey);
      
      // vi: horizontal align
      if(anchor == 2)
      {
         // Anchor 2 centres on x using half the width; on the first draw the width comes from
         // measureCells.
         if(obj == null)
         {
            int width = measureCells(instance, text);
            x -= width / 2;
         }
         else
         {
            x -= obj.width / 2;
         }
      }
      
      int currentWidth = 0;
      boolean found = false;
      
      // Each character is drawn on its own and advanced by its own measureCells width, so the
      // cached total can exceed measureCells of the whole string, since each character is rounded
      // up separately.
      for(int i = 0; i < text.length(); i++)
      {
         String currentChar = text.substring(i, i + 1);
         found = false;
         
         for(int j = 0; j < size; j++)
         {
            if(i == deleteList[j])
            {
               g.drawText(instance.slotIndex, fontToUse, currentChar, x + currentWidth, y + adaptLineY, 0, 0xFFFFFFFF, 0.0F);
               found = true;
            }
         }
         
         if(!found)
         {
            g.drawText(instance.slotIndex, fontToUse, currentChar, x + currentWidth, y, 0, endingColour, 0.0F);
         }

         currentWidth += measureCells(instance, currentChar);
      }

      // An existing entry keeps its first recorded width and is only put again; the cache is
      // emptied once it holds more than 500 entries.
      if(obj == null)
         obj = new TextWidthEntry(instance.slotIndex, finalKey, currentWidth);

      if(widthCache.size() > 500)
         widthCache.clear();

      widthCache.put(obj.key, obj);
   }

   /**
    * Same calculation as measureCells: the text's pixel width rounded up to whole cells.
    */
   public static int getLineCountCeil(TextRenderer instance, String text)
   {
      int pixWidth = instance.getContext().getWidth(text);
      return ((pixWidth / GameClient.getInstance().scale) + ((pixWidth % GameClient.getInstance().scale) == 0 ? 0
            : 1));
   }

   public static void drawLine(TextRenderer instance, Canvas2 g, String text, int x, int y, int anchor, int endingColour)
   {
      if(isDrawDisabled()) return;
      instance.getContext().drawString(Canvas2.getFont(instance.slotIndex), endingColour, 0, g, text, x, y, anchor);
   }

   /**
    * Highlight of size characters ending at the moving index, because style is fixed at 0.
    */
   public static void drawHighlightedLeft(TextRenderer instance, Canvas2 g, String text, int x, int y, int anchor, int endingColour, int delay, int adaptLineY,
         int size)
   {
      if(isDrawDisabled()) return;
      drawHighlighted(instance, g, text, x, y, anchor, endingColour, delay, adaptLineY, 0, size);
   }

   /**
    * A single moving highlighted character: style 0 and size 1.
    */
   public static void drawCursor(TextRenderer instance, Canvas2 g, String text, int x, int y, int anchor, int endingColour, int delay, int adaptLineY)
   {
      if(isDrawDisabled()) return;
      drawHighlighted(instance, g, text, x, y, anchor, endingColour, delay, adaptLineY, 0, 1);
   }

   /**
    * Uses slotFive's parser for layout and tags but draws with the caller's font.
    */
   public static void drawWithFont(BitmapFont font, Canvas2 g, String text, int x, int y, int anchor, int specialFont, int flag)
   {
      if(isDrawDisabled()) return;
      slotFive.getContext().drawString(font, specialFont, flag, g, text, x, y, anchor);
   }

   /**
    * Like drawCellCount, but draws with Canvas2.getSizedFont(75) instead of the slot's font.
    */
   public static int drawTextWidth(TextRenderer instance, Canvas2 g, String text, int x, int y, int anchor, int specialFont, int flag)
   {
      if(isDrawDisabled()) return 0;
      return instance.getContext().drawMeasured(instance, Canvas2.getSizedFont(75), specialFont, flag, g, text, x, y, anchor);
   }

   /**
    * Returns null for slotIndex -1, the value every renderer holds until resetContexts succeeds
    * for its slot.
    */
   public final LinkParser getContext()
   {
      if (slotIndex >= 0 && slotIndex < contexts.length)
         return contexts[slotIndex];
      return null;
   }
   
   /**
    * Runs once when the class loads: builds all sixteen renderers with slotIndex -1 and one parser
    * per index, then points the named fields at instances 0 to 8 and smallSlots at 9 to 15.
    */
   static
   {
      for (int i = 0; i < instances.length; i++)
      {
         instances[i] = new TextRenderer((byte) -1);

         switch (i)
         {
         case 0:
            slotZero = instances[i];
            break;
         case 1:
            slotOne = instances[i];
            break;
         case 2:
            slotTwo = instances[i];
            break;
         case 3:
            slotThree = instances[i];
            break;
         case 4:
            slotFour = instances[i];
            break;
         case 5:
            slotFive = instances[i];
            break;
         case 6:
            slotSix = instances[i];
            break;
         case 7:
            slotSeven = instances[i];
            break;
         case 8:
            slotEight = instances[i];
            break;

         case 9:
         case 10:
         case 11:
         case 12:
         case 13:
         case 14:
         case 15:
            smallSlots[i - 9] = instances[i];
            break;
         }

         contexts[i] = new LinkParser(i);
      }
   }
}
