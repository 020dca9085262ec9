/*
 * A mutable record of server connection and display fields, with text and a list of entries used
 * as steps.
 */
package unnamed;

import java.util.Vector;

public class ServerList {

    public int id;
    public String host;
    public int port;
    public int maxPlayers;
    public String title;
    public String region;
    public String version;
    public String motd;
    // Quest text shown before the first step (dialog -1) and after the last (dialog -2).
    public String headerText = "";
    public String footerText = "";
    public int status;
    public int timeout;
    public int players;
    public int level;
    public int age;
    public int ping;
    public int flags;
    public int typeId;
    /**
     * The step list that isComplete measures progress against.
     */
    public Vector entries = new Vector();

    public boolean isComplete() {
        // Complete once GameScreen3's actionSubMode has reached or passed the entry count; an
        // empty list counts as complete at once.
        return GameScreen3.getInstance().actionSubMode >= entries.size();
    }

}
