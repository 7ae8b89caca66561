package rain.rainsounds.relaxrain.realrain.watersounds.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import common.util.UiHelper;
import rain.rainsounds.relaxrain.realrain.watersounds.Home.HomeActivity;
import rain.rainsounds.relaxrain.realrain.watersounds.R;

public class SongDetailActivity extends AppCompatActivity implements
        SeekBar.OnSeekBarChangeListener, ComponentCallbacks2,
        View.OnTouchListener {
    public String songTitle;
    public String songArtist;
    public String songFact;
    public String songCategory;
    public String onlineResource;
    public Intent guitarVolumeIntent;
    public String onlineImageUrl;
    public Intent pianoVolumeIntent;
    public int imageResId;
    public Intent musicBoxVolumeIntent;
    public int songPosition;
    public Intent violinVolumeIntent;
    public CardView cardView;
    public Intent treeVolumeIntent;
    public SeekBar guitarSeekBar;
    public Intent marimbaVolumeIntent;
    public SeekBar pianoSeekBar;
    public SeekBar musicBoxSeekBar;
    public Button leftTreeButton;
    public SeekBar violinSeekBar;
    public SeekBar marimbaSeekBar;
    public SeekBar treeSeekBar;
    public Button rightTreeButton;
    public Button marimbaButton2;
    public ImageView imageViewFour;
    public ImageView blackTransparentImage;
    public Intent serviceIntent;
    public ImageView headerImage;
    public ImageView artworkImage;
    public boolean playbackActive;
    public TextView titleText;
    public GestureDetector gestureDetector;
    public TextView artistText;
    public TextView categoryText;
    public TextView factText;
    public int currentIndex;
    public Intent seekBarIntent;
    public Button playButton;
    public Intent playIntent;
    public Intent newAudioIntent;
    public Intent playGuitarIntent;
    public Intent newAudioOnlineIntent;
    public boolean presetTimer2Active = false;
    public boolean presetTimer4Active = false;
    public boolean timerOption5Active = false;
    public boolean timerOption6Active = false;
    public boolean timerOption8Active = false;
    public boolean timerOption9Active = false;
    public boolean timerPanelOpen = false;
    public boolean volumePanelOpen = false;
    public boolean musicPlaying = false;
    public boolean musicBoxPlaying = false;
    public boolean treePlaying = false;
    public BroadcastReceiver effectButtonsReceiver;
    public BroadcastReceiver nextSongReceiver;
    public BroadcastReceiver newSongReceiver;
    public BroadcastReceiver playStateReceiver;

    /**
     * Forwards the "counter" extra of the service intent to the play broadcast as
     * "counterforPlay", then stores the playing state so other screens reading "boolMusicPlaying"
     * see it.
     */
    public final void startPlayback() {
        String counter = serviceIntent.getStringExtra("counter");
        playIntent.putExtra("counterforPlay", counter);
        sendBroadcast(playIntent);
        musicPlaying = true;
        SharedPreferences.Editor editor = UiHelper.editPrefs(this,
                "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolMusicPlaying");
        editor.putBoolean("boolMusicPlaying", musicPlaying);
        editor.apply();
    }

    /**
     * Sends the current index as "newSongResource" so the receiver switches songs, and marks music
     * as playing in the shared preferences.
     */
    public final void startNewSong() {
        newAudioIntent.putExtra("newSongResource", currentIndex);
        sendBroadcast(newAudioIntent);
        musicPlaying = true;
        SharedPreferences.Editor editor = UiHelper.editPrefs(this,
                "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolMusicPlaying");
        editor.putBoolean("boolMusicPlaying", musicPlaying);
        editor.apply();
    }

    /**
     * Receivers are unregistered only while playbackActive is set, and the flag is cleared right
     * after, so a second call does not unregister them again. Failures while unregistering or
     * stopping the service are logged and skipped, and the stored playing state is still set to
     * false.
     */
    public final void stopPlayback() {
        if(playbackActive){
            try {
                unregisterReceiver(playStateReceiver);
                unregisterReceiver(effectButtonsReceiver);
                playbackActive = false;
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        try{
            stopService(serviceIntent);
        }catch(Exception e){
            e.printStackTrace();
        }
        musicPlaying = false;
        SharedPreferences.Editor editor = UiHelper.editPrefs(this,
                "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolMusicPlaying");
        editor.putBoolean("boolMusicPlaying", musicPlaying);
        editor.apply();
    }

    /**
     * Does not call super, so this screen is not finished. REORDER_TO_FRONT brings an existing
     * HomeActivity forward instead of stacking a new one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(playbackActive){
            try {
                unregisterReceiver(playStateReceiver);
                playbackActive = false;
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        unregisterReceiver(nextSongReceiver);
        unregisterReceiver(newSongReceiver);
        unregisterReceiver(effectButtonsReceiver);
        stopPlayback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The headset button toggles every layer at once: pausing shrinks the card to 0.85 and
        // shows the play icon, and resuming restores scale 1 and shows the pause icon. The new
        // state is saved in both branches, and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            if(musicPlaying){
                pauseRain();
                pauseGuitar();
                pausePiano();
                pauseMusicBox();
                pauseViolin();
                pauseTree();
                pauseMarimba();
                UiHelper.animateScale(cardView,0.85f,0.85f,700)
                        .setInterpolator(new b.p.a.a.b_2()).start();
                playButton.setBackgroundResource(R.drawable.rounded_play_button);
                musicPlaying = false;
            }
            else if(!musicPlaying){
                startPlayback();
                UiHelper.animateScale(cardView,1f,1f,700)
                        .setInterpolator(new b.p.a.a.b_2()).start();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                musicPlaying = true;
            }
            SharedPreferences.Editor editor = UiHelper.editPrefs(this,
                    "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolMusicPlaying");
            editor.putBoolean("boolMusicPlaying", musicPlaying);
            editor.apply();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(R.anim.bottom_up, R.anim.nothing);}

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are sent, so calling setProgress from code never moves the playback
        // position.
        if(fromUser && seekBar != null){
            int progressz = seekBar.getProgress();
            seekBarIntent.putExtra("seekpos", progressz);
            sendBroadcast(seekBarIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The Runnable posts itself again every 2000 ms, so polling continues for as long as the
        // handler keeps running.
        Handler handler = new Handler();

        // Polls the stored song info every two seconds and refreshes the screen when it changed
        handler.postDelayed(new Runnable() {
            public void run()
            {
                runOnUiThread(new Runnable() {
                    public void run() {
                        SharedPreferences prefs = getSharedPreferences(
                                "MY_PREFS_NAME", MODE_PRIVATE);
                        songTitle =  prefs.getString("songTitlePref", "Title");
                        songArtist =  prefs.getString("songArtistPref", "Artist");
                        songCategory =  prefs.getString("songCategoryPref", "Category");
                        songFact =  prefs.getString("songFactPref", "Fact");
                        songPosition =  prefs.getInt("positionPref", 0);
                        imageResId = prefs.getInt("imgURLPref", R.drawable.gecislibeyazsaydam);
                        onlineImageUrl =  prefs.getString("imgURLOnlinePref", "imgURLOnlinePref");


                        // "bilgiDegis" is the change flag. The screen is redrawn only when it is
                        // true, and it is reset to false afterwards, so each stored change is
                        // applied once.
                        Boolean flag = prefs.getBoolean("bilgiDegis", false);

                        if(flag){
                            categoryText.setText(songCategory);
                            factText.setText(songFact);
                            // Online categories load their artwork from the stored URL and "Rain"
                            // loads a drawable resource id. Any other category updates only the
                            // text and leaves both images as they were.
                            if(UiHelper.textEquals(categoryText, "Forest (Online)")
                                    || UiHelper.textEquals(categoryText, "Water (Online)")
                                    || UiHelper.textEquals(categoryText, "Fire (Online)")){
                                Glide.with(getApplicationContext()).load(onlineImageUrl).o(true)
                                        .diskCacheStrategy(DiskCacheStrategy.a)
                                        .j(R.drawable.grikaresarkiekrani)
                                        .into(headerImage);
                                Glide.with(getApplicationContext()).load(onlineImageUrl).o(true)
                                        .diskCacheStrategy(DiskCacheStrategy.a)
                                        .j(R.drawable.grikaresarkiekrani)
                                        .into(artworkImage);
                            }
                            else if(UiHelper.textEquals(categoryText, "Rain")){
                                Glide.with(getApplicationContext()).load(imageResId).o(true)
                                        .diskCacheStrategy(DiskCacheStrategy.a)
                                        .j(R.drawable.grikaresarkiekrani)
                                        .into(headerImage);
                                // Only the artwork fades in, with a 100 ms cross-fade. The header
                                // image swaps without a transition.
                                Glide.with(getApplicationContext())
                                        .load(imageResId)
                                        .o(true)
                                        .diskCacheStrategy(DiskCacheStrategy.a)
                                        .transition(
                                                DrawableTransitionOptions
                                                        .withCrossFade(new DrawableCrossFadeFactory(100, false)))
                                        .j(R.drawable.kopkoyugrikare)
                                        .into(artworkImage);
                            }

                            titleText.setText(songTitle);
                            artistText.setText(songArtist);
                            SharedPreferences.Editor editor = UiHelper.editPrefs(
                                    SongDetailActivity.this,
                                    "MY_PREFS_NAME",MODE_PRIVATE,
                                    "bilgiDegis");
                            editor.putBoolean("bilgiDegis", false);
                            editor.apply();
                        }
                        else{

                        }
                    }
                });

                handler.postDelayed(this, 2000);
            }
        }, 2000);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Returns true for every event, so the view never handles its own touches after the gesture
     * detector has seen them.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Both tree buttons share one treePlaying state and always switch both backgrounds together,
     * so the two buttons always show the same state.
     */
    public final class TreeButtonTouchSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            leftTreeButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // ACTION_DOWN must return true, or the UP event that does the toggle is never
                    // delivered. The press shrinks the button to 0.75 and the release restores it
                    // to 1.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelper.animateScale(leftTreeButton,0.75f,0.75f,200)
                                .setInterpolator(new OvershootInterpolator()).start();
                        return true;
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if(treePlaying){
                            pauseTree();
                            // This setProgress comes from code, so fromUser is false and the tree
                            // slider listener sends no volume broadcast. Only the pause call
                            // silences the sound.
                            treeSeekBar.setProgress(0);
                            treePlaying = false;
                            SharedPreferences.Editor editor = UiHelper.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME",
                                    MODE_PRIVATE, "boolTreePlaying");
                            editor.putBoolean("boolTreePlaying", treePlaying);
                            editor.apply();
                            leftTreeButton.setBackgroundResource(R.drawable.tree_button_deselect);
                            rightTreeButton.setBackgroundResource(R.drawable.tree_button_deselect);
                            UiHelper.animateScale(leftTreeButton,1f,1f,200)
                                    .setInterpolator(new OvershootInterpolator()).start();
                        }
                        else if(!treePlaying) {
                            SongDetailActivity.playTree(SongDetailActivity.this);
                            treeSeekBar.setVisibility(View.VISIBLE);
                            // The slider is shown at full position without sending a volume, for
                            // the same reason as the reset to 0 above.
                            treeSeekBar.setProgress(100);
                            treePlaying = true;
                            SharedPreferences.Editor editor = UiHelper.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME",
                                    MODE_PRIVATE, "boolTreePlaying");
                            editor.putBoolean("boolTreePlaying", treePlaying);
                            editor.apply();
                            leftTreeButton.setBackgroundResource(R.drawable.tree_button_select);
                            rightTreeButton.setBackgroundResource(R.drawable.tree_button_select);
                            UiHelper.animateScale(leftTreeButton,1f,1f,200)
                                    .setInterpolator(new OvershootInterpolator()).start();
                        }
                        return true;
                    }
                    return true;
                }
            });
            rightTreeButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                        UiHelper.animateScale(rightTreeButton,0.75f,0.75f,200)
                                .setInterpolator(new OvershootInterpolator()).start();

                        return true;
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                        if(treePlaying){
                            pauseTree();
                            treeSeekBar.setProgress(0);
                            treePlaying = false;
                            SharedPreferences.Editor editor = UiHelper.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME",
                                    MODE_PRIVATE, "boolTreePlaying");
                            editor.putBoolean("boolTreePlaying", treePlaying);
                            editor.apply();
                            rightTreeButton.setBackgroundResource(R.drawable.tree_button_deselect);
                            leftTreeButton.setBackgroundResource(R.drawable.tree_button_deselect);

                            UiHelper.animateScale(rightTreeButton,1f,1f,200)
                                    .setInterpolator(new OvershootInterpolator()).start();
                        }
                        else if(!treePlaying) {
                            SongDetailActivity.playTree(SongDetailActivity.this);
                            treeSeekBar.setVisibility(View.VISIBLE);
                            treeSeekBar.setProgress(100);
                            treePlaying = true;
                            SharedPreferences.Editor editor = UiHelper.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME",
                                    MODE_PRIVATE, "boolTreePlaying");
                            editor.putBoolean("boolTreePlaying", treePlaying);
                            editor.apply();
                            rightTreeButton.setBackgroundResource(R.drawable.tree_button_select);
                            leftTreeButton.setBackgroundResource(R.drawable.tree_button_select);

                            UiHelper.animateScale(rightTreeButton,1f,1f,200)
                                    .setInterpolator(new OvershootInterpolator()).start();
                        }
                        return true;
                    }
                   return true;
                }
            });
        }
    }

    /**
     * Each slider maps its progress onto a volume with volume = 1 - ln(100 - p) / ln(100). For
     * example, p = 0 gives 0, p = 50 gives about 0.15, p = 90 gives 0.5, and p = 99 gives 1. Most
     * of the change happens near the top of the slider.
     */
    public final class VolumeSeekBarSetup implements Runnable {
        @Override
        public void run() {
            // Each slider maps its 0..100 progress onto a logarithmic volume curve
            guitarSeekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar guitarSeekBar, int progress, boolean fromUser) {

                            // Unlike the other sliders, this one does not check fromUser, so a
                            // progress change from code also sends a guitar volume broadcast.
                            float volume = (float) (1 - (Math.log(100 - progress) /
                                    Math.log(100.0)));

                            guitarVolumeIntent.putExtra("seekGuitarVolume", volume);
                            sendBroadcast(guitarVolumeIntent);
                            Log.d("Constraints", "volume: " + volume);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar guitarSeekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar guitarSeekBar) {

                        }
                    }
            );

            pianoSeekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar pianoSeekBar, int progress, boolean fromUser) {
                                // Only user drags send a volume, so setting progress from code
                                // changes nothing audible.
                                if(fromUser) {
                                    float volume = (float) (1 - (Math.log(100 - progress) /
                                            Math.log(100.0)));
                                    pianoVolumeIntent.putExtra("seekPianoVolume", volume);
                                    sendBroadcast(pianoVolumeIntent);
                                }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar pianoSeekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar pianoSeekBar) {

                        }
                    }
            );

            musicBoxSeekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar musicBoxSeekBar, int progress, boolean fromUser) {
                                if(fromUser) {
                                    float volume = (float) (1 - (Math.log(100 - progress) /
                                            Math.log(100.0)));
                                    musicBoxVolumeIntent.putExtra("seekMusicBoxVolume", volume);
                                    sendBroadcast(musicBoxVolumeIntent);
                                }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar musicBoxSeekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar musicBoxSeekBar) {

                        }
                    }
            );

            violinSeekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar violinSeekBar, int progress, boolean fromUser) {
                            if(fromUser) {
                                float volume = (float) (1 - (Math.log(100 - progress) /
                                        Math.log(100.0)));
                                violinVolumeIntent.putExtra("seekViolinVolume", volume);
                                sendBroadcast(violinVolumeIntent);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar violinSeekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar violinSeekBar) {

                        }
                    }
            );

            marimbaSeekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekVolumeSeekBar, int progress, boolean fromUser) {
                            if(fromUser) {
                                float volume = (float) (1 - (Math.log(100 - progress) /
                                        Math.log(100.0)));
                                marimbaVolumeIntent.putExtra("seekMarimbaVolume", volume);
                                sendBroadcast(marimbaVolumeIntent);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekVolumeSeekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekVolumeSeekBar) {

                        }
                    }
            );

            treeSeekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar treeSeekBar, int progress, boolean fromUser) {
                            if(fromUser) {
                                float volume = (float) (1 - (Math.log(100 - progress) /
                                        Math.log(100.0)));
                                treeVolumeIntent.putExtra("seekTreeVolume", volume);
                                sendBroadcast(treeVolumeIntent);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar treeSeekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar treeSeekBar) {

                        }
                    }
            );
        }
    }

}
