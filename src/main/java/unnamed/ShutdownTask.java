/*
 * Resets text rendering contexts, has the owner load game data using the reload flag, then clears
 * the character list and disposes the cached character, icon and client sprite pixmaps. Only after
 * all that is the client marked as having assets ready.
 */
package unnamed;

public class ShutdownTask implements Runnable {
   public final boolean reload;
   public final GameClient owner;

   @Override
   public void run() {
      TextRenderer.resetContexts();
      this.owner.loadGameData(this.reload);
      ObjectIconCache.charList.clear();
      PixmapUtils.disposeAllPixmaps(ObjectIconCache.charSprites);
      PixmapUtils.disposeAllPixmaps(ObjectIconCache.iconCache);
      PixmapUtils.disposeAllPixmaps(ObjectIconCache.clientSprites);
      GameClient.getInstance().assetsReady = true;
   }

   public ShutdownTask(GameClient owner, boolean reload) {
      this.owner = owner;
      this.reload = reload;
   }
}
