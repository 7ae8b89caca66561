package rain.rainsounds.relaxrain.realrain.watersounds.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import c.c.a.g_2;
import c.c.a.l.w.e.c_2;

import app.media.library.songs.data.SongRepository;
import com.google.android.gms.ads.AdView;
import common.util.UiHelper;

import eightbitlab.com.blurview.BlurView;

import rain.rainsounds.relaxrain.realrain.watersounds.R;

public class SongDetailActivity extends b.b.c.h implements
        SeekBar.OnSeekBarChangeListener,
        ComponentCallbacks2,
        View.OnTouchListener {

    public static int playState;
    public static int effectButtonValue = 0;
    public Button timerButton;
    public Intent guitarPauseIntent;
    public Button cancelTimerButton;
    public Intent playPianoIntent;
    public Button presetTimerButton1;
    public Intent pausePianoIntent;
    public Button presetTimerButton2;
    public Intent playMusicBoxIntent;
    public Button presetTimerButton3;
    public Intent musicBoxPauseIntent;
    public Button presetTimerButton4;
    public Intent playViolinIntent;
    public Button presetTimerButton5;
    public Intent pauseViolinIntent;
    public String songTitle;
    public Button presetTimerButton6;
    public Intent playWaveIntent;
    public String songArtist;
    public Button presetTimerButton7;
    public Intent pauseWaveIntent;
    public String songFact;
    public Button presetTimerButton8;
    public Intent playMarimbaIntent;
    public String songCategory;
    public Button presetTimerButton9;
    public Intent marimbaPauseIntent;
    public String currentTimeText;
    public Button presetTimerButton10;
    public Intent guitarVolumeIntent;
    public String onlineResource;
    public Button presetTimerButton11;
    public Intent pianoVolumeIntent;
    public int imageResId;
    public Button playGuitarButton;
    public Intent musicBoxVolumeIntent;
    public int songPosition;
    public Button pauseGuitarButton;
    public Intent violinVolumeIntent;
    public CardView cardView;
    public Button playPianoButton;
    public Intent treeVolumeIntent;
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
    public Button volumeButton;
    public SeekBar marimbaSeekBar;
    public Button pauseViolinButton;
    public NestedScrollView timerScrollView;
    public Button playTreeButton;
    public NestedScrollView infoScrollView;
    public Button pauseTreeButton;
    public CountDownTimer presetTimer1;
    public Button playMarimbaButton;
    public CountDownTimer presetTimer2;
    public Button pauseMarimbaButton;
    public CountDownTimer presetTimer3;
    public Button pulseButton;
    public CountDownTimer presetTimer4;
    public ImageView blackTransparentImage;
    public CountDownTimer presetTimer5;
    public ImageView blackGradientImage;
    public CountDownTimer presetTimer6;
    public ImageView blackGradient2Image;
    public CountDownTimer presetTimer7;
    public ImageView imageViewFour;
    public CountDownTimer presetTimer8;
    public CountDownTimer presetTimer9;
    public CountDownTimer presetTimer10;
    public CountDownTimer presetTimer11;
    public Intent playIntent;
    public ImageView headerImage;
    public ImageView artworkImage;
    public ImageView timerIcon;
    public ImageView noInternetImage;
    public boolean internetConnected;
    public TextView titleText;
    public boolean playbackActive;
    public GestureDetector gestureDetector;
    public TextView artistText;
    public ConstraintLayout detailLayout;
    public TextView categoryText;
    public BlurView blurView;
    public TextView factText;
    public int bufferingState;
    public int currentIndex;
    public TextView extraTextView;
    public String onlineImageUrl;
    public TextView ampulTextView2;
    public AdView adView;
    public TextView timerText;
    public Intent newAudioIntent;
    public Button playButton;
    public Intent newAudioOnlineIntent;
    public Button nextButton;
    public Intent pauseIntent;
    public Button backButton;
    public Intent seekBarIntent;
    public Button repeatButton;
    public Intent stopIntent;
    public Button ampulButton;
    public Intent playGuitarIntent;
    public boolean presetTimer1Active = false;
    public boolean presetTimer2Active = false;
    public boolean presetTimer3Active = false;
    public boolean presetTimer4Active = false;
    public boolean presetTimer5Active = false;
    public boolean presetTimer6Active = false;
    public boolean presetTimer7Active = false;
    public boolean presetTimer8Active = false;
    public boolean presetTimer9Active = false;
    public boolean presetTimer10Active = false;
    public boolean presetTimer11Active = false;
    public boolean ampulOn = false;
    public boolean timerPanelOpen = false;
    public boolean volumePanelOpen = false;
    public boolean guitarPlaying = false;
    public boolean pianoPlaying = false;
    public boolean musicBoxPlaying = false;
    public boolean violinPlaying = false;
    public boolean treePlaying = false;
    public boolean marimbaPlaying = false;
    public ProgressDialog bufferingDialog = null;
    public boolean isRepeating = false;
    public long lastClickTime = 0L;
    public BroadcastReceiver newSongReceiver;
    public BroadcastReceiver effectButtonsReceiver;
    public BroadcastReceiver playStateReceiver;
    public BroadcastReceiver nextSongReceiver;
    public BroadcastReceiver bufferingReceiver;

    public static void previousSong(SongDetailActivity activity) {
        // Snapshot of the current song taken before moving. clear() wipes every key in
        // MY_PREFS_NAME, including the bool*Playing flags written by the play methods below, so
        // those flags do not survive a song change.
        SharedPreferences.Editor myPrefsEdit = activity.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        // clear() is applied on its own before the puts, so the file is emptied first and then
        // refilled with exactly these seven keys.
        myPrefsEdit.clear().apply();
        myPrefsEdit.putString("songTitlePref", activity.songTitle);
        myPrefsEdit.putString("songArtistPref", activity.songArtist);
        myPrefsEdit.putString("songCategoryPref", activity.songCategory);
        myPrefsEdit.putInt("songResourcePref", activity.currentIndex);
        myPrefsEdit.putString("songFactPref", activity.songFact);
        myPrefsEdit.putInt("positionPref", activity.songPosition);
        // The key says URL, but it stores the drawable resource id, not an address. Readers of
        // imgURLPref must treat it as an int resource.
        myPrefsEdit.putInt("imgURLPref", activity.imageResId);
        myPrefsEdit.apply();

        // Only songs whose category label reads "Rain" can step backwards; for any other category
        // the method writes the snapshot above and changes nothing else.
        if (UiHelper.textEquals(activity.categoryText, "Rain")) {
            // Position 0 wraps to the end of the list rather than going negative. With 12 songs,
            // pressing previous on position 0 lands on position 11. An empty list would give -1
            // here, so get() would throw.
            if (activity.songPosition <= 0) {
                // Wrap around to the last song
                activity.songPosition = SongRepository.getSongs().size() - 1;
                activity.imageResId = SongRepository.getSongs().get(activity.songPosition).imageResId;
                // The header and artwork are loaded from the same resource id with separate
                // requests. Each request has its own placeholder shown until the image is ready.
                g_2 headerRequest = c.c.a.b_2.f(activity).k(activity.imageResId);
                headerRequest.y(c_2.b());
                ((g_2) headerRequest.j(R.drawable.grikaresarkiekrani)).w(activity.headerImage);
                g_2 artworkRequest = c.c.a.b_2.f(activity).k(activity.imageResId);
                artworkRequest.y(c_2.b());
                ((g_2) artworkRequest.j(R.drawable.kopkoyugrikare)).w(activity.artworkImage);

                activity.songTitle = SongRepository.getSongs().get(activity.songPosition).title;
                activity.titleText.setText(activity.songTitle);

                activity.songArtist = SongRepository.getSongs().get(activity.songPosition).artist;
                activity.artistText.setText(activity.songArtist);

                activity.songCategory = SongRepository.getSongs().get(activity.songPosition).category;
                activity.categoryText.setText(activity.songCategory);

                activity.songFact = SongRepository.getSongs().get(activity.songPosition).fact;
                activity.factText.setText(activity.songFact);

                // Moving to another song collapses every overlay panel (info, gradients, fact,
                // ampul text, timer list, volume). The flags below are reset to match, so the next
                // tap on those buttons opens them again.
                activity.infoScrollView.setVisibility(View.GONE);

                activity.volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                activity.blackTransparentImage.setVisibility(View.GONE);
                activity.blackGradientImage.setVisibility(View.GONE);
                activity.blackGradient2Image.setVisibility(View.GONE);
                activity.factText.setVisibility(View.GONE);

                activity.ampulButton.setBackgroundResource(R.drawable.ampul1);
                activity.ampulTextView2.setVisibility(View.GONE);
                // The timer icon staying visible means a sleep timer is still running across the
                // song change. The button keeps its green state, and only the cancel button is
                // hidden. An INVISIBLE icon matches neither branch and leaves the button as it
                // was.
                if (activity.timerIcon.getVisibility() == View.VISIBLE) {
                    activity.timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    activity.cancelTimerButton.setVisibility(View.GONE);
                } else if (activity.timerIcon.getVisibility() == View.GONE) {
                    activity.timerButton.setBackgroundResource(R.drawable.timer_button);
                    activity.cancelTimerButton.setVisibility(View.GONE);

                }

                activity.imageViewFour.setVisibility(View.GONE);
                activity.timerScrollView.setVisibility(View.GONE);
                activity.extraTextView.setVisibility(View.GONE);
                activity.timerPanelOpen = false;
                activity.ampulOn = false;
                activity.volumePanelOpen = false;

                // currentIndex is taken from resourceId, the field startNewSong plays, so it must
                // be updated before that call.
                activity.currentIndex = SongRepository.getSongs().get(activity.songPosition).audioResId;

                // The prefs are rewritten after the move so that the stored song matches the one
                // about to play. Anything reading MY_PREFS_NAME after this sees the new position.
                myPrefsEdit.clear().apply();
                myPrefsEdit.putString("songTitlePref", activity.songTitle);
                myPrefsEdit.putString("songArtistPref", activity.songArtist);
                myPrefsEdit.putString("songCategoryPref", activity.songCategory);
                myPrefsEdit.putInt("songResourcePref", activity.currentIndex);
                myPrefsEdit.putString("songFactPref", activity.songFact);
                myPrefsEdit.putInt("positionPref", activity.songPosition);
                myPrefsEdit.putInt("imgURLPref", activity.imageResId);
                myPrefsEdit.apply();

                // The play button switches to the pause image right after playback is requested.
                // It does not wait for any buffering state reported back.
                activity.startNewSong();

                activity.playButton.setBackgroundResource(R.drawable.rounded_pause_button);

                // A 700 ms overshoot animation to scale 1 gives the card a small bounce on each
                // song change.
                ViewPropertyAnimator set = UiHelper.animateScale(activity.cardView, 1f, 1f, (long) 700);
                set.setInterpolator(new OvershootInterpolator()).start();
            } else {
                // This branch runs for any position of 1 or more. It mirrors the wrap branch step
                // for step, so a change to one should be copied to the other.
                activity.songPosition--;
                activity.imageResId = SongRepository.getSongs().get(activity.songPosition).imageResId;
                g_2 headerRequest = c.c.a.b_2.f(activity).k(activity.imageResId);
                headerRequest.y(c_2.b());
                ((g_2) headerRequest.j(R.drawable.grikaresarkiekrani)).w(activity.headerImage);
                g_2 artworkRequest = c.c.a.b_2.f(activity).k(activity.imageResId);
                artworkRequest.y(c_2.b());
                ((g_2) artworkRequest.j(R.drawable.kopkoyugrikare)).w(activity.artworkImage);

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
                activity.ampulTextView2.setVisibility(View.GONE);
                if (activity.timerIcon.getVisibility() == View.VISIBLE) {
                    activity.timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    activity.cancelTimerButton.setVisibility(View.GONE);
                } else if (activity.timerIcon.getVisibility() == View.GONE) {
                    activity.timerButton.setBackgroundResource(R.drawable.timer_button);
                    activity.cancelTimerButton.setVisibility(View.GONE);

                }

                activity.imageViewFour.setVisibility(View.GONE);
                activity.timerScrollView.setVisibility(View.GONE);
                activity.extraTextView.setVisibility(View.GONE);
                activity.timerPanelOpen = false;
                activity.ampulOn = false;
                activity.volumePanelOpen = false;

                // The resource of the newly selected song is set before the prefs write and the
                // startNewSong call, for the same reason as in the wrap branch.
                activity.currentIndex = SongRepository.getSongs().get(activity.songPosition).audioResId;

                myPrefsEdit.clear().apply();
                myPrefsEdit.putString("songTitlePref", activity.songTitle);
                myPrefsEdit.putString("songArtistPref", activity.songArtist);
                myPrefsEdit.putString("songCategoryPref", activity.songCategory);
                myPrefsEdit.putInt("songResourcePref", activity.currentIndex);
                myPrefsEdit.putString("songFactPref", activity.songFact);
                myPrefsEdit.putInt("positionPref", activity.songPosition);
                myPrefsEdit.putInt("imgURLPref", activity.imageResId);
                myPrefsEdit.apply();

                activity.startNewSong();

                activity.playButton.setBackgroundResource(R.drawable.rounded_pause_button);

                ViewPropertyAnimator set = UiHelper.animateScale(activity.cardView, 1f, 1f, (long) 700);
                set.setInterpolator(new OvershootInterpolator()).start();
            }
        }
    }

    /**
     * Each play* helper follows the same pattern. It attaches the raw sound id under a fixed extra
     * key, broadcasts the prepared intent, sets the matching flag, and persists that flag. The
     * intent field has to be created before any call, or putExtra fails on null.
     */
    public static void playMarimba(SongDetailActivity activity) {
        activity.playMarimbaIntent.putExtra("marimba", R.raw.marimba);
        activity.sendBroadcast(activity.playMarimbaIntent);
        activity.marimbaPlaying = true;
        // The helper receives the key name as well as the file name. The flag is written to the
        // same prefs file that song navigation clears.
        SharedPreferences.Editor boolMarimbaPlayingEditor = UiHelper.editPrefs(activity, "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolMarimbaPlaying");
        boolMarimbaPlayingEditor.putBoolean("boolMarimbaPlaying", activity.marimbaPlaying);
        boolMarimbaPlayingEditor.apply();
    }

    public static void playTree(SongDetailActivity activity) {
        // The tree sound goes out on playWaveIntent; there is no separate tree play intent field.
        activity.playWaveIntent.putExtra("tree", R.raw.tree);
        // The sound starts as a broadcast, so whoever receives it does the playing. The flag below
        // is set without any confirmation that playback began.
        activity.sendBroadcast(activity.playWaveIntent);
        activity.treePlaying = true;
        SharedPreferences.Editor boolTreePlayingEditor = UiHelper.editPrefs(activity, "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolTreePlaying");
        boolTreePlayingEditor.putBoolean("boolTreePlaying", activity.treePlaying);
        boolTreePlayingEditor.apply();
    }

    public static void playGuitar(SongDetailActivity activity) {
        activity.playGuitarIntent.putExtra("guitar", R.raw.guitar);
        activity.sendBroadcast(activity.playGuitarIntent);
        activity.guitarPlaying = true;
        SharedPreferences.Editor boolGuitarPlayingEditor = UiHelper.editPrefs(activity, "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolGuitarPlaying");
        boolGuitarPlayingEditor.putBoolean("boolGuitarPlaying", activity.guitarPlaying);
        boolGuitarPlayingEditor.apply();
    }

    public static void playPiano(SongDetailActivity activity) {
        activity.playPianoIntent.putExtra("piano", R.raw.piano);
        activity.sendBroadcast(activity.playPianoIntent);
        activity.pianoPlaying = true;
        SharedPreferences.Editor boolPianoPlayingEditor = UiHelper.editPrefs(activity, "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolPianoPlaying");
        boolPianoPlayingEditor.putBoolean("boolPianoPlaying", activity.pianoPlaying);
        boolPianoPlayingEditor.apply();
    }

    public static void playMusicBox(SongDetailActivity activity) {
        activity.playMusicBoxIntent.putExtra("musicbox", R.raw.musicbox);
        activity.sendBroadcast(activity.playMusicBoxIntent);
        activity.musicBoxPlaying = true;
        SharedPreferences.Editor boolMusicBoxPlayingEditor = UiHelper.editPrefs(activity, "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolMusicBoxPlaying");
        boolMusicBoxPlayingEditor.putBoolean("boolMusicBoxPlaying", activity.musicBoxPlaying);
        boolMusicBoxPlayingEditor.apply();
    }

    public static void playViolin(SongDetailActivity activity) {
        activity.playViolinIntent.putExtra("violin", R.raw.violin);
        activity.sendBroadcast(activity.playViolinIntent);
        activity.violinPlaying = true;
        SharedPreferences.Editor boolViolinPlayingEditor = UiHelper.editPrefs(activity, "MY_PREFS_NAME", Context.MODE_PRIVATE, "boolViolinPlaying");
        boolViolinPlayingEditor.putBoolean("boolViolinPlaying", activity.violinPlaying);
        boolViolinPlayingEditor.apply();
    }

}
