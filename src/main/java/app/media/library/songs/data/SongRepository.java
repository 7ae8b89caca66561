/*
 * Builds a fixed list of four rain songs once, in the static initializer, and gives callers a
 * read-only view of it. Each song's position is the list size at the moment it is added, so
 * positions match list indices and run from 0 to 3 in the order of the add calls below.
 */
package app.media.library.songs.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.SongItem;
import rain.rainsounds.relaxrain.realrain.watersounds.R;

/**
 * The bundled Rain songs, in the order the home grid shows them and next/previous walk them.
 */
public final class SongRepository {

    /**
     * Written only by add during class initialisation; getSongs wraps it, so later callers cannot
     * change it.
     */
    private static final List<SongItem> SONGS = new ArrayList<>();

    static {
        // The order of these calls sets the grid order, next and previous, and each song's
        // position, so reordering them renumbers the songs.
        add("Light Rain", "Rain Sounds", "Soft rain is mostly drops under half a millimetre across.",
                R.drawable.rain_light, R.raw.rain_light);
        add("Heavy Rain", "Rain Sounds", "A raindrop falls at about nine metres a second.",
                R.drawable.rain_heavy, R.raw.rain_heavy);
        add("Thunderstorm", "Rain Sounds", "Thunder is the sound of air heated by lightning.",
                R.drawable.rain_thunder, R.raw.rain_thunder);
        add("Rain on the Window", "Rain Sounds", "Raindrops are round, not tear-shaped.",
                R.drawable.rain_window, R.raw.rain_window);
    }

    private SongRepository() {
    }

    private static void add(String title, String artist, String fact, int imageResId, int audioResId) {
        // SONGS.size() is read before the add, so Light Rain gets position 0 and Thunderstorm gets
        // 2; the category is "Rain" for every song.
        SONGS.add(new SongItem(title, artist, "Rain", fact, imageResId, audioResId, SONGS.size()));
    }

    public static List<SongItem> getSongs() {
        // Returns a view over the same list, so add or remove through it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(SONGS);
    }
}
