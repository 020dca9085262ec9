/*
 * Holds login and character connection details. levelId, slot and startX start at -1, and the
 * constructor sets no field from its arguments.
 */
package unnamed;

public class SongInfo {

    public short serverPort;
    public String loginName;
    public String password;
    public String characterName;
    public String serverHost;
    public int levelId = -1;
    public int slot = -1;
    public int startX = -1;

    public SongInfo( LoginScreen loginScreen, ReportSubmitTask lastScreen ) {}

}
