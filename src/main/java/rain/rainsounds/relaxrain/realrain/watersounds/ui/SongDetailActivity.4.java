package rain.rainsounds.relaxrain.realrain.watersounds.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import common.util.UiHelper;
import rain.rainsounds.relaxrain.realrain.watersounds.R;

public class SongDetailActivity extends b.b.c.h
                                implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {

    /**
     * The "counter" extra of this intent is forwarded with every pause broadcast, so it must be
     * set before any pause method runs.
     */
    public Intent serviceIntent;

    /**
     * The value is static, so it outlives a single broadcast and any single instance of the
     * activity. Each handler reads whatever value was stored last.
     */
    public static int nextRequestCode = 0;
    public static int timerRequestCode;

    public Button playButton;
    public Button volumeButton,leftTreeButton,rightTreeButton;
    public Button guitarButton,pianoButton,musicBoxButton,violinButton,marimbaButton;
    public Button guitarButton2,pianoButton2,musicBoxButton2,violinButton2,marimbaButton2;
    public SeekBar guitarSeekBar, pianoSeekBar, musicBoxSeekBar, marimbaSeekBar, violinSeekBar, treeSeekBar;
    public boolean sendActivityIsRegistered = false;
    public Button pulseButton;

    public TextView categoryText;

    public boolean timerOption5Active = false;
    public boolean timerOption6Active = false;
    public boolean timerOption8Active = false;
    public boolean timerOption9Active = false;
    public boolean timerOption10Active = false;
    public boolean timerOption11Active = false;

    public boolean ampulOn = false;

    public boolean volumePanelOpen = false;

    public Intent pauseIntent, guitarPauseIntent, musicBoxPauseIntent,
            marimbaPauseIntent, pauseViolinIntent, pauseWaveIntent;
    public boolean musicPlaying = false;
    public boolean guitarPlaying = false;
    public boolean pianoPlaying = false;
    public boolean musicBoxPlaying = false;
    public boolean violinPlaying = false;
    public boolean treePlaying = false;
    public boolean marimbaPlaying = false;
    public int currentIndex;
    public int bufferingState;
    public ImageView noInternetImage;
    public ProgressDialog bufferingDialog = null;
    public String songTitle;
    public String songSubtitle;
    public String songAudioUrl;
    public String songImageUrl;
    public String songCategory;
    public String songDescription;
    public boolean internetConnected;
    public boolean isRepeating = false;
    public String currentTimeText;

    public ImageView blackTransparentImage, blackGradientImage, blackGradient2Image;

    public CardView cardView;
    public NestedScrollView infoScrollView;

    public long lastClickTime = 0;

    public Intent pausePianoIntent;

    /**
     * The intent and callback built here are not kept in any field, so they have no effect after
     * construction.
     */
    public SongDetailActivity() {
        new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendactivity");
        new MediaControllerCompat.Callback() {
            @Override
            public void onPlaybackStateChanged(final PlaybackStateCompat state) {

            }

            @Override
            public void onMetadataChanged(final MediaMetadataCompat metadata) {

            }
        };
    }

    //Create a BroadcastReceiver that listens for the effect buttons to be reset
    public BroadcastReceiver effectButtonsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String messageText = intent.getStringExtra("effect_buttons");
                if (messageText != null) {
                    try {
                        // timerRequestCode is static and keeps its last value when the extra is
                        // absent or fails to parse. A later broadcast with no extra therefore
                        // resets the effects again if the stored value is still 1.
                        timerRequestCode = Integer.parseInt(messageText);
                    } catch(NumberFormatException e){
                        System.out.println("Error occured with during conversion");
                    }
                }
                // Code 1 clears every effect: each flag becomes false, the buttons are hidden and
                // the sliders go to 0. The rest of the UI and the saved preferences are left as
                // they are.
                if (timerRequestCode == 1){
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
                    guitarSeekBar.setProgress(0);
                    pianoButton.setVisibility(View.INVISIBLE);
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
     * This handles a request to skip to the next track. It follows the same category and network
     * gating as the end-of-track path.
     */
    public BroadcastReceiver nextSongReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Scaling to 1.0 returns the pulse button to its normal size with an overshoot bounce
            // after it was pressed.
            UiHelper.animateScale(pulseButton, 1.0f,1.0f,200)
                    .setInterpolator(new OvershootInterpolator()).start();

            long currentTime = SystemClock.elapsedRealtime();
            // The click time is recorded before the category checks, so it updates even when the
            // offline dialog stops playback.
            lastClickTime = SystemClock.elapsedRealtime();

            // Only the category label decides the path. "Rain" plays without a network check, the
            // three "(Online)" categories need a connection, and any other label does nothing.
            if (UiHelper.textEquals(categoryText, "Rain")) {
                nextSong();
            } else if (UiHelper.textEquals(categoryText, "Forest (Online)")
                        || UiHelper.textEquals(categoryText, "Water (Online)")
                        || UiHelper.textEquals(categoryText, "Fire (Online)")) {

                checkNetwork();

                if (internetConnected) {
                    nextSong();
                } else {
                    // The dialog only informs the user. Its OK button has no action, and the early
                    // return leaves the current track unchanged.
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

    public BroadcastReceiver newSongReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UiHelper.animateScale(pulseButton, 1.0f,1.0f,200)
                    .setInterpolator(new OvershootInterpolator()).start();

            long currentTime = SystemClock.elapsedRealtime();
            lastClickTime = SystemClock.elapsedRealtime();

            // This is the same gate as the next-song receiver, but it starts playback through
            // playRain instead of advancing to the next track.
            if (UiHelper.textEquals(categoryText, "Rain")) {
                SongDetailActivity.playRain(SongDetailActivity.this);
            } else if (UiHelper.textEquals(categoryText, "Forest (Online)")
                    || UiHelper.textEquals(categoryText, "Water (Online)")
                    || UiHelper.textEquals(categoryText, "Fire (Online)")) {

                checkNetwork();

                if (internetConnected) {
                    SongDetailActivity.playRain(SongDetailActivity.this);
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
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String messageText = intent.getStringExtra("song_ended");
                if (messageText != null) {
                        currentTimeText = intent.getStringExtra("song_ended");
                        nextRequestCode = Integer.parseInt(currentTimeText);
                }
                // nextRequestCode is static and is only overwritten when "song_ended" is present,
                // so a broadcast without that extra repeats the branch of the previous code. It is
                // also shared by every instance of this activity. Codes: 1 means the track ended,
                // 0 and 5 mean playing, 2 means stopped, 3 means buffering started and 4 means
                // buffering ended.
                if (nextRequestCode == 1){
                    // With repeat on, the same track restarts and none of the category or network
                    // checks run.
                    if(isRepeating) {
                        if(isRepeating){
                            startPlayback();
                        }
                    } else {
                        // The card shrinks to 0.85 to signal the stopped state, and the play icon
                        // returns before the next track is chosen.
                        cardView = findViewById(R.id.cardView_detail_song);
                        UiHelper.startAnimator(UiHelper.scaleCardView(cardView, 0.85f, 0.85f, 700));
                        playButton.setBackgroundResource(R.drawable.rounded_play_button);
                        UiHelper.startAnimator(UiHelper.animateScale(playButton, 1.0f, 1.0f, 200));

                        musicPlaying = false;

                        if (UiHelper.textEquals(categoryText, "Rain")) {
                            nextSong();
                        } else if (UiHelper.textEquals(categoryText, "Forest (Online)")
                                || UiHelper.textEquals(categoryText, "Water (Online)")
                                || UiHelper.textEquals(categoryText, "Fire (Online)")) {

                            checkNetwork();
                            // If the next track is online and there is no connection, playback
                            // stays stopped and only the offline image is shown.
                            if (internetConnected) {
                                noInternetImage.setVisibility(View.INVISIBLE);
                                nextSong();
                            } else {
                                noInternetImage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (nextRequestCode == 0){
                    // Full card scale and the pause icon mark the playing state. The effect
                    // buttons become available again, and the volume control is re-enabled.
                    cardView = findViewById(R.id.cardView_detail_song);
                    UiHelper.startAnimator(UiHelper.scaleCardView(cardView, 1.0f, 1.0f, 700));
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

                } else if (nextRequestCode == 2){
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

                    // Every flag is cleared before the editor is filled, so the saved values
                    // reflect a full stop.
                    musicPlaying = false;
                    guitarPlaying = false;
                    pianoPlaying = false;
                    musicBoxPlaying = false;
                    violinPlaying = false;
                    treePlaying = false;
                    marimbaPlaying = false;

                    // The helper is given "boolMusicPlaying" as a key, and the other keys are
                    // removed and rewritten explicitly. All changes are committed together by a
                    // single apply.
                    SharedPreferences.Editor prefsEditor = 
                            UiHelper.editPrefs(
                                    SongDetailActivity.this,
                                    "MY_PREFS_NAME",
                                    Context.MODE_PRIVATE,
                                    "boolMusicPlaying");
                    prefsEditor.putBoolean("boolMusicPlaying", musicPlaying);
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
                    // apply writes asynchronously, so a read made in the same moment may still see
                    // the old values.
                    prefsEditor.apply();

                    playButton.setBackgroundResource(R.drawable.rounded_play_button);
                    UiHelper.startAnimator(UiHelper.animateScale(playButton, 1.0f, 1.0f, 200));

                    // The primary effect buttons are hidden and their sliders reset to 0. The
                    // secondary buttons keep their visibility but switch to their deselected
                    // images.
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

                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    infoScrollView.setVisibility(View.GONE);
                    // The overlay images only need hiding if the volume panel was open. The panel
                    // flag is cleared afterwards either way.
                    if (volumePanelOpen == true){

                        blackTransparentImage.setVisibility(View.GONE);
                        blackGradientImage.setVisibility(View.GONE);
                        blackGradient2Image.setVisibility(View.GONE);
                    }

                    // The info panel is scrolled back to the top so it opens at the start next
                    // time it is shown.
                    infoScrollView.scrollTo(0, 0);
                    volumePanelOpen = false;


                    // Half alpha together with disabling shows the volume control as unavailable
                    // while nothing plays.
                    volumeButton.setAlpha(0.5f);
                    volumeButton.setEnabled(false);
                } else if (nextRequestCode == 3){

                    //show a buffering dialog
                    bufferingDialog = ProgressDialog.show(
                            SongDetailActivity.this, "Buffering...", "Please wait...", true);

                    checkNetwork();
                    if (!internetConnected) {
                        noInternetImage.setVisibility(View.VISIBLE);
                    } else if (internetConnected) {
                        noInternetImage.setVisibility(View.INVISIBLE);
                    }
                } else if (nextRequestCode == 4){
                    // Dismissal is skipped when no buffering dialog has been shown yet.
                    if (bufferingDialog != null)
                        bufferingDialog.dismiss();

                    checkNetwork();
                    if (!internetConnected) {
                        noInternetImage.setVisibility(View.VISIBLE);
                    } else if (internetConnected) {
                        noInternetImage.setVisibility(View.INVISIBLE);
                    }

                } else if (nextRequestCode == 5){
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

    public BroadcastReceiver bufferingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                String messageText = intent.getStringExtra("buffering");
                if (messageText != null) {
                    try{
                        bufferingState = Integer.parseInt(messageText);
                    } catch(NumberFormatException e){
                        System.out.println("Error occured with during conversion");
                    }
                }
                if (bufferingState == 0){
                    if (bufferingDialog != null)
                        bufferingDialog.dismiss();
                }else if (bufferingState == 1){
                    // The buffering dialog is only shown for online categories, because local rain
                    // tracks are not expected to buffer.
                    if(UiHelper.textEquals(categoryText, "Forest (Online)")
                            || UiHelper.textEquals(categoryText, "Water (Online)")
                            || UiHelper.textEquals(categoryText, "Fire (Online)")) {
                        bufferingDialog = ProgressDialog.show(
                                SongDetailActivity.this, "Buffering...", "Please wait...", true);
                    }
                } else if (bufferingState == 2) {
                    Toast toast = Toast.makeText(SongDetailActivity.this, "headphone unplugged", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    View toastView = toast.getView();
                    // The toast background is tinted to 0xFF121212, a near-black, and the text is
                    // set to white.
                    toastView.getBackground().setColorFilter(0xFF121212, PorterDuff.Mode.SRC_IN);
                    ((TextView) toastView.findViewById(android.R.id.message)).setTextColor(Color.WHITE);
                    toast.show();
                }
        }
    };

    /**
     * The result goes into internetConnected rather than being returned. Callers must call this
     * method first and then read the field.
     */
    public final void checkNetwork(){
        ConnectivityManager connManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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
     * This checks whether any running service has the given class name. The maximum count asks for
     * the whole list, and an empty list gives false.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The main track is paused by broadcasting to the player. The local flag and the saved
     * "boolMusicPlaying" are then set to false so that the UI state survives a restart.
     */
    public final void pauseRain() {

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
     * This follows the same pattern as pauseRain, using the guitar intent, the
     * "counterforGuitarPause" extra and the "boolGuitarPlaying" key. Each pause method must keep
     * its own extra name and preference key.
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
     * This is the marimba variant, using the "counterforMarimbaPause" extra and the
     * "boolMarimbaPlaying" key.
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
     * This is the music box variant, using the "counterforMusicBoxPause" extra and the
     * "boolMusicBoxPlaying" key.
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
     * This is the piano variant, using the "counterforPianoPause" extra and the "boolPianoPlaying"
     * key.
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
     * This is the tree variant. It sends pauseWaveIntent with the "counterforTreePause" extra and
     * saves "boolTreePlaying".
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
     * This is the violin variant, using the "counterforViolinPause" extra and the
     * "boolViolinPlaying" key.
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


}
