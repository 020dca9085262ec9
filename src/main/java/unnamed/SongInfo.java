package unnamed;

public class SongInfo {

    public short codec;
    public String title;
    public String artist;
    public String album;
    public String genre;
    public int trackNumber = -1;
    public int discNumber = -1;
    public int durationSeconds = -1;

    /**
     * Constructor arguments are ignored, and fields keep their -1 defaults until set.
     */
    public SongInfo( LoginScreen loginScreen, ReportSubmitTask lastScreen ) {}

}
