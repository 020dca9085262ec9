/*
 * Holds a shared cache store and availability flags, and edits the persisted cache text by
 * dropping lines that match an id.
 */
package unnamed;

public class ArrCache {

     public static CacheStore store=new CacheStore();

   // rewrites the cache without the lines whose second field equals the given id
   public static void removeEntry(long id) {
     try {
       String s=new String(ImageLoader.readData("arr_cache_steam"));
       if(s.isEmpty()) return;
       String[] lines=s.split("\n");
       StringBuilder out=new StringBuilder();       
       for(int i=0; i<lines.length; i++) {
         String line=lines[i];
         String[] t=line.split(";");
         // Each line must have a numeric second field; if a line is too short or not numeric, the
         // exception abandons the rewrite and the stored data stays unchanged.
         if(Long.parseLong(t[1])==id) continue;
         out.append(line);
         out.append("\n");
       } 
       ImageLoader.writeData("arr_cache_steam", out.toString().getBytes());
     } catch (Exception e) { }      
   }

   public static boolean isAvailable() {
     // Needs both the loader flag and ready to be true.
     return SteamLoader.loaded&&ready;
   }
     
     public static boolean ready;
     public static long lastUpdate;
     
   }
