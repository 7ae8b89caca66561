package app.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import b.o.c.e_2;
import b.o.c.q;

import c.c.a.h;
import c.c.a.l.u.k;
import c.c.a.m.l;
import c.c.a.r.j;

import java.util.List;
import java.util.Objects;

import app.model.SongItem;
import rain.rainsounds.relaxrain.realrain.watersounds.R;
import common.util.UiHelper;

/**
 * Binds each song's title, artist and image; a tap on a row hands the song and its image view to
 * the loader.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
    public Context context;
    public List<SongItem> songs;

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
        View view = inflater.inflate(R.layout.item_song,viewGroup,false);
        SongViewHolder vh = new SongViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder songViewHolder, int i) {
        // Picks the image request manager of the fragment or activity that hosts the view
        View view = songViewHolder.imageView;
        // Chooses an image request manager tied to the lifecycle of the closest hosting fragment,
        // else the activity, else the application.
        l retriever = c.c.a.b_2.c(view.getContext());
        h requestManager;
        // When j.g() is true, the application-level manager is used directly.
        if (!j.g()) {
            Objects.requireNonNull(view.getContext(), "Unable to obtain a request manager for a view without a Context");
            Activity activity = l.a(view.getContext());
            if (activity != null) {
                if (activity instanceof e_2) {
                    e_2 fragmentActivity = (e_2) activity;
                    // The view-to-fragment map is refilled for this lookup and cleared afterwards,
                    // so no fragment reference is kept between binds.
                    retriever.g.clear();
                    l.c(fragmentActivity.m().M(), retriever.g);
                    View content = fragmentActivity.findViewById(android.R.id.content);
                    Fragment fragment = null;
                    // Walks up from the image view until the content root, a mapped fragment, or a
                    // parent that is not a View.
                    for (; !view.equals(content); view = (View) view.getParent()) {
                        fragment = retriever.g.getOrDefault(view, null);
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.g.clear();
                    if (fragment != null) {
                        Objects.requireNonNull(fragment.l(),
                                "You cannot start a load on a fragment before it is attached or after it is destroyed");
                        if (j.g()) {
                            requestManager = retriever.f(fragment.l().getApplicationContext());
                        } else {
                            q childManager = fragment.k();
                            Context fragmentContext = fragment.l();
                            // Visible only if the fragment is added, not hidden, and its root view
                            // is attached to a window and showing.
                            boolean visible = fragment.B() && !fragment.z && fragment.F != null
                                    && fragment.F.getWindowToken() != null && fragment.F.getVisibility() == View.VISIBLE;
                            requestManager = retriever.k(fragmentContext, childManager, fragment, visible);
                        }
                    } else {
                        requestManager = retriever.g(fragmentActivity);
                    }
                } else {
                    retriever.h.clear();
                    // Same lookup for platform fragments on an activity that is not an e_2.
                    retriever.b(activity.getFragmentManager(), retriever.h);
                    View content = activity.findViewById(android.R.id.content);
                    android.app.Fragment fragment = null;
                    for (; !view.equals(content); view = (View) view.getParent()) {
                        fragment = retriever.h.getOrDefault(view, null);
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.h.clear();
                    if (fragment == null) {
                        requestManager = retriever.e(activity);
                    } else {
                        // A platform fragment with no activity cannot host a load, so binding
                        // fails here.
                        if (fragment.getActivity() == null) {
                            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                        }
                        if (!j.g()) {
                            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            requestManager = retriever.d(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible());
                        } else {
                            requestManager = retriever.f(fragment.getActivity().getApplicationContext());
                        }
                    }
                }
            } else {
                // Without a resolvable activity, loads are bound to the application lifecycle.
                requestManager = retriever.f(view.getContext().getApplicationContext());
            }
        } else {
            requestManager = retriever.f(view.getContext().getApplicationContext());
        }
        // Loads the song image into the row with placeholder and error drawables; k.d sets the
        // disk cache strategy.
        requestManager
                .k(songs.get(i).imageResId)
                .j(R.drawable.grikaresarkiekrani)
                .d(k.d)
                .f(R.drawable.siyah_kare)
                .w(songViewHolder.imageView);


        songViewHolder.titleView.setText(songs.get(i).title);
        songViewHolder.artistView.setText(songs.get(i).artist);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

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
                        // Scale of 0.9 gives the pressed look; the overshoot makes it bounce
                        // slightly.
                        itemView.animate().scaleX(0.9f).scaleY(0.9f).setDuration(500).setInterpolator(new OvershootInterpolator()).start();
                    }else if(event.getAction() == MotionEvent.ACTION_UP){
                        UiHelper.startAnimator(itemView.animate().scaleX(1f).scaleY(1f).setDuration(500));
                        // e() gives this holder's position in the list, so the song matches the
                        // row released.
                        imageLoader.loadSongImage(songs.get(e()),imageView);
                    }else if(event.getAction() == MotionEvent.ACTION_CANCEL){
                        itemView.animate().scaleX(1f).scaleY(1f).setDuration(500).setInterpolator(new OvershootInterpolator()).start();
                    }
                    // Consuming every event keeps the UP and CANCEL events coming to this listener
                    // after DOWN.
                    return true;
                }
            });
        }
    }
}
