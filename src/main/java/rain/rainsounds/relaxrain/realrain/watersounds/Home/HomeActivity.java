/*
 * Runs the app's home screen: a pager holding one offline fragment, a banner ad, and a blurred
 * mini player with a floating play/pause control and a swipeable card. Playback is steered only
 * through broadcast intents and the "MY_PREFS_NAME" preferences, never through direct calls on the
 * service. The floating button and the headset hook key both broadcast pause or play actions and
 * write the boolean "bool…Playing" keys. Two polling loops read those keys back: a 1000 ms
 * UI-thread loop from onStart to onStop refreshes the song text and image, and a 3000 ms loop on
 * its own looper thread restyles the control from "boolMusicPlaying". onCreate stops the service
 * and clears the preferences, so each new instance starts in the stopped state.
 */
package rain.rainsounds.relaxrain.realrain.watersounds.Home;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;

import common.util.UiHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import hotchemi.android.rate.AppRate;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.Map;

import rain.rainsounds.relaxrain.realrain.watersounds.R;
import app.adapter.FragmentTabAdapter;
import rain.rainsounds.relaxrain.realrain.watersounds.myPlayService;
import app.playback.home.HomeSwipeListener;
import app.playback.home.OfflineFragment;
import rain.rainsounds.relaxrain.realrain.watersounds.ui.SongDetailActivity;

