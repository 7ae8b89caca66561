package app.model;

/**
 * A song of the list: its texts, its picture and audio resource ids, and its index in the list.
 */
public class SongItem {

    public final String title;
    public final String artist;
    /**
     * "Rain" for every song SongRepository builds.
     */
    public final String category;
    public final String fact;
    public final int imageResId;
    public final int audioResId;
    /**
     * SongRepository sets it to the song's index in its list, counting from 0.
     */
    public final int position;

    public SongItem(String title, String artist, String category, String fact, int imageResId,
                    int audioResId, int position) {
        this.title = title;
        this.artist = artist;
        this.category = category;
        this.fact = fact;
        this.imageResId = imageResId;
        this.audioResId = audioResId;
        this.position = position;
    }
}
