/*
 * Callback the song list invokes on release of a row, with that row's song and image view.
 */
package app.adapter;

import android.widget.ImageView;

import app.model.SongItem;

public interface SongImageLoader {
    void loadSongImage(SongItem song ,ImageView view);
}
