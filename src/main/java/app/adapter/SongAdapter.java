/*
 * Shows songs in a RecyclerView, one row per list entry with an image, title and artist. Binding
 * loads the image through Glide and sets the two texts. Each view holder handles touches on its
 * row: it scales the row down on press and back up on release or cancel. On release it passes the
 * row's song and image view to the SongImageLoader given to the constructor. The list and loader
 * are shared public fields, so changes to the list must be followed by the usual adapter
 * notifications.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import app.model.SongItem;
import rain.rainsounds.relaxrain.realrain.watersounds.R;
import common.util.UiHelper;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
    public Context context;
    public List<SongItem> songs;

    /**
     * Called once per release on a row, with the song at the holder's current position and that
     * row's image view.
     */
    public SongImageLoader imageLoader;

    public SongAdapter(Context context, List<SongItem> songs, SongImageLoader imageLoader){
        this.context = context;
        this.songs = songs;
        this.imageLoader = imageLoader;
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent is passed so the row's layout params resolve against the RecyclerView, but
        // attachToRoot is false because RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.item_song,viewGroup,false);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder songViewHolder, int i) {
        // The image request follows the lifecycle of the closest fragment hosting the view, else the
        // activity, else the application. It loads the song image into the row with placeholder
        // and error drawables, caching the decoded resource on disk.
        Glide.with(songViewHolder.imageView)
                .load(songs.get(i).imageResId)
                .placeholder(R.drawable.grikaresarkiekrani)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.siyah_kare)
                .into(songViewHolder.imageView);


        // Set on every bind because recycled holders still carry the texts of the song they showed
        // before.
        songViewHolder.titleView.setText(songs.get(i).title);
        songViewHolder.artistView.setText(songs.get(i).artist);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * An inner, non-static class so the touch listener can read the adapter's songs and
     * imageLoader directly.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView,artistView;
        public ImageView imageView;
        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_song_title);
            imageView = itemView.findViewById(R.id.item_song_img);
            artistView = itemView.findViewById(R.id.item_song_artist);

            // Press feedback: shrink on touch, restore on release or cancel; a release also reports the song
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        // Shrinks the row to 90 percent over 500 ms; the overshoot interpolator
                        // makes it dip slightly past 0.9 before settling.
                        itemView.animate().scaleX(0.9f).scaleY(0.9f).setDuration(500).setInterpolator(new OvershootInterpolator()).start();
                    }else if(event.getAction() == MotionEvent.ACTION_UP){
                        UiHelper.startAnimator(itemView.animate().scaleX(1f).scaleY(1f).setDuration(500));
                        // getAdapterPosition() gives this holder's position in the list, so the song matches the
                        // row released.
                        imageLoader.loadSongImage(songs.get(getAdapterPosition()),imageView);
                    }else if(event.getAction() == MotionEvent.ACTION_CANCEL){
                        // A cancel, such as the list taking over the gesture to scroll, restores
                        // the size without calling the loader.
                        itemView.animate().scaleX(1f).scaleY(1f).setDuration(500).setInterpolator(new OvershootInterpolator()).start();
                    }
                    // Returning true consumes every event, including moves, so no click listener
                    // on the row itself would be triggered.
                    return true;
                }
            });
        }
    }
}
