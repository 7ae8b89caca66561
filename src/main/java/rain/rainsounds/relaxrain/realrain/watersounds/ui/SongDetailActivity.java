/*
 * Runs the song detail screen: it shows one rain or online nature track, drives a background
 * playback service through broadcast intents, and mixes in six optional effect sounds that each
 * have a volume slider. Commands go out on the action intents built once by IntentSetup. Playback,
 * buffering and reset codes come back as string extras to the registered receivers. The current
 * song and every playing flag are mirrored into the MY_PREFS_NAME preferences, which the onStart
 * poll reads back every two seconds. Eleven preset sleep timers share one panel and pause the main
 * track when they finish. onCreate has to find the views and build the intents before the setup
 * Runnables attach listeners.
 */
package rain.rainsounds.relaxrain.realrain.watersounds.ui;

import static common.util.UiHelper.animateScale;
import static common.util.UiHelper.editPrefs;
import static common.util.UiHelper.startAnimator;
import static common.util.UiHelper.textEquals;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.listener.ExitDialogListener;
import app.listener.SongDetailDialogListener;
import app.listener.SwipeNavigationHandler;
import app.media.library.songs.data.SongRepository;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import common.util.UiHelper;
import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;
import rain.rainsounds.relaxrain.realrain.watersounds.Home.HomeActivity;
import rain.rainsounds.relaxrain.realrain.watersounds.R;
import rain.rainsounds.relaxrain.realrain.watersounds.myPlayService;

import java.util.concurrent.TimeUnit;

/*
    Kullanıcının etkileşimde bulunduğu Rain ve diğer içerik ekranları.
    Arka planda servis başlatıcı kodlar, Seekbar, timer, ve alt menü butonlarının fonksiyonlarını da içeriyor.
 */