public class HomeActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Broadcast intents for the play and pause actions, one pause action per sound grid; the same
     * instances are reused for every broadcast, so each send overwrites their extras.
     * playServiceIntent only targets myPlayService for stopService and supplies the "counter"
     * extra that is forwarded.
     */
    public Intent pauseIntent, playIntent, playServiceIntent, guitarPauseIntent, pianoPauseIntent, musicBoxPauseIntent, violinPauseIntent, wavePauseIntent, marimbaPauseIntent;

    public CardView miniPlayerCard;
    public BlurView miniBlurView;
    public Button floatingController;

    public ImageView miniPlayerButton;
    public GestureDetector gestureDetector;

    /**
     * In-memory play flags, mirrored in preferences under "boolMusicPlaying", "boolGuitarPlaying"
     * and so on; PlayButtonUpdater overwrites musicPlaying and guitarPlaying from preferences
     * every 3000 ms.
     */
    public boolean
            musicPlaying = false,
            guitarPlaying = false,
            pianoPlaying = false,
            musicBoxPlaying = false,
            violinPlaying = false,
            treePlaying = false,
            marimbaPlaying = false;

    public static final int DEFAULT_INDEX = 0;
    /**
     * elapsedRealtime of the last accepted tap on the floating control; starting at 0 lets the
     * first tap through once the device has been up more than 1000 ms.
     */
    public long lastClickTime = 0;

    //mini player
    public TextView miniSongTitle, miniSongArtist, miniSongCategory;
    public ImageView miniSongImage;

    /**
     * Latest song info read from preferences by the onStart refresh loop; imageResId is a drawable
     * resource id, onlineImageUrl a URL for the online categories.
     */
    public String songTitle, songArtist, songCategory, onlineImageUrl;
    public int imageResId;

    //Ad
    public AdView adView;

    // The mini player's refresh loop runs on this handler from onStart to onStop.
    public Handler handler;
    // The looper of PlayButtonUpdater's thread, quit in onDestroy.
    public volatile Looper playButtonLooper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        final BlurView tab_blurView = findViewById(R.id.tab_blurLayout);

        Log.d("HomeActivity", "onCreate: starting.");

        // The rate dialog appears only after at least 1 day since install and 5 launches, and then
        // again at most every 2 days after "remind later"; monitor() records this launch.
        AppRate.with(this).setInstallDays(1).setLaunchTimes(5).setRemindInterval(2).monitor();
        AppRate.showRateDialogIfMeetsConditions(this);

        // Stopping any running playback service on every creation means isServiceRunning is false
        // until something starts it again, so both toggles do nothing until then.
        playServiceIntent = new Intent(HomeActivity.this, myPlayService.class);
        stopService(playServiceIntent);

        pauseIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpause");
        playIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendplay");

        guitarPauseIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpauseguitar");

        pianoPauseIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpausepiano");

        musicBoxPauseIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpausemusicbox");

        violinPauseIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpauseviolin");

        wavePauseIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpausewave");

        marimbaPauseIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpausemarimba");


        // Initialize the tabLayout on screen, on the UI thread
        new TabSetupTask().run();

        // Looked up before ButtonSetupTask runs, because that task and the blur setup below use
        // these fields.
        miniPlayerCard = findViewById(R.id.cardview_mini);
        miniBlurView = findViewById(R.id.mini_blurLayout);
        floatingController = findViewById(R.id.floating_controller);
        miniPlayerButton = findViewById(R.id.mini_basmalık);
        ImageView up_arrow = findViewById(R.id.up_arrow);

        // Set up the buttons on the UI thread once onCreate is done, so the mini player button
        // keeps ButtonSetupTask's listener, which also hands its touches to onTouch
        new Handler().post(new ButtonSetupTask());

        miniPlayerButton.setOnTouchListener(this);
        // Swipes on the mini player card are recognised by HomeSwipeListener, which gets this
        // activity to act on.
        gestureDetector = new GestureDetector(this, new HomeSwipeListener(this));

        // Load the banner ad
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        final float radius = 15f;

        // Blur the window content behind the mini player
        final View decorView = getWindow().getDecorView();
        final ViewGroup rootView = decorView.findViewById(android.R.id.content);
        final Drawable windowBackground = decorView.getBackground();

        // The blur samples the content root behind the card at radius 15; the window background is
        // drawn first so transparent areas blur to the window's color instead of leftover pixels.
        miniBlurView.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(this))
                .setBlurRadius(radius)
                .setHasFixedTransformationMatrix(true);
        // Started here so its first poll, 3000 ms later, reads the preferences after the clear
        // below has taken effect.
        new Thread(new PlayButtonUpdater()).start();

        // Reset the saved playback state
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        // Wipes song info and play flags, so until a song writes them the refresh loop shows empty
        // text and the control shows the play icon.
        prefs.edit().clear().apply();
    }

    /**
     * Handles only the headset hook key, which always returns true and so is consumed even when
     * the service is not running; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            //Headset buttons

            if (isServiceRunning(myPlayService.class)) {

                //Pause
                if (isServiceRunning(myPlayService.class) && musicPlaying) {

                    // Pausing shrinks the card to 85% and swaps in the play icon, the same look
                    // PlayButtonUpdater gives a stopped state, so the next poll does not flip it
                    // back.
                    UiHelper.animateScale(miniPlayerCard, 0.85f, 0.85f, 400).setInterpolator(new FastOutSlowInInterpolator()).start();

                    floatingController.setBackgroundResource(R.drawable.rounded_play_button);

                    //main grid
                    String stopPlay = playServiceIntent.getStringExtra("counter");
                    // Each of the seven pause broadcasts forwards the same "counter" extra of
                    // playServiceIntent under its own grid-specific key, so every grid receiver
                    // can stop its sound.
                    pauseIntent.putExtra("counterforPause", stopPlay);
                    sendBroadcast(pauseIntent);

                    //guitar grid
                    String stopGuitarPlay = playServiceIntent.getStringExtra("counter");
                    guitarPauseIntent.putExtra("counterforGuitarPause", (stopGuitarPlay));
                    sendBroadcast(guitarPauseIntent);

                    //piano grid
                    String stopPianoPlay = playServiceIntent.getStringExtra("counter");
                    pianoPauseIntent.putExtra("counterforPianoPause", (stopPianoPlay));
                    sendBroadcast(pianoPauseIntent);

                    //music box grid
                    String stopMusicBoxPlay = playServiceIntent.getStringExtra("counter");
                    musicBoxPauseIntent.putExtra("counterforMusicBoxPause", (stopMusicBoxPlay));
                    sendBroadcast(musicBoxPauseIntent);

                    //violin grid
                    String stopViolinPlay = playServiceIntent.getStringExtra("counter");
                    violinPauseIntent.putExtra("counterforViolinPause", (stopViolinPlay));
                    sendBroadcast(violinPauseIntent);

                    //Wave grid
                    String stopWavePlay = playServiceIntent.getStringExtra("counter");
                    wavePauseIntent.putExtra("counterforWavePause", (stopWavePlay));
                    sendBroadcast(wavePauseIntent);

                    //Marimba grid
                    String stopMarimbaPlay = playServiceIntent.getStringExtra("counter");
                    marimbaPauseIntent.putExtra("counterforMarimbaPause", (stopMarimbaPlay));
                    sendBroadcast(marimbaPauseIntent);

                    // Unlike the floating control's pause, only musicPlaying is reset here; the
                    // instrument flags keep their values.
                    musicPlaying = false;


                }

                //Play
                else if (isServiceRunning(myPlayService.class) && !musicPlaying) {

                    // Play restores the card to full size and sends only the main-grid play
                    // broadcast.
                    UiHelper.animateScale(miniPlayerCard, 1.0f, 1.0f, 700).setInterpolator(new FastOutSlowInInterpolator()).start();
                    floatingController.setBackgroundResource(R.drawable.rounded_pause_button);

                    //main grid
                    String startPlay = playServiceIntent.getStringExtra("counter");
                    playIntent.putExtra("counterforPlay", startPlay);
                    sendBroadcast(playIntent);

                    musicPlaying = true;
                } else {
                    return true;
                }

                // Persisting the new state keeps PlayButtonUpdater's next poll consistent with
                // this toggle; without it the poll would reread the old value and undo the icon
                // change.
                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                editor.remove("boolMusicPlaying");
                editor.putBoolean("boolMusicPlaying", musicPlaying);
                editor.apply();

            }
            return true;
        }


        return super.onKeyDown(keyCode, event);

    }

    /**
     * The super call is skipped on purpose, so back never finishes this activity: the launcher
     * comes to the front and this screen stays in its task.
     */
    @Override
    public void onBackPressed() {

        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);

    }

    /**
     * Quitting the looper ends Looper.loop() in PlayButtonUpdater, letting that thread finish; the
     * null check covers an onDestroy that comes before the thread has published its looper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends PlayButtonUpdater's polling and its thread.
        if (playButtonLooper != null) {
            playButtonLooper.quit();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The mini player refresh stops here; the next onStart posts it again.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() returning the newest intent while this instance is reused.
        setIntent(intent);
        // No enter animation for this screen, and the bottom_down animation for the screen
        // leaving, such as a detail screen opened with the slide up.
        overridePendingTransition(0, R.anim.bottom_down);
    }

    // Refresh the mini player every second
    @Override
    public void onStart() {

        // A new handler per start replaces the one whose callbacks onStop removed; onStop relies
        // on this field being set, which holds because onStart always comes first.
        super.onStart();

        handler = new Handler();
        final int DELAY_TIME = 1000; // 1 second
        // Every 1000 ms the mini player re-reads the current song from preferences, until onStop
        // removes the loop.
        handler.postDelayed(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The handler belongs to the main looper, so this runnable is already on
                        // the UI thread and runOnUiThread runs it at once.
                        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                        songTitle = prefs.getString("songTitlePref", "");
                        songArtist = prefs.getString("songArtistPref", "");
                        // Defaults: empty title and artist, "Category" as category, a built-in
                        // drawable as image id, and the key name itself as the online URL when
                        // none is saved.
                        songCategory = prefs.getString("songCategoryPref", "Category");

                        final int position = prefs.getInt("positionPref", 0);
                        imageResId = prefs.getInt("imgURLPref", R.drawable.gecislibeyazsaydam);
                        onlineImageUrl = prefs.getString("imgURLOnlinePref", "imgURLOnlinePref");

                        miniSongTitle = findViewById(R.id.mini_song_title);
                        miniSongTitle.setText(songTitle);

                        miniSongArtist = findViewById(R.id.mini_song_artist);
                        miniSongArtist.setText(songArtist);

                        miniSongCategory = findViewById(R.id.mini_song_category);
                        miniSongCategory.setText(songCategory);

                        // The image source depends on the category text. "Rain" loads the drawable
                        // id, and the three "(Online)" categories load the saved URL. For example,
                        // "Water (Online)" loads onlineImageUrl, with the placeholder shown during
                        // loading and the error drawable on failure. Any other category leaves the
                        // image from the last refresh.
                        if (miniSongCategory.getText().equals("Rain")) {

                            miniSongImage = findViewById(R.id.mini_song_img);
                            Glide.with(getApplicationContext())
                                    .load(imageResId)
                                    .into(miniSongImage);

                        } else if (miniSongCategory.getText().equals("Forest (Online)") || miniSongCategory.getText().equals("Water (Online)") || miniSongCategory.getText().equals("Fire (Online)")) {
                            // DiskCacheStrategy.ALL caches both the fetched data and the resized
                            // result, so reloading the same URL every second is served from cache.
                            miniSongImage = findViewById(R.id.mini_song_img);
                            Glide.with(getApplicationContext())
                                    .load(onlineImageUrl)
                                    .placeholder(R.drawable.grikaresarkiekrani)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.siyah_kare)
                                    .into(miniSongImage);

                        }

                    }
                });
                // Rescheduling itself makes the refresh repeat every 1000 ms; the first refresh
                // comes 1000 ms after onStart, not right away.
                handler.postDelayed(this, DELAY_TIME);
            }
        }, DELAY_TIME);
    }

    // Sets up the PlayButton start function, posted to the UI thread by onCreate
    @SuppressLint("ClickableViewAccessibility")
    public final class ButtonSetupTask implements Runnable {
        /**
         * Sets up press animations and the play/pause toggle on the floating control, then
         * replaces the mini player card's touch listener with one that still passes events to the
         * swipe detector.
         */
        @Override
        public void run() {

            // One overshoot interpolator is shared by all press and release animations of the
            // control.
            final OvershootInterpolator interpolator = new OvershootInterpolator();

            floatingController.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Pressing shrinks the control to 75%; CANCEL and UP restore it to full size.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        UiHelper.animateScale(floatingController, 0.75f, 0.75f, 200).setInterpolator(interpolator).start();

                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelper.animateScale(floatingController, 1.0f, 1.0f, 200).setInterpolator(interpolator).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {

                        // Debounce: an UP within 1000 ms of the last accepted tap only restores
                        // the size. For example, an accepted tap at 5000 ms sets lastClickTime to
                        // 5000, an UP at 5600 gives 600 < 1000 and is ignored, and an UP at 6100
                        // is accepted. Ignored taps do not move lastClickTime.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            UiHelper.animateScale(floatingController, 1.0f, 1.0f, 200).setInterpolator(interpolator).start();
                            return true;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        // With no service running the tap changes nothing apart from the release
                        // animation.
                        if (isServiceRunning(myPlayService.class)) {
                            //Pause
                            if (musicPlaying) {
                                //main grid
                                String stopPlay = playServiceIntent.getStringExtra("counter");
                                pauseIntent.putExtra("counterforPause", stopPlay);
                                sendBroadcast(pauseIntent);

                                //guitar grid
                                String stopGuitarPlay = playServiceIntent.getStringExtra("counter");
                                guitarPauseIntent.putExtra("counterforGuitarPause", (stopGuitarPlay));
                                sendBroadcast(guitarPauseIntent);

                                //piano grid
                                String stopPianoPlay = playServiceIntent.getStringExtra("counter");
                                pianoPauseIntent.putExtra("counterforPianoPause", (stopPianoPlay));
                                sendBroadcast(pianoPauseIntent);

                                //music box grid
                                String stopMusicBoxPlay = playServiceIntent.getStringExtra("counter");
                                musicBoxPauseIntent.putExtra("counterforMusicBoxPause", (stopMusicBoxPlay));
                                sendBroadcast(musicBoxPauseIntent);

                                //violin grid
                                String stopViolinPlay = playServiceIntent.getStringExtra("counter");
                                violinPauseIntent.putExtra("counterforViolinPause", (stopViolinPlay));
                                sendBroadcast(violinPauseIntent);

                                //Wave grid
                                String stopWavePlay = playServiceIntent.getStringExtra("counter");
                                wavePauseIntent.putExtra("counterforWavePause", (stopWavePlay));
                                sendBroadcast(wavePauseIntent);

                                //Marimba grid
                                String stopMarimbaPlay = playServiceIntent.getStringExtra("counter");
                                marimbaPauseIntent.putExtra("counterforMarimbaPause", (stopMarimbaPlay));
                                sendBroadcast(marimbaPauseIntent);

                                UiHelper.startAnimator(UiHelper.animateScale(miniPlayerCard, 0.85f, 0.85f, 700));

                                //Set all booleans to false
                                floatingController.setBackgroundResource(R.drawable.rounded_play_button);
                                // Pausing here clears every play flag and writes all seven keys as
                                // false, so the next PlayButtonUpdater poll shows the stopped
                                // state.
                                musicPlaying = false;
                                guitarPlaying = false;
                                pianoPlaying = false;
                                musicBoxPlaying = false;
                                violinPlaying = false;
                                treePlaying = false;
                                marimbaPlaying = false;
                                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();

                                //pause
                                editor.remove("boolMusicPlaying");
                                editor.putBoolean("boolMusicPlaying", guitarPlaying);
                                editor.remove("boolGuitarPlaying");
                                editor.putBoolean("boolGuitarPlaying", guitarPlaying);
                                editor.remove("boolPianoPlaying");
                                editor.putBoolean("boolPianoPlaying", pianoPlaying);
                                editor.remove("boolMusicBoxPlaying");
                                editor.putBoolean("boolMusicBoxPlaying", (musicBoxPlaying));
                                editor.remove("boolViolinPlaying");
                                editor.putBoolean("boolViolinPlaying", (violinPlaying));
                                editor.remove("boolTreePlaying");
                                editor.putBoolean("boolTreePlaying", treePlaying);
                                editor.remove("boolMarimbaPlaying");
                                editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                                editor.apply();
                            }
                            //Play
                            else if (!musicPlaying) {
                                //main grid
                                String startPlay = playServiceIntent.getStringExtra("counter");
                                // Play sends only the main-grid play broadcast and sets only
                                // "boolMusicPlaying" true; the instrument keys keep what the last
                                // pause wrote.
                                playIntent.putExtra("counterforPlay", startPlay);
                                sendBroadcast(playIntent);

                                UiHelper.startAnimator(UiHelper.animateScale(miniPlayerCard, 1.0f, 1.0f, 700));
                                floatingController.setBackgroundResource(R.drawable.rounded_pause_button);
                                musicPlaying = true;

                                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();

                                editor.remove("boolMusicPlaying");
                                editor.putBoolean("boolMusicPlaying", musicPlaying);

                                editor.apply();
                            }

                        }
                        // Reached on every accepted UP, toggled or not, so the control always
                        // springs back from its pressed 75% size.
                        UiHelper.animateScale(floatingController, 1.0f, 1.0f, 200).setInterpolator(interpolator).start();
                    }
                    return true;
                }
            });
            // This listener replaces the activity set in onCreate, which is why it calls onTouch
            // itself so swipes are still detected alongside the tap handling.
            miniPlayerButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The swipe detector sees every touch too.
                    HomeActivity.this.onTouch(v, event);
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {


                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (isServiceRunning(myPlayService.class)) {
                            SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                            Map<String, ?> allPrefs = prefs.getAll();

                            // The "bilgiDegis" extra of 1 is passed to the detail screen, and
                            // REORDER_TO_FRONT brings an existing SongDetailActivity forward
                            // instead of stacking a new one.
                            Intent intent = new Intent(HomeActivity.this, SongDetailActivity.class);

                            intent.putExtra("bilgiDegis", 1);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                            // Opening the detail screen happens only while the playback service
                            // runs, so tapping the card before any playback does nothing.
                            startActivity(intent);

                            // slide the detail screen up
                            overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                        } else {
                            isServiceRunning(myPlayService.class);
                        }
                    }
                    // Returning true keeps the card receiving every event of the gesture, which
                    // both the swipe detector and the UP branch need.
                    return true;
                }
            });
        }
    }

    /**
     * Feeds each event to the swipe detector; returning true claims the whole gesture, so the view
     * gets the later MOVE and UP events the detector needs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        gestureDetector.onTouchEvent(motionEvent);

        return true;

    }

    // Start a thread for the PlayButton update function
    public final class PlayButtonUpdater implements Runnable {
        /**
         * Runs on its own thread with its own looper, which only schedules work; all view and flag
         * changes are posted to the UI thread.
         */
        @Override
        public void run() {
            Looper.prepare();
            // Published through the volatile field so onDestroy on the main thread sees it and can
            // quit the loop.
            playButtonLooper = Looper.myLooper();
            // Created after Looper.prepare(), so this handler posts to this thread's queue, not
            // the main one.
            final Handler handler2 = new Handler();
            final int DELAY_TIME = 3000; // 3 seconds
            handler2.postDelayed(new Runnable() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                            // Preferences are the source of truth: whatever the toggles, or
                            // anything else, last wrote to "boolMusicPlaying" wins over the
                            // in-memory flag, with false when the key is missing.
                            musicPlaying = prefs.getBoolean("boolMusicPlaying", false);

                            guitarPlaying = prefs.getBoolean("boolGuitarPlaying", false);

                            // Stopped shows the play icon with the card at 85%, playing shows the
                            // pause icon with the card at full size, redone every poll even when
                            // nothing changed.
                            if (!musicPlaying) {
                                floatingController.setBackgroundResource(R.drawable.rounded_play_button);
                                musicPlaying = false;
                                UiHelper.animateScale(miniPlayerCard, 0.85f, 0.85f, 700).setInterpolator(new OvershootInterpolator()).start();
                            } else if (musicPlaying) {
                                floatingController.setBackgroundResource(R.drawable.rounded_pause_button);
                                musicPlaying = true;
                                UiHelper.animateScale(miniPlayerCard, 1.0f, 1.0f, 700).setInterpolator(new OvershootInterpolator()).start();
                            }
                        }
                    });
                    // Rescheduling keeps the poll running every 3000 ms until playButtonLooper is
                    // quit.
                    handler2.postDelayed(this, DELAY_TIME);
                }

            }, DELAY_TIME);
            // Blocks this thread processing the delayed polls; it returns only after quit() in
            // onDestroy.
            Looper.loop();
        }
    }

    /**
     * Compares the given class's full name with the class name of each entry in the
     * running-services list and returns true on the first match, false when the list holds none.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list rather than a capped number of entries.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // Initializes the tabLayout on screen; onCreate runs it on the UI thread
    public final class TabSetupTask implements Runnable {
        /**
         * Runs directly on the UI thread from onCreate, so the pager has its adapter before the
         * first layout.
         */
        @Override
        public void run() {
            //initialize adapter that handles screens changes
            FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());

            // The adapter holds exactly one page, this offline fragment.
            OfflineFragment offlineFragment = new OfflineFragment();

            // adding fragments to the adapter
            adapter.fragments.add(offlineFragment);

            // connecting the adapter with the view in the viewPager
            ViewPager viewPager = findViewById(R.id.container);
            // The adapter uses the activity's fragment manager, so the pager's fragments follow
            // this activity's lifecycle.
            viewPager.setAdapter(adapter);

            LayoutInflater layoutInflater = getLayoutInflater();
            // Inflated without a parent, so the custom tab view is not attached anywhere by this
            // call; only its icon background is set to the offline tab selector.
            View homeTab = layoutInflater.inflate(R.layout.customtab, null);

            View homeIcon = homeTab.findViewById(R.id.icon);
            homeIcon.setBackgroundResource(R.drawable.offline_tab_selector);

        }
    }
}
