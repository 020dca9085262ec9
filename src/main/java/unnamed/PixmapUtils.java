/*
 * Static helpers for pixmap-backed Image objects: copying and tinting, loading from internal
 * assets, resizing, anchored and clipped blits, outlined tinted images and bulk disposal. It also
 * holds thin wrappers that forward sprite draws to ObjectIconCache, and helpers that open either
 * the on-screen keyboard or a text dialog. Every pixmap write here sets the blending mode and
 * draws while holding PIXEL_LOCK.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Blending;
import com.badlogic.gdx.graphics.Pixmap.Format;

import java.util.Hashtable;
import java.util.Vector;

public class PixmapUtils {
   public static final int[] TONE_MARKS = new int[]{768, 769, 771, 777, 803};
   public static final char[] BASE_VOWELS = new char[]{'a', 259, 226, 'e', 234, 'i', 'y', 'o', 244, 417, 'u', 432};
   public static final char[][] TONE_VOWELS = new char[][]{{224, 225, 227, 7843, 7841}, {7857, 7855, 7861, 7859, 7863}, {7847, 7845, 7851, 7849, 7853}, {232, 233, 7869, 7867, 7865}, {7873, 7871, 7877, 7875, 7879}, {236, 237, 297, 7881, 7883}, {7923, 253, 7929, 7927, 7925}, {242, 243, 245, 7887, 7885}, {7891, 7889, 7895, 7893, 7897}, {7901, 7899, 7905, 7903, 7907}, {249, 250, 361, 7911, 7909}, {7915, 7913, 7919, 7917, 7921}};
   /**
    * Held across each setBlending and draw pair, so another thread cannot change a shared pixmap's
    * blending mode between the two calls.
    */
   public static Object PIXEL_LOCK = new Object();
   public static VietnameseKeyboard keyboard;

   /**
    * Copies the source into a new RGBA8888 image with Blending.None, so every pixel including
    * alpha is taken exactly. A colour of -1 returns that copy; any other colour recolours it.
    */
   public static Image tintPixmap(Image source, int color) {
      int width = source.width;
      int height = source.height;

      Image result;
      try {
         result = new Image();
         result.pixmap = new Pixmap(width, height, Format.RGBA8888);
         result.markReady();
         drawPixmapRegion(result.pixmap, source.pixmap, 0, 0, 0, 0, width, height, Blending.None);
      } catch (Exception e) {
         CommonUtils.noOp();
         result = null;
      }

      if(color == -1) {
         return result;
      } else {
         Color tint = new Color();
         Color pixel = new Color();
         // The tint is read as ARGB8888 while pixels are read as RGBA8888. Only the tint's red,
         // green and blue survive, since its alpha is replaced per pixel, e.g. a pixel of alpha
         // 0.5 becomes the tint colour at alpha 0.5.
         Color.argb8888ToColor(tint, color);

         // keep each pixel's alpha, replace its colour with the tint
         for(int y = 0; y < result.height; ++y) {
            for(int x = 0; x < result.width; ++x) {
               Color.rgba8888ToColor(pixel, result.pixmap.getPixel(x, y));
               float alpha = pixel.a;
               if(alpha > 0.0F) {
                  tint.a = alpha;
                  drawPixel(result, x, y, Color.rgba8888(tint));
               }
            }
         }

         return result;
      }
   }

   /**
    * Reads the named internal asset, passes its bytes through reverseHeader and decodes them. An
    * open or decode failure yields ObjectIconCache.blankSprite instead of throwing.
    */
   public static Image loadPixmap(String name) {
      AssetWriter reader = null;
      Image image;
      try {
         try {
            if(name.equals("a") || name.equals("b") || name.equals("d")) {
               CommonUtils.getZeroByte();
            }

            String path = ("/" + name).substring(1);
            reader = new AssetWriter(CommonUtils.getInternalFile(path).read());
         } catch (Exception e) {
            CommonUtils.emptyHook();
            // The reader was not created on this path, so there is nothing to close.
            return ObjectIconCache.blankSprite;
         }

         try {
            byte[] data = reader.readBytes();
            CommonUtils.reverseHeader(data);
            image = ImageLoader.decode(data);
         } catch (Exception e) {
            CommonUtils.emptyHook();
            image = ObjectIconCache.blankSprite;
         }
      } catch (Throwable error) {
         if(reader != null) {
            try {
               reader.close();
            } catch (Exception e) {
               CommonUtils.noOp();
            }
         }

         throw error;
      }

      // Also reached after a decode failure, so the reader is closed on both paths; close errors
      // are ignored.
      try {
         reader.close();
      } catch (Exception e) {
      }

      return image;
   }

   /**
    * Stretches the whole source into a new image of the given width and height. The source is
    * disposed in the finally block whether or not this succeeds, so callers must not use it
    * afterwards. A failure returns null.
    */
   public static Image resizePixmap(Image source, int width, int height) {
      Image result;

      try {
         result = ImageLoader.createImage(width, height);
         drawPixmapClipped(result.pixmap, source.pixmap, 0, 0, source.width, source.height, 0, 0, width, height, Blending.None);
      } catch (Exception e) {
         return null;
      } finally {
         source.dispose();
      }

      return result;
   }

   public static void drawPixel(Image image, int x, int y, int color) {
      synchronized(PIXEL_LOCK) {
         image.pixmap.setBlending(Blending.None);
         image.pixmap.drawPixel(x, y, color);
      }
   }

   public static void createScreen(TextInput input) {
      keyboard = new VietnameseKeyboard(GameClient.getInstance().currentScreen, input, false, false);
      GameClient.getInstance().currentScreen.pushScreen(keyboard);
   }

   /**
    * Setting 9 equal to 1, or forceDialog, opens the text dialog. Setting 0 pushes a keyboard
    * screen with its last flag true. Any other value without forceDialog opens nothing, e.g.
    * setting 2.
    */
   public static void openScreenOrUrl(TextInput input, String text, String title, boolean forceDialog) {
      if(Settings.getInstance().getValue(9) != 1 && !forceDialog) {
         if(Settings.getInstance().getValue(9) == 0) {
            keyboard = new VietnameseKeyboard(GameClient.getInstance().currentScreen, input, false, true);
            GameClient.getInstance().currentScreen.pushScreen(keyboard);
         }
      } else {
         TextInputDialogs.showTextInput(new TextInputListener(input), title, text, "");
      }
   }

   public static void drawPixmapAligned(Image target, Image source, int x, int y, int percent, int anchor) {
      if(source != null && target != null) {
         Pixmap pixmap = source.pixmap;
         if(pixmap != null && !pixmap.isDisposed()) {
            int width = pixmap.getWidth();
            int height = pixmap.getHeight();
            // Percent scales the destination, e.g. 40 by 20 at 150 gives 60 by 30; the source
            // rectangle is the whole pixmap.
            float scale = percent;
            int scaledWidth = (int)(width * scale / 100.0F);
            int scaledHeight = (int)(height * scale / 100.0F);
            int srcWidth = width + 0 > pixmap.getWidth() ? pixmap.getWidth() - 0 : width;
            int srcHeight = 0 + height > pixmap.getHeight() ? pixmap.getHeight() + 0 : height;

            // anchor flags: 2 = vertical centre, 32 = bottom, 8 = right, 1 = horizontal centre
            int drawY = (anchor & 2) != 0 ? y - scaledHeight / 2 : (anchor & 32) != 0 ? y - scaledHeight : y;
            // Example: anchor 3 (1 | 2) at (100, 100) with a 60 by 30 result draws from (70, 85).
            // If both vertical flags are set, centring wins; right alignment wins over horizontal
            // centring.
            int drawX = (anchor & 8) != 0 ? x - scaledWidth : (anchor & 1) != 0 ? x - scaledWidth / 2 : x;

            drawPixmapClipped(target.pixmap, source.pixmap, 0, 0, srcWidth, srcHeight, drawX, drawY, scaledWidth, scaledHeight, Blending.SourceOver);
         }
      }
   }

   /**
    * Builds a tinted copy of the source, with a one-pixel outline when outlineColor is not 0.
    * Setting 18 above 1 returns the shared blank sprite instead.
    */
   public static Image buildToneImage(Image source, int color, int outlineColor) {
      if(Settings.getInstance().getValue(18) > 1) {
         return ObjectIconCache.blankSprite;
      } else if(outlineColor == 0) {
         // An outlineColor of 0 means no outline, so 0 cannot serve as an outline colour.
         Image result = ImageLoader.createImage(source.width, source.height);
         Image tinted = tintPixmap(source, color);
         drawPixmapSimple(result.pixmap, tinted.pixmap, 0, 0, Blending.SourceOver);
         tinted.dispose();
         return result;
      } else {
         // one-pixel outline: the outline copy is drawn at the four neighbours, the tinted copy in the middle
         Image result = ImageLoader.createImage(source.width + 2, source.height + 2);
         Image outline = tintPixmap(source, outlineColor);
         Image tinted = tintPixmap(source, color);
         Pixmap pixmap = result.pixmap;
         drawPixmapSimple(pixmap, outline.pixmap, 1, 0, Blending.SourceOver);
         drawPixmapSimple(pixmap, outline.pixmap, 0, 1, Blending.SourceOver);
         drawPixmapSimple(pixmap, outline.pixmap, 1, 2, Blending.SourceOver);
         drawPixmapSimple(pixmap, outline.pixmap, 2, 1, Blending.SourceOver);
         drawPixmapSimple(pixmap, tinted.pixmap, 1, 1, Blending.SourceOver);
         outline.dispose();
         tinted.dispose();
         return result;
      }
   }

   /**
    * Draws the source unscaled at a point adjusted by the anchor flags, e.g. a 32 by 16 source
    * with anchor 40 (8 | 32) at (100, 50) starts at (68, 34).
    */
   public static void drawAligned(Pixmap target, Pixmap source, int x, int y, int anchor, Blending blending) {
      int width = source.getWidth();
      int height = source.getHeight();
      int drawX = x;
      if((anchor & 8) != 0) {
         drawX = x - width;
      } else if((anchor & 1) != 0) {
         drawX = x - width / 2;
      }

      int drawY = y;
      if((anchor & 2) != 0) {
         drawY = y - height / 2;
      } else if((anchor & 32) != 0) {
         drawY = y - height;
      }

      drawPixmapClipped(target, source, 0, 0, width, height, drawX, drawY, width, height, blending);
   }

   /**
    * Disposes every non-null Image value, skipping entries that fail, then clears the table. An
    * error outside the per-entry handler, such as a null table, is ignored.
    */
   public static void disposeAllPixmaps(Hashtable table) {
      try {
         for(Object key : table.keySet()) {
            try {
               Image image = (Image)table.get(key);
               if(image != null) {
                  image.dispose();
               }
            } catch (Exception e) {
            }
         }

         table.clear();
      } catch (Exception e) {
      }
   }

   public static void drawFrame(Canvas2 canvas, int spriteId, int frame, int x, int y, int transform, byte anchor) {
      ObjectIconCache.drawClient(canvas, spriteId, frame, x, y, transform, anchor);
   }

   public static void disposeVectorPixmaps(Vector images) {
      try {
         for(int i = 0; i < images.size(); ++i) {
            try {
               Image image = (Image)images.get(i);
               if(image != null) {
                  image.dispose();
               }
            } catch (Exception e) {
            }
         }

         images.clear();
      } catch (Exception e) {
      }
   }

   /**
    * Clips the source rectangle to the source bounds but keeps the destination size, so the
    * clipped part is stretched to fill it, e.g. srcX 10 and srcWidth 50 on a 40-wide source copy
    * 30 columns. Null or disposed pixmaps make it a no-op.
    */
   public static void drawPixmapClipped(Pixmap target, Pixmap source, int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY, int dstWidth, int dstHeight, Blending blending) {
      if(target != null && !target.isDisposed() && source != null && !source.isDisposed()) {
         int clippedWidth = srcX + srcWidth > source.getWidth() ? source.getWidth() - srcX : srcWidth;
         int clippedHeight = srcY + srcHeight > source.getHeight() ? source.getHeight() - srcY : srcHeight;

         synchronized(PIXEL_LOCK) {
            target.setBlending(blending);
            target.drawPixmap(source, srcX, srcY, clippedWidth, clippedHeight, dstX, dstY, dstWidth, dstHeight);
         }
      }
   }

   /**
    * Same as drawFrame: percent scales the sprite.
    */
   public static void drawSpriteSized(Canvas2 canvas, int spriteId, int frame, int x, int y, int percent, byte anchor) {
      ObjectIconCache.drawClient(canvas, spriteId, frame, x, y, percent, anchor);
   }

   public static void drawStretched(Canvas2 canvas, int spriteId, int frame, int x, int y, int width, int height) {
      drawScaled(canvas, spriteId, frame, x, y, width, height);
   }

   public static void drawSprite(Canvas2 canvas, int spriteId, int frame, int x, int y, int transform) {
      ObjectIconCache.drawClient(canvas, spriteId, frame, x, y, transform, (byte)20);
   }

   /**
    * Drops the first character of the path, expected to be a leading slash, e.g. "/data/a.bin"
    * opens "data/a.bin".
    */
   public static AssetWriter openReader(String path) {
      return new AssetWriter(CommonUtils.getInternalFile(path.substring(1)).read());
   }

   /**
    * Width and height are given unscaled and multiplied by the client scale, e.g. 16 at scale 2
    * draws 32.
    */
   public static void drawScaled(Canvas2 canvas, int spriteId, int frame, int x, int y, int width, int height) {
      ObjectIconCache.drawSprite(canvas, spriteId, frame, x, y, width * GameClient.getInstance().scale, height * GameClient.getInstance().scale, 0, 0, 0, 0, (byte)20);
   }

   /**
    * Draws the whole source unscaled at (x, y); unlike drawPixmapClipped it does not check for
    * null or disposed pixmaps.
    */
   public static void drawPixmapSimple(Pixmap target, Pixmap source, int x, int y, Blending blending) {
      synchronized(PIXEL_LOCK) {
         target.setBlending(blending);
         target.drawPixmap(source, x, y, 0, 0, source.getWidth(), source.getHeight());
      }
   }

   /**
    * Unlike drawPixmapClipped, the source rectangle is not clipped. target must not be null, since
    * it is dereferenced before any check.
    */
   public static void drawPixmapChecked(Pixmap target, Pixmap source, int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY, int dstWidth, int dstHeight, Blending blending) {
      if(!target.isDisposed() && source != null && !source.isDisposed()) {
         synchronized(PIXEL_LOCK) {
            target.setBlending(blending);
            target.drawPixmap(source, srcX, srcY, srcWidth, srcHeight, dstX, dstY, dstWidth, dstHeight);
         }
      }
   }

   public static String buildPath(String name, String extension) {
      return ImageLoader.getBasePath() + name + "." + extension;
   }

   public static String buildBinPath(String name) {
      return ImageLoader.getBasePath() + name + ".bin";
   }

   public static void drawScaledSprite(Canvas2 canvas, Image image, int x, int y, int width, int height, int overrideWidth, int overrideHeight, int srcX, int srcY, int srcWidth, int srcHeight, int transform, int anchor) {
      // An override of 0 keeps the given size, and the chosen size is then multiplied by the
      // client scale, e.g. width 10, override 0, scale 2 draws 20 wide.
      int drawHeight = overrideHeight == 0 ? height : overrideHeight;
      int drawWidth = overrideWidth == 0 ? width : overrideWidth;

      canvas.drawImage(image, x, y, drawWidth * GameClient.getInstance().scale, drawHeight * GameClient.getInstance().scale, srcX, srcY, srcWidth, srcHeight, transform, anchor);
   }

   public static void drawPercent(Pixmap target, Pixmap source, int x, int y, int percent, Blending blending) {
      // Integer division truncates, e.g. a 45-pixel-wide source at 50 percent draws 22 wide.
      drawPixmapClipped(target, source, 0, 0, source.getWidth(), source.getHeight(), x, y, source.getWidth() * percent / 100, source.getHeight() * percent / 100, blending);
   }

   public static void drawPixmapAt(Pixmap target, Pixmap source, int x, int y, int width, int height, Blending blending) {
      drawPixmapClipped(target, source, 0, 0, source.getWidth(), source.getHeight(), x, y, width, height, blending);
   }

   /**
    * Copies the srcWidth by srcHeight region starting at (srcX, srcY) unscaled to (x, y) in the
    * target.
    */
   public static void drawPixmapRegion(Pixmap target, Pixmap source, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight, Blending blending) {
      synchronized(PIXEL_LOCK) {
         target.setBlending(blending);
         target.drawPixmap(source, x, y, srcX, srcY, srcWidth, srcHeight);
      }
   }

   public static void drawScaledFrame(Canvas2 canvas, int spriteId, int frame, int x, int y, int width, int height) {
      ObjectIconCache.drawSprite(canvas, spriteId, frame, x, y, width * GameClient.getInstance().scale, height * GameClient.getInstance().scale, 0, 0, 0, 0, (byte)20);
   }
}