public class SongDetailActivity extends AppCompatActivity implements
        SeekBar.OnSeekBarChangeListener,
        ComponentCallbacks2,
        View.OnTouchListener {

    public static int effectButtonValue = 0;
    /**
     * Opens and closes the timer panel. Its background shows two things at once: whether the panel
     * is open and whether a countdown runs, using the four drawables that TimerToggleTouchSetup
     * chooses between.
     */
    public Button timerButton;
    /**
     * Sent by pauseGuitar with the counterforGuitarPause extra. Like every action intent here, it
     * is created once in IntentSetup and reused, so each send overwrites the extra from the
     * previous one.
     */
    public Intent guitarPauseIntent;
    /**
     * Made visible when a preset starts, or when the panel opens while a countdown runs. Releasing
     * it cancels the running preset through CancelButtonTouchSetup.
     */
    public Button cancelTimerButton;
    /**
     * Sent by playPiano with the piano raw resource id under the piano extra.
     */
    public Intent playPianoIntent;
    /**
     * These eleven preset buttons follow one look: the active preset is green, has white text and
     * cannot be clicked, and the others are idle capsules with black text. Each preset click
     * handler restores the idle look on all the others.
     */
    public Button fiveMinuteButton;
    public Intent pausePianoIntent;
    public Button tenMinuteButton;
    public Intent playMusicBoxIntent;
    public Button thirtyMinuteButton;
    public Intent musicBoxPauseIntent;
    public Button fortyFiveMinuteButton;
    public Intent playViolinIntent;
    public Button oneHourButton;
    public Intent pauseViolinIntent;
    /**
     * Title of the current song. nextSong and previousSong replace it and store it under
     * songTitlePref, and the onStart poll overwrites it from that key every two seconds.
     */
    public String songTitle;
    public Button twoHourButton;
    /**
     * Starts the tree sound: playTree sends it with the tree extra. The tree layer uses the
     * wave-named actions throughout.
     */
    public Intent playWaveIntent;
    public String songArtist;
    public Button fourHourButton;
    public Intent pauseWaveIntent;
    /**
     * Fact text of the current song. The fact overlay opened by ampulButton reads songFactPref
     * from preferences, not this field.
     */
    public String songFact;
    public Button sixHourButton;
    public Intent playMarimbaIntent;
    /**
     * Category of the current song, from the launch intent or the repository. Branching code tests
     * the text of categoryText instead, which onCreate and the song-change methods fill from this
     * value.
     */
    public String songCategory;
    public Button eightHourButton;
    public Intent marimbaPauseIntent;
    /**
     * Raw song_ended string from the last play-state broadcast that carried one, before it is
     * parsed into songEndedState.
     */
    public String songEndedText;
    public Button tenHourButton;
    /**
     * Carries seekGuitarVolume, which is the slider position after the logarithmic volume mapping
     * in VolumeSeekBarSetup.
     */
    public Intent guitarVolumeIntent;
    /**
     * Audio source for the online categories, taken from the resourceOnline launch extra. It goes
     * to the service as a start extra, or to a running service as newSongResourceOnline.
     */
    public String onlineResource;
    public Button twelveHourButton;
    public Intent pianoVolumeIntent;
    /**
     * Drawable resource id of the rain artwork. It comes from the imgURL launch extra or from the
     * repository when the song changes, and Glide loads it into both the header and the artwork
     * image.
     */
    public int imageResId;
    public Button playGuitarButton;
    public Intent musicBoxVolumeIntent;
    /**
     * Index into SongRepository.getSongs(). nextSong and previousSong keep it in the range 0..size
     * − 1 by wrapping at both ends.
     */
    public int songPosition;
    public Button pauseGuitarButton;
    public Intent violinVolumeIntent;
    //CardView
    public CardView cardView;
    public Button playPianoButton;
    public Intent treeVolumeIntent;
    // Volume sliders
    public SeekBar guitarSeekBar;
    public Button pausePianoButton;
    public Intent marimbaVolumeIntent;
    public SeekBar pianoSeekBar;
    public Button playMusicBoxButton;
    public SeekBar musicBoxSeekBar;
    public Button pauseMusicBoxButton;
    public SeekBar violinSeekBar;
    public Button playViolinButton;
    public SeekBar treeSeekBar;
    /**
     * Opens the effects slider panel. It is dimmed to half alpha and disabled while playback is
     * stopped, or paused from the play button. Playing codes 0 and 5, or resuming from the play
     * button, enable it again.
     */
    public Button volumeButton;
    public SeekBar marimbaSeekBar;
    public Button pauseViolinButton;
    /**
     * Scrollable list of the eleven preset buttons. When the timer button closes the panel, the
     * list is scrolled back to the top.
     */
    public NestedScrollView timerScrollView;
    public Button playTreeButton;
    /**
     * The effects slider panel. Every path that closes it also scrolls it back to 0, 0, so it
     * always reopens at the top.
     */
    public NestedScrollView infoScrollView;
    public Button pauseTreeButton;
    /**
     * presetTimer1 to presetTimer11 hold the countdowns of the presets in ascending length, from
     * five minutes to twelve hours. Each stays null until its button is first clicked, and each
     * click replaces it with a new instance.
     */
    public CountDownTimer presetTimer1;
    public Button playMarimbaButton;
    public CountDownTimer presetTimer2;
    public Button pauseMarimbaButton;
    public CountDownTimer presetTimer3;
    public Button nextButton;
    public CountDownTimer presetTimer4;
    /**
     * Together with the two gradient images, this darkens the background behind the timer panel,
     * the effects panel and the fact text. All three overlays share these images, so closing any
     * one of them hides them.
     */
    public ImageView blackTransparentImage;
    public CountDownTimer presetTimer5;
    public ImageView blackGradientImage;
    public CountDownTimer presetTimer6;
    public ImageView blackGradient2Image;
    public CountDownTimer presetTimer7;
    /**
     * Rounded backdrop of the timer panel. It is shown and hidden together with timerScrollView
     * and timerHeaderText.
     */
    public ImageView roundedTimerBackground;
    public CountDownTimer presetTimer8;
    public CountDownTimer presetTimer9;
    public CountDownTimer presetTimer10;
    public CountDownTimer presetTimer11;
    // Runs the song info polling from onStart to onStop.
    public Handler handler;
    /**
     * Resume command. startPlayback forwards serviceIntent's counter extra under counterforPlay
     * before sending it.
     */
    public Intent playIntent;
    /**
     * headerImage and artworkImage show the same picture. Each Glide load targets them separately,
     * and the placeholders differ.
     */
    public ImageView headerImage;
    public ImageView artworkImage;
    /**
     * Each tick makes it visible, and a finish, a cancel or a new preset click hides it. Other
     * handlers read its visibility to tell whether a countdown is running.
     */
    public ImageView timerIcon;
    /**
     * Badge shown while checkNetwork reports no connection. It is refreshed on most play-state
     * codes.
     */
    public ImageView noInternetImage;
    /**
     * Set by checkNetwork(). The next and previous handlers read it right after calling
     * checkNetwork(), so the order of those two calls matters.
     */
    public boolean internetConnected;
    public TextView titleText;
    /**
     * True once onCreate has registered playStateReceiver. stopPlayback and onDestroy unregister
     * only while it is set, and then clear it.
     */
    public boolean playbackActive;
    /**
     * Fed every touch on the card and the root layout through onTouch. Its listener is the
     * SwipeNavigationHandler created in onCreate.
     */
    public GestureDetector gestureDetector;
    public TextView artistText;
    public ConstraintLayout detailLayout;
    public TextView categoryText;
    /**
     * Blurred layer set up in onCreate over this window's content root.
     */
    public BlurView blurView;
    public TextView factText;
    /**
     * Last code received under the buffering extra. 0 dismisses the dialog, 1 shows it for online
     * categories, and 2 shows a headphone toast. It keeps its previous value when a broadcast
     * lacks the extra or carries a non-number.
     */
    public int bufferingState;
    /**
     * Raw audio resource id of the current song.
     */
    public int songResource;
    public TextView timerHeaderText;
    /**
     * Artwork URL for the online categories, from the imgURLOnline launch extra. The onStart poll
     * replaces it from imgURLOnlinePref, and the default there is the key name itself.
     */
    public String onlineImageUrl;
    public TextView factHeaderText;
    /**
     * Banner ad view. onCreate loads one default request into it.
     */
    public AdView adView;
    public TextView timerText;
    /**
     * Carries newSongResource. startNewSong sends it to move the running service to songResource
     * without restarting the service.
     */
    public Intent newAudioIntent;
    public Button playButton;
    /**
     * Online counterpart of newAudioIntent, carrying newSongResourceOnline. Only onCreate sends
     * it, when the service is already running.
     */
    public Intent newAudioOnlineIntent;
    public Button previousButton;
    /**
     * Main-track pause command. pauseRain sends it with the counterforPause extra.
     */
    public Intent pauseIntent;
    public Button backButton;
    /**
     * Sent by this activity's own onProgressChanged with the seekpos extra, for bars that use the
     * activity as their listener.
     */
    public Intent seekBarIntent;
    /**
     * Toggles isRepeating. Its background switches between repeat1 and repeat2 to show the state.
     */
    public Button repeatButton;
    public Intent stopIntent;
    /**
     * Toggles the fact overlay. ampulOn records whether the overlay is currently shown.
     */
    public Button ampulButton;
    /* Sound Intents */
    public Intent playGuitarIntent;
    /**
     * Each presetTimerNActive flag turns true on its timer's first tick, which the framework posts
     * right after start. It turns false on finish or cancel. The preset click handlers read these
     * flags to find the countdown to stop.
     */
    public boolean presetTimer1Active = false;
    public boolean presetTimer2Active = false;
    // Timer flags
    public boolean presetTimer3Active = false;
    public boolean presetTimer4Active = false;
    public boolean presetTimer5Active = false;
    public boolean presetTimer6Active = false;
    public boolean presetTimer7Active = false;
    public boolean presetTimer8Active = false;
    public boolean presetTimer9Active = false;
    public boolean presetTimer10Active = false;
    public boolean presetTimer11Active = false;
    /**
     * True while the fact text and its header are shown. The timer and volume buttons close the
     * overlay when it is set.
     */
    public boolean ampulOn = false;
    /**
     * True while the timer panel is shown. The finish handlers of the timers read it to choose
     * between timer_button2 and timer_button.
     */
    public boolean timerPanelOpen = false;
    /**
     * True while the effects slider panel is shown. Song changes, stops and the other panel
     * buttons clear it.
     */
    public boolean volumePanelOpen = false;
    /**
     * The six per-effect playing flags are mirrored into boolGuitarPlaying and the matching keys.
     * A release on an effect button toggles the sound according to the current value.
     */
    public boolean guitarPlaying = false;
    public boolean pianoPlaying = false;
    public boolean musicBoxPlaying = false;
    public boolean violinPlaying = false;
    public boolean treePlaying = false;
    public boolean marimbaPlaying = false;
    /**
     * The buffering dialog shown most recently, or null before the first one. Each show replaces
     * the reference, and each dismiss acts on the dialog it holds.
     */
    public ProgressDialog bufferingDialog = null;
    /**
     * When set, a track-ended code restarts the same track through startPlayback, instead of
     * resetting the screen and advancing.
     */
    public boolean isRepeating = false;
    /**
     * Shared debounce timestamp for both the next and previous buttons. A tap on either one blocks
     * taps on both for the next second.
     */
    public long lastClickTime = 0L;

	/**
	 * Static, so every instance of this screen shares it. nextSong sets it back to 0 after
	 * starting the new song.
	 */
	public static int playState = 0;
	public String textValue;
	/**
	 * Whether this screen treats the main track as playing. Most paths copy it into the
	 * boolMusicPlaying preference as soon as they change it.
	 */
	public boolean musicPlaying = false;
	public boolean stateFlag = false;
    // Buttons
    public Button guitarButton;
    public Button pianoButton;
    public Button marimbaButton;
    public Button violinButton;
    public Button musicBoxButton;
    public Button leftTreeButton;
    /**
     * The second set of effect buttons sits in the effects panel, with rightTreeButton pairing
     * with leftTreeButton. Both handlers of a pair set both backgrounds, so the two stay in step.
     */
    public Button guitarButton2;
    public Button pianoButton2;
    public Button musicBoxButton2;
    public Button violinButton2;
    public Button rightTreeButton;
    public Button marimbaButton2;

    /* Services Intents */
    public Intent serviceIntent;

    /**
     * Static last value of song_ended, shared by all instances. See playStateReceiver for the
     * meaning of each code.
     */
    public static int songEndedState = 0;
    /**
     * Static last value of effect_buttons. Only the value 1 triggers the reset in
     * effectButtonsReceiver.
     */
    public static int effectButtonsState;
    public boolean sendActivityIsRegistered = false;
    public String songSubtitle;
    public String songAudioUrl;
    public String songImageUrl;
    public String songDescription;

    //Create a BroadcastReceiver that listens for the effect buttons to be reset
    public BroadcastReceiver effectButtonsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is skipped entirely, and every effect control stays as it is.
            if (intent != null) {
                String messageText = intent.getStringExtra("effect_buttons");
                if (messageText != null) {
                    try {
                        // effectButtonsState is static and keeps its last value when the extra is
                        // absent or fails to parse. A later broadcast with no extra therefore
                        // resets the effects again if the stored value is still 1.
                        effectButtonsState = Integer.parseInt(messageText);
                    } catch(NumberFormatException e){
                        System.out.println("Error occured with during conversion");
                    }
                }
                // Code 1 deselects all six first-row effect buttons, clears their flags, hides
                // them and zeroes their sliders. Any other code changes nothing here. The cleared
                // flags are kept in memory only, because this path writes nothing to preferences.
                if (effectButtonsState == 1){
                    // Only the first button of each pair is deselected here. guitarButton2 and its
                    // siblings in the effects panel keep their current backgrounds.
                    guitarButton.setBackgroundResource(R.drawable.guitar_deselect);
                    guitarPlaying = false;

                    pianoButton.setBackgroundResource(R.drawable.piano_deselect);
                    pianoPlaying = false;

                    musicBoxButton.setBackgroundResource(R.drawable.musicbox_deselect);
                    musicBoxPlaying = false;

                    violinButton.setBackgroundResource(R.drawable.violin_deselect);
                    violinPlaying = false;

                    leftTreeButton.setBackgroundResource(R.drawable.tree_button_deselect);
                    treePlaying = false;


                    marimbaButton.setBackgroundResource(R.drawable.marimba_deselect);
                    marimbaPlaying = false;

                    //Hide the effect buttons and reset their sliders.
                    guitarButton.setVisibility(View.INVISIBLE);
                    // Zeroing a slider fires its change listener with fromUser false. The guitar
                    // listener has no fromUser check, so it broadcasts a volume here: progress 0
                    // gives 1 − ln100/ln100 = 0.
                    guitarSeekBar.setProgress(0);
                    pianoButton.setVisibility(View.INVISIBLE);
                    // The piano and other listeners require fromUser, so this programmatic reset
                    // sends them no volume.
                    pianoSeekBar.setProgress(0);
                    musicBoxButton.setVisibility(View.INVISIBLE);
                    musicBoxSeekBar.setProgress(0);
                    violinButton.setVisibility(View.INVISIBLE);
                    violinSeekBar.setProgress(0);
                    leftTreeButton.setVisibility(View.INVISIBLE);
                    treeSeekBar.setProgress(0);
                    marimbaButton.setVisibility(View.INVISIBLE);
                    marimbaSeekBar.setProgress(0);
                }
            }
        }
    };

    /**
     * Handles the sendnext action registered in onCreate. It follows the same category rule as the
     * next button but has no debounce check of its own. It only refreshes the shared timestamp.
     */
    public BroadcastReceiver nextSongReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Scaling to 1.0 returns the next button to its normal size with an overshoot bounce
            // after it was pressed.
            UiHelper.animateScale(nextButton, 1.0f,1.0f,200)
                    .setInterpolator(new OvershootInterpolator()).start();

            // Stamping lastClickTime here starts the button lockouts. A next or previous tap
            // within 1000 ms of this broadcast is dropped, and so is a play-button release within
            // 300 ms.
            lastClickTime = SystemClock.elapsedRealtime();

            // Rain songs are bundled resources and change without a connection check. The three
            // online categories need a connection first. Any other category text does nothing.
            if (UiHelper.textEquals(categoryText, "Rain")) {
                nextSong();
            } else if (UiHelper.textEquals(categoryText, "Forest (Online)")
                        || UiHelper.textEquals(categoryText, "Water (Online)")
                        || UiHelper.textEquals(categoryText, "Fire (Online)")) {

                checkNetwork();

                if (internetConnected) {
                    nextSong();
                } else {
                    if (!internetConnected) {
                            // When offline, a dialog with an empty OK handler is shown and the
                            // current song stays.
                            AlertDialog alertDialog = new AlertDialog.Builder(SongDetailActivity.this).create();
                            alertDialog.setTitle("You're Offline");
                            alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        }
                    // Returning here ends onReceive, so the offline path changes no state beyond
                    // the dialog.
                    return;
                }
            }
        }
    };

    /**
     * Handles the sendprevious action registered in onCreate. Like the next receiver, it skips the
     * debounce check and only stamps the shared time.
     */
    public BroadcastReceiver previousSongReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UiHelper.animateScale(nextButton, 1.0f,1.0f,200)
                    .setInterpolator(new OvershootInterpolator()).start();

            // The stamp comes before the category check, so even a broadcast that ends in the
            // offline dialog starts the one-second button lockout.
            lastClickTime = SystemClock.elapsedRealtime();

            // This is the same gate as the next-song receiver, but it starts playback through
            // previousSong instead of advancing to the next track.
            if (UiHelper.textEquals(categoryText, "Rain")) {
                // previousSong is static and takes the activity as an argument, so every field it
                // touches is this instance's field, reached through that argument.
                SongDetailActivity.previousSong(SongDetailActivity.this);
            } else if (UiHelper.textEquals(categoryText, "Forest (Online)")
                    || UiHelper.textEquals(categoryText, "Water (Online)")
                    || UiHelper.textEquals(categoryText, "Fire (Online)")) {

                checkNetwork();

                if (internetConnected) {
                    SongDetailActivity.previousSong(SongDetailActivity.this);
                } else {
                    if (!internetConnected) {
                        AlertDialog alertDialog = new AlertDialog.Builder(SongDetailActivity.this).create();
                        alertDialog.setTitle("You're Offline");
                        alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    }
                    return;
                }
            }
        }
    };


    //Create a BroadcastReceiver that listens for changes of the playback state

    public BroadcastReceiver playStateReceiver = new BroadcastReceiver() {
        // Turns the service's reported state into screen state through numeric song_ended codes.
        // onCreate registers it only on the branches that start the service. stopPlayback or
        // onDestroy unregister it while playbackActive is set.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The extra is read once for the null test and again for the value. Both reads
                // return the same string from the same intent.
                String messageText = intent.getStringExtra("song_ended");
                if (messageText != null) {
                        songEndedText = intent.getStringExtra("song_ended");
                        songEndedState = Integer.parseInt(songEndedText);
                }
                // songEndedState is static and is only overwritten when "song_ended" is present,
                // so a broadcast without that extra repeats the branch of the previous code. It is
                // also shared by every instance of this activity. Codes: 1 means the track ended,
                // 0 and 5 mean playing, 2 means stopped, 3 means buffering started and 4 means
                // buffering ended.
                if (songEndedState == 1){
                    // With repeat on, the ended track is started again through the play broadcast.
                    // The card, the play button and the effect controls are left as they were.
                    if(isRepeating) {
                        if(isRepeating){
                            startPlayback();
                        }
                    } else {
                        // The card is fetched again before animating. Scaling to 0.85 over 700 ms
                        // is the paused look used across this screen, and 1.0 is the playing look.
                        cardView = findViewById(R.id.cardView_detail_song);
                        UiHelper.startAnimator(UiHelper.scaleCardView(cardView, 0.85f, 0.85f, 700));
                        playButton.setBackgroundResource(R.drawable.rounded_play_button);
                        UiHelper.startAnimator(UiHelper.animateScale(playButton, 1.0f, 1.0f, 200));

                        // Cleared before advancing. For rain songs, nextSong sets it back to true
                        // and saves it.
                        musicPlaying = false;

                        // The next song is chosen by the same category rule as the next button.
                        // The online categories also update the no-internet badge from a fresh
                        // check.
                        if (UiHelper.textEquals(categoryText, "Rain")) {
                            nextSong();
                        } else if (UiHelper.textEquals(categoryText, "Forest (Online)")
                                || UiHelper.textEquals(categoryText, "Water (Online)")
                                || UiHelper.textEquals(categoryText, "Fire (Online)")) {

                            // The check refreshes internetConnected just before it is read, so the
                            // badge reflects the current connection.
                            checkNetwork();
                            if (internetConnected) {
                                noInternetImage.setVisibility(View.INVISIBLE);
                                nextSong();
                            } else {
                                noInternetImage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (songEndedState == 0){
                    // Codes 0 and 5 run identical blocks: full-size card, pause icon, visible
                    // first-row effect buttons, a refreshed network badge and an enabled volume
                    // button.
                    cardView = findViewById(R.id.cardView_detail_song);
                    UiHelper.startAnimator(UiHelper.scaleCardView(cardView, 1.0f, 1.0f, 700));
                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    UiHelper.startAnimator(UiHelper.animateScale(playButton, 1.0f, 1.0f, 200));

                    musicPlaying = true;


                    // Only the first button of each effect pair is made visible. The panel copies
                    // appear when infoScrollView is opened.
                    guitarButton.setVisibility(View.VISIBLE);
                    pianoButton.setVisibility(View.VISIBLE);
                    musicBoxButton.setVisibility(View.VISIBLE);
                    violinButton.setVisibility(View.VISIBLE);
                    leftTreeButton.setVisibility(View.VISIBLE);
                    marimbaButton.setVisibility(View.VISIBLE);

                    // Badge visibility follows the check: VISIBLE when offline, INVISIBLE when
                    // connected, so the layout keeps its space either way.
                    checkNetwork();
                    if(!internetConnected){
                        noInternetImage.setVisibility(View.VISIBLE);
                    } else if (internetConnected){
                        noInternetImage.setVisibility(View.INVISIBLE);
                    }

                    // Full alpha and enabled undo the half-alpha, disabled state set by code 2 or
                    // by a pause from the play button.
                    volumeButton.setAlpha(1);
                    volumeButton.setEnabled(true);

                } else if (songEndedState == 2){
                    // Code 2 means stopped. The network badge is refreshed first, then the screen
                    // is put fully into the paused look.
                    checkNetwork();
                    if (!internetConnected) {
                        noInternetImage.setVisibility(View.VISIBLE);
                    } else if (internetConnected) {
                        noInternetImage.setVisibility(View.INVISIBLE);
                    }

                    cardView = findViewById(R.id.cardView_detail_song);
                    UiHelper.startAnimator(UiHelper.scaleCardView(cardView, 0.85f, 0.85f, 700));
                    playButton.setBackgroundResource(R.drawable.rounded_play_button);
                    UiHelper.startAnimator(UiHelper.animateScale(playButton, 1.0f, 1.0f, 200));

                    musicPlaying = false;

                    musicPlaying = false;
                    // All six effect flags are cleared as well as the main one, and the block
                    // below writes all seven to preferences in a single apply.
                    guitarPlaying = false;
                    pianoPlaying = false;
                    musicBoxPlaying = false;
                    violinPlaying = false;
                    treePlaying = false;
                    marimbaPlaying = false;

                    // One editor writes every flag of this block, so the seven keys change
                    // together when apply runs.
                    SharedPreferences.Editor prefsEditor = 
                            UiHelper.editPrefs(
                                    SongDetailActivity.this,
                                    "MY_PREFS_NAME",
                                    Context.MODE_PRIVATE,
                                    "boolMusicPlaying");
                    prefsEditor.putBoolean("boolMusicPlaying", musicPlaying);
                    // Each key is removed and then put in the same editor. The editor applies
                    // removals before puts, whatever their call order, so the net result is a
                    // plain overwrite with the new value.
                    prefsEditor.remove("boolGuitarPlaying");
                    prefsEditor.putBoolean("boolGuitarPlaying", guitarPlaying);
                    prefsEditor.remove("boolPianoPlaying");
                    prefsEditor.putBoolean("boolPianoPlaying", pianoPlaying);
                    prefsEditor.remove("boolMusicBoxPlaying");
                    prefsEditor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                    prefsEditor.remove("boolViolinPlaying");
                    prefsEditor.putBoolean("boolViolinPlaying", violinPlaying);
                    prefsEditor.remove("boolTreePlaying");
                    prefsEditor.putBoolean("boolTreePlaying", treePlaying);
                    prefsEditor.remove("boolMarimbaPlaying");
                    prefsEditor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                    // apply updates the in-memory preferences at once and writes the file in the
                    // background, so the onStart poll sees the values immediately.
                    prefsEditor.apply();

                    playButton.setBackgroundResource(R.drawable.rounded_play_button);
                    UiHelper.startAnimator(UiHelper.animateScale(playButton, 1.0f, 1.0f, 200));

                    // Hiding each first-row effect button, zeroing its slider and deselecting its
                    // panel twin returns the effects to their starting look. Of these resets, only
                    // the guitar slider's broadcasts a volume of 0.
                    guitarButton.setVisibility(View.INVISIBLE);
                    guitarSeekBar.setProgress(0);
                    guitarButton2.setBackgroundResource(R.drawable.guitar_deselect);

                    pianoButton.setVisibility(View.INVISIBLE);
                    pianoSeekBar.setProgress(0);
                    pianoButton2.setBackgroundResource(R.drawable.piano_deselect);

                    musicBoxButton.setVisibility(View.INVISIBLE);
                    musicBoxSeekBar.setProgress(0);
                    musicBoxButton2.setBackgroundResource(R.drawable.musicbox_deselect);

                    violinButton.setVisibility(View.INVISIBLE);
                    violinSeekBar.setProgress(0);
                    violinButton2.setBackgroundResource(R.drawable.violin_deselect);

                    leftTreeButton.setVisibility(View.INVISIBLE);
                    treeSeekBar.setProgress(0);
                    rightTreeButton.setBackgroundResource(R.drawable.tree_button_deselect);

                    marimbaButton.setVisibility(View.INVISIBLE);
                    marimbaSeekBar.setProgress(0);
                    marimbaButton2.setBackgroundResource(R.drawable.marimba_deselect);

                    // The volume button gets its closed-panel icon, and the effects panel is
                    // forced shut below.
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    infoScrollView.setVisibility(View.GONE);
                    // The dark overlay images are hidden only if the volume panel was the one
                    // open, so an open timer panel or fact text keeps its darkened background.
                    if (volumePanelOpen == true){

                        blackTransparentImage.setVisibility(View.GONE);
                        blackGradientImage.setVisibility(View.GONE);
                        blackGradient2Image.setVisibility(View.GONE);
                    }

                    // Scrolling to the top and clearing the flag means the next opening shows the
                    // panel from its first slider.
                    infoScrollView.scrollTo(0, 0);
                    volumePanelOpen = false;


                    // Half alpha and disabled mark the volume button unusable until a playing code
                    // or a resume from the play button enables it again.
                    volumeButton.setAlpha(0.5f);
                    volumeButton.setEnabled(false);
                } else if (songEndedState == 3){

                    //show a buffering dialog
                    bufferingDialog = ProgressDialog.show(
                            SongDetailActivity.this, "Buffering...", "Please wait...", true);

                    // Code 3 shows a new indeterminate buffering dialog, then refreshes the badge,
                    // because buffering often follows a connection drop.
                    checkNetwork();
                    if (!internetConnected) {
                        noInternetImage.setVisibility(View.VISIBLE);
                    } else if (internetConnected) {
                        noInternetImage.setVisibility(View.INVISIBLE);
                    }
                } else if (songEndedState == 4){
                    // bufferingDialog is null until a buffering dialog has been shown, which the
                    // null test covers.
                    if (bufferingDialog != null)
                        bufferingDialog.dismiss();

                    checkNetwork();
                    if (!internetConnected) {
                        noInternetImage.setVisibility(View.VISIBLE);
                    } else if (internetConnected) {
                        noInternetImage.setVisibility(View.INVISIBLE);
                    }

                } else if (songEndedState == 5){
                    // Code 5 runs the same steps as code 0, ending in the playing look with the
                    // effects enabled.
                    cardView = findViewById(R.id.cardView_detail_song);
                    UiHelper.startAnimator(
                            UiHelper.scaleCardView(cardView, 1.0f, 1.0f, 700));
                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    UiHelper.startAnimator(UiHelper.animateScale(playButton, 1.0f, 1.0f, 200));

                    musicPlaying = true;

                    guitarButton.setVisibility(View.VISIBLE);
                    pianoButton.setVisibility(View.VISIBLE);
                    musicBoxButton.setVisibility(View.VISIBLE);
                    violinButton.setVisibility(View.VISIBLE);
                    leftTreeButton.setVisibility(View.VISIBLE);
                    marimbaButton.setVisibility(View.VISIBLE);

                    checkNetwork();
                    if(!internetConnected){
                        noInternetImage.setVisibility(View.VISIBLE);
                    } else if (internetConnected){
                        noInternetImage.setVisibility(View.INVISIBLE);
                    }

                    volumeButton.setAlpha(1);
                    volumeButton.setEnabled(true);
                }
            }
        }
    };

    /**
     * Handles buffering codes under the buffering extra: 0 dismisses the dialog, 1 shows one for
     * online categories, and 2 shows a headphone toast. Other values do nothing. The code is
     * stored in bufferingState and reused when a later broadcast lacks the extra.
     */
    public BroadcastReceiver bufferingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                // This receiver reads the extra without a null check on the intent. The framework
                // hands onReceive the broadcast intent it delivered.
                String messageText = intent.getStringExtra("buffering");
                if (messageText != null) {
                    try{
                        bufferingState = Integer.parseInt(messageText);
                    } catch(NumberFormatException e){
                        System.out.println("Error occured with during conversion");
                    }
                }
                // Code 0 closes the dialog if one was ever shown, and has no other effect.
                if (bufferingState == 0){
                    if (bufferingDialog != null)
                        bufferingDialog.dismiss();
                }else if (bufferingState == 1){
                    if(UiHelper.textEquals(categoryText, "Forest (Online)")
                            || UiHelper.textEquals(categoryText, "Water (Online)")
                            || UiHelper.textEquals(categoryText, "Fire (Online)")) {
                        // Only the online categories show the buffering dialog, so code 1 is
                        // ignored for rain songs. ProgressDialog.show with indeterminate true
                        // returns a new dialog that is already showing.
                        bufferingDialog = ProgressDialog.show(
                                SongDetailActivity.this, "Buffering...", "Please wait...", true);
                    }
                } else if (bufferingState == 2) {
                    // The toast is centred on screen and lasts the long duration.
                    Toast toast = Toast.makeText(SongDetailActivity.this, "headphone unplugged", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    // The toast's default view is restyled: its background gets the fixed colour
                    // through an SRC_IN colour filter, and its message text is set to white.
                    View toastView = toast.getView();
                    toastView.getBackground().setColorFilter(0xFF121212, PorterDuff.Mode.SRC_IN);
                    ((TextView) toastView.findViewById(android.R.id.message)).setTextColor(Color.WHITE);
                    toast.show();
                }
        }
    };

    public String songName, songPath, songType;
    public SeekBar volumeSeekBar;
    public boolean touchStarted = false;
    public SeekBar seekBar;
    public boolean started = false;
    public boolean shown = false;
    public boolean ready = false;
    public boolean secondStateFlag = false;
    public boolean thirdStateFlag = false;


    /**
     * Steps back one rain song, then updates every field and view, closes all panels, saves the
     * new song and plays it. Position 0, or any lower value, wraps to the last index. For non-rain
     * categories only the save at the top runs.
     */
    public static void previousSong(SongDetailActivity activity) {
        // clear().apply() empties the whole file. Every other key, such as the effect flags,
        // boolIsRepating and bilgiDegis, is dropped before the song keys are written.
        SharedPreferences.Editor myPrefsEdit = activity.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        myPrefsEdit.clear().apply();
        // The outgoing song is saved under the keys the onStart poll reads, and it stays stored
        // until the second save below.
        myPrefsEdit.putString("songTitlePref", activity.songTitle);
        myPrefsEdit.putString("songArtistPref", activity.songArtist);
        myPrefsEdit.putString("songCategoryPref", activity.songCategory);
        myPrefsEdit.putInt("songResourcePref", activity.songResource);
        myPrefsEdit.putString("songFactPref", activity.songFact);
        myPrefsEdit.putInt("positionPref", activity.songPosition);
        myPrefsEdit.putInt("imgURLPref", activity.imageResId);
        myPrefsEdit.apply();

        // The text of categoryText is the only gate, so a category label other than Rain leaves
        // the song as it is.
        if (UiHelper.textEquals(activity.categoryText, "Rain")) {
            // Wrapping uses the repository size: with 12 songs, position 0 becomes 11. This
            // assumes a non-empty list, since with an empty one the index is −1 and get throws.
            if (activity.songPosition <= 0) {
                // Wrap around to the last song
                activity.songPosition = SongRepository.getSongs().size() - 1;
                activity.imageResId = SongRepository.getSongs().get(activity.songPosition).imageResId;
                // The same drawable is loaded into the header and into the artwork. Each load has
                // a cross-fade and its own placeholder for while loading.
                RequestBuilder<Drawable> headerRequest = Glide.with(activity).load(activity.imageResId);
                headerRequest.transition(DrawableTransitionOptions.withCrossFade());
                headerRequest.placeholder(R.drawable.grikaresarkiekrani).into(activity.headerImage);
                RequestBuilder<Drawable> artworkRequest = Glide.with(activity).load(activity.imageResId);
                artworkRequest.transition(DrawableTransitionOptions.withCrossFade());
                artworkRequest.placeholder(R.drawable.kopkoyugrikare).into(activity.artworkImage);

                // Each field is set and shown at once. categoryText now holds the new song's
                // category, which later category checks read.
                activity.songTitle = SongRepository.getSongs().get(activity.songPosition).title;
                activity.titleText.setText(activity.songTitle);

                activity.songArtist = SongRepository.getSongs().get(activity.songPosition).artist;
                activity.artistText.setText(activity.songArtist);

                activity.songCategory = SongRepository.getSongs().get(activity.songPosition).category;
                activity.categoryText.setText(activity.songCategory);

                activity.songFact = SongRepository.getSongs().get(activity.songPosition).fact;
                activity.factText.setText(activity.songFact);

                // The effects panel, the volume button icon, the dark overlays and the fact text
                // are all reset, so nothing from the previous song stays open.
                activity.infoScrollView.setVisibility(View.GONE);

                activity.volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                activity.blackTransparentImage.setVisibility(View.GONE);
                activity.blackGradientImage.setVisibility(View.GONE);
                activity.blackGradient2Image.setVisibility(View.GONE);
                activity.factText.setVisibility(View.GONE);

                // The bulb icon returns to its off state, and ampulOn is cleared below to match
                // the hidden fact text.
                activity.ampulButton.setBackgroundResource(R.drawable.ampul1);
                activity.factHeaderText.setVisibility(View.GONE);
                // The timer button shows only whether a countdown runs: green while timerIcon is
                // VISIBLE, plain while it is GONE. An INVISIBLE icon would leave the background
                // unchanged.
                if (activity.timerIcon.getVisibility() == View.VISIBLE) {
                    activity.timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    activity.cancelTimerButton.setVisibility(View.GONE);
                } else if (activity.timerIcon.getVisibility() == View.GONE) {
                    activity.timerButton.setBackgroundResource(R.drawable.timer_button);
                    activity.cancelTimerButton.setVisibility(View.GONE);

                }

                // The timer panel is hidden here, and its flag is cleared a few lines below.
                activity.roundedTimerBackground.setVisibility(View.GONE);
                activity.timerScrollView.setVisibility(View.GONE);
                activity.timerHeaderText.setVisibility(View.GONE);
                // The three overlay flags are cleared only after the views they describe are
                // hidden.
                activity.timerPanelOpen = false;
                activity.ampulOn = false;
                activity.volumePanelOpen = false;

                // songResource is the field startNewSong plays, so it must be updated before that
                // call.
                activity.songResource = SongRepository.getSongs().get(activity.songPosition).audioResId;

                // The file is wiped again and refilled with the new song, which is what the
                // onStart poll reads back.
                myPrefsEdit.clear().apply();
                myPrefsEdit.putString("songTitlePref", activity.songTitle);
                myPrefsEdit.putString("songArtistPref", activity.songArtist);
                myPrefsEdit.putString("songCategoryPref", activity.songCategory);
                myPrefsEdit.putInt("songResourcePref", activity.songResource);
                myPrefsEdit.putString("songFactPref", activity.songFact);
                myPrefsEdit.putInt("positionPref", activity.songPosition);
                myPrefsEdit.putInt("imgURLPref", activity.imageResId);
                myPrefsEdit.apply();

                // startNewSong sends songResource in newSongResource, then sets musicPlaying and
                // saves it.
                activity.startNewSong();

                // The pause icon shows at once, before any play-state code from the service
                // arrives.
                activity.playButton.setBackgroundResource(R.drawable.rounded_pause_button);

                // The card springs back to full size with an overshoot, undoing a possible 0.85
                // shrink from a pause or stop.
                UiHelper.animateScale(activity.cardView, 1f, 1f, 700).setInterpolator(new OvershootInterpolator()).start();
            } else {
                // Otherwise the step is a plain decrement: position 5 becomes 4, and every field
                // is reloaded from that index.
                activity.songPosition--;
                activity.imageResId = SongRepository.getSongs().get(activity.songPosition).imageResId;
                RequestBuilder<Drawable> headerRequest = Glide.with(activity).load(activity.imageResId);
                headerRequest.transition(DrawableTransitionOptions.withCrossFade());
                headerRequest.placeholder(R.drawable.grikaresarkiekrani).into(activity.headerImage);
                RequestBuilder<Drawable> artworkRequest = Glide.with(activity).load(activity.imageResId);
                artworkRequest.transition(DrawableTransitionOptions.withCrossFade());
                artworkRequest.placeholder(R.drawable.kopkoyugrikare).into(activity.artworkImage);

                activity.songTitle = SongRepository.getSongs().get(activity.songPosition).title;
                activity.titleText.setText(activity.songTitle);

                activity.songArtist = SongRepository.getSongs().get(activity.songPosition).artist;
                activity.artistText.setText(activity.songArtist);

                activity.songCategory = SongRepository.getSongs().get(activity.songPosition).category;
                activity.categoryText.setText(activity.songCategory);

                activity.songFact = SongRepository.getSongs().get(activity.songPosition).fact;
                activity.factText.setText(activity.songFact);

                activity.infoScrollView.setVisibility(View.GONE);

                activity.volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                activity.blackTransparentImage.setVisibility(View.GONE);
                activity.blackGradientImage.setVisibility(View.GONE);
                activity.blackGradient2Image.setVisibility(View.GONE);
                activity.factText.setVisibility(View.GONE);

                activity.ampulButton.setBackgroundResource(R.drawable.ampul1);
                activity.factHeaderText.setVisibility(View.GONE);
                if (activity.timerIcon.getVisibility() == View.VISIBLE) {
                    activity.timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    activity.cancelTimerButton.setVisibility(View.GONE);
                } else if (activity.timerIcon.getVisibility() == View.GONE) {
                    activity.timerButton.setBackgroundResource(R.drawable.timer_button);
                    activity.cancelTimerButton.setVisibility(View.GONE);

                }

                activity.roundedTimerBackground.setVisibility(View.GONE);
                activity.timerScrollView.setVisibility(View.GONE);
                activity.timerHeaderText.setVisibility(View.GONE);
                activity.timerPanelOpen = false;
                activity.ampulOn = false;
                activity.volumePanelOpen = false;

                activity.songResource = SongRepository.getSongs().get(activity.songPosition).audioResId;

                // Second save of this branch. It stores the song at the decremented index,
                // replacing the outgoing one.
                myPrefsEdit.clear().apply();
                myPrefsEdit.putString("songTitlePref", activity.songTitle);
                myPrefsEdit.putString("songArtistPref", activity.songArtist);
                myPrefsEdit.putString("songCategoryPref", activity.songCategory);
                myPrefsEdit.putInt("songResourcePref", activity.songResource);
                myPrefsEdit.putString("songFactPref", activity.songFact);
                myPrefsEdit.putInt("positionPref", activity.songPosition);
                myPrefsEdit.putInt("imgURLPref", activity.imageResId);
                myPrefsEdit.apply();

                // Playback switches only after songResource and the preferences describe the new
                // song.
                activity.startNewSong();

                activity.playButton.setBackgroundResource(R.drawable.rounded_pause_button);

                UiHelper.animateScale(activity.cardView, 1f, 1f, 700).setInterpolator(new OvershootInterpolator()).start();
            }
        }
    }

    /**
     * Asks the playback side to start the marimba layer by broadcasting playMarimbaIntent with the
     * marimba raw resource id. It then records the flag in memory and in boolMarimbaPlaying. The
     * touch handlers that call it write the same flag again afterwards.
     */
    public static void playMarimba(SongDetailActivity activity) {
        activity.playMarimbaIntent.putExtra("marimba", R.raw.marimba);
        activity.sendBroadcast(activity.playMarimbaIntent);
        activity.marimbaPlaying = true;
        SharedPreferences.Editor boolMarimbaPlayingEditor = UiHelper.editPrefs(activity, "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolMarimbaPlaying");
        boolMarimbaPlayingEditor.putBoolean("boolMarimbaPlaying", activity.marimbaPlaying);
        boolMarimbaPlayingEditor.apply();
    }

    /**
     * Starts the tree layer by sending playWaveIntent with the tree raw resource under the tree
     * extra, then sets and saves treePlaying. Both tree buttons reach it through
     * TreeButtonTouchSetup.
     */
    public static void playTree(SongDetailActivity activity) {
        activity.playWaveIntent.putExtra("tree", R.raw.tree);
        activity.sendBroadcast(activity.playWaveIntent);
        activity.treePlaying = true;
        SharedPreferences.Editor boolTreePlayingEditor = UiHelper.editPrefs(activity, "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolTreePlaying");
        boolTreePlayingEditor.putBoolean("boolTreePlaying", activity.treePlaying);
        boolTreePlayingEditor.apply();
    }

    /**
     * Starts the guitar layer: it puts the guitar raw resource on playGuitarIntent, broadcasts it,
     * and stores guitarPlaying as true in memory and in boolGuitarPlaying.
     */
    public static void playGuitar(SongDetailActivity activity) {
        activity.playGuitarIntent.putExtra("guitar", R.raw.guitar);
        activity.sendBroadcast(activity.playGuitarIntent);
        activity.guitarPlaying = true;
        SharedPreferences.Editor boolGuitarPlayingEditor = UiHelper.editPrefs(activity, "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolGuitarPlaying");
        boolGuitarPlayingEditor.putBoolean("boolGuitarPlaying", activity.guitarPlaying);
        boolGuitarPlayingEditor.apply();
    }

    /**
     * Starts the piano layer with the piano raw resource, then records pianoPlaying in memory and
     * in boolPianoPlaying, the key pausePiano later sets back to false.
     */
    public static void playPiano(SongDetailActivity activity) {
        activity.playPianoIntent.putExtra("piano", R.raw.piano);
        activity.sendBroadcast(activity.playPianoIntent);
        activity.pianoPlaying = true;
        SharedPreferences.Editor boolPianoPlayingEditor = UiHelper.editPrefs(activity, "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolPianoPlaying");
        boolPianoPlayingEditor.putBoolean("boolPianoPlaying", activity.pianoPlaying);
        boolPianoPlayingEditor.apply();
    }

    /**
     * Starts the music box layer. The extra key is musicbox, all lowercase, matching the raw
     * resource name rather than the field name.
     */
    public static void playMusicBox(SongDetailActivity activity) {
        activity.playMusicBoxIntent.putExtra("musicbox", R.raw.musicbox);
        activity.sendBroadcast(activity.playMusicBoxIntent);
        activity.musicBoxPlaying = true;
        SharedPreferences.Editor boolMusicBoxPlayingEditor = UiHelper.editPrefs(activity, "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolMusicBoxPlaying");
        boolMusicBoxPlayingEditor.putBoolean("boolMusicBoxPlaying", activity.musicBoxPlaying);
        boolMusicBoxPlayingEditor.apply();
    }

    /**
     * Starts the violin layer and records violinPlaying. Like the other five starters, it is
     * static and works on the activity it is given.
     */
    public static void playViolin(SongDetailActivity activity) {
        activity.playViolinIntent.putExtra("violin", R.raw.violin);
        activity.sendBroadcast(activity.playViolinIntent);
        activity.violinPlaying = true;
        SharedPreferences.Editor boolViolinPlayingEditor = UiHelper.editPrefs(activity, "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolViolinPlaying");
        boolViolinPlayingEditor.putBoolean("boolViolinPlaying", activity.violinPlaying);
        boolViolinPlayingEditor.apply();
    }

	/** Saves the current song, moves to the next rain song (wrapping to the first) and starts it. */
	public final void nextSong() {
		// Only rain songs advance. With any other category text the method returns with no changes
		// at all, not even the save.
		if (categoryText.getText().toString().equals("Rain")) {
			// Below the last index the position increments. At the last index the else branch
			// wraps: with 12 songs, position 11 goes to 0.
			if (songPosition < SongRepository.getSongs().size()-1) {
				// The editor comes from MY_PREFS_NAME, the same file every part of this screen
				// reads and writes.
				SharedPreferences sharedPreferences = this.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
				SharedPreferences.Editor edit = sharedPreferences.edit();
				// clear().apply() drops every stored key, including all effect flags and
				// boolIsRepating, before the outgoing song is written.
				edit.clear().apply();
				// This saves the outgoing song before any field changes. songResource still holds
				// the previous song's resource here.
				edit.putString("songTitlePref", songTitle);
				edit.putString("songArtistPref", songArtist);
				edit.putString("songCategoryPref", songCategory);
				edit.putInt("songResourcePref", songResource);
				edit.putString("songFactPref", songFact);
				edit.putInt("positionPref", songPosition);
				edit.putInt("imgURLPref", imageResId);
				edit.apply();
				// The increment comes after the save, so the first save records the song being
				// left.
				songPosition++;
				// The guard keeps the new index at most size − 1: from position 4, this reads
				// entry 5.
				this.imageResId = SongRepository.getSongs().get(songPosition).imageResId;
				// Both images load the new drawable with a cross-fade, each with its own
				// placeholder.
				RequestBuilder<Drawable> headerImageLoad = Glide.with(SongDetailActivity.this).load(imageResId);
				headerImageLoad.transition(DrawableTransitionOptions.withCrossFade());
				headerImageLoad.placeholder(R.drawable.grikaresarkiekrani).into(headerImage);
				RequestBuilder<Drawable> artImageLoad = Glide.with(SongDetailActivity.this).load(imageResId);
				artImageLoad.transition(DrawableTransitionOptions.withCrossFade());
				artImageLoad.placeholder(R.drawable.kopkoyugrikare).into(artworkImage);

				// Fields and views are updated together. categoryText receives the new song's
				// category, which the next call checks.
				songTitle = SongRepository.getSongs().get(songPosition).title;
				titleText.setText(songTitle);

				songArtist = SongRepository.getSongs().get(songPosition).artist;
				artistText.setText(songArtist);

				songCategory = SongRepository.getSongs().get(songPosition).category;
				categoryText.setText(songCategory);

				songFact = SongRepository.getSongs().get(songPosition).fact;
				factText.setText(songFact);

				// Closing every overlay makes the new song start with no panel open and the fact
				// overlay off.
				infoScrollView.setVisibility(View.GONE);
				volumeButton.setBackgroundResource(R.drawable.volumeslider1);
				blackTransparentImage.setVisibility(View.GONE);
				blackGradientImage.setVisibility(View.GONE);
				blackGradient2Image.setVisibility(View.GONE);
				factText.setVisibility(View.GONE);
				ampulButton.setBackgroundResource(R.drawable.ampul1);
				factHeaderText.setVisibility(View.GONE);
				// Green means a countdown is running. A sleep timer therefore keeps running across
				// song changes, and only its panel closes.
				if (timerIcon.getVisibility() == View.VISIBLE) {
					timerButton.setBackgroundResource(R.drawable.timer_button_green);
					cancelTimerButton.setVisibility(View.GONE);
				} else if (timerIcon.getVisibility() == View.GONE) {
					timerButton.setBackgroundResource(R.drawable.timer_button);
					cancelTimerButton.setVisibility(View.GONE);
				}
				roundedTimerBackground.setVisibility(View.GONE);
				timerScrollView.setVisibility(View.GONE);
				timerHeaderText.setVisibility(View.GONE);
				// The overlay flags are cleared to match the views hidden above.
				timerPanelOpen = false;
				ampulOn = false;
				volumePanelOpen = false;
				// songResource has to be set before startNewSong, which sends this field in
				// newSongResource.
				songResource = SongRepository.getSongs().get(songPosition).audioResId;
				// The second save replaces the outgoing song with the new one and adds
				// boolMusicPlaying, which the first save lacks.
				edit.clear().apply();
				edit.putString("songTitlePref", songTitle);
				edit.putString("songArtistPref", songArtist);
				edit.putString("songCategoryPref", songCategory);
				edit.putInt("songResourcePref", songResource);
				edit.putString("songFactPref", songFact);
				edit.putInt("positionPref", songPosition);
				edit.putInt("imgURLPref", imageResId);
				// musicPlaying is set to true before being saved in the same editor. startNewSong
				// then sets and saves it again through its own editor.
				musicPlaying = true;
				edit.putBoolean("boolMusicPlaying", musicPlaying);
				edit.apply();
				// Once the fields and preferences hold the new song, the service is told to switch
				// to it.
				startNewSong();
				// The static playState goes back to 0 whenever a new song starts from here.
				playState = 0;
				playButton.setBackgroundResource(R.drawable.rounded_pause_button);
				// Same springy return to full size as the other song-change paths, written with
				// the animator called directly.
				cardView.animate().scaleX(1f).scaleY(1f).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
			} else {
				// The wrap branch saves the outgoing song exactly as the branch above does.
				SharedPreferences sharedPreferences = this.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
				SharedPreferences.Editor edit = sharedPreferences.edit();
				edit.clear().apply();
				edit.putString("songTitlePref", songTitle);
				edit.putString("songArtistPref", songArtist);
				edit.putString("songCategoryPref", songCategory);
				edit.putInt("songResourcePref", songResource);
				edit.putString("songFactPref", songFact);
				edit.putInt("positionPref", songPosition);
				edit.putInt("imgURLPref", imageResId);
				edit.apply();
				// Wrapping to the first song: with 12 songs, position 11 becomes 0.
				songPosition = 0;
				this.imageResId = SongRepository.getSongs().get(songPosition).imageResId;
				RequestBuilder<Drawable> headerImageLoad = Glide.with(SongDetailActivity.this).load(imageResId);
				headerImageLoad.transition(DrawableTransitionOptions.withCrossFade());
				headerImageLoad.placeholder(R.drawable.grikaresarkiekrani).into(headerImage);
				RequestBuilder<Drawable> artImageLoad = Glide.with(SongDetailActivity.this).load(imageResId);
				artImageLoad.transition(DrawableTransitionOptions.withCrossFade());
				artImageLoad.placeholder(R.drawable.kopkoyugrikare).into(artworkImage);

				songTitle = SongRepository.getSongs().get(songPosition).title;
				titleText.setText(songTitle);

				songArtist = SongRepository.getSongs().get(songPosition).artist;
				artistText.setText(songArtist);

				songCategory = SongRepository.getSongs().get(songPosition).category;
				categoryText.setText(songCategory);

				songFact = SongRepository.getSongs().get(songPosition).fact;
				factText.setText(songFact);

				infoScrollView.setVisibility(View.GONE);
				volumeButton.setBackgroundResource(R.drawable.volumeslider1);
				blackTransparentImage.setVisibility(View.GONE);
				blackGradientImage.setVisibility(View.GONE);
				blackGradient2Image.setVisibility(View.GONE);
				factText.setVisibility(View.GONE);
				ampulButton.setBackgroundResource(R.drawable.ampul1);
				factHeaderText.setVisibility(View.GONE);
				if (timerIcon.getVisibility() == View.VISIBLE) {
					timerButton.setBackgroundResource(R.drawable.timer_button_green);
					cancelTimerButton.setVisibility(View.GONE);
				} else if (timerIcon.getVisibility() == View.GONE) {
					timerButton.setBackgroundResource(R.drawable.timer_button);
					cancelTimerButton.setVisibility(View.GONE);
				}
				roundedTimerBackground.setVisibility(View.GONE);
				timerScrollView.setVisibility(View.GONE);
				timerHeaderText.setVisibility(View.GONE);
				timerPanelOpen = false;
				ampulOn = false;
				volumePanelOpen = false;
				songResource = SongRepository.getSongs().get(songPosition).audioResId;
				edit.clear().apply();
				edit.putString("songTitlePref", songTitle);
				edit.putString("songArtistPref", songArtist);
				edit.putString("songCategoryPref", songCategory);
				edit.putInt("songResourcePref", songResource);
				edit.putString("songFactPref", songFact);
				edit.putInt("positionPref", songPosition);
				edit.putInt("imgURLPref", imageResId);
				musicPlaying = true;
				edit.putBoolean("boolMusicPlaying", musicPlaying);
				edit.apply();
				// The wrapped song starts through the same newSongResource broadcast.
				startNewSong();
				playState = 0;
				playButton.setBackgroundResource(R.drawable.rounded_pause_button);
				cardView.animate().scaleX(1f).scaleY(1f).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
			}
		}
	}

    /**
     * Run from onCreate; it only attaches the click listener.
     */
    public final class BackButtonSetup implements Runnable {
        @Override
        public void run() {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing home activity forward
                    // instead of creating another. This screen is not finished, so it stays in the
                    // task behind it.
                    Intent intent = new Intent(SongDetailActivity.this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Builds the whole screen in a fixed order: receivers, blur, intents, view lookups, launch
     * extras saved to preferences, listener setups, artwork, the ad, and finally starting or
     * retargeting the playback service by category and by whether the service already runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_song_detail);

        // These three receivers stay registered for the life of the activity, and onDestroy
        // unregisters them.
        registerReceiver(effectButtonsReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.effectbuttons"));
        registerReceiver(nextSongReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendnext"));
        registerReceiver(previousSongReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendprevious"));

        // A translucent status bar lets the layout draw behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The blur layer is found early because it only needs the window, not the intents or other
        // views.
        blurView = findViewById(R.id.blurLayout);
        final float radius = 20f;
        final View decorView = getWindow().getDecorView();
        final ViewGroup rootView = decorView.findViewById(android.R.id.content);
        // The window background becomes the frame clear drawable, so each blurred frame starts
        // from that background rather than from empty pixels.
        final Drawable windowBackground = decorView.getBackground();

        // Pencere içeriğini bulanıklaştıran denetleyici BlurView'e elle bağlanıyor
        // The window background and the content root are handed to the blur, so it is drawn
        // over this window's own content with the radius of 20.
        blurView.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(this))
                .setBlurRadius(radius)
                .setHasFixedTransformationMatrix(true);

        // The intents are built here, before anything later in onCreate uses them.
        new IntentSetup().run();

        // Every view is looked up before the setup Runnables below, which would otherwise attach
        // listeners to null fields.
        timerText = findViewById(R.id.TimerSeconds);
        roundedTimerBackground = findViewById(R.id.roundedTimerBackground);

        cancelTimerButton = findViewById(R.id.stopTimerButton);
        timerIcon = findViewById(R.id.timerIcon);
        timerButton = findViewById(R.id.detail_song_timer);
        timerScrollView = findViewById(R.id.NestedScrollViewTimer);
        timerHeaderText = findViewById(R.id.timerHeader);

        ampulButton = findViewById(R.id.detail_song_lightbulb);
        blackTransparentImage = findViewById(R.id.detail_song_blacktransparent);
        factText = findViewById(R.id.detail_song_factText);
        blackGradientImage = findViewById(R.id.detail_song_blackgradient);
        blackGradient2Image = findViewById(R.id.detail_song_blackgradient2);
        factHeaderText = findViewById(R.id.factHeader);

        playButton = findViewById(R.id.play_fab);
        // Each preset button pairs with one countdown field: five minutes with presetTimer1, ten
        // with 2, thirty with 3, forty-five with 4, and one, two, four, six, eight, ten and twelve
        // hours with 5 to 11.
        fiveMinuteButton = findViewById(R.id.button5minutes);
        tenMinuteButton = findViewById(R.id.button10minutes);
        thirtyMinuteButton = findViewById(R.id.button30minutes);
        fortyFiveMinuteButton = findViewById(R.id.button45minutes);
        oneHourButton = findViewById(R.id.button1hour);
        twoHourButton = findViewById(R.id.button2hour);
        fourHourButton = findViewById(R.id.button4hour);
        sixHourButton = findViewById(R.id.button6hour);
        eightHourButton = findViewById(R.id.button8hour);
        tenHourButton = findViewById(R.id.button10hour);
        twelveHourButton = findViewById(R.id.button12hour);

        backButton = findViewById(R.id.custom_back_button);

        categoryText = findViewById(R.id.detail_song_category);
        headerImage = findViewById(R.id.detail_song_img);
        titleText = findViewById(R.id.detail_song_title);
        artworkImage = findViewById(R.id.detail_song_background);
        artistText = findViewById(R.id.detail_song_artist);

        // One volume slider per effect. Their listeners are attached in VolumeSeekBarSetup.
        guitarSeekBar = findViewById(R.id.seekBarGuitar);
        pianoSeekBar = findViewById(R.id.seekBarPiano);
        musicBoxSeekBar = findViewById(R.id.seekBarMusicbox);
        violinSeekBar = findViewById(R.id.seekBarViolin);
        marimbaSeekBar = findViewById(R.id.seekBarMarimba);
        treeSeekBar = findViewById(R.id.seekBarTree);

        nextButton = findViewById(R.id.next_fab);
        previousButton = findViewById(R.id.previous_fab);

        // The first row of effect buttons. Playing codes show them and stopping hides them.
        guitarButton = findViewById(R.id.guitar_fab);
        leftTreeButton = findViewById(R.id.tree_fab);
        marimbaButton = findViewById(R.id.marimba_fab);
        violinButton = findViewById(R.id.violin_fab);
        musicBoxButton = findViewById(R.id.musicbox_fab);
        pianoButton = findViewById(R.id.piano_fab);

        cardView = findViewById(R.id.cardView_detail_song);
        noInternetImage = findViewById(R.id.noInternetConnection);
        detailLayout = findViewById(R.id.tumEkranDetail);
        repeatButton = findViewById(R.id.repeat_fab);
        volumeButton = findViewById(R.id.volume_control_button);

        infoScrollView = findViewById(R.id.NestedScrollViewSoundControls);
        // The second copies live in the effects panel and share the same playing flags as the
        // first row.
        guitarButton2 = findViewById(R.id.guitarSoundControlImage);
        pianoButton2 = findViewById(R.id.pianoSoundControlImage);
        musicBoxButton2 = findViewById(R.id.musicboxSoundControlImage);
        violinButton2 = findViewById(R.id.violinSoundControlImage);
        rightTreeButton = findViewById(R.id.treeSoundControlImage);
        marimbaButton2 = findViewById(R.id.marimbaSoundControlImage);
        ConstraintLayout constraintLayout = findViewById(R.id.effects_layout);

        // Touches on the card and on the root layout go to this activity's onTouch, which passes
        // them to the gesture detector.
        cardView.setOnTouchListener(this);
        detailLayout.setOnTouchListener(this);
        // The detector's listener receives this activity, so swipe handling can call back into it.
        gestureDetector = new GestureDetector(this, new SwipeNavigationHandler(this));


        // Without extras, the song fields keep their defaults of null strings and zero ids, and
        // those defaults are what is saved next.
        if (getIntent().getExtras() != null) {

            // Title, artist, category, fact and position describe the song. resource and imgURL
            // are raw and drawable ids for rain songs, while resourceOnline and imgURLOnline serve
            // the online categories.
            songTitle = getIntent().getExtras().getString("title");
            songArtist = getIntent().getExtras().getString("artist");
            songCategory = getIntent().getExtras().getString("category");
            songResource = getIntent().getExtras().getInt("resource");
            onlineResource = getIntent().getExtras().getString("resourceOnline");
            imageResId = getIntent().getExtras().getInt("imgURL");
            onlineImageUrl = getIntent().getExtras().getString("imgURLOnline");
            songFact = getIntent().getExtras().getString("fact");
            songPosition = getIntent().getExtras().getInt("position");

        }

        // The file is cleared and reseeded with the launched song, which drops any effect flags or
        // repeat setting stored earlier.
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME",
                MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();

        // These are the keys the onStart poll reads, plus songResourceOnline and imgURLOnlinePref
        // for the online categories.
        editor.putString("songTitlePref", songTitle);
        editor.putString("songArtistPref", songArtist);
        editor.putString("songCategoryPref", songCategory);
        editor.putInt("songResourcePref", songResource);
        editor.putString("songResourceOnline", onlineResource);
        editor.putString("songFactPref", songFact);
        editor.putInt("positionPref", songPosition);
        editor.putInt("imgURLPref", imageResId);
        editor.putString("imgURLOnlinePref", onlineImageUrl);
        editor.apply();

        // Each listener setup runs here on the UI thread, one after another. None of them may
        // depend on another having run first.
        new PlayButtonSetup().run();


        new AmpulButtonSetup().run();

        new TimerToggleTouchSetup().run();

        new CancelButtonTouchSetup().run();

        new FiveMinuteTimerSetup().run();


        new TenMinuteTimerSetup().run();

        new ThirtyMinuteTimerSetup().run();

        new FortyFiveMinuteTimerSetup().run();

        new OneHourTimerSetup().run();

        new TwoHourTimerSetup().run();


        new FourHourTimerSetup().run();

        new SixHourTimerSetup().run();

        new EightHourTimerSetup().run();

        new TenHourTimerSetup().run();

        new TwelveHourTimerSetup().run();


        new BackButtonSetup().run();

        new NextButtonSetup().run();

        new PreviousButtonSetup().run();

        new RepeatButtonSetup().run();


        new GuitarButtonSetup().run();

        new MusicBoxSetup().run();


        new PianoButtonSetup().run();

        new ViolinSetup().run();


        new TreeButtonTouchSetup().run();

        new MarimbaSetup().run();

        new VolumeSeekBarSetup().run();

        new VolumeButtonSetup().run();

        // categoryText is filled before the branches below, which all test its text rather than
        // songCategory.
        categoryText.setText(songCategory);

        // Online artwork comes from onlineImageUrl. It skips the memory cache and uses the disk
        // cache, and both images share one placeholder.
        if (UiHelper.textEquals(categoryText, "Forest (Online)") || UiHelper.textEquals(categoryText, "Water (Online)") || UiHelper.textEquals(categoryText, "Fire (Online)")) {

            Glide.with(this)
                    .load(onlineImageUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.grikaresarkiekrani)
                    .into(headerImage);

            Glide.with(this)
                    .load(onlineImageUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.grikaresarkiekrani)
                    .into(artworkImage);

        }

        else if (UiHelper.textEquals(categoryText, "Rain")) {

            // Rain artwork comes from the bundled drawable id, with the same cache settings as the
            // online case.
            Glide.with(this)
                    .load(imageResId)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.grikaresarkiekrani)
                    .into(headerImage);

            // The transition has a 100 ms duration, and setCrossFadeEnabled(false) keeps the
            // placeholder from fading out while the image fades in over it.
            DrawableTransitionOptions crossFadeOptions = new DrawableTransitionOptions();
            crossFadeOptions.crossFade(new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(false).build());
            Glide.with(this)
                    .load(imageResId)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(crossFadeOptions)
                    .placeholder(R.drawable.kopkoyugrikare)
                    .into(artworkImage);

        }

        titleText.setText(songTitle);
        artistText.setText(songArtist);
        adView = findViewById(R.id.adView);
        // A default request with no targeting options is built and loaded into the banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // Rain songs play without a connection check. Either the service is started cold or the
        // running one switches track, and both cases end in the playing look.
        if (UiHelper.textEquals(categoryText, "Rain")) {
            // isServiceRunning chooses between a cold start and retargeting the running service.
            if(!isServiceRunning(myPlayService.class)){
                // playbackActive is still false at this point, so stopPlayback only stops any
                // service instance and saves musicPlaying as false before the fresh start.
                stopPlayback();
                // The service receives the song through these extras on its start intent.
                serviceIntent.putExtra("resource",songResource);
                serviceIntent.putExtra("resourceOnline",onlineResource);
                serviceIntent.putExtra("category",songCategory);
                try {
                    // VERSION_CODES.O is API 26. From that level on, a service started with
                    // startForegroundService has to call startForeground soon after it starts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(serviceIntent);
                    } else {
                        startService(serviceIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Play-state codes are received from here on, and playbackActive records the
                    // registration for the later unregister calls.
                    registerReceiver(playStateReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.seekprogress"));
                    playbackActive = true;
                    musicPlaying = true;
                    SharedPreferences.Editor editor2 = getSharedPreferences("MY_PREFS_NAME",
                            MODE_PRIVATE).edit();
                    editor2.remove("boolMusicPlaying");
                    editor2.putBoolean("boolMusicPlaying",musicPlaying);
                    editor2.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(isServiceRunning(myPlayService.class)){
                // The running service only needs the new resource id, which startNewSong sends.
                startNewSong();
            }

            // Both rain paths end here with the full-size card, the saved playing flag and the
            // pause icon, whatever the service reports afterwards.
            cardView = findViewById(R.id.cardView_detail_song);
            UiHelper.startAnimator(UiHelper.scaleCardView(cardView, 1.0f, 1.0f, 700));
            musicPlaying = true;
            SharedPreferences.Editor musicEditor = UiHelper.editPrefs(this, "MY_PREFS_NAME",
                    MODE_PRIVATE, "boolMusicPlaying");
            musicEditor.putBoolean("boolMusicPlaying",musicPlaying);
            musicEditor.apply();
            playButton.setBackgroundResource(R.drawable.rounded_pause_button);
        }

        // The online categories need a connection both for a cold start and for switching a
        // running service.
        if (UiHelper.textEquals(categoryText, "Fire (Online)") || UiHelper.textEquals(categoryText, "Water (Online)") || UiHelper.textEquals(categoryText, "Forest (Online)")) {
            if (!isServiceRunning(myPlayService.class)) {

                // Connected with no service running: the service is started the same way as for
                // rain, including the online resource extras.
                checkNetwork();
                if (internetConnected){
                stopPlayback();
                serviceIntent.putExtra("resource",songResource);
                serviceIntent.putExtra("resourceOnline",onlineResource);
                serviceIntent.putExtra("category",songCategory);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(serviceIntent);
                    } else {
                        startService(serviceIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The playing look is set right after the start request, before any code comes
                // back.
                UiHelper.startAnimator(UiHelper.scaleCardView(cardView, 1.0f, 1.0f, 700));
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);

                try {
                    registerReceiver(playStateReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.seekprogress"));
                    playbackActive = true;
                    musicPlaying = true;
                    SharedPreferences.Editor musicEditor = getSharedPreferences("MY_PREFS_NAME",
                            MODE_PRIVATE).edit();
                    musicEditor.remove("boolMusicPlaying");
                    musicEditor.putBoolean("boolMusicPlaying",musicPlaying);
                    musicEditor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }}

                else {
                    // Offline with no service running, nothing is started and the offline dialog
                    // opens with its own OK listener.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle("You're Offline");
                    alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                    alertDialog.setButton("OK",new ExitDialogListener(this));
                    alertDialog.show();

                }
            } else if(isServiceRunning(myPlayService.class)){
                // With the service already running, the online source is sent in
                // newSongResourceOnline instead of starting the service again.
                checkNetwork();
                if (internetConnected){
                    checkNetwork();
                    if (internetConnected){
                // The running service receives only the online resource, and the screen switches
                // to the playing look straight away.
                newAudioOnlineIntent.putExtra("newSongResourceOnline",onlineResource);
                sendBroadcast(newAudioOnlineIntent);
                musicPlaying = true;
                SharedPreferences.Editor musicEditor = UiHelper.editPrefs(this, "MY_PREFS_NAME",
                        MODE_PRIVATE, "boolMusicPlaying");
                musicEditor.putBoolean("boolMusicPlaying",musicPlaying);
                musicEditor.apply();
                UiHelper.startAnimator(UiHelper.scaleCardView(cardView, 1.0f, 1.0f, 700));
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);}}
                else {
                    // Offline while the service runs: the offline dialog is shown with its
                    // listener, and no switch request is sent.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle("You're Offline");
                    alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                    alertDialog.setButton("OK",new SongDetailDialogListener(this));
                    alertDialog.show();
                                }
                        }

        }

    }

    /**
     * Sets internetConnected from the per-type NetworkInfo API. Wi-Fi or mobile data that is
     * connected or connecting counts as online, and anything else, Ethernet included, counts as
     * offline.
     */
    public final void checkNetwork(){
        ConnectivityManager connManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // The mobile query inside the condition runs only when Wi-Fi is not connected, because
            // || short-circuits.
            NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo;
            // Devices without a mobile radio report no mobile network info.
            if ((wifiInfo != null && wifiInfo.isConnectedOrConnecting()) ||
                    ((mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)) != null
                            && mobileInfo.isConnectedOrConnecting()))
            {
                internetConnected = true;
            } else{
                internetConnected = false;
            }
    }

    /**
     * Reports whether a service of the given class appears in the running list, by comparing class
     * names. From API 26, getRunningServices returns only the caller's own services, which still
     * covers this app's playback service.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry, so the scan is not cut short.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pauses only the main track and saves musicPlaying as false. Effect layers keep their flags;
     * callers that want them silent call the per-effect pause methods too.
     */
    public final void pauseRain() {

        // The counter is read from serviceIntent and forwarded under counterforPause.
        // getStringExtra yields null when that extra is absent.
        String counter=serviceIntent.getStringExtra("counter");
        pauseIntent.putExtra("counterforPause",counter);
        sendBroadcast(pauseIntent);
        musicPlaying = false;
        //Edit the Shared Preferences
        SharedPreferences.Editor prefsEditor = 
                UiHelper.editPrefs(
                        SongDetailActivity.this,
                        "MY_PREFS_NAME",
                        Context.MODE_PRIVATE,
                        "boolMusicPlaying");
        prefsEditor.putBoolean("boolMusicPlaying", musicPlaying);
        prefsEditor.apply();

    }
    /**
     * Pauses the guitar layer: it forwards the counter under counterforGuitarPause, then clears
     * guitarPlaying in memory and in boolGuitarPlaying.
     */
    public final void pauseGuitar() {

        String counter=serviceIntent.getStringExtra("counter");
        guitarPauseIntent.putExtra("counterforGuitarPause",counter);
        sendBroadcast(guitarPauseIntent);
        guitarPlaying = false;
        //Edit the Shared Preferences
        SharedPreferences.Editor prefsEditor = 
                UiHelper.editPrefs(
                        SongDetailActivity.this,
                        "MY_PREFS_NAME",
                        Context.MODE_PRIVATE,
                        "boolGuitarPlaying");
        prefsEditor.putBoolean("boolGuitarPlaying", guitarPlaying);
        prefsEditor.apply();

    }
    /**
     * Pauses the marimba layer with the counterforMarimbaPause extra, then records the stopped
     * state under boolMarimbaPlaying.
     */
    public final void pauseMarimba() {

        String counter=serviceIntent.getStringExtra("counter");
        marimbaPauseIntent.putExtra("counterforMarimbaPause",counter);
        sendBroadcast(marimbaPauseIntent);
        marimbaPlaying = false;
        //Edit the Shared Preferences
        SharedPreferences.Editor prefsEditor = 
                UiHelper.editPrefs(
                        SongDetailActivity.this,
                        "MY_PREFS_NAME",
                        Context.MODE_PRIVATE,
                        "boolMarimbaPlaying");
        prefsEditor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
        prefsEditor.apply();

    }
    /**
     * Pauses the music box layer, sending the counter as counterforMusicBoxPause and saving the
     * cleared flag.
     */
    public final void pauseMusicBox() {

        String counter=serviceIntent.getStringExtra("counter");
        musicBoxPauseIntent.putExtra("counterforMusicBoxPause",counter);
        sendBroadcast(musicBoxPauseIntent);
        musicBoxPlaying = false;
        //Edit the Shared Preferences
        SharedPreferences.Editor prefsEditor = 
                UiHelper.editPrefs(
                        SongDetailActivity.this,
                        "MY_PREFS_NAME",
                        Context.MODE_PRIVATE,
                        "boolMusicBoxPlaying");
        prefsEditor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
        prefsEditor.apply();

    }
    /**
     * Pauses the piano layer through pausePianoIntent and clears pianoPlaying, so the next button
     * release starts it again.
     */
    public final void pausePiano() {

        String counter=serviceIntent.getStringExtra("counter");
        pausePianoIntent.putExtra("counterforPianoPause",counter);
        sendBroadcast(pausePianoIntent);
        pianoPlaying = false;
        //Edit the Shared Preferences
        SharedPreferences.Editor prefsEditor = 
                UiHelper.editPrefs(
                        SongDetailActivity.this,
                        "MY_PREFS_NAME",
                        Context.MODE_PRIVATE,
                        "boolPianoPlaying");
        prefsEditor.putBoolean("boolPianoPlaying", pianoPlaying);
        prefsEditor.apply();

    }
    /**
     * Pauses the tree layer through pauseWaveIntent, because the tree sound uses the wave-named
     * actions, then clears and saves treePlaying.
     */
    public final void pauseTree() {

        String counter=serviceIntent.getStringExtra("counter");
        pauseWaveIntent.putExtra("counterforTreePause",counter);
        sendBroadcast(pauseWaveIntent);
        treePlaying = false;
        //Edit the Shared Preferences
        SharedPreferences.Editor prefsEditor = 
                UiHelper.editPrefs(
                        SongDetailActivity.this,
                        "MY_PREFS_NAME",
                        Context.MODE_PRIVATE,
                        "boolTreePlaying");
        prefsEditor.putBoolean("boolTreePlaying", treePlaying);
        prefsEditor.apply();

    }
    /**
     * Pauses the violin layer with the counterforViolinPause extra and stores violinPlaying as
     * false.
     */
    public final void pauseViolin() {

        String counter=serviceIntent.getStringExtra("counter");
        pauseViolinIntent.putExtra("counterforViolinPause",counter);
        sendBroadcast(pauseViolinIntent);
        violinPlaying = false;
        //Edit the Shared Preferences
        SharedPreferences.Editor prefsEditor = 
                UiHelper.editPrefs(
                        SongDetailActivity.this,
                        "MY_PREFS_NAME",
                        Context.MODE_PRIVATE,
                        "boolViolinPlaying");
        prefsEditor.putBoolean("boolViolinPlaying", violinPlaying);
        prefsEditor.apply();

    }

    /**
     * Resumes the current track and sends no resource id; compare startNewSong, which tells the
     * service which track to load.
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
     * Switches the running service to songResource through newSongResource. Callers set
     * songResource first.
     */
    public final void startNewSong() {
        newAudioIntent.putExtra("newSongResource", songResource);
        sendBroadcast(newAudioIntent);
        musicPlaying = true;
        SharedPreferences.Editor editor = UiHelper.editPrefs(this,
                "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolMusicPlaying");
        editor.putBoolean("boolMusicPlaying", musicPlaying);
        editor.apply();
    }

    /**
     * Unregisters the play-state and effect receivers only while playbackActive is true. Any
     * exception from unregistering or stopping is printed and swallowed. It then records the
     * stopped state.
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
        // The stop request is sent even when no receivers were registered.
        try{
            stopService(serviceIntent);
        }catch(Exception e){
            e.printStackTrace();
        }
        // The stored flag is written as false even if stopService found nothing to stop.
        musicPlaying = false;
        SharedPreferences.Editor editor = UiHelper.editPrefs(this,
                "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolMusicPlaying");
        editor.putBoolean("boolMusicPlaying", musicPlaying);
        editor.apply();
    }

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
        // These match the three registrations at the start of onCreate.
        unregisterReceiver(nextSongReceiver);
        unregisterReceiver(previousSongReceiver);
        unregisterReceiver(effectButtonsReceiver);
        // playbackActive was cleared just above, so stopPlayback here only stops the service and
        // saves the stopped flag. Playback does not outlive the screen.
        stopPlayback();
        // A sleep timer still counting down ends with the screen.
        for (CountDownTimer timer : new CountDownTimer[]{presetTimer1, presetTimer2, presetTimer3,
                presetTimer4, presetTimer5, presetTimer6, presetTimer7, presetTimer8, presetTimer9,
                presetTimer10, presetTimer11}) {
            // Timers are null until their preset is first clicked, hence the check before cancel.
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The headset button toggles playback. Pausing silences the main track and all six
        // effects, while resuming restarts only the main track.
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            if(musicPlaying){
                // All seven pause broadcasts are sent whether or not each effect was playing, and
                // each call clears and saves its own flag.
                pauseRain();
                pauseGuitar();
                pausePiano();
                pauseMusicBox();
                pauseViolin();
                pauseTree();
                pauseMarimba();
                UiHelper.animateScale(cardView,0.85f,0.85f,700)
                        .setInterpolator(new FastOutSlowInInterpolator()).start();
                playButton.setBackgroundResource(R.drawable.rounded_play_button);
                musicPlaying = false;
            }
            else if(!musicPlaying){
                // Effect flags stay false after the pause, so the effects stay silent until their
                // buttons are pressed again.
                startPlayback();
                UiHelper.animateScale(cardView,1f,1f,700)
                        .setInterpolator(new FastOutSlowInInterpolator()).start();
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                musicPlaying = true;
            }
            // The final state is saved once here, after either branch.
            SharedPreferences.Editor editor = UiHelper.editPrefs(this,
                    "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolMusicPlaying");
            editor.putBoolean("boolMusicPlaying", musicPlaying);
            editor.apply();
            // Returning true consumes the headset key, so the system does not handle it again.
            return true;
        } else {
            // Every other key goes to the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new launch into this existing instance only plays the bottom_up transition. Its extras
        // are not read, so the song shown stays the same.
        overridePendingTransition(R.anim.bottom_up, R.anim.nothing);}

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are forwarded, with the bar's own progress as seekpos. A null bar is
        // ignored.
        if(fromUser && seekBar != null){
            seekBarIntent.putExtra("seekpos", seekBar.getProgress());
            sendBroadcast(seekBarIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts the preferences poll each time the screen becomes visible. The first run comes 2000
     * ms after onStart.
     */
    @Override
    public void onStart() {
        super.onStart();

        // The Runnable posts itself again every 2000 ms, so polling continues until onStop removes
        // it from the handler.
        handler = new Handler();

        // Polls the stored song info every two seconds and refreshes the screen when it changed
        handler.postDelayed(new Runnable() {
            public void run()
            {
                // new Handler() binds to the main looper here, so this code already runs on the UI
                // thread and runOnUiThread executes the inner block at once.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Each pass copies the stored song into the fields. The views are redrawn
                        // only when bilgiDegis is true.
                        SharedPreferences prefs = getSharedPreferences(
                                "MY_PREFS_NAME", MODE_PRIVATE);
                        // Missing keys fall back to fixed defaults such as "Title" and position 0,
                        // and those defaults overwrite the fields.
                        songTitle =  prefs.getString("songTitlePref", "Title");
                        songArtist =  prefs.getString("songArtistPref", "Artist");
                        songCategory =  prefs.getString("songCategoryPref", "Category");
                        songFact =  prefs.getString("songFactPref", "Fact");
                        songPosition =  prefs.getInt("positionPref", 0);
                        imageResId = prefs.getInt("imgURLPref", R.drawable.gecislibeyazsaydam);
                        onlineImageUrl =  prefs.getString("imgURLOnlinePref", "imgURLOnlinePref");


                        // bilgiDegis is set outside this block. The block below redraws once and
                        // writes it back to false, so each change is drawn a single time.
                        boolean flag = prefs.getBoolean("bilgiDegis", false);

                        if(flag){
                            categoryText.setText(songCategory);
                            factText.setText(songFact);
                            if(UiHelper.textEquals(categoryText, "Forest (Online)")
                                    || UiHelper.textEquals(categoryText, "Water (Online)")
                                    || UiHelper.textEquals(categoryText, "Fire (Online)")){
                                // Glide is bound to the application context here, so these loads
                                // are not tied to this activity's lifecycle.
                                Glide.with(getApplicationContext()).load(onlineImageUrl).skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.grikaresarkiekrani)
                                        .into(headerImage);
                                Glide.with(getApplicationContext()).load(onlineImageUrl).skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.grikaresarkiekrani)
                                        .into(artworkImage);
                            }
                            else if(UiHelper.textEquals(categoryText, "Rain")){
                                Glide.with(getApplicationContext()).load(imageResId).skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.grikaresarkiekrani)
                                        .into(headerImage);
                                Glide.with(getApplicationContext())
                                        .load(imageResId)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .transition(
                                                DrawableTransitionOptions
                                                        .withCrossFade(new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(false).build()))
                                        .placeholder(R.drawable.kopkoyugrikare)
                                        .into(artworkImage);
                            }

                            // Title and artist are refreshed for every category, after the artwork
                            // branch.
                            titleText.setText(songTitle);
                            artistText.setText(songArtist);
                            SharedPreferences.Editor editor = UiHelper.editPrefs(
                                    SongDetailActivity.this,
                                    "MY_PREFS_NAME",MODE_PRIVATE,
                                    "bilgiDegis");
                            // Clearing the flag stops the next pass from redrawing the same
                            // change.
                            editor.putBoolean("bilgiDegis", false);
                            editor.apply();
                        }
                        else{

                        }
                    }
                });

                // Reposting itself every 2000 ms keeps the loop going until onStop removes every
                // callback.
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
        // The next onStart posts the polling again.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the card or layout is consumed after the detector has seen it.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Installs matching touch handlers on the two tree buttons. A release toggles the tree sound,
     * sets its slider, saves the flag and sets both buttons' backgrounds together.
     */
    public final class TreeButtonTouchSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            // The first-row tree button. A press shrinks it, and only a release toggles the sound.
            leftTreeButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning true on ACTION_DOWN is what makes the view deliver the later MOVE,
                    // UP and CANCEL events to this listener.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelper.animateScale(leftTreeButton,0.75f,0.75f,200)
                                .setInterpolator(new OvershootInterpolator()).start();
                        return true;
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        // A cancelled press only springs back. The sound stays as it was.
                        UiHelper.animateScale(leftTreeButton, 1f, 1f, 200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if(treePlaying){
                            // Turning off: pauseTree already clears and saves the flag, and the
                            // lines after repeat that write and zero the slider.
                            pauseTree();
                            treeSeekBar.setProgress(0);
                            treePlaying = false;
                            SharedPreferences.Editor editor = UiHelper.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME",
                                    MODE_PRIVATE, "boolTreePlaying");
                            editor.putBoolean("boolTreePlaying", treePlaying);
                            editor.apply();
                            // Both tree buttons get the same background, so they always show the
                            // same state.
                            leftTreeButton.setBackgroundResource(R.drawable.tree_button_deselect);
                            rightTreeButton.setBackgroundResource(R.drawable.tree_button_deselect);
                            UiHelper.animateScale(leftTreeButton,1f,1f,200)
                                    .setInterpolator(new OvershootInterpolator()).start();
                        }
                        else if(!treePlaying) {
                            // Turning on: playTree broadcasts and saves the flag. The slider is
                            // then shown at 100, which the tree listener does not forward because
                            // fromUser is false.
                            SongDetailActivity.playTree(SongDetailActivity.this);
                            treeSeekBar.setVisibility(View.VISIBLE);
                            // setProgress clamps to the bar's maximum, so 100 means full volume
                            // whatever the layout's range.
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
                    // Other actions, such as ACTION_MOVE, are consumed with no change.
                    return true;
                }
            });
            // The panel tree button mirrors the first-row one, with its own press animation.
            rightTreeButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                        UiHelper.animateScale(rightTreeButton,0.75f,0.75f,200)
                                .setInterpolator(new OvershootInterpolator()).start();

                        return true;
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelper.animateScale(rightTreeButton, 1f, 1f, 200).setInterpolator(new OvershootInterpolator()).start();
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
     * Attaches a volume listener to each of the six sliders. Each one maps progress to a volume
     * with the same logarithmic curve and broadcasts it on that effect's volume intent.
     */
    public final class VolumeSeekBarSetup implements Runnable {
        @Override
        public void run() {
            // Each slider maps its 0..99 progress onto a logarithmic volume curve
            guitarSeekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar guitarSeekBar, int progress, boolean fromUser) {

                            // Worked values for volume = 1 − ln(100 − p)/ln100: p = 0 gives 0, p =
                            // 50 gives about 1 − 0.849 = 0.151, p = 90 gives 1 − ln10/ln100 = 0.5,
                            // and p = 99 gives 1. The low half of the slider therefore stays quiet
                            // and the top end rises fast.
                            float volume = (float) (1 - (Math.log(100 - progress) /
                                    Math.log(100.0)));

                            // This guitar listener has no fromUser check, so programmatic resets
                            // and starts also broadcast a volume.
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

            // The piano slider, like the four below it, sends a volume only when the user drags
            // it.
            pianoSeekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar pianoSeekBar, int progress, boolean fromUser) {
                                // Programmatic calls such as the reset to 0 or the start at 100
                                // leave the service's piano volume unchanged.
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

            // The marimba listener names its parameter differently, but it follows the same
            // user-only rule and uses the seekMarimbaVolume key.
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

            // The tree slider broadcasts through treeVolumeIntent, which carries the wave-named
            // volume action, under seekTreeVolume.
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

    // Attaches touch handlers to both music box buttons; a release toggles playback,
    // the seek bar, the saved state and the button backgrounds.
    public final class MusicBoxSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {

            // The first-row music box button. Pressing shrinks it to 0.75 and releasing toggles
            // the layer.
            musicBoxButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator viewPropertyAnimator; // Animator

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Scale down bounce animation
                        viewPropertyAnimator = UiHelper.animateScale(musicBoxButton, 0.75f, 0.75f, 200);

                        // Special Bounce Animation
                        viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelper.animateScale(musicBoxButton, 1f, 1f, 200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The release toggles on the current flag. Turning off pauses, zeroes the
                        // slider, saves and deselects both copies.
                        if (musicBoxPlaying) {
                            pauseMusicBox();

                            // set seek bar back to 0

                            musicBoxSeekBar.setProgress(0);

                            // pauseMusicBox has already cleared and saved this flag, and the
                            // assignment and save below write the same value.
                            musicBoxPlaying = false;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolMusicBoxPlaying");
                            editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                            editor.apply();


                            // set buttons back to normal state
                            musicBoxButton.setBackgroundResource(R.drawable.musicbox_deselect);
                            musicBoxButton2.setBackgroundResource(R.drawable.musicbox_deselect);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(musicBoxButton, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        } else {
                            if (musicBoxPlaying)
                                return true;
                            // Turning on calls the static playMusicBox, which broadcasts and saves
                            // the flag before the slider is shown.
                            playMusicBox(SongDetailActivity.this);

                            musicBoxSeekBar.setVisibility(View.VISIBLE);
                            // The slider is shown at 100. Its listener ignores programmatic
                            // changes, so no volume broadcast follows.
                            musicBoxSeekBar.setProgress(100);
                            musicBoxPlaying = true;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolMusicBoxPlaying");
                            editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                            editor.apply();

                            // set buttons to selected state
                            musicBoxButton.setBackgroundResource(R.drawable.musicbox_select);
                            musicBoxButton2.setBackgroundResource(R.drawable.musicbox_select);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(musicBoxButton, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        }
                        return true;
                    }
                    // Any other action, such as ACTION_MOVE, is consumed with no change.
                    return true;
                }
            });
            // The panel music box button runs the same toggle, and it sets both backgrounds so the
            // pair stays matched.
            musicBoxButton2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator viewPropertyAnimator; // Animator

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Scale down bounce animation
                        viewPropertyAnimator = UiHelper.animateScale(musicBoxButton2, 0.75f, 0.75f, 200);

                        // Special Bounce Animation
                        viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelper.animateScale(musicBoxButton2, 1f, 1f, 200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (musicBoxPlaying) {
                            pauseMusicBox();

                            // set volume to 0

                            musicBoxSeekBar.setProgress(0);

                            musicBoxPlaying = false;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolMusicBoxPlaying");
                            editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                            editor.apply();


                            // set buttons back to normal state
                            musicBoxButton2.setBackgroundResource(R.drawable.musicbox_deselect);
                            musicBoxButton.setBackgroundResource(R.drawable.musicbox_deselect);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(musicBoxButton2, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        } else {
                            if (musicBoxPlaying)
                                return true;
                            playMusicBox(SongDetailActivity.this);

                            // set Default Volume & show it

                            musicBoxSeekBar.setVisibility(View.VISIBLE);
                            musicBoxSeekBar.setProgress(100);
                            musicBoxPlaying = true;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolMusicBoxPlaying");
                            editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                            editor.apply();

                            // set buttons to selected state
                            musicBoxButton2.setBackgroundResource(R.drawable.musicbox_select);
                            musicBoxButton.setBackgroundResource(R.drawable.musicbox_select);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(musicBoxButton2, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        }
                        return true;
                    }
                    return true;
                }
            });
        }

    }

    // Attaches touch handlers to both violin buttons.
    public final class ViolinSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            // The first-row violin button. A release flips violinPlaying through pauseViolin or
            // playViolin.
            violinButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator viewPropertyAnimator; // Animator

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Scale down bounce animation
                        viewPropertyAnimator = UiHelper.animateScale(violinButton, 0.75f, 0.75f, 200);

                        // Special Bounce Animation
                        viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelper.animateScale(violinButton, 1f, 1f, 200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Turning off the violin pauses the layer, sets the slider to 0, saves
                        // false and deselects both violin buttons.
                        if (violinPlaying) {
                            pauseViolin();

                            // set seek bar back to 0

                            violinSeekBar.setProgress(0);

                            violinPlaying = false;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolViolinPlaying");
                            editor.putBoolean("boolViolinPlaying", violinPlaying);
                            editor.apply();


                            // set buttons back to normal state
                            violinButton.setBackgroundResource(R.drawable.violin_deselect);
                            violinButton2.setBackgroundResource(R.drawable.violin_deselect);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(violinButton, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        } else {
                            if (violinPlaying)
                                return true;
                            // Turning on starts the layer first, then shows its slider at 100 and
                            // selects both buttons.
                            playViolin(SongDetailActivity.this);

                            // set Default Volume & show it

                            violinSeekBar.setVisibility(View.VISIBLE);
                            // This programmatic 100 is not forwarded, because the violin listener
                            // requires fromUser.
                            violinSeekBar.setProgress(100);
                            violinPlaying = true;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolViolinPlaying");
                            editor.putBoolean("boolViolinPlaying", violinPlaying);
                            editor.apply();

                            // set buttons to selected state
                            violinButton.setBackgroundResource(R.drawable.violin_select);
                            violinButton2.setBackgroundResource(R.drawable.violin_select);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(violinButton, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        }
                        return true;
                    }
                    return true;
                }
            });
            // The panel violin button repeats the same toggle for its twin.
            violinButton2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator viewPropertyAnimator; // Animator

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Scale down bounce animation
                        viewPropertyAnimator = UiHelper.animateScale(violinButton2, 0.75f, 0.75f, 200);

                        // Special Bounce Animation
                        viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelper.animateScale(violinButton2, 1f, 1f, 200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (violinPlaying) {
                            pauseViolin();

                            // set volume to 0

                            violinSeekBar.setProgress(0);

                            violinPlaying = false;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolViolinPlaying");
                            editor.putBoolean("boolViolinPlaying", violinPlaying);
                            editor.apply();


                            // set buttons back to normal state
                            violinButton2.setBackgroundResource(R.drawable.violin_deselect);
                            violinButton.setBackgroundResource(R.drawable.violin_deselect);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(violinButton2, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        } else {
                            if (violinPlaying)
                                return true;
                            playViolin(SongDetailActivity.this);

                            // set Default Volume & show it

                            violinSeekBar.setVisibility(View.VISIBLE);
                            violinSeekBar.setProgress(100);
                            violinPlaying = true;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolViolinPlaying");
                            editor.putBoolean("boolViolinPlaying", violinPlaying);
                            editor.apply();

                            // set buttons to selected state
                            violinButton2.setBackgroundResource(R.drawable.violin_select);
                            violinButton.setBackgroundResource(R.drawable.violin_select);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(violinButton2, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        }
                        return true;
                    }
                    return true;
                }
            });
        }

    }

    // Attaches touch handlers to both marimba buttons.
    public final class MarimbaSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            // The first-row marimba button. Its release toggles the marimba layer and its slider
            // together.
            marimbaButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator viewPropertyAnimator; // Animator

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Scale down bounce animation
                        viewPropertyAnimator = UiHelper.animateScale(marimbaButton, 0.75f, 0.75f, 200);

                        // Special Bounce Animation
                        viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelper.animateScale(marimbaButton, 1f, 1f, 200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Turning off pauses the marimba, zeroes its slider, saves false and
                        // deselects both marimba buttons.
                        if (marimbaPlaying) {
                            pauseMarimba();

                            // set volume to 0

                            marimbaSeekBar.setProgress(0);

                            marimbaPlaying = false;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolMarimbaPlaying");
                            editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                            editor.apply();


                            // set buttons back to normal state
                            marimbaButton.setBackgroundResource(R.drawable.marimba_deselect);
                            marimbaButton2.setBackgroundResource(R.drawable.marimba_deselect);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(marimbaButton, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        } else {
                            if (marimbaPlaying)
                                return true;
                            // Turning on broadcasts the marimba start through playMarimba, then
                            // shows the slider at 100.
                            playMarimba(SongDetailActivity.this);

                            // set Default Volume & show it

                            marimbaSeekBar.setVisibility(View.VISIBLE);
                            marimbaSeekBar.setProgress(100);
                            marimbaPlaying = true;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolMarimbaPlaying");
                            editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                            editor.apply();

                            // set buttons to selected state
                            marimbaButton.setBackgroundResource(R.drawable.marimba_select);
                            marimbaButton2.setBackgroundResource(R.drawable.marimba_select);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(marimbaButton, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        }
                        return true;
                    }
                    return true;
                }
            });
            // The panel marimba button mirrors the first-row handler.
            marimbaButton2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator viewPropertyAnimator; // Animator

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Scale down bounce animation
                        viewPropertyAnimator = UiHelper.animateScale(marimbaButton2, 0.75f, 0.75f, 200);

                        // Special Bounce Animation
                        viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelper.animateScale(marimbaButton2, 1f, 1f, 200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (marimbaPlaying) {
                            pauseMarimba();

                            // set volume to 0

                            marimbaSeekBar.setProgress(0);

                            marimbaPlaying = false;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolMarimbaPlaying");
                            editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                            editor.apply();


                            // set buttons back to normal state
                            marimbaButton2.setBackgroundResource(R.drawable.marimba_deselect);
                            marimbaButton.setBackgroundResource(R.drawable.marimba_deselect);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(marimbaButton2, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        } else {
                            if (marimbaPlaying)
                                return true;
                            playMarimba(SongDetailActivity.this);

                            // set Default Volume & show it

                            marimbaSeekBar.setVisibility(View.VISIBLE);
                            marimbaSeekBar.setProgress(100);
                            marimbaPlaying = true;


                            // shared prefs ...

                            SharedPreferences.Editor editor = UiHelper
                                    .editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                            "boolMarimbaPlaying");
                            editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                            editor.apply();

                            // set buttons to selected state
                            marimbaButton2.setBackgroundResource(R.drawable.marimba_select);
                            marimbaButton.setBackgroundResource(R.drawable.marimba_select);

                            // Scale back to normal
                            viewPropertyAnimator = UiHelper.animateScale(marimbaButton2, 1f, 1f, 200);

                            // Special Bounce Animation
                            viewPropertyAnimator.setInterpolator(new OvershootInterpolator()).start();


                        }
                        return true;
                    }
                    return true;
                }
            });
        }

    }

    /**
     * Makes the repeat button a toggle. The flag is stored under the boolIsRepating key, and
     * playStateReceiver reads it when a track ends.
     */
    public final class RepeatButtonSetup implements Runnable {
        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public void run() {
            // A touch listener rather than a click listener, so the handler can animate the press.
            SongDetailActivity.this.repeatButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every branch that does not return assigns both locals, and the single start
                    // call at the end needs them.
                    ViewPropertyAnimator animate;
                    OvershootInterpolator overshootInterpolator;
                    // The button shrinks to 75% over 200 ms as press feedback.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        animate = animateScale(SongDetailActivity.this.repeatButton, 0.75f, 0.75f, 200L);
                        overshootInterpolator = new OvershootInterpolator();
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        animate = animateScale(SongDetailActivity.this.repeatButton, 1.0f, 1.0f, 200L);
                        overshootInterpolator = new OvershootInterpolator();
                    } else if (event.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    } else {
                        // A release is the only event that toggles repeat, so a press that ends
                        // in a cancel leaves the state unchanged.
                        if (!SongDetailActivity.this.isRepeating) {
                            SongDetailActivity.this.isRepeating = true;
                            // The stored key is spelt boolIsRepating. Code that reads the setting
                            // has to use this exact spelling.
                            SharedPreferences.Editor editor = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolIsRepating");
                            editor.putBoolean("boolIsRepating", SongDetailActivity.this.isRepeating);
                            editor.apply();
                            // repeat2 marks repeat on, and repeat1 below marks it off.
                            SongDetailActivity.this.repeatButton.setBackgroundResource(R.drawable.repeat2);
                            animate = animateScale(SongDetailActivity.this.repeatButton, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        } else if (!SongDetailActivity.this.isRepeating) {
                            return true;
                        } else {
                            // Turning repeat off means the next track-ended code advances instead
                            // of restarting.
                            SongDetailActivity.this.isRepeating = false;
                            SharedPreferences.Editor editor2 = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolIsRepating");
                            editor2.putBoolean("boolIsRepating", SongDetailActivity.this.isRepeating);
                            editor2.apply();
                            SongDetailActivity.this.repeatButton.setBackgroundResource(R.drawable.repeat1);
                            animate = animateScale(SongDetailActivity.this.repeatButton, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        }
                    }
                    // The animation chosen by the branch starts here with an overshoot.
                    animate.setInterpolator(overshootInterpolator).start();
                    return true;
                }
            });
        }
    }

    /**
     * Installs toggles on both guitar buttons. A release pauses or starts the guitar layer and
     * keeps the slider, the stored flag and both backgrounds in step.
     */
    public final class GuitarButtonSetup implements Runnable {
        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public void run() {
            // The first-row guitar button. Its start branch shows the slider before calling
            // playGuitar.
            SongDetailActivity.this.guitarButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator animate;
                    OvershootInterpolator overshootInterpolator;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        animate = animateScale(SongDetailActivity.this.guitarButton, 0.75f, 0.75f, 200L);
                        overshootInterpolator = new OvershootInterpolator();
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        animate = animateScale(SongDetailActivity.this.guitarButton, 1.0f, 1.0f, 200L);
                        overshootInterpolator = new OvershootInterpolator();
                    } else if (event.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    } else {
                        // Turning off the guitar pauses the layer, zeroes the slider, saves false
                        // and deselects both buttons.
                        if (SongDetailActivity.this.guitarPlaying) {
                            SongDetailActivity.this.pauseGuitar();
                            // Because the guitar listener ignores fromUser, this reset broadcasts
                            // a guitar volume of 0.
                            SongDetailActivity.this.guitarSeekBar.setProgress(0);
                            SongDetailActivity.this.guitarPlaying = false;
                            SharedPreferences.Editor editor = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolGuitarPlaying");
                            editor.putBoolean("boolGuitarPlaying", SongDetailActivity.this.guitarPlaying);
                            editor.apply();
                            SongDetailActivity.this.guitarButton.setBackgroundResource(R.drawable.guitar_deselect);
                            SongDetailActivity.this.guitarButton2.setBackgroundResource(R.drawable.guitar_deselect);
                            animate = animateScale(SongDetailActivity.this.guitarButton, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        } else if (SongDetailActivity.this.guitarPlaying) {
                            return true;
                        } else {
                            // Turning on shows the slider at full volume 100 before starting
                            // playback.
                            SongDetailActivity.this.guitarSeekBar.setVisibility(View.VISIBLE);
                            SongDetailActivity.this.guitarSeekBar.setProgress(100);
                            SongDetailActivity.playGuitar(SongDetailActivity.this);
                            SongDetailActivity.this.guitarPlaying = true;
                            SharedPreferences.Editor editor2 = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolGuitarPlaying");
                            editor2.putBoolean("boolGuitarPlaying", SongDetailActivity.this.guitarPlaying);
                            editor2.apply();
                            SongDetailActivity.this.guitarButton.setBackgroundResource(R.drawable.guitar_select);
                            SongDetailActivity.this.guitarButton2.setBackgroundResource(R.drawable.guitar_select);
                            animate = animateScale(SongDetailActivity.this.guitarButton, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        }
                    }
                    animate.setInterpolator(overshootInterpolator).start();
                    return true;
                }
            });
            // The panel guitar button. Unlike the first-row one, it starts the layer before
            // setting the slider.
            SongDetailActivity.this.guitarButton2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator animate;
                    OvershootInterpolator overshootInterpolator;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        animate = animateScale(SongDetailActivity.this.guitarButton2, 0.75f, 0.75f, 200L);
                        overshootInterpolator = new OvershootInterpolator();
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        animate = animateScale(SongDetailActivity.this.guitarButton2, 1.0f, 1.0f, 200L);
                        overshootInterpolator = new OvershootInterpolator();
                    } else if (event.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    } else {
                        if (SongDetailActivity.this.guitarPlaying) {
                            SongDetailActivity.this.pauseGuitar();
                            SongDetailActivity.this.guitarSeekBar.setProgress(0);
                            SongDetailActivity.this.guitarPlaying = false;
                            SharedPreferences.Editor editor = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolGuitarPlaying");
                            editor.putBoolean("boolGuitarPlaying", SongDetailActivity.this.guitarPlaying);
                            editor.apply();
                            SongDetailActivity.this.guitarButton2.setBackgroundResource(R.drawable.guitar_deselect);
                            SongDetailActivity.this.guitarButton.setBackgroundResource(R.drawable.guitar_deselect);
                            animate = animateScale(SongDetailActivity.this.guitarButton2, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        } else if (SongDetailActivity.this.guitarPlaying) {
                            return true;
                        } else {
                            // Starting first and then setting 100 sends the volume after the play
                            // broadcast, since the guitar listener forwards programmatic changes.
                            SongDetailActivity.playGuitar(SongDetailActivity.this);
                            SongDetailActivity.this.guitarSeekBar.setVisibility(View.VISIBLE);
                            SongDetailActivity.this.guitarSeekBar.setProgress(100);
                            SongDetailActivity.this.guitarPlaying = true;
                            SharedPreferences.Editor editor2 = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolGuitarPlaying");
                            editor2.putBoolean("boolGuitarPlaying", SongDetailActivity.this.guitarPlaying);
                            editor2.apply();
                            SongDetailActivity.this.guitarButton2.setBackgroundResource(R.drawable.guitar_select);
                            SongDetailActivity.this.guitarButton.setBackgroundResource(R.drawable.guitar_select);
                            animate = animateScale(SongDetailActivity.this.guitarButton2, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        }
                    }
                    animate.setInterpolator(overshootInterpolator).start();
                    return true;
                }
            });
        }
    }

    /**
     * Installs toggles on both piano buttons, with the same press, cancel and release handling as
     * the guitar.
     */
    public final class PianoButtonSetup implements Runnable {
        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public void run() {
            // The first-row piano button. It shrinks on press and toggles the piano layer on
            // release.
            SongDetailActivity.this.pianoButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator animate;
                    OvershootInterpolator overshootInterpolator;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        animate = animateScale(SongDetailActivity.this.pianoButton, 0.75f, 0.75f, 200L);
                        overshootInterpolator = new OvershootInterpolator();
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        animate = animateScale(SongDetailActivity.this.pianoButton, 1.0f, 1.0f, 200L);
                        overshootInterpolator = new OvershootInterpolator();
                    } else if (event.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    } else {
                        // Turning off the piano pauses it, zeroes the slider, saves false and
                        // deselects both piano buttons.
                        if (SongDetailActivity.this.pianoPlaying) {
                            SongDetailActivity.this.pausePiano();
                            SongDetailActivity.this.pianoSeekBar.setProgress(0);
                            SongDetailActivity.this.pianoPlaying = false;
                            SharedPreferences.Editor editor = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolPianoPlaying");
                            editor.putBoolean("boolPianoPlaying", SongDetailActivity.this.pianoPlaying);
                            editor.apply();
                            SongDetailActivity.this.pianoButton.setBackgroundResource(R.drawable.piano_deselect);
                            SongDetailActivity.this.pianoButton2.setBackgroundResource(R.drawable.piano_deselect);
                            animate = animateScale(SongDetailActivity.this.pianoButton, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        } else if (SongDetailActivity.this.pianoPlaying) {
                            return true;
                        } else {
                            // Turning on starts the piano layer, then shows the slider at full
                            // range and selects both buttons.
                            SongDetailActivity.playPiano(SongDetailActivity.this);
                            SongDetailActivity.this.pianoSeekBar.setVisibility(View.VISIBLE);
                            SongDetailActivity.this.pianoSeekBar.setProgress(100);
                            SongDetailActivity.this.pianoPlaying = true;
                            SharedPreferences.Editor editor2 = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolPianoPlaying");
                            editor2.putBoolean("boolPianoPlaying", SongDetailActivity.this.pianoPlaying);
                            editor2.apply();
                            SongDetailActivity.this.pianoButton.setBackgroundResource(R.drawable.piano_select);
                            SongDetailActivity.this.pianoButton2.setBackgroundResource(R.drawable.piano_select);
                            animate = animateScale(SongDetailActivity.this.pianoButton, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        }
                    }
                    animate.setInterpolator(overshootInterpolator).start();
                    return true;
                }
            });
            // The panel piano button repeats the toggle for its twin.
            SongDetailActivity.this.pianoButton2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewPropertyAnimator animate;
                    OvershootInterpolator overshootInterpolator;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        animate = animateScale(SongDetailActivity.this.pianoButton2, 0.75f, 0.75f, 200L);
                        overshootInterpolator = new OvershootInterpolator();
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        animate = animateScale(SongDetailActivity.this.pianoButton2, 1.0f, 1.0f, 200L);
                        overshootInterpolator = new OvershootInterpolator();
                    } else if (event.getAction() != MotionEvent.ACTION_UP) {
                        return true;
                    } else {
                        if (SongDetailActivity.this.pianoPlaying) {
                            SongDetailActivity.this.pausePiano();
                            SongDetailActivity.this.pianoSeekBar.setProgress(0);
                            SongDetailActivity.this.pianoPlaying = false;
                            SharedPreferences.Editor editor = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolPianoPlaying");
                            editor.putBoolean("boolPianoPlaying", SongDetailActivity.this.pianoPlaying);
                            editor.apply();
                            SongDetailActivity.this.pianoButton2.setBackgroundResource(R.drawable.piano_deselect);
                            SongDetailActivity.this.pianoButton.setBackgroundResource(R.drawable.piano_deselect);
                            animate = animateScale(SongDetailActivity.this.pianoButton2, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        } else if (SongDetailActivity.this.pianoPlaying) {
                            return true;
                        } else {
                            SongDetailActivity.playPiano(SongDetailActivity.this);
                            SongDetailActivity.this.pianoSeekBar.setVisibility(View.VISIBLE);
                            SongDetailActivity.this.pianoSeekBar.setProgress(100);
                            SongDetailActivity.this.pianoPlaying = true;
                            SharedPreferences.Editor editor2 = editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE, "boolPianoPlaying");
                            editor2.putBoolean("boolPianoPlaying", SongDetailActivity.this.pianoPlaying);
                            editor2.apply();
                            SongDetailActivity.this.pianoButton2.setBackgroundResource(R.drawable.piano_select);
                            SongDetailActivity.this.pianoButton.setBackgroundResource(R.drawable.piano_select);
                            animate = animateScale(SongDetailActivity.this.pianoButton2, 1.0f, 1.0f, 200L);
                            overshootInterpolator = new OvershootInterpolator();
                        }
                    }
                    animate.setInterpolator(overshootInterpolator).start();
                    return true;
                }
            });
        }
    }

    /**
     * Installs the previous button. It plays the previous song, subject to the one-second debounce
     * and to the category's network rule.
     */
    public final class PreviousButtonSetup implements Runnable {
        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public void run() {
            // A touch listener so that press, cancel and release can each animate differently.
            SongDetailActivity.this.previousButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press shrinks the button without an overshoot. Cancel and release restore
                    // it with one.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startAnimator(animateScale(SongDetailActivity.this.previousButton, 0.75f, 0.75f, 200L));
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // A cancelled press restores the size and changes nothing else, including
                        // the debounce time.
                        animateScale(SongDetailActivity.this.previousButton, 1.0f, 1.0f, 200L).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        animateScale(SongDetailActivity.this.previousButton, 1.0f, 1.0f, 200L).setInterpolator(new OvershootInterpolator()).start();
                        long clickTime = SystemClock.elapsedRealtime();
                        // Taps less than 1000 ms after the last accepted next or previous tap are
                        // dropped. For example, with the last tap at 5000 ms and this one at 5800
                        // ms, the 800 ms gap is ignored. elapsedRealtime keeps counting through
                        // device sleep, so clock changes do not affect the check.
                        if (clickTime - SongDetailActivity.this.lastClickTime < 1000L) {
                            return true;
                        }
                        SongDetailActivity.this.lastClickTime = SystemClock.elapsedRealtime();

                        // Rain category plays without a connection check
                        if (textEquals(SongDetailActivity.this.categoryText, "Rain")) {
                            SongDetailActivity.previousSong(SongDetailActivity.this);
                            return true;
                        }

                        // Online categories require internet
                        if (textEquals(SongDetailActivity.this.categoryText, "Forest (Online)") ||
                            textEquals(SongDetailActivity.this.categoryText, "Water (Online)") ||
                            textEquals(SongDetailActivity.this.categoryText, "Fire (Online)")) {
                            // The connection is checked right before internetConnected is read.
                            SongDetailActivity.this.checkNetwork();
                            if (!SongDetailActivity.this.internetConnected) {
                                AlertDialog alert = new AlertDialog.Builder(SongDetailActivity.this).create();
                                alert.setTitle("You're Offline");
                                alert.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {}
                                });
                                alert.show();
                                return true;
                            }
                            // Connected, so the previous song plays through the same static method
                            // the rain branch uses.
                            SongDetailActivity.previousSong(SongDetailActivity.this);
                            return true;
                        }

                        // Any other category text consumes the release with no action, after the
                        // debounce time has been stamped.
                        return true;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Installs the next button. It follows the same debounce, category and offline rules as the
     * previous button, but calls nextSong() instead of previousSong().
     */
    public final class NextButtonSetup implements Runnable {
        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public void run() {
            // The next button's listener. It shares the press animations and the one-second
            // lockout with the previous button.
            SongDetailActivity.this.nextButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press only scales the button, and the song changes on release.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startAnimator(animateScale(SongDetailActivity.this.nextButton, 0.75f, 0.75f, 200L));
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        animateScale(SongDetailActivity.this.nextButton, 1.0f, 1.0f, 200L).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        animateScale(SongDetailActivity.this.nextButton, 1.0f, 1.0f, 200L).setInterpolator(new OvershootInterpolator()).start();
                        long clickTime = SystemClock.elapsedRealtime();
                        // This uses the same lastClickTime as the previous button, so quickly
                        // alternating between the two buttons is throttled together.
                        if (clickTime - SongDetailActivity.this.lastClickTime < 1000L) {
                            return true;
                        }
                        SongDetailActivity.this.lastClickTime = SystemClock.elapsedRealtime();
                        // Rain category plays without a connection check
                        if (textEquals(SongDetailActivity.this.categoryText, "Rain")) {
                            // Rain songs advance at once through nextSong.
                            SongDetailActivity.this.nextSong();
                            return true;
                        }

                        // Online categories require internet
                        if (textEquals(SongDetailActivity.this.categoryText, "Forest (Online)") ||
                                textEquals(SongDetailActivity.this.categoryText, "Water (Online)") ||
                                textEquals(SongDetailActivity.this.categoryText, "Fire (Online)")) {
                            // The connection is checked only for the online categories, and only
                            // after the debounce has passed.
                            SongDetailActivity.this.checkNetwork();
                            if (!SongDetailActivity.this.internetConnected) {
                                AlertDialog alert = new AlertDialog.Builder(SongDetailActivity.this).create();
                                alert.setTitle("You're Offline");
                                alert.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {}
                                });
                                alert.show();
                                return true;
                            }
                            SongDetailActivity.this.nextSong();
                            return true;
                        }

                        // Any other category text consumes the release with no change.
                        return true;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Wires the twelve-hour preset, which owns presetTimer11. A click stops at most one other
     * running timer, resets the other buttons to idle, marks this one active and unclickable, and
     * starts a fresh countdown whose finish pauses the main track.
     */
    public final class TwelveHourTimerSetup implements Runnable {
        @Override
        public void run() {
            twelveHourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chain cancels only the first active timer it finds, in field order.
                    // presetTimer11 is absent because this button cannot be clicked while its
                    // timer runs.
                    if (presetTimer1Active) {
                        presetTimer1.cancel();
                        presetTimer1Active = false;
                    } else if (presetTimer2Active) {
                        presetTimer2.cancel();
                        presetTimer2Active = false;
                    } else if (presetTimer3Active) {
                        presetTimer3.cancel();
                        presetTimer3Active = false;
                    } else if (presetTimer4Active) {
                        presetTimer4.cancel();
                        presetTimer4Active = false;
                    } else if (presetTimer5Active) {
                        presetTimer5.cancel();
                        presetTimer5Active = false;
                    } else if (presetTimer6Active) {
                        presetTimer6.cancel();
                        presetTimer6Active = false;
                    } else if (presetTimer7Active) {
                        presetTimer7.cancel();
                        presetTimer7Active = false;
                    } else if (presetTimer8Active) {
                        presetTimer8.cancel();
                        presetTimer8Active = false;
                    } else if (presetTimer9Active) {
                        presetTimer9.cancel();
                        presetTimer9Active = false;
                    } else if (presetTimer10Active) {
                        presetTimer10.cancel();
                        presetTimer10Active = false;
                    }
                    // Hiding the countdown text and icon here means timerIcon reads as GONE until
                    // the new timer's first tick.
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    fiveMinuteButton.setClickable(true);
                    fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fiveMinuteButton.setTextColor(Color.BLACK);
                    tenMinuteButton.setClickable(true);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenMinuteButton.setTextColor(Color.BLACK);
                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);
                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);
                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);
                    twoHourButton.setClickable(true);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twoHourButton.setTextColor(Color.BLACK);
                    fourHourButton.setClickable(true);
                    fourHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    fourHourButton.setTextColor(Color.BLACK);
                    sixHourButton.setClickable(true);
                    sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    sixHourButton.setTextColor(Color.BLACK);
                    eightHourButton.setClickable(true);
                    eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    eightHourButton.setTextColor(Color.BLACK);
                    tenHourButton.setClickable(true);
                    tenHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenHourButton.setTextColor(Color.BLACK);
                    // Disabling its own button blocks a second start while this countdown runs.
                    // onFinish and the cancel button enable it again.
                    twelveHourButton.setClickable(false);
                    twelveHourButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    twelveHourButton.setTextColor(Color.WHITE);
                    // The cancel button appears as soon as a preset is chosen.
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    // timer_button2green is the look for an open panel with a running countdown.
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // 12 × 3,600,000 = 43,200,000 ms, well inside int range before widening to
                    // long. The timer ticks every 1,000 ms.
                    presetTimer11 = new CountDownTimer(12 * 3600000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Hours are unpadded: with 43,199,000 ms left the text reads 11:59:59,
                            // and with 3,661,000 ms it reads 1:01:01.
                            String hms = String.format("%01d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // The flag is set on each tick, so it turns true only once the first
                            // tick has run.
                            presetTimer11Active = true;
                        }

                        @Override
                        public void onFinish() {
                            // On finish the preset returns to idle, the card shrinks, the play
                            // icon shows and only pauseRain runs. Effect layers keep their flags.
                            twelveHourButton.setClickable(true);
                            presetTimer11Active = false;
                            twelveHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            twelveHourButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            ViewPropertyAnimator animation = UiHelper.animateScale(cardView, 0.85f, 0.85f, 700L);
                            animation.setInterpolator(new FastOutSlowInInterpolator()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            // pauseRain sends the main pause and saves musicPlaying as false.
                            pauseRain();
                            // The open timer panel keeps the open-panel background; a closed one gets the plain one.
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerPanelOpen) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Wires the ten-hour preset, which owns presetTimer10 and presetTimer10Active.
     */
    public final class TenHourTimerSetup implements Runnable {
        @Override
        public void run() {
            tenHourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At most one other countdown is cancelled: the first one whose flag is set.
                    if (presetTimer1Active) {
                        presetTimer1.cancel();
                        presetTimer1Active = false;
                    } else if (presetTimer2Active) {
                        presetTimer2.cancel();
                        presetTimer2Active = false;
                    } else if (presetTimer3Active) {
                        presetTimer3.cancel();
                        presetTimer3Active = false;
                    } else if (presetTimer4Active) {
                        presetTimer4.cancel();
                        presetTimer4Active = false;
                    } else if (presetTimer5Active) {
                        presetTimer5.cancel();
                        presetTimer5Active = false;
                    } else if (presetTimer6Active) {
                        presetTimer6.cancel();
                        presetTimer6Active = false;
                    } else if (presetTimer7Active) {
                        presetTimer7.cancel();
                        presetTimer7Active = false;
                    } else if (presetTimer8Active) {
                        presetTimer8.cancel();
                        presetTimer8Active = false;
                    } else if (presetTimer9Active) {
                        presetTimer9.cancel();
                        presetTimer9Active = false;
                    } else if (presetTimer11Active) {
                        presetTimer11.cancel();
                        presetTimer11Active = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    fiveMinuteButton.setClickable(true);
                    fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fiveMinuteButton.setTextColor(Color.BLACK);
                    tenMinuteButton.setClickable(true);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenMinuteButton.setTextColor(Color.BLACK);
                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);
                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);
                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);
                    twoHourButton.setClickable(true);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twoHourButton.setTextColor(Color.BLACK);
                    fourHourButton.setClickable(true);
                    fourHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    fourHourButton.setTextColor(Color.BLACK);
                    sixHourButton.setClickable(true);
                    sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    sixHourButton.setTextColor(Color.BLACK);
                    eightHourButton.setClickable(true);
                    eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    eightHourButton.setTextColor(Color.BLACK);
                    twelveHourButton.setClickable(true);
                    twelveHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twelveHourButton.setTextColor(Color.BLACK);
                    // The ten-hour button becomes the active preset: green, white text and not
                    // clickable.
                    tenHourButton.setClickable(false);
                    tenHourButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    tenHourButton.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // 10 × 3,600,000 = 36,000,000 ms, with a tick every second.
                    presetTimer10 = new CountDownTimer(10 * 3600000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // With 35,999,000 ms left this prints 9:59:59, and the hour field
                            // grows to two digits only at 10 hours.
                            String hms = String.format("%01d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            presetTimer10Active = true;
                        }

                        @Override
                        public void onFinish() {
                            // Finishing re-enables this preset and returns it to the idle look.
                            tenHourButton.setClickable(true);
                            presetTimer10Active = false;
                            tenHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            tenHourButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            ViewPropertyAnimator animation = UiHelper.animateScale(cardView, 0.85f, 0.85f, 700L);
                            animation.setInterpolator(new FastOutSlowInInterpolator()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            // The sleep timer's effect is the main-track pause.
                            pauseRain();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerPanelOpen) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Wires the eight-hour preset, which owns presetTimer9. It follows the same click, tick and
     * finish flow as the other presets.
     */
    public final class EightHourTimerSetup implements Runnable {
        @Override
        public void run() {
            SongDetailActivity.this.eightHourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stop whichever other sleep timer is running
                    if (SongDetailActivity.this.presetTimer1Active) {
                        SongDetailActivity.this.presetTimer1.cancel();
                        SongDetailActivity.this.presetTimer1Active = false;
                    } else if (SongDetailActivity.this.presetTimer2Active) {
                        SongDetailActivity.this.presetTimer2.cancel();
                        SongDetailActivity.this.presetTimer2Active = false;
                    } else if (SongDetailActivity.this.presetTimer3Active) {
                        SongDetailActivity.this.presetTimer3.cancel();
                        SongDetailActivity.this.presetTimer3Active = false;
                    } else if (SongDetailActivity.this.presetTimer4Active) {
                        SongDetailActivity.this.presetTimer4.cancel();
                        SongDetailActivity.this.presetTimer4Active = false;
                    } else if (SongDetailActivity.this.presetTimer5Active) {
                        SongDetailActivity.this.presetTimer5.cancel();
                        SongDetailActivity.this.presetTimer5Active = false;
                    } else if (SongDetailActivity.this.presetTimer6Active) {
                        SongDetailActivity.this.presetTimer6.cancel();
                        SongDetailActivity.this.presetTimer6Active = false;
                    } else if (SongDetailActivity.this.presetTimer7Active) {
                        SongDetailActivity.this.presetTimer7.cancel();
                        SongDetailActivity.this.presetTimer7Active = false;
                    } else if (SongDetailActivity.this.presetTimer8Active) {
                        SongDetailActivity.this.presetTimer8.cancel();
                        SongDetailActivity.this.presetTimer8Active = false;
                    } else if (SongDetailActivity.this.presetTimer10Active) {
                        SongDetailActivity.this.presetTimer10.cancel();
                        SongDetailActivity.this.presetTimer10Active = false;
                    } else if (SongDetailActivity.this.presetTimer11Active) {
                        SongDetailActivity.this.presetTimer11.cancel();
                        SongDetailActivity.this.presetTimer11Active = false;
                    }
                    // The old countdown's text and icon are hidden until the new timer ticks.
                    SongDetailActivity.this.timerText.setVisibility(View.GONE);
                    SongDetailActivity.this.timerIcon.setVisibility(View.GONE);
                    SongDetailActivity.this.fiveMinuteButton.setClickable(true);
                    SongDetailActivity.this.fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    // Black is the idle text colour for duration buttons.
                    SongDetailActivity.this.fiveMinuteButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.tenMinuteButton.setClickable(true);
                    SongDetailActivity.this.tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.tenMinuteButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.thirtyMinuteButton.setClickable(true);
                    SongDetailActivity.this.thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.thirtyMinuteButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.fortyFiveMinuteButton.setClickable(true);
                    SongDetailActivity.this.fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.fortyFiveMinuteButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.oneHourButton.setClickable(true);
                    SongDetailActivity.this.oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.oneHourButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.twoHourButton.setClickable(true);
                    SongDetailActivity.this.twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.twoHourButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.fourHourButton.setClickable(true);
                    SongDetailActivity.this.fourHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.fourHourButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.sixHourButton.setClickable(true);
                    SongDetailActivity.this.sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.sixHourButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.tenHourButton.setClickable(true);
                    SongDetailActivity.this.tenHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.tenHourButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.twelveHourButton.setClickable(true);
                    SongDetailActivity.this.twelveHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.twelveHourButton.setTextColor(Color.BLACK);
                    // The eight-hour button is locked while its own countdown runs.
                    SongDetailActivity.this.eightHourButton.setClickable(false);
                    SongDetailActivity.this.eightHourButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    // White text on the green capsule marks the active duration.
                    SongDetailActivity.this.eightHourButton.setTextColor(Color.WHITE);
                    SongDetailActivity.this.cancelTimerButton.setVisibility(View.VISIBLE);
                    SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // 28,800,000 ms is 8 × 3,600,000, with a tick every 1,000 ms. Each click
                    // creates a new instance in presetTimer9.
                    SongDetailActivity.this.presetTimer9 = new CountDownTimer(28800000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Each field is the remainder after the larger unit is removed. For
                            // 28,799,000 ms left: hours = 7, minutes = 479 − 420 = 59, seconds =
                            // 28,799 − 28,740 = 59, which prints "7:59:59". Hours are not padded,
                            // so 8:00:00 and 10:00:00 keep their natural width.
                            String hms = String.format("%01d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            SongDetailActivity.this.timerText.setText(hms);
                            SongDetailActivity.this.timerText.setVisibility(View.VISIBLE);
                            SongDetailActivity.this.timerIcon.setVisibility(View.VISIBLE);
                            SongDetailActivity.this.presetTimer9Active = true;
                        }

                        @Override
                        public void onFinish() {
                            // The preset becomes clickable again once its countdown ends.
                            SongDetailActivity.this.eightHourButton.setClickable(true);
                            SongDetailActivity.this.presetTimer9Active = false;
                            SongDetailActivity.this.eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            SongDetailActivity.this.eightHourButton.setTextColor(Color.BLACK);
                            SongDetailActivity.this.cancelTimerButton.setVisibility(View.GONE);
                            SongDetailActivity.this.cardView.animate().scaleX(0.85f).scaleY(0.85f).setDuration(700L).setInterpolator(new FastOutSlowInInterpolator()).start();
                            SongDetailActivity.this.playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            // Only the main track is paused when the eight hours end.
                            SongDetailActivity.this.pauseRain();
                            SongDetailActivity.this.timerText.setVisibility(View.GONE);
                            SongDetailActivity.this.timerIcon.setVisibility(View.GONE);
                            // The open timer panel keeps the open-panel background; a closed one gets the plain one.
                            if (SongDetailActivity.this.timerPanelOpen) {
                                SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (SongDetailActivity.this.timerIcon.getVisibility() == View.GONE) {
                                SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Wires the six-hour preset, which owns presetTimer8 and its flag.
     */
    public final class SixHourTimerSetup implements Runnable {
        @Override
        public void run() {
            SongDetailActivity.this.sixHourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stop whichever other sleep timer is running
                    if (SongDetailActivity.this.presetTimer1Active) {
                        // The else-if chain cancels at most one timer: the first whose flag is
                        // set, in field order. presetTimer8Active is skipped because this button
                        // is unclickable while its timer runs.
                        SongDetailActivity.this.presetTimer1.cancel();
                        SongDetailActivity.this.presetTimer1Active = false;
                    } else if (SongDetailActivity.this.presetTimer2Active) {
                        SongDetailActivity.this.presetTimer2.cancel();
                        SongDetailActivity.this.presetTimer2Active = false;
                    } else if (SongDetailActivity.this.presetTimer3Active) {
                        SongDetailActivity.this.presetTimer3.cancel();
                        SongDetailActivity.this.presetTimer3Active = false;
                    } else if (SongDetailActivity.this.presetTimer4Active) {
                        SongDetailActivity.this.presetTimer4.cancel();
                        SongDetailActivity.this.presetTimer4Active = false;
                    } else if (SongDetailActivity.this.presetTimer5Active) {
                        SongDetailActivity.this.presetTimer5.cancel();
                        SongDetailActivity.this.presetTimer5Active = false;
                    } else if (SongDetailActivity.this.presetTimer6Active) {
                        SongDetailActivity.this.presetTimer6.cancel();
                        SongDetailActivity.this.presetTimer6Active = false;
                    } else if (SongDetailActivity.this.presetTimer7Active) {
                        SongDetailActivity.this.presetTimer7.cancel();
                        SongDetailActivity.this.presetTimer7Active = false;
                    } else if (SongDetailActivity.this.presetTimer9Active) {
                        SongDetailActivity.this.presetTimer9.cancel();
                        SongDetailActivity.this.presetTimer9Active = false;
                    } else if (SongDetailActivity.this.presetTimer10Active) {
                        SongDetailActivity.this.presetTimer10.cancel();
                        SongDetailActivity.this.presetTimer10Active = false;
                    } else if (SongDetailActivity.this.presetTimer11Active) {
                        SongDetailActivity.this.presetTimer11.cancel();
                        SongDetailActivity.this.presetTimer11Active = false;
                    }
                    // The other presets are reset to idle before this one is marked active.
                    SongDetailActivity.this.timerText.setVisibility(View.GONE);
                    SongDetailActivity.this.timerIcon.setVisibility(View.GONE);
                    SongDetailActivity.this.fiveMinuteButton.setClickable(true);
                    SongDetailActivity.this.fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.fiveMinuteButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.tenMinuteButton.setClickable(true);
                    SongDetailActivity.this.tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.tenMinuteButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.thirtyMinuteButton.setClickable(true);
                    SongDetailActivity.this.thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.thirtyMinuteButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.fortyFiveMinuteButton.setClickable(true);
                    SongDetailActivity.this.fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.fortyFiveMinuteButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.oneHourButton.setClickable(true);
                    SongDetailActivity.this.oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.oneHourButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.twoHourButton.setClickable(true);
                    SongDetailActivity.this.twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.twoHourButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.fourHourButton.setClickable(true);
                    SongDetailActivity.this.fourHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.fourHourButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.eightHourButton.setClickable(true);
                    SongDetailActivity.this.eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.eightHourButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.tenHourButton.setClickable(true);
                    SongDetailActivity.this.tenHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.tenHourButton.setTextColor(Color.BLACK);
                    SongDetailActivity.this.twelveHourButton.setClickable(true);
                    SongDetailActivity.this.twelveHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.twelveHourButton.setTextColor(Color.BLACK);
                    // The six-hour button is locked and coloured as the active preset.
                    SongDetailActivity.this.sixHourButton.setClickable(false);
                    SongDetailActivity.this.sixHourButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    SongDetailActivity.this.sixHourButton.setTextColor(Color.WHITE);
                    SongDetailActivity.this.cancelTimerButton.setVisibility(View.VISIBLE);
                    SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // 21,600,000 ms is 6 hours (6 × 3,600,000), with a tick every 1,000 ms. As
                    // with the eight-hour button, every click replaces presetTimer8 with a new
                    // instance.
                    SongDetailActivity.this.presetTimer8 = new CountDownTimer(21600000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Same breakdown as the eight-hour timer. For 21,599,000 ms left this
                            // prints "5:59:59", and for 3,661,000 ms it prints "1:01:01".
                            String hms = String.format("%01d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            SongDetailActivity.this.timerText.setText(hms);
                            SongDetailActivity.this.timerText.setVisibility(View.VISIBLE);
                            SongDetailActivity.this.timerIcon.setVisibility(View.VISIBLE);
                            SongDetailActivity.this.presetTimer8Active = true;
                        }

                        @Override
                        public void onFinish() {
                            // Finishing unlocks this preset and restores its idle colours.
                            SongDetailActivity.this.sixHourButton.setClickable(true);
                            SongDetailActivity.this.presetTimer8Active = false;
                            SongDetailActivity.this.sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            SongDetailActivity.this.sixHourButton.setTextColor(Color.BLACK);
                            SongDetailActivity.this.cancelTimerButton.setVisibility(View.GONE);
                            SongDetailActivity.this.cardView.animate().scaleX(0.85f).scaleY(0.85f).setDuration(700L).setInterpolator(new FastOutSlowInInterpolator()).start();
                            SongDetailActivity.this.playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            // The sleep timer's whole effect happens here. When the six hours end,
                            // playback is paused through the activity's own pauseRain.
                            SongDetailActivity.this.pauseRain();
                            SongDetailActivity.this.timerText.setVisibility(View.GONE);
                            SongDetailActivity.this.timerIcon.setVisibility(View.GONE);
                            // The open timer panel keeps the open-panel background; a closed one gets the plain one.
                            if (SongDetailActivity.this.timerPanelOpen) {
                                SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (SongDetailActivity.this.timerIcon.getVisibility() == View.GONE) {
                                SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }



    /**
     * Wires the four-hour preset, which owns presetTimer7 and presetTimer7Active, with the same
     * flow as the other presets.
     */
    public final class FourHourTimerSetup implements Runnable {
        public void run()
        {
            fourHourButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancel the ongoing timer, if any
                    if (presetTimer1Active) {
                        presetTimer1.cancel();
                        presetTimer1Active = false;
                    } else if (presetTimer2Active) {
                        presetTimer2.cancel();
                        presetTimer2Active = false;
                    } else if (presetTimer3Active) {
                        presetTimer3.cancel();
                        presetTimer3Active = false;
                    } else if (presetTimer4Active) {
                        presetTimer4.cancel();
                        presetTimer4Active = false;
                    } else if (presetTimer5Active) {
                        presetTimer5.cancel();
                        presetTimer5Active = false;

                    } else if (presetTimer6Active) {
                        presetTimer6.cancel();
                        presetTimer6Active = false;
                    }
                    else if (presetTimer8Active) {
                        presetTimer8.cancel();
                        presetTimer8Active = false;
                    }
                    else if (presetTimer9Active) {
                        presetTimer9.cancel();
                        presetTimer9Active = false;
                    }
                    else if (presetTimer10Active) {
                        presetTimer10.cancel();
                        presetTimer10Active = false;
                    }
                    else if (presetTimer11Active) {
                        presetTimer11.cancel();
                        presetTimer11Active = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility( View.GONE);

                    // Reenable all other timer options and reset their state
                    fiveMinuteButton.setClickable(true);
                    fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fiveMinuteButton.setTextColor(Color.BLACK);

                    tenMinuteButton.setClickable(true);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenMinuteButton.setTextColor(Color.BLACK);

                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);

                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);

                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);

                    twoHourButton.setClickable(true);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twoHourButton.setTextColor(Color.BLACK);

                    sixHourButton.setClickable(true);
                    sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    sixHourButton.setTextColor(Color.BLACK);

                    eightHourButton.setClickable(true);
                    eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    eightHourButton.setTextColor(Color.BLACK);

                    tenHourButton.setClickable(true);
                    tenHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenHourButton.setTextColor(Color.BLACK);

                    twelveHourButton.setClickable(true);
                    twelveHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twelveHourButton.setTextColor(Color.BLACK);

                    // Mark this timer option as active
                    fourHourButton.setClickable(false);
                    fourHourButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    fourHourButton.setTextColor(Color.WHITE);

                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // 4 × 60 × 60 × 1000 = 14,400,000 ms, ticking every second.
                    presetTimer7 = new CountDownTimer(4 * 60 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Update the TextView with the remaining time
                            String timeLeft = String.format("%01d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            // With 14,399,000 ms left the text reads 3:59:59.
                            timerText.setText(timeLeft);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            presetTimer7Active = true;
                        }

                        @Override
                        public void onFinish() {
                            // After the timer is finished, execute the stop rain function
                            fourHourButton.setClickable(true);
                            // Clearing the flag on finish keeps the other presets from trying to
                            // cancel a finished timer.
                            presetTimer7Active = false;
                            fourHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            fourHourButton.setTextColor(Color.BLACK);

                            cancelTimerButton.setVisibility(View.GONE);

                            // Stop the rain, hide the timer text and restore the timer button background
                            UiHelper.animateScale(cardView, 0.85f, 0.85f, 700).setInterpolator(new FastOutSlowInInterpolator()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);

                            pauseRain();

                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);

                            // The open timer panel keeps the open-panel background; a closed one gets the plain one.
                            if (timerPanelOpen) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }

                        }
                    }.start();
                }
            });

            }
        }

    /**
     * Wires the one-hour preset. It uses the same flow as the four-hour one but owns presetTimer5
     * and presetTimer5Active.
     */
    public final class OneHourTimerSetup implements Runnable {
        public void run()
        {
            // The one-hour button's click runs the same reset, mark and start steps as the
            // four-hour one.
            oneHourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel the ongoing timer, if any
                    if (presetTimer1Active) {
                        presetTimer1.cancel();
                        presetTimer1Active = false;
                    } else if (presetTimer2Active) {
                        presetTimer2.cancel();
                        presetTimer2Active = false;
                    } else if (presetTimer3Active) {
                        presetTimer3.cancel();
                        presetTimer3Active = false;
                    } else if (presetTimer4Active) {
                        presetTimer4.cancel();
                        presetTimer4Active = false;
                    } else if (presetTimer6Active) {
                        presetTimer6.cancel();
                        presetTimer6Active = false;
                    }
                    else if (presetTimer7Active) {
                        presetTimer7.cancel();
                        presetTimer7Active = false;
                    }
                    else if (presetTimer8Active) {
                        presetTimer8.cancel();
                        presetTimer8Active = false;
                    }
                    else if (presetTimer9Active) {
                        presetTimer9.cancel();
                        presetTimer9Active = false;
                    }
                    else if (presetTimer10Active) {
                        presetTimer10.cancel();
                        presetTimer10Active = false;
                    }
                    else if (presetTimer11Active) {
                        presetTimer11.cancel();
                        presetTimer11Active = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility( View.GONE);
                    // Reenable all other timer options and reset their state
                    fiveMinuteButton.setClickable(true);
                    fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fiveMinuteButton.setTextColor(Color.BLACK);

                    tenMinuteButton.setClickable(true);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenMinuteButton.setTextColor(Color.BLACK);

                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);

                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);

                    twoHourButton.setClickable(true);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twoHourButton.setTextColor(Color.BLACK);



                    fourHourButton.setClickable(true);
                    fourHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    fourHourButton.setTextColor(Color.BLACK);

                    sixHourButton.setClickable(true);
                    sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    sixHourButton.setTextColor(Color.BLACK);

                    eightHourButton.setClickable(true);
                    eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    eightHourButton.setTextColor(Color.BLACK);

                    tenHourButton.setClickable(true);
                    tenHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenHourButton.setTextColor(Color.BLACK);

                    twelveHourButton.setClickable(true);
                    twelveHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twelveHourButton.setTextColor(Color.BLACK);

                    // Mark this timer option as active
                    oneHourButton.setClickable(false);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    oneHourButton.setTextColor(Color.WHITE);

                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // 60 × 60 × 1000 = 3,600,000 ms, ticking every 1,000 ms.
                    presetTimer5 = new CountDownTimer(60 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Update the TextView with the remaining time
                            String timeLeft = String.format("%02d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            // The format has no hour field: 3,599,000 ms shows 59:59 and 61,000 ms
                            // shows 01:01. A full 3,600,000 would show 00:00, but ticks only
                            // report time below that.
                            timerText.setText(timeLeft);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            presetTimer5Active = true;
                        }

                        @Override
                        public void onFinish() {
                            // After the timer is finished, execute the stop rain function
                            oneHourButton.setClickable(true);
                            // The flag is cleared before the pause, matching the order in the
                            // other presets.
                            presetTimer5Active = false;
                            oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            oneHourButton.setTextColor(Color.BLACK);

                            cancelTimerButton.setVisibility(View.GONE);

                            // Stop the rain, hide the timer text and restore the timer button background
                            UiHelper.animateScale(cardView, 0.85f, 0.85f, 700).setInterpolator(new FastOutSlowInInterpolator()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);

                            pauseRain();

                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);

                            // The open timer panel keeps the open-panel background; a closed one gets the plain one.
                            if (timerPanelOpen) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }

                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Wires the preset button stored in twoHourButton. The duration is two hours, and it owns
     * presetTimer6 and presetTimer6Active.
     */
    public final class TwoHourTimerSetup implements Runnable {
        public void run()  {
            // The two-hour button's click resets the other presets and starts presetTimer6.
            twoHourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel the ongoing timer, if any
                    if (presetTimer1Active) {
                        presetTimer1.cancel();
                        presetTimer1Active = false;
                    } else if (presetTimer2Active) {
                        presetTimer2.cancel();
                        presetTimer2Active = false;
                    } else if (presetTimer3Active) {
                        presetTimer3.cancel();
                        presetTimer3Active = false;
                    } else if (presetTimer4Active) {
                        presetTimer4.cancel();
                        presetTimer4Active = false;
                    } else if (presetTimer5Active) {
                        presetTimer5.cancel();
                        presetTimer5Active = false;
                    }
                    else if (presetTimer7Active) {
                        presetTimer7.cancel();
                        presetTimer7Active = false;
                    }
                    else if (presetTimer8Active) {
                        presetTimer8.cancel();
                        presetTimer8Active = false;
                    }
                    else if (presetTimer9Active) {
                        presetTimer9.cancel();
                        presetTimer9Active = false;
                    }
                    else if (presetTimer10Active) {
                        presetTimer10.cancel();
                        presetTimer10Active = false;
                    }
                    else if (presetTimer11Active) {
                        presetTimer11.cancel();
                        presetTimer11Active = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility( View.GONE);


                    // Reenable all other timer options and reset their state
                    fiveMinuteButton.setClickable(true);
                    fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fiveMinuteButton.setTextColor(Color.BLACK);

                    tenMinuteButton.setClickable(true);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenMinuteButton.setTextColor(Color.BLACK);

                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);

                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);

                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);



                    fourHourButton.setClickable(true);
                    fourHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    fourHourButton.setTextColor(Color.BLACK);

                    sixHourButton.setClickable(true);
                    sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    sixHourButton.setTextColor(Color.BLACK);

                    eightHourButton.setClickable(true);
                    eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    eightHourButton.setTextColor(Color.BLACK);

                    tenHourButton.setClickable(true);
                    tenHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenHourButton.setTextColor(Color.BLACK);

                    twelveHourButton.setClickable(true);
                    twelveHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twelveHourButton.setTextColor(Color.BLACK);

                    // Mark this timer option as active
                    twoHourButton.setClickable(false);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    twoHourButton.setTextColor(Color.WHITE);

                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // 2 × 60 × 60 × 1000 = 7,200,000 ms.
                    presetTimer6 = new CountDownTimer(2 * 60 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Update the TextView with the remaining time
                            String timeLeft = String.format("%01d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            // With 7,199,000 ms left the text reads 1:59:59.
                            timerText.setText(timeLeft);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            presetTimer6Active = true;
                        }

                        @Override
                        public void onFinish() {
                            // After the timer is finished, execute the stop rain function
                            twoHourButton.setClickable(true);
                            presetTimer6Active = false;
                            twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            twoHourButton.setTextColor(Color.BLACK);

                            cancelTimerButton.setVisibility(View.GONE);

                            // Stop the rain, hide the timer text and restore the timer button background
                            UiHelper.animateScale(cardView, 0.85f, 0.85f, 700).setInterpolator(new FastOutSlowInInterpolator()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);

                            pauseRain();


                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            // The open timer panel keeps the open-panel background; a closed one gets the plain one.
                            if (timerPanelOpen) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }

                        }
                    }.start();
                }
            });
        }
        }


    /**
     * Wires the forty-five-minute preset, which owns presetTimer4 and its flag.
     */
    public final class FortyFiveMinuteTimerSetup implements Runnable {

        @Override
        public void run() {

            fortyFiveMinuteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first active flag in the chain is cancelled. presetTimer4 is left
                    // out because its button is locked while it runs.
                    if (presetTimer1Active) {
                        presetTimer1.cancel();
                        presetTimer1Active = false;
                    } else if (presetTimer2Active) {
                        presetTimer2.cancel();
                        presetTimer2Active = false;
                    } else if (presetTimer3Active) {
                        presetTimer3.cancel();
                        presetTimer3Active = false;

                    } else if (presetTimer5Active) {
                        presetTimer5.cancel();
                        presetTimer5Active = false;

                    } else if (presetTimer6Active) {
                        presetTimer6.cancel();
                        presetTimer6Active = false;

                    } else if (presetTimer7Active) {
                        presetTimer7.cancel();
                        presetTimer7Active = false;

                    } else if (presetTimer8Active) {
                        presetTimer8.cancel();
                        presetTimer8Active = false;

                    } else if (presetTimer9Active) {
                        presetTimer9.cancel();
                        presetTimer9Active = false;

                    } else if (presetTimer10Active) {
                        presetTimer10.cancel();
                        presetTimer10Active = false;

                    } else if (presetTimer11Active) {
                        presetTimer11.cancel();
                        presetTimer11Active = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    fiveMinuteButton.setClickable(true);
                    fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fiveMinuteButton.setTextColor(Color.BLACK);

                    tenMinuteButton.setClickable(true);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenMinuteButton.setTextColor(Color.BLACK);


                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);


                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);


                    twoHourButton.setClickable(true);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twoHourButton.setTextColor(Color.BLACK);


                    fourHourButton.setClickable(true);
                    fourHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    fourHourButton.setTextColor(Color.BLACK);


                    sixHourButton.setClickable(true);
                    sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    sixHourButton.setTextColor(Color.BLACK);


                    eightHourButton.setClickable(true);
                    eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    eightHourButton.setTextColor(Color.BLACK);


                    tenHourButton.setClickable(true);
                    tenHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenHourButton.setTextColor(Color.BLACK);


                    twelveHourButton.setClickable(true);
                    twelveHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twelveHourButton.setTextColor(Color.BLACK);

                    // The forty-five-minute button becomes the active preset.
                    fortyFiveMinuteButton.setClickable(false);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    fortyFiveMinuteButton.setTextColor(Color.WHITE);

                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // 45 × 60 × 1000 = 2,700,000 ms.
                    presetTimer4 = new CountDownTimer(45 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Minutes and seconds only: 2,699,000 ms shows 44:59 and 59,000 ms
                            // shows 00:59.
                            String timeText = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(timeText);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE); // Show the timer icon
                            presetTimer4Active = true;
                        }

                        @Override
                        public void onFinish() {
                            // Finishing unlocks the preset, hides the cancel button and restores
                            // the idle colours.
                            fortyFiveMinuteButton.setClickable(true);
                            presetTimer4Active = false;
                            fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            fortyFiveMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);

                            UiHelper.animateScale(cardView, 0.85f, 0.85f, 700L).setInterpolator(new FastOutSlowInInterpolator()).start();

                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            // The main track pauses when the forty-five minutes end.
                            pauseRain();

                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);

                            // The open timer panel keeps the open-panel background; a closed one gets the plain one.
                            if (timerPanelOpen) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }

                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Wires the thirty-minute preset, which owns presetTimer3.
     */
    public final class ThirtyMinuteTimerSetup implements Runnable {

        @Override
        public void run() {

            thirtyMinuteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // presetTimer3 is not in this chain, because its button is disabled while it
                    // runs.
                    if (presetTimer1Active) {
                        presetTimer1.cancel();
                        presetTimer1Active = false;
                    } else if (presetTimer2Active) {
                        presetTimer2.cancel();
                        presetTimer2Active = false;
                    } else if (presetTimer4Active) {
                        presetTimer4.cancel();
                        presetTimer4Active = false;
                    } else if (presetTimer5Active) {
                        presetTimer5.cancel();
                        presetTimer5Active = false;

                    } else if (presetTimer6Active) {
                        presetTimer6.cancel();
                        presetTimer6Active = false;

                    } else if (presetTimer7Active) {
                        presetTimer7.cancel();
                        presetTimer7Active = false;

                    } else if (presetTimer8Active) {
                        presetTimer8.cancel();
                        presetTimer8Active = false;

                    } else if (presetTimer9Active) {
                        presetTimer9.cancel();
                        presetTimer9Active = false;

                    } else if (presetTimer10Active) {
                        presetTimer10.cancel();
                        presetTimer10Active = false;

                    } else if (presetTimer11Active) {
                        presetTimer11.cancel();
                        presetTimer11Active = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    fiveMinuteButton.setClickable(true);
                    fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fiveMinuteButton.setTextColor(Color.BLACK);

                    tenMinuteButton.setClickable(true);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenMinuteButton.setTextColor(Color.BLACK);


                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);


                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);


                    twoHourButton.setClickable(true);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twoHourButton.setTextColor(Color.BLACK);


                    fourHourButton.setClickable(true);
                    fourHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    fourHourButton.setTextColor(Color.BLACK);


                    sixHourButton.setClickable(true);
                    sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    sixHourButton.setTextColor(Color.BLACK);


                    eightHourButton.setClickable(true);
                    eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    eightHourButton.setTextColor(Color.BLACK);


                    tenHourButton.setClickable(true);
                    tenHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenHourButton.setTextColor(Color.BLACK);


                    twelveHourButton.setClickable(true);
                    twelveHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twelveHourButton.setTextColor(Color.BLACK);


                    // The thirty-minute button is locked and coloured as active.
                    thirtyMinuteButton.setClickable(false);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    thirtyMinuteButton.setTextColor(Color.WHITE);

                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // 30 × 60 × 1000 = 1,800,000 ms.
                    presetTimer3 = new CountDownTimer(30 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // With 1,799,000 ms left the text reads 29:59.
                            String timeText = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(timeText);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE); // Show the timer icon
                            presetTimer3Active = true;
                        }

                        @Override
                        public void onFinish() {
                            thirtyMinuteButton.setClickable(true);
                            presetTimer3Active = false;
                            thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            thirtyMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);

                            UiHelper.animateScale(cardView, 0.85f, 0.85f, 700L).setInterpolator(new FastOutSlowInInterpolator()).start();

                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            pauseRain();


                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);

                            // The open timer panel keeps the open-panel background; a closed one gets the plain one.
                            if (timerPanelOpen) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Wires the ten-minute preset, which owns presetTimer2.
     */
    public final class TenMinuteTimerSetup implements Runnable {

        @Override
        public void run() {

            tenMinuteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first active countdown in the chain is stopped.
                    if (presetTimer1Active) {
                        presetTimer1.cancel();
                        presetTimer1Active = false;
                    } else if (presetTimer3Active) {
                        presetTimer3.cancel();
                        presetTimer3Active = false;
                    } else if (presetTimer4Active) {
                        presetTimer4.cancel();
                        presetTimer4Active = false;
                    } else if (presetTimer5Active) {
                        presetTimer5.cancel();
                        presetTimer5Active = false;

                    } else if (presetTimer6Active) {
                        presetTimer6.cancel();
                        presetTimer6Active = false;

                    } else if (presetTimer7Active) {
                        presetTimer7.cancel();
                        presetTimer7Active = false;

                    } else if (presetTimer8Active) {
                        presetTimer8.cancel();
                        presetTimer8Active = false;

                    } else if (presetTimer9Active) {
                        presetTimer9.cancel();
                        presetTimer9Active = false;

                    } else if (presetTimer10Active) {
                        presetTimer10.cancel();
                        presetTimer10Active = false;

                    } else if (presetTimer11Active) {
                        presetTimer11.cancel();
                        presetTimer11Active = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    fiveMinuteButton.setClickable(true);
                    fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fiveMinuteButton.setTextColor(Color.BLACK);

                    thirtyMinuteButton.setClickable(true);
                    thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    thirtyMinuteButton.setTextColor(Color.BLACK);


                    fortyFiveMinuteButton.setClickable(true);
                    fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                    fortyFiveMinuteButton.setTextColor(Color.BLACK);


                    oneHourButton.setClickable(true);
                    oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    oneHourButton.setTextColor(Color.BLACK);


                    twoHourButton.setClickable(true);
                    twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twoHourButton.setTextColor(Color.BLACK);


                    fourHourButton.setClickable(true);
                    fourHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    fourHourButton.setTextColor(Color.BLACK);


                    sixHourButton.setClickable(true);
                    sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    sixHourButton.setTextColor(Color.BLACK);


                    eightHourButton.setClickable(true);
                    eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    eightHourButton.setTextColor(Color.BLACK);


                    tenHourButton.setClickable(true);
                    tenHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    tenHourButton.setTextColor(Color.BLACK);


                    twelveHourButton.setClickable(true);
                    twelveHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    twelveHourButton.setTextColor(Color.BLACK);



                    // The ten-minute button is shown as the active preset.
                    tenMinuteButton.setClickable(false);
                    tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    tenMinuteButton.setTextColor(Color.WHITE);

                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // 10 × 60 × 1000 = 600,000 ms.
                    presetTimer2 = new CountDownTimer(10 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // With 599,000 ms left the text reads 09:59, because minutes are
                            // zero-padded to two digits.
                            String timeText = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(timeText);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE); // Show the timer icon
                            presetTimer2Active = true;
                        }

                        @Override
                        public void onFinish() {
                            tenMinuteButton.setClickable(true);
                            presetTimer2Active = false;
                            tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            tenMinuteButton.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);

                            UiHelper.animateScale(cardView, 0.85f, 0.85f, 700L).setInterpolator(new FastOutSlowInInterpolator()).start();

                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            pauseRain();


                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);

                            // The open timer panel keeps the open-panel background; a closed one gets the plain one.
                            if (timerPanelOpen) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Wires the five-minute preset, which owns presetTimer1 and presetTimer1Active. The listener
     * is a lambda but follows the same steps as the other presets.
     */
    public final class FiveMinuteTimerSetup implements Runnable {
        @Override
        public void run() {

            // A click listener, so no press animation runs for preset buttons.
            fiveMinuteButton.setOnClickListener(v -> {
                // presetTimer1 is left out of the chain, since this button is locked while its
                // timer runs.
                if (presetTimer2Active) {
                    presetTimer2.cancel();
                    presetTimer2Active = false;
                } else if (presetTimer3Active) {
                    presetTimer3.cancel();
                    presetTimer3Active = false;
                } else if (presetTimer4Active) {
                    presetTimer4.cancel();
                    presetTimer4Active = false;
                } else if (presetTimer5Active) {
                    presetTimer5.cancel();
                    presetTimer5Active = false;
                } else if (presetTimer6Active) {
                    presetTimer6.cancel();
                    presetTimer6Active = false;
                } else if (presetTimer7Active) {
                    presetTimer7.cancel();
                    presetTimer7Active = false;
                } else if (presetTimer8Active) {
                    presetTimer8.cancel();
                    presetTimer8Active = false;
                } else if (presetTimer9Active) {
                    presetTimer9.cancel();
                    presetTimer9Active = false;
                } else if (presetTimer10Active) {
                    presetTimer10.cancel();
                    presetTimer10Active = false;
                } else if (presetTimer11Active) {
                    presetTimer11.cancel();
                    presetTimer11Active = false;
                }

                timerText.setVisibility(View.GONE);
                timerIcon.setVisibility(View.GONE);

                tenMinuteButton.setClickable(true);
                tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                tenMinuteButton.setTextColor(Color.BLACK);

                thirtyMinuteButton.setClickable(true);
                thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                thirtyMinuteButton.setTextColor(Color.BLACK);

                fortyFiveMinuteButton.setClickable(true);
                fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                fortyFiveMinuteButton.setTextColor(Color.BLACK);

                oneHourButton.setClickable(true);
                oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                oneHourButton.setTextColor(Color.BLACK);

                twoHourButton.setClickable(true);
                twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                twoHourButton.setTextColor(Color.BLACK);

                fourHourButton.setClickable(true);
                fourHourButton.setBackgroundResource(R.drawable.capsule_sape);
                fourHourButton.setTextColor(Color.BLACK);

                sixHourButton.setClickable(true);
                sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                sixHourButton.setTextColor(Color.BLACK);

                eightHourButton.setClickable(true);
                eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                eightHourButton.setTextColor(Color.BLACK);

                tenHourButton.setClickable(true);
                tenHourButton.setBackgroundResource(R.drawable.capsule_sape);
                tenHourButton.setTextColor(Color.BLACK);

                twelveHourButton.setClickable(true);
                twelveHourButton.setBackgroundResource(R.drawable.capsule_sape);
                twelveHourButton.setTextColor(Color.BLACK);

                fiveMinuteButton.setClickable(false);
                fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape_green);
                fiveMinuteButton.setTextColor(Color.WHITE);

                cancelTimerButton.setVisibility(View.VISIBLE);
                timerButton.setBackgroundResource(R.drawable.timer_button2green);

                // 5 × 60 × 1000 = 300,000 ms.
                presetTimer1 = new CountDownTimer(5 * 60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // With 299,000 ms left this prints 04:59. The hour subtraction is always 0
                        // for a five-minute timer.
                        String hms = String.format("%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                        timerText.setText(hms);
                        timerText.setVisibility(View.VISIBLE);
                        timerIcon.setVisibility(View.VISIBLE);


                        presetTimer1Active = true;
                    }

                    @Override
                    public void onFinish() {
                        // On finish the preset unlocks, the card shrinks and the play icon
                        // returns.
                        fiveMinuteButton.setClickable(true);
                        presetTimer1Active = false;
                        fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                        fiveMinuteButton.setTextColor(Color.BLACK);
                        cancelTimerButton.setVisibility(View.GONE);

                        cardView.animate().scaleX(0.85f).scaleY(0.85f).setDuration(700)
                            .setInterpolator(new FastOutSlowInInterpolator()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                        // The main track pauses after five minutes, and its stopped state is
                        // saved.
                        pauseRain();
                        timerText.setVisibility(View.GONE);
                        timerIcon.setVisibility(View.GONE);
                        // The open timer panel keeps the open-panel background; a closed one gets the plain one.
                        if (timerPanelOpen) {
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                        } else if (timerIcon.getVisibility() == View.GONE) {
                            timerButton.setBackgroundResource(R.drawable.timer_button);
                        }
                    }
                }.start();
            });
        }
    }
    /**
     * Makes the cancel button stop the running preset. It unlocks every preset button, cancels at
     * most one countdown and hides the countdown display only when something was cancelled.
     */
    public final class CancelButtonTouchSetup implements Runnable {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void run() {
            cancelTimerButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press shrinks the button with an overshoot. Only a release acts.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        cancelTimerButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200)
                            .setInterpolator(new OvershootInterpolator()).start();

                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelper.animateScale(cancelTimerButton, 1f, 1f, 200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // All eleven presets become clickable again, even when no timer was
                        // running.
                        fiveMinuteButton.setClickable(true);

                        tenMinuteButton.setClickable(true);

                        thirtyMinuteButton.setClickable(true);

                        fortyFiveMinuteButton.setClickable(true);

                        oneHourButton.setClickable(true);

                        twoHourButton.setClickable(true);

                        fourHourButton.setClickable(true);

                        sixHourButton.setClickable(true);

                        eightHourButton.setClickable(true);

                        tenHourButton.setClickable(true);

                        twelveHourButton.setClickable(true);

                        // The panel is only hidden when a running timer was cancelled
                        boolean timerCancelled = true;
                        // The first active flag decides which countdown stops and which button
                        // returns to the idle look.
                        if (presetTimer1Active) {
                            presetTimer1.cancel();
                            presetTimer1Active = false;
                            fiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            // timer_button2 is the open-panel look without a running countdown.
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            fiveMinuteButton.setTextColor(Color.BLACK);
                        } else if (presetTimer2Active) {
                            presetTimer2.cancel();
                            presetTimer2Active = false;
                            tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            tenMinuteButton.setTextColor(Color.BLACK);
                        } else if (presetTimer3Active) {
                            presetTimer3.cancel();
                            presetTimer3Active = false;
                            thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            thirtyMinuteButton.setTextColor(Color.BLACK);
                        } else if (presetTimer4Active) {
                            presetTimer4.cancel();
                            presetTimer4Active = false;
                            fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            fortyFiveMinuteButton.setTextColor(Color.BLACK);
                        } else if (presetTimer5Active) {
                            presetTimer5.cancel();
                            presetTimer5Active = false;
                            oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            oneHourButton.setTextColor(Color.BLACK);
                        } else if (presetTimer6Active) {
                            presetTimer6.cancel();
                            presetTimer6Active = false;
                            twoHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            twoHourButton.setTextColor(Color.BLACK);
                        } else if (presetTimer7Active) {
                            presetTimer7.cancel();
                            presetTimer7Active = false;
                            fourHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            fourHourButton.setTextColor(Color.BLACK);
                        } else if (presetTimer8Active) {
                            presetTimer8.cancel();
                            presetTimer8Active = false;
                            sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            sixHourButton.setTextColor(Color.BLACK);
                        } else if (presetTimer9Active) {
                            presetTimer9.cancel();
                            presetTimer9Active = false;
                            eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            eightHourButton.setTextColor(Color.BLACK);
                        } else if (presetTimer10Active) {
                            presetTimer10.cancel();
                            presetTimer10Active = false;
                            tenHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            tenHourButton.setTextColor(Color.BLACK);
                        } else if (presetTimer11Active) {
                            presetTimer11.cancel();
                            presetTimer11Active = false;
                            twelveHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            twelveHourButton.setTextColor(Color.BLACK);
                        } else {
                            timerCancelled = false;
                        }
                        // The cancel button, the countdown text and the icon are hidden only if a
                        // countdown was actually stopped.
                        if (timerCancelled) {
                            cancelTimerButton.setVisibility(View.GONE);
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                        }
                        // The button springs back to full size in either case.
                        cancelTimerButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                            .setInterpolator(new OvershootInterpolator()).start();

                        return true;

                    }
                    // Other actions, such as MOVE, are consumed with no effect.
                    return true;
                }
            });
        }
    }
    /**
     * Makes the timer button open and close the timer panel. Opening first closes the fact overlay
     * and the volume panel.
     */
    public final class TimerToggleTouchSetup implements Runnable {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void run() {
            timerButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press shrinks the button. A cancel restores it without toggling.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        timerButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200)
                            .setInterpolator(new OvershootInterpolator()).start();

                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelper.animateScale(timerButton, 1f, 1f, 200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The fact overlay is closed first so that only the timer panel is shown.
                        if (ampulOn) {
                            ampulButton.setBackgroundResource(R.drawable.ampul1);
                            factText.setVisibility(View.GONE);
                            factHeaderText.setVisibility(View.GONE);
                            ampulOn = !ampulOn;
                        }

                        // An open volume panel is closed and scrolled to the top before the timer
                        // panel toggles.
                        if (volumePanelOpen) {
                            volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                            infoScrollView.setVisibility(View.GONE);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradient2Image.setVisibility(View.GONE);
                            infoScrollView.scrollTo(0, 0);
                            volumePanelOpen = !volumePanelOpen;
                        }

                        // Closing hides the panel, its overlays and the cancel button, then picks
                        // the closed-panel look from timerIcon.
                        if (timerPanelOpen) {
                            roundedTimerBackground.setVisibility(View.GONE);
                            timerScrollView.setVisibility(View.GONE);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradient2Image.setVisibility(View.GONE);
                            timerHeaderText.setVisibility(View.GONE);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerScrollView.scrollTo(0, 0);

                            // Closed panel: timer_button_green while a countdown runs,
                            // timer_button otherwise. Open panel: timer_button2green or
                            // timer_button2.
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button_green);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        } else {
                            // Opening shows the panel with the dark overlays behind it.
                            roundedTimerBackground.setVisibility(View.VISIBLE);
                            timerScrollView.setVisibility(View.VISIBLE);
                            blackTransparentImage.setVisibility(View.VISIBLE);
                            blackGradientImage.setVisibility(View.VISIBLE);
                            blackGradient2Image.setVisibility(View.VISIBLE);
                            timerHeaderText.setVisibility(View.VISIBLE);
                            // The cancel button appears only when a countdown is running.
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                cancelTimerButton.setVisibility(View.VISIBLE);
                                timerButton.setBackgroundResource(R.drawable.timer_button2green);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            }
                        }
                        // The flag flips once per release, after the views have been updated.
                        timerPanelOpen = !timerPanelOpen;
                        timerButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                            .setInterpolator(new OvershootInterpolator()).start();

                        return true;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Makes the play button toggle the main track. Pausing also clears every effect and locks the
     * volume panel, while resuming restarts only the main track.
     */
    public final class PlayButtonSetup implements Runnable {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            // A touch listener, so press, cancel and release each animate.
            playButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press shrinks the button to 0.75 over 200 ms.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //BUTTON PRESSED
                        UiHelper.startAnimator(UiHelper.animateScale(playButton, 0.75f, 0.75f, 200));
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // A cancelled press only restores the size.
                        UiHelper.startAnimator(UiHelper.animateScale(playButton, 1, 1, 200));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        //BUTTON RELEASED
                        if (SystemClock.elapsedRealtime() - lastClickTime < 300) {
                            // A release within 300 ms of the last accepted one is dropped, so a
                            // double tap cannot pause and resume in one gesture. The event is
                            // still consumed and the button springs back.
                            UiHelper.startAnimator(UiHelper.animateScale(playButton, 1, 1, 200));
                            return true;
                        }
                        // The play button shares lastClickTime with next and previous, so a play
                        // release within 300 ms of a next or previous tap is dropped too.
                        lastClickTime = SystemClock.elapsedRealtime();

                        // Pausing silences only the main track through pauseRain, but clears all
                        // six effect flags in memory and in preferences.
                        if (musicPlaying) {
                            // pauseRain saves musicPlaying as false, and the editor below writes
                            // it again with the effect flags.
                            pauseRain();

                            musicPlaying = false;
                            guitarPlaying = false;
                            pianoPlaying = false;
                            musicBoxPlaying = false;
                            violinPlaying = false;
                            treePlaying = false;
                            marimbaPlaying = false;
                            // One editor writes the main flag and all six effect flags, so they
                            // change together on apply.
                            SharedPreferences.Editor editor = UiHelper.editPrefs(SongDetailActivity.this,"MY_PREFS_NAME",MODE_PRIVATE,"boolMusicPlaying");
                            editor.putBoolean("boolMusicPlaying", musicPlaying);
                            editor.remove("boolGuitarPlaying");
                            editor.putBoolean("boolGuitarPlaying", guitarPlaying);
                            editor.remove("boolPianoPlaying");
                            editor.putBoolean("boolPianoPlaying", pianoPlaying);
                            editor.remove("boolMusicBoxPlaying");
                            editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                            editor.remove("boolViolinPlaying");
                            editor.putBoolean("boolViolinPlaying", violinPlaying);
                            editor.remove("boolTreePlaying");
                            editor.putBoolean("boolTreePlaying", treePlaying);
                            editor.remove("boolMarimbaPlaying");
                            editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                            editor.apply();

                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            UiHelper.startAnimator(UiHelper.animateScale(playButton, 1, 1, 200));

                            guitarButton2.setVisibility(View.INVISIBLE);
                            guitarSeekBar.setProgress(0);
                            guitarButton.setBackgroundResource(R.drawable.guitar_deselect);

                            pianoButton.setVisibility(View.INVISIBLE);
                            pianoSeekBar.setProgress(0);
                            pianoButton2.setBackgroundResource(R.drawable.piano_deselect);

                            musicBoxButton.setVisibility(View.INVISIBLE);
                            musicBoxSeekBar.setProgress(0);
                            musicBoxButton2.setBackgroundResource(R.drawable.musicbox_deselect);

                            violinButton.setVisibility(View.INVISIBLE);
                            violinSeekBar.setProgress(0);
                            violinButton2.setBackgroundResource(R.drawable.violin_deselect);

                            leftTreeButton.setVisibility(View.INVISIBLE);
                            treeSeekBar.setProgress(0);
                            rightTreeButton.setBackgroundResource(R.drawable.tree_button_deselect);

                            marimbaButton.setVisibility(View.INVISIBLE);
                            marimbaSeekBar.setProgress(0);
                            marimbaButton2.setBackgroundResource(R.drawable.marimba_deselect);

                            // The volume panel is closed and its button dimmed and disabled while
                            // paused.
                            volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                            infoScrollView.setVisibility(View.GONE);
                            if (volumePanelOpen) {
                                blackTransparentImage.setVisibility(View.GONE);
                                blackGradientImage.setVisibility(View.GONE);
                                blackGradient2Image.setVisibility(View.GONE);
                            }
                            infoScrollView.scrollTo(0, 0);
                            volumePanelOpen = false;
                            volumeButton.setAlpha(0.5f);
                            volumeButton.setEnabled(false);

                        } else if (!musicPlaying) {
                            // Resuming sends the play broadcast with the counter and saves the
                            // playing flag.
                            startPlayback();
                            UiHelper.startAnimator(UiHelper.scaleCardView(cardView, 1, 1, 700));

                            // The flag is already true after startPlayback, and this save repeats
                            // it.
                            musicPlaying = true;
                            SharedPreferences.Editor editor = UiHelper.editPrefs(SongDetailActivity.this,"MY_PREFS_NAME",MODE_PRIVATE,"boolMusicPlaying");
                            editor.putBoolean("boolMusicPlaying", musicPlaying);
                            editor.apply();

                            playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                            UiHelper.startAnimator(UiHelper.animateScale(playButton, 1, 1, 200));

                            // The effect controls appear again so that effects can be chosen once
                            // more.
                            guitarButton2.setVisibility(View.VISIBLE);
                            pianoButton.setVisibility(View.VISIBLE);
                            musicBoxButton.setVisibility(View.VISIBLE);
                            violinButton.setVisibility(View.VISIBLE);
                            leftTreeButton.setVisibility(View.VISIBLE);
                            marimbaButton.setVisibility(View.VISIBLE);

                            // The volume button is usable again while playing.
                            volumeButton.setAlpha(1f);
                            volumeButton.setEnabled(true);
                        }
                    }
                    return true;
                }
            });
        }
    } // End Play Button

    /**
     * Makes the bulb button toggle the fact overlay, after closing any open timer or volume panel.
     */
    public final class AmpulButtonSetup implements Runnable {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            ampulButton.setOnTouchListener(new View.OnTouchListener() {
                // AMPUL BUTTON -------- START ---------------------------
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press shrinks the button, and a cancel restores it without toggling.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //BUTTON PRESSED
                        UiHelper.startAnimator(UiHelper.animateScale(ampulButton, 0.75f, 0.75f, 200));
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelper.animateScale(ampulButton, 1f, 1f, 200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        //BUTTON RELEASED
                        if (timerPanelOpen) {
                            // The timer button drops to its closed-panel look according to whether
                            // a countdown runs.
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button_green);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                            timerHeaderText.setVisibility(View.GONE);
                            roundedTimerBackground.setVisibility(View.GONE);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerScrollView.setVisibility(View.GONE);
                            timerPanelOpen = !timerPanelOpen;
                        }
                        // The volume panel closes and scrolls back to the top before the fact
                        // overlay opens.
                        if (volumePanelOpen) {
                            volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                            infoScrollView.setVisibility(View.GONE);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradient2Image.setVisibility(View.GONE);
                            infoScrollView.scrollTo(0, 0);
                            volumePanelOpen = !volumePanelOpen;
                        }
                        // Turning the overlay off also hides the dark images, even if another
                        // panel had shown them.
                        if (ampulOn) {
                            v.setBackgroundResource(R.drawable.ampul1);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradient2Image.setVisibility(View.GONE);
                            factText.setVisibility(View.GONE);
                            factHeaderText.setVisibility(View.GONE);
                        } else {
                            // Turning it on shows the dark overlays behind the fact text.
                            v.setBackgroundResource(R.drawable.ampul2);
                            blackTransparentImage.setVisibility(View.VISIBLE);
                            blackGradientImage.setVisibility(View.VISIBLE);
                            blackGradient2Image.setVisibility(View.VISIBLE);
                            // The fact is read from songFactPref, so it matches what the last song
                            // change stored. The default Fact shows when the key is missing.
                            SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                            String restoredText = prefs.getString("songFactPref", "Fact");
                            factText.setText(restoredText);
                            factText.setVisibility(View.VISIBLE);
                            factHeaderText.setVisibility(View.VISIBLE);
                        }
                        UiHelper.startAnimator(UiHelper.animateScale(ampulButton, 1, 1, 200));

                        // The flag flips after the views are updated.
                        ampulOn = !ampulOn;
                    }
                    return true;
                }
            });
        }
    } // End Ampul Button Setup

    /**
     * Makes the volume button open and close the effects slider panel, closing the timer panel and
     * fact overlay first.
     */
    public final class VolumeButtonSetup implements Runnable {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            // A touch listener, so the button can animate on press.
            volumeButton.setOnTouchListener(new View.OnTouchListener() {
                // VOLUME BUTTON -------- START ---------------------------
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //BUTTON PRESSED
                        UiHelper.animateScale(volumeButton, 0.75f, 0.75f, 200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelper.animateScale(volumeButton, 1f, 1f, 200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        //BUTTON RELEASED
                        if (timerPanelOpen) {
                            // An open timer panel is closed with its closed-panel look, chosen by
                            // whether a countdown runs.
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button_green);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                            timerHeaderText.setVisibility(View.GONE);
                            roundedTimerBackground.setVisibility(View.GONE);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerScrollView.setVisibility(View.GONE);
                            timerPanelOpen = !timerPanelOpen;
                        }
                        // The fact overlay is switched off before the effects panel toggles.
                        if (ampulOn) {
                            ampulButton.setBackgroundResource(R.drawable.ampul1);
                            factText.setVisibility(View.GONE);
                            factHeaderText.setVisibility(View.GONE);
                            ampulOn = !ampulOn;
                        }
                        // Closing the effects panel hides it and its dark overlays and scrolls it
                        // to the top.
                        if (volumePanelOpen) {
                            v.setBackgroundResource(R.drawable.volumeslider1);
                            infoScrollView.setVisibility(View.GONE);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradient2Image.setVisibility(View.GONE);
                            infoScrollView.scrollTo(0, 0);
                        } else if (!volumePanelOpen) {
                            // Opening shows the panel with the dark overlays behind it.
                            v.setBackgroundResource(R.drawable.volumeslider2);
                            volumeButton.setVisibility(View.VISIBLE);
                            infoScrollView.setVisibility(View.VISIBLE);
                            blackTransparentImage.setVisibility(View.VISIBLE);
                            blackGradientImage.setVisibility(View.VISIBLE);
                            blackGradient2Image.setVisibility(View.VISIBLE);
                        }
                        // The flag flips once per release, after the views have been updated.
                        volumePanelOpen = !volumePanelOpen;
                        UiHelper.animateScale(volumeButton, 1, 1, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    return true;
                }
            });
        }
    } // End Volume Button Setup

    // Builds the service intent and the action intents for each sound
    public final class IntentSetup implements Runnable {

        /**
         * Creates every intent that this screen sends. onCreate runs it before any listener or
         * receiver can use the intents.
         */
        @Override
        public void run() {
            // serviceIntent is explicit and names the playback service class. onCreate adds
            // resource, resourceOnline and category extras before starting it.
            serviceIntent = new Intent(SongDetailActivity.this, myPlayService.class);
            // The other intents are implicit broadcasts, delivered only to receivers registered
            // for exactly these action strings.
            seekBarIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendseekbar");
            playIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendplay");
            pauseIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpause");
            newAudioIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendnewaudio");
            newAudioOnlineIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendnewaudioonline");
            // Each effect has its own play, pause and volume actions, and each is built once and
            // reused.
            playGuitarIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendplayguitar");
            guitarPauseIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpauseguitar");
            guitarVolumeIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendguitarvolume");
            playPianoIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendplaypiano");
            pausePianoIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpausepiano");
            pianoVolumeIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpianovolume");
            playMusicBoxIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendplaymusicbox");
            musicBoxPauseIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpausemusicbox");
            musicBoxVolumeIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendmusicboxvolume");
            playViolinIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendplayviolin");
            pauseViolinIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpauseviolin");
            violinVolumeIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendviolinvolume");
            // The tree sound uses the wave-named actions for play, pause and volume.
            playWaveIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendplaywave");
            pauseWaveIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpausewave");
            treeVolumeIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendwavevolume");
            playMarimbaIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendplaymarimba");
            marimbaPauseIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpausemarimba");
            // The marimba volume intent completes the set. Every field a handler sends is now
            // non-null.
            marimbaVolumeIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendmarimbavolume");
        }
    }
}
