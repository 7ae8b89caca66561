package rain.rainsounds.relaxrain.realrain.watersounds.ui;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.listener.ExitDialogListener;
import app.listener.SongDetailDialogListener;
import app.listener.SwipeNavigationHandler;

import common.util.UiHelper;
import c.c.a.l.w.e.c_2;
import c.d.b.b.a.e_2;

import com.google.android.gms.ads.AdView;

import eightbitlab.com.blurview.BlurView;

import rain.rainsounds.relaxrain.realrain.watersounds.Home.HomeActivity;
import rain.rainsounds.relaxrain.realrain.watersounds.R;
import rain.rainsounds.relaxrain.realrain.watersounds.myPlayService;

/*
    Kullanıcının etkileşimde bulunduğu Rain ve diğer içerik ekranları.
    Arka planda servis başlatıcı kodlar, Seekbar, timer, ve alt menü butonlarının fonksiyonlarını da içeriyor.
 */

public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        ComponentCallbacks2, View.OnTouchListener  {



    public Intent newAudioOnlineIntent;
    public boolean playbackActive;
    public TextView TimerText;
    public GestureDetector gestureDetector;
    public CardView cardView;
    public ImageView blackTransparentImage;
    public ImageView blackGradientImage;
    public ImageView blackGradient2Image;
    public ConstraintLayout detailLayout;
    public TextView headerText;
    public NestedScrollView timerScrollView;
    public Button ampulButton;
    public Button playButton;
    public Button timerButton;
    public Button cancelTimerButton;
    public Button pulseButton;
    public Button nextButton;
    public Button repeatButton;
    public Button backButton;
    public Button presetButton1;
    public Button presetButton2;
    public Button presetButton3;
    public Button presetButton4;
    public Button timerOption5Button;
    public Button timerOption6Button;
    public Button timerOption7Button;
    public ImageView imageViewFour;
    public Button timerOption10Button;
    public Button timerOption11Button;
    public Button tenHourButton;
    public Button twelveHourButton;
    public ImageView headerImage;
    public ImageView artworkImage;
    public ImageView roundedTimerBackground;
    public ImageView noInternetImage;
    public TextView titleText;
    public TextView categoryText;
    public TextView artistText;
    public TextView factText;
    public Button guitarButton;
    public Button pianoButton;
    public Button marimbaButton;
    public Button violinButton;
    public Button musicBoxButton;
    public Button leftTreeButton;
    public Button volumeButton;
    public Button guitarButton2;
    public Button pianoButton2;
    public Button musicBoxButton2;
    public Button violinButton2;
    public Button rightTreeButton;
    public Button marimbaButton2;
    public SeekBar guitarSeekBar;
    public SeekBar pianoSeekBar;
    public SeekBar musicBoxSeekBar;
    public SeekBar violinSeekBar;
    public SeekBar marimbaSeekBar;
    public SeekBar treeSeekBar;
    public boolean internetConnected;
    public BlurView blurView;
    public boolean presetTimer1Active = false;
    public boolean presetTimer2Active = false;
    public boolean presetTimer3Active = false;
    public boolean presetTimer4Active  = false;
    public boolean timerOption5Active = false;
    public boolean timerOption6Active = false;
    public boolean timerOption7Active = false;
    public boolean timerOption10Active = false;
    public boolean timerOption11Active = false;
    public CountDownTimer presetTimer1;
    public CountDownTimer presetTimer2;
    public CountDownTimer presetTimer3;
    public CountDownTimer presetTimer4;
    public CountDownTimer presetTimer5;
    public CountDownTimer presetTimer6;
    public CountDownTimer presetTimer7;
    public CountDownTimer presetTimer8;
    public CountDownTimer presetTimer9;
    public AdView adView;
    public TextView subheaderText2;
    public NestedScrollView infoScrollView;

    public Intent serviceIntent;
    public boolean musicPlaying = false;
    public int currentIndex;

    public String songTitle;
    public String songArtist;
    public String songCategory;
    public String onlineResource;
    public String onlineImageUrl;
    public int imageResId, songPosition;
    public String songFact;

    public BroadcastReceiver effectButtonsReceiver;
    public BroadcastReceiver nextSongReceiver;
    public BroadcastReceiver newSongReceiver;
    public BroadcastReceiver playStateReceiver;

    /**
     * Runs on a worker thread started from onCreate and only attaches the click listener.
     */
    public final class BackButtonSetup implements Runnable {
        @Override
        public void run() {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SongDetailActivity.this, HomeActivity.class);
                    // REORDER_TO_FRONT brings an existing HomeActivity forward instead of stacking
                    // a new copy on top of this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Sets up the detail screen from the launching intent. It stores the song in preferences,
     * wires the controls, and either starts the playback service or hands the new song to the one
     * already running.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_detail);

        // These receivers are registered before any view lookup, so broadcasts can arrive from the
        // very start of the screen. The seek-progress receiver is registered later, and only on
        // the paths that start the service.
        registerReceiver(effectButtonsReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.effectbuttons"));
        registerReceiver(nextSongReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendnext"));
        registerReceiver(newSongReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendprevious"));

        // The status bar is made translucent so the artwork and blur extend beneath it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        blurView = findViewById(R.id.blurLayout);
        final float radius = 20f;
        final View decorView = getWindow().getDecorView();
        final ViewGroup rootView = decorView.findViewById(android.R.id.content);
        final Drawable windowBackground = decorView.getBackground();

        // Pencere içeriğini bulanıklaştıran denetleyici BlurView'e elle bağlanıyor
        d.a.a.a_2 blurViewController = new d.a.a.a_2(blurView, rootView, blurView.c);
        // The view's current controller is destroyed before it is replaced, so the old one does
        // not keep working alongside the new one.
        blurView.b.destroy();
        blurView.b = blurViewController;
        // The window background and the content root are handed to the controller, so the blur is
        // drawn over this window's own content. The radius of 20 is applied on the next line.
        blurViewController.n = windowBackground;
        blurViewController.b = new d.a.a.h(this);
        blurViewController.a = radius;
        blurViewController.o = true;

        // Like the setup runnables below, this runs on its own thread. Nothing here waits for it
        // to finish before the intents it builds are used later in onCreate.
        new Thread(new IntentInitializer()).start();

        TimerText = findViewById(R.id.TimerSeconds);
        roundedTimerBackground = findViewById(R.id.roundedTimerBackground);

        cancelTimerButton = findViewById(R.id.stopTimerButton);
        imageViewFour = findViewById(R.id.timerIcon);
        timerButton = findViewById(R.id.detail_song_timer);
        timerScrollView = findViewById(R.id.NestedScrollViewTimer);
        headerText = findViewById(R.id.timerHeader);

        ampulButton = findViewById(R.id.detail_song_lightbulb);
        blackTransparentImage = findViewById(R.id.detail_song_blacktransparent);
        factText = findViewById(R.id.detail_song_factText);
        blackGradientImage = findViewById(R.id.detail_song_blackgradient);
        blackGradient2Image = findViewById(R.id.detail_song_blackgradient2);
        subheaderText2 = findViewById(R.id.factHeader);

        playButton = findViewById(R.id.play_fab);
        presetButton1 = findViewById(R.id.button5minutes);
        presetButton2 = findViewById(R.id.button10minutes);
        presetButton3 = findViewById(R.id.button30minutes);
        presetButton4 = findViewById(R.id.button45minutes);
        timerOption5Button = findViewById(R.id.button1hour);
        timerOption6Button = findViewById(R.id.button2hour);
        timerOption7Button = findViewById(R.id.button4hour);
        timerOption10Button = findViewById(R.id.button6hour);
        timerOption11Button = findViewById(R.id.button8hour);
        tenHourButton = findViewById(R.id.button10hour);
        twelveHourButton = findViewById(R.id.button12hour);

        backButton = findViewById(R.id.custom_back_button);

        categoryText = findViewById(R.id.detail_song_category);
        headerImage = findViewById(R.id.detail_song_img);
        titleText = findViewById(R.id.detail_song_title);
        artworkImage = findViewById(R.id.detail_song_background);
        artistText = findViewById(R.id.detail_song_artist);

        guitarSeekBar = findViewById(R.id.seekBarGuitar);
        pianoSeekBar = findViewById(R.id.seekBarPiano);
        musicBoxSeekBar = findViewById(R.id.seekBarMusicbox);
        violinSeekBar = findViewById(R.id.seekBarViolin);
        marimbaSeekBar = findViewById(R.id.seekBarMarimba);
        treeSeekBar = findViewById(R.id.seekBarTree);

        pulseButton = findViewById(R.id.next_fab);
        nextButton = findViewById(R.id.previous_fab);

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
        guitarButton2 = findViewById(R.id.guitarSoundControlImage);
        pianoButton2 = findViewById(R.id.pianoSoundControlImage);
        musicBoxButton2 = findViewById(R.id.musicboxSoundControlImage);
        violinButton2 = findViewById(R.id.violinSoundControlImage);
        rightTreeButton = findViewById(R.id.treeSoundControlImage);
        marimbaButton2 = findViewById(R.id.marimbaSoundControlImage);
        ConstraintLayout constraintLayout = findViewById(R.id.effects_layout);

        cardView.setOnTouchListener(this);
        detailLayout.setOnTouchListener(this);
        gestureDetector = new GestureDetector(this, new SwipeNavigationHandler(this));


        // Without extras, every song field keeps its default: the strings stay null and the ints
        // stay 0. Those defaults are then what gets written to preferences and sent to the
        // service.
        if (getIntent().getExtras() != null) {

            songTitle = getIntent().getExtras().getString("title");
            songArtist = getIntent().getExtras().getString("artist");
            songCategory = getIntent().getExtras().getString("category");
            currentIndex = getIntent().getExtras().getInt("resource");
            onlineResource = getIntent().getExtras().getString("resourceOnline");
            imageResId = getIntent().getExtras().getInt("imgURL");
            onlineImageUrl = getIntent().getExtras().getString("imgURLOnline");
            songFact = getIntent().getExtras().getString("fact");
            songPosition = getIntent().getExtras().getInt("position");

        }

        // The clear is applied on its own first, so every earlier key is removed, including
        // boolMusicPlaying. The same editor then writes this song's fields in a second apply.
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME",
                MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();

        // Other screens can read the current song back under these keys. The pref names are kept
        // even where they differ from the extra names, for example "resource" is stored as
        // "songResourcePref".
        editor.putString("songTitlePref", songTitle);
        editor.putString("songArtistPref", songArtist);
        editor.putString("songCategoryPref", songCategory);
        editor.putInt("songResourcePref", currentIndex);
        editor.putString("songResourceOnline", onlineResource);
        editor.putString("songFactPref", songFact);
        editor.putInt("positionPref", songPosition);
        editor.putInt("imgURLPref", imageResId);
        editor.putString("imgURLOnlinePref", onlineImageUrl);
        editor.apply();

        // Each listener setup runs on a separate thread, so they may finish in any order. None of
        // them may depend on another having run first.
        new Thread(new PlayButtonSetup2()).start();


        new Thread(new AmpulButtonSetup()).start();

        new Thread(new TimerToggleTouchSetup()).start();

        new Thread(new CancelButtonTouchSetup()).start();

        new Thread(new TimerOptionClickSetup()).start();


        new Thread(new TenMinuteTimerStarter()).start();

        new Thread(new ThirtyMinuteTimerStarter()).start();

        new Thread(new FortyFiveMinuteTimerStarter()).start();

        new Thread(new OneHourTimerSetup()).start();

        new Thread(new TwoHourTimerSetup()).start();


        new Thread(new FourHourTimerSetup()).start();

        new Thread(new SixHourTimerSetup()).start();

        new Thread(new EightHourTimerSetup()).start();

        new Thread(new Timer10HourRunnable()).start();

        new Thread(new Timer12HourRunnable()).start();


        new Thread(new BackButtonSetup()).start();

        new Thread(new PlayButtonSetup()).start();

        new Thread(new NextButtonSetup()).start();

        new Thread(new RepeatButtonSetup()).start();


        new Thread(new GuitarButtonSetup()).start();

        new Thread(new MusicBoxSetup()).start();


        new Thread(new PianoButtonSetup()).start();

        new Thread(new ViolinSetup()).start();


        new Thread(new TreeButtonTouchSetup()).start();

        new Thread(new MarimbaSetup()).start();

        new Thread(new VolumeSeekBarSetup()).start();

        new Thread(new VolumeButtonSetup()).start();

        categoryText.setText(songCategory);

        // The category is read back from the TextView just set, not from the field. The three
        // "(Online)" categories load their artwork from onlineImageUrl, and "Rain" loads it from
        // the bundled imageResId. Any other category loads no image.
        if (UiHelper.textEquals(categoryText, "Forest (Online)") || UiHelper.textEquals(categoryText, "Water (Online)") || UiHelper.textEquals(categoryText, "Fire (Online)")) {

            c.c.a.b_2.f(this)
                    .l(onlineImageUrl)
                    .o(true)
                    .d(c.c.a.l.u.k.a)
                    .j(R.drawable.grikaresarkiekrani)
                    .w(headerImage);

            c.c.a.b_2.f(this)
                    .l(onlineImageUrl)
                    .o(true)
                    .d(c.c.a.l.u.k.a)
                    .j(R.drawable.grikaresarkiekrani)
                    .w(artworkImage);

        }

        else if (UiHelper.textEquals(categoryText, "Rain")) {

            c.c.a.b_2.f(this)
                    .k(imageResId)
                    .o(true)
                    .d(c.c.a.l.u.k.a)
                    .j(R.drawable.grikaresarkiekrani)
                    .w(headerImage);

            // Only the background image gets the 100 ms transition. The header image appears
            // without one.
            c.c.a.i crossFadeOptions = new c_2();
            crossFadeOptions.b = new c.c.a.p.i.a_2(100, false);
            c.c.a.b_2.f(this)
                    .k(imageResId)
                    .o(true)
                    .d(c.c.a.l.u.k.a)
                    .y(crossFadeOptions)
                    .j(R.drawable.kopkoyugrikare)
                    .w(artworkImage);

        }

        titleText.setText(songTitle);
        artistText.setText(songArtist);
        adView = findViewById(R.id.adView);
        // An ad request is built with default settings and loaded into the banner on every
        // creation of this screen.
        e_2.a_2 builder = new e_2.a_2();
        e_2 adRequest = new e_2(builder);
        adView.a(adRequest);


        // Rain sounds are bundled, so this path never checks the network.
        if (UiHelper.textEquals(categoryText, "Rain")) {
            // When no service is running, playback is stopped first, then a fresh service is
            // started with the song extras. When a service is running, startNewSong switches it to
            // this song instead.
            if(!isServiceRunning(myPlayService.class)){
                stopPlayback();
                serviceIntent.putExtra("resource",currentIndex);
                serviceIntent.putExtra("resourceOnline",onlineResource);
                serviceIntent.putExtra("category",songCategory);
                try {
                    // From Android O on, a background-started service must be started with
                    // startForegroundService. Earlier versions use startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(serviceIntent);
                    } else {
                        startService(serviceIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Registered only on the first-start path. When the service was already
                    // running, no seek-progress receiver is registered here.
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
                startNewSong();
            }

            // The card is looked up again, though it was already assigned above.
            cardView = findViewById(R.id.cardView_detail_song);
            // Scaling from 1.0 to 1.0 over 700 ms leaves the card's size unchanged.
            ObjectAnimator cardAnimatorHide = UiHelper.scaleCardView(cardView, 1.0f, 1.0f, 700);
            UiHelper.startAnimator(cardAnimatorHide);
            musicPlaying = true;
            // Both branches end with the playing flag stored as true, whichever way the song was
            // started.
            SharedPreferences.Editor musicEditor = UiHelper.editPrefs(this, "MY_PREFS_NAME",
                    MODE_PRIVATE, "boolMusicPlaying");
            musicEditor.putBoolean("boolMusicPlaying",musicPlaying);
            musicEditor.apply();
            playButton.setBackgroundResource(R.drawable.rounded_pause_button);
        }

        // Online categories need a connection before anything is sent to the service. checkNetwork
        // sets internetConnected, which is read right after.
        if (UiHelper.textEquals(categoryText, "Fire (Online)") || UiHelper.textEquals(categoryText, "Water (Online)") || UiHelper.textEquals(categoryText, "Forest (Online)")) {
            if (!isServiceRunning(myPlayService.class)) {

                checkNetwork();
                if (internetConnected){
                // Starting from scratch follows the same order as the Rain path: stop, fill the
                // extras, start the service, then register the receiver and store the flag.
                stopPlayback();
                serviceIntent.putExtra("resource",currentIndex);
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

                // The pause icon is shown right after the start request, before any progress
                // broadcast arrives.
                ObjectAnimator cardAnimatorHide = UiHelper.scaleCardView(cardView, 1.0f, 1.0f, 700);
                UiHelper.startAnimator(cardAnimatorHide);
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
                    // Offline with no service running shows a dialog whose OK is handled by
                    // ExitDialogListener. Nothing is played.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle("You're Offline");
                    alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                    alertDialog.setButton("OK",new ExitDialogListener(this));
                    alertDialog.show();

                }
            } else if(isServiceRunning(myPlayService.class)){
                // With the service already running, the connection is checked twice before the new
                // online resource is broadcast. Only the online resource is sent, under
                // "newSongResourceOnline".
                checkNetwork();
                if (internetConnected){
                    checkNetwork();
                    if (internetConnected){
                newAudioOnlineIntent.putExtra("newSongResourceOnline",onlineResource);
                // The running service receives the new song by broadcast rather than by a new
                // start intent, so it keeps its current lifecycle.
                sendBroadcast(newAudioOnlineIntent);
                musicPlaying = true;
                SharedPreferences.Editor musicEditor = UiHelper.editPrefs(this, "MY_PREFS_NAME",
                        MODE_PRIVATE, "boolMusicPlaying");
                musicEditor.putBoolean("boolMusicPlaying",musicPlaying);
                musicEditor.apply();
                ObjectAnimator cardAnimatorHide = UiHelper.scaleCardView(cardView, 1.0f, 1.0f, 700);
                UiHelper.startAnimator(cardAnimatorHide);
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);}
                else {
                    // Offline with a running service uses SongDetailDialogListener instead, and
                    // the current playback is left untouched.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle("You're Offline");
                    alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                    alertDialog.setButton("OK",new SongDetailDialogListener(this));
                    alertDialog.show();
                                }
                            }
                        }

        }

    }
}
