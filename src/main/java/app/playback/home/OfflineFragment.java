/*
 * Shows the songs from SongRepository in a two-column grid and handles the taps the adapter passes
 * back through loadSongImage. If the playback service is not running, a tap opens
 * SongDetailActivity with the song's details as extras. If it is running, the fragment broadcasts
 * the new audio resource and writes the song's details into the "MY_PREFS_NAME" preferences, which
 * the notification targets read. Both paths broadcast which activity was last opened and show an
 * interstitial ad if one is loaded. Taps less than a second apart are ignored.
 */
package app.playback.home;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import app.media.library.songs.data.SongRepository;

import app.adapter.SongAdapter;
import app.adapter.SongImageLoader;

import app.model.SongItem;

import rain.rainsounds.relaxrain.realrain.watersounds.R;
import rain.rainsounds.relaxrain.realrain.watersounds.myPlayService;
import rain.rainsounds.relaxrain.realrain.watersounds.ui.SongDetailActivity;

public class OfflineFragment extends Fragment implements SongImageLoader {

    public RecyclerView songList;

    public Intent newSongIntent;
    public boolean pendingSongChange = false;

    public InterstitialAd interstitialAd;
    /**
     * elapsedRealtime of the last accepted tap in milliseconds; at 0, the first tap is accepted
     * once the device has been up for more than a second.
     */
    public long lastClickTime = 0;

    /**
     * Broadcast intent reporting the last opened activity
     */
    public Intent lastOpenIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendactivity");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline, container, false);

        //An intent to communicate fragment and activities for changing the song
        newSongIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendnewaudio");

        RecyclerView rvLongCategory = view.findViewById(R.id.Rv_long_category);
        songList = view.findViewById(R.id.Rv_songs);

        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        // An interstitial can be shown only once per load, so a new one is requested every time
        // the previous one is closed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest interstitialRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(interstitialRequest);
            }
        });
        interstitialAd.loadAd(interstitialRequest);

        SongAdapter adapter = new SongAdapter(getContext(), SongRepository.getSongs(), this);
        songList.setAdapter(adapter);
        songList.setLayoutManager(new GridLayoutManager(getContext(), 2));

        return view;
    }

    @Override
    public void loadSongImage(SongItem item, ImageView imageView) {
        // Debounce: after a tap accepted at 5,000 ms, a tap at 5,400 ms is dropped, while one at
        // 6,000 ms passes because 1,000 is not less than 1000.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();

        // Chooses between opening the detail screen and switching the song in the service that is
        // already running.
        if (!isServiceRunning(myPlayService.class)) {
            //Service çalışmıyor yeni intent başlat
            Intent startSongActivityIntent = new Intent(getActivity(), SongDetailActivity.class);

            // These extra keys are the names the receiving activity has to look up.
            startSongActivityIntent.putExtra("title", item.title);
            startSongActivityIntent.putExtra("artist", item.artist);
            startSongActivityIntent.putExtra("category", item.category);
            startSongActivityIntent.putExtra("imgURL", item.imageResId);
            startSongActivityIntent.putExtra("resource", item.audioResId);
            startSongActivityIntent.putExtra("fact", item.fact);
            startSongActivityIntent.putExtra("position", item.position);

            startActivity(startSongActivityIntent);

            // Slides the new activity in with bottom_up while the current one uses the nothing
            // animation.
            getActivity().overridePendingTransition(R.anim.bottom_up, R.anim.nothing);

            lastOpenIntent.putExtra("lastOpenActivity", "SongDetailActivity");
            getActivity().sendBroadcast(lastOpenIntent);

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
        else if (!isServiceRunning(myPlayService.class)) {
            return;
        }
        else {
            //Service çalışıyor başka intent başlatma

            //Yeni şarkı ile service'i başlat
            newSongIntent.putExtra("newSongResource", item.audioResId);
            // Only the audio resource id goes with this broadcast; title, artist and the other
            // details go through the preferences written below.
            getActivity().sendBroadcast(newSongIntent);

            lastOpenIntent.putExtra("lastOpenActivity", "HomeActivity");
            getActivity().sendBroadcast(lastOpenIntent);

            //Sharedpreferences'a integers kaydedebilmek için
            SharedPreferences prefs2 = getActivity().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs2.edit();

            //Dialogdaki şarkı bilgisi sharedpreesa ekleniyor
            editor.remove("songTitlePref"); editor.putString("songTitlePref", item.title);
            editor.remove("songArtistPref"); editor.putString("songArtistPref", item.artist);
            editor.remove("songCategoryPref"); editor.putString("songCategoryPref", item.category);
            editor.remove("songResourcePref"); editor.putInt("songResourcePref", item.audioResId);
            editor.remove("songFactPref"); editor.putString("songFactPref", item.fact);
            editor.remove("positionPref"); editor.putInt("positionPref", item.position);
            editor.remove("imgURLPref"); editor.putInt("imgURLPref", item.imageResId);

            editor.remove("bilgiDegis"); editor.putBoolean("bilgiDegis", true);
            editor.remove("boolMusicPlaying"); pendingSongChange = true; editor.putBoolean("boolMusicPlaying", true);

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so readers in the same process see the new song right away.
            editor.apply();

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Checks whether the given service is running.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);

        // Matches on the fully qualified class name; Integer.MAX_VALUE puts no cap on how many
        // running services are listed.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }
}
