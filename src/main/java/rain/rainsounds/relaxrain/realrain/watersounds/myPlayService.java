/*
 * Plays a looping rain track through a LoopingPlayer plus six optional looping instrument
 * MediaPlayers as a foreground media service, steered by broadcast intents, a MediaSessionCompat
 * and the intent given to onStartCommand. onCreate registers the receivers and a call-state
 * listener on two background threads, builds the session and its controller, and posts a
 * placeholder notification. Play and pause requests from the play and pause receivers, the call
 * listener, audio focus changes and media buttons go through transportControls into
 * MediaSessionCallback, which handles focus, drives the players and swaps Play and Pause
 * notifications. The "songCategoryPref" preference picks between the "Rain" path and the three
 * "(Online)" paths.
 */
package rain.rainsounds.relaxrain.realrain.watersounds;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.support.v4.media.MediaBrowserCompat;

import java.util.List;

import app.playback.BufferingNotificationTarget;
import app.playback.LoopingPlayer;
import app.playback.PlayingNotificationTarget;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.bumptech.glide.Glide;

import rain.rainsounds.relaxrain.realrain.watersounds.ui.SongDetailActivity;

/**
 * The MediaPlayer callbacks declared here use transportControls and songEndedIntent, so they
 * depend on onCreate and ReceiverRegistrar having set those fields before any player fires them.
 */
public class myPlayService extends MediaBrowserServiceCompat
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener{

    private Handler handler = new Handler();

    /**
     * Static, so these six players belong to the process rather than to one service instance;
     * PlaybackStarter creates them from raw resources, NewOnlineAudioTask rebuilds the ones that
     * are not playing, and releaseMixPlayers and onDestroy release them.
     */
    public static MediaPlayer guitarPlayer, pianoPlayer, musicBoxPlayer, violinPlayer, treePlayer, marimbaPlayer;
    /**
     * Starts false for each new service instance, so a freshly created service ignores online play
     * and pause requests until onPrepared has run once.
     */
    public boolean prepared = false;
    /**
     * Rebuilt by showPauseNotification and showPlayNotification from the drawable id saved under
     * "imgURLPref" each time they run on the "Rain" path, and used as the notification's large
     * icon.
     */
    public Bitmap albumBitmap;
    /**
     * Its current player is the one started, paused and reset in this class, while current and
     * next are released together whenever the LoopingPlayer is replaced or stopped; releasePlayer
     * sets this to null, after which the play paths in playReceiver, onPlay and the call listener
     * return early until a new LoopingPlayer is built.
     */
    public LoopingPlayer rainPlayer;
    /**
     * Assigned on the PhoneStateMonitor thread together with phoneStateListener; onDestroy takes a
     * non-null phoneStateListener as the sign that telephonyManager is set as well.
     */
    public TelephonyManager telephonyManager;
    /**
     * True only between a ringing or active call that paused a playing rain track and the next
     * idle state, so a call that arrives while the track is already paused does not cause a resume
     * when it ends.
     */
    public boolean wasInCall = false;
    public PhoneStateListener phoneStateListener;
    /**
     * Starts at 1, so nothing is paused by headsetReceiver until it has seen a plug-in followed by
     * an unplug.
     */
    public int headsetState = 1;
    /**
     * songEndedState is sent as the string extra "song_ended": 0 when the rain player starts, 1 on
     * completion or a failed start, 2 on pause, headset unplug or a call, and 5 when a call ends;
     * effectButtonsState is only ever set to 1 and sent as "effect_buttons".
     */
    public static int songEndedState, effectButtonsState;
    /**
     * Created in onCreate and released in onDestroy; its token goes into each MediaStyle
     * notification so the system media controls act on this session.
     */
    public MediaSessionCompat mediaSession;
    public MediaControllerCompat mediaController;
    /**
     * Obtained from a controller on this same session, so play, pause and the skip calls made on
     * it arrive back in MediaSessionCallback.
     */
    public MediaControllerCompat.TransportControls transportControls;
    public PlaybackStateCompat.Builder playbackStateBuilder;
    /**
     * Written by PlaybackStarter from the start intent's "category" extra; the receivers and the
     * session callback read the category from the "songCategoryPref" preference instead of this
     * field.
     */
    public String category;
    /**
     * Created once by ReceiverRegistrar and reused: each send overwrites the single extra on the
     * same Intent object before calling sendBroadcast.
     */
    public Intent songEndedIntent, effectButtonsIntent;
    /**
     * Reused by onSkipToNext and onSkipToPrevious; each call puts an empty "counterforNext" or
     * "counterforPrevious" extra on it and broadcasts the action.
     */
    public Intent nextIntent = new Intent(
            "rain.rainsounds.relaxrain.realrain.watersounds.sendnext");
    public Intent previousIntent = new Intent(
            "rain.rainsounds.relaxrain.realrain.watersounds.sendprevious");
    /**
     * Resource id handed to LoopingPlayer; it keeps its last value, so a new-audio intent whose
     * "newSongResource" extra is 0 rebuilds the player on the track already stored here.
     */
    public int songResource;

    /**
     * Returning null gives binding clients no binder, including the MediaBrowserCompat connections
     * that the base class's onBind would otherwise serve.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        Log.v("Constraints", "Service onCreate");

        // Receivers registered without a Handler still have onReceive called on the main thread,
        // whichever thread registered them. songEndedIntent and effectButtonsIntent are assigned
        // on this thread too, so the code that broadcasts them depends on it having run.
        Thread onCreateRegisterReceiversThread = new Thread(new ReceiverRegistrar());
        Log.v("Constraints", "onCreatethread oluşturuluyor");
        onCreateRegisterReceiversThread.start();
        Log.v("Constraints", "onCreatethread oluştu");

        // This thread prepares its own Looper so that the call-state listener created on it has a
        // message queue to receive callbacks on.
        Thread phoneStateThread = new Thread(new PhoneStateMonitor());
        Log.v("Constraints", "phonestatetread oluşturuluyor");
        phoneStateThread.start();
        Log.v("Constraints", "phonestatetread oluşturuldu");

        // Create a MediaSessionCompat
        mediaSession = new MediaSessionCompat(this, "Music Service");

        // Route the session's transport controls to our callback
        mediaSession.setCallback(new MediaSessionCallback(this), null);
        // These flags let the session take transport controls and media-button events, which
        // MediaButtonReceiver.handleIntent in onStartCommand passes on to it.
        mediaSession.setFlags(
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                        | MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
        // The session must be active to receive media buttons; onAudioFocusChange and
        // releasePlayer turn it off and playMedia turns it back on.
        mediaSession.setActive(true);

        playbackStateBuilder = new PlaybackStateCompat.Builder();
        // actions: play, then pause
        playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY);
        playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PAUSE);

        // Controller whose transport controls drive this session
        mediaController = new MediaControllerCompat(this, mediaSession);
        transportControls = mediaController.getTransportControls();

        //NOTIFICATION YAPACAGIZSARKI ADINI ALMAK LAZIM
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // Read here only for the ticker text; if no song has been saved yet, the ticker reads
        // "Title - Artist".
        String songTitle = prefs.getString("songTitlePref", "Title");
        String songArtists = prefs.getString("songArtistPref", "Artist");

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder;
        // The id of the channel.
        String id = "ID";
        // The user-visible name of the channel.
        CharSequence name = "Name";

        // Create a notification and set the notification channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Low importance shows the channel without sound; creating a channel whose id already
            // exists adds no second channel, so this builder and the later ones all share channel
            // "ID".
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            notificationManager.createNotificationChannel(notificationChannel);
            mBuilder = new NotificationCompat.Builder(getApplicationContext(), notificationChannel.getId());
        } else {
            // Channels do not exist below API 26, so the builder is given a null channel id.
            mBuilder = new NotificationCompat.Builder(getApplicationContext(), null);
        }

        mBuilder.setSmallIcon(R.drawable.small_icon_notification);

        // Ongoing and not auto-cancelled, so the user cannot swipe the notification away while the
        // service holds it.
        mBuilder.setOngoing(true);
        mBuilder.setContentTitle("Buffering...");
        mBuilder.setContentText("Please wait");

        mBuilder.setSubText("");
        mBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));

        mBuilder.setTicker((songTitle + " - " + songArtists));

        MediaStyle style = new MediaStyle();
        // The session token ties the notification's media controls to this session.
        style.setMediaSession(mediaSession.getSessionToken());
        mBuilder.setStyle(style);

        mBuilder.setAutoCancel(false);
        // The notification is posted at once with placeholder text, so the service is in the
        // foreground before any playback work starts.
        startForeground(1, mBuilder.build());
    }

    /**
     * Follows the HEADSET_PLUG "state" extra, where 1 means plugged and 0 unplugged. Because that
     * broadcast is sticky, registering this receiver delivers the last known state at once.
     */
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        // Local to this receiver: only a 0 that comes while it is true sets headsetState to 0, and
        // only a 1 that comes while it is false sets headsetState back to 1.
        public boolean headsetConnected = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("state")) {
                    // Example: a sticky state 1 on registration sets headsetConnected; unplugging
                    // then sends state 0, which sets headsetState to 0 and reaches the pause block
                    // below. A state 0 seen first changes nothing, so headsetState keeps its
                    // initial 1.
                    if (headsetConnected && intent.getIntExtra("state", 0) == 0) {
                        headsetConnected = false;
                        headsetState = 0;
                    } else if (!headsetConnected && intent.getIntExtra("state", 0) == 1) {
                        headsetConnected = true;
                        headsetState = 1;
                    }
                }

                // This check sits outside the "state" branch, so while headsetState stays 0 every
                // intent this receiver gets repeats the broadcasts and the pauses.
                if (headsetState == 0) {

                    // Sends the same states, 2 and 1, that MediaSessionCallback.onPause sends when
                    // playback pauses.
                    songEndedState = 2;
                    songEndedIntent.putExtra("song_ended", String.valueOf(songEndedState));
                    sendBroadcast(songEndedIntent);

                    effectButtonsState = 1;
                    effectButtonsIntent.putExtra("effect_buttons", String.valueOf(effectButtonsState));
                    sendBroadcast(effectButtonsIntent);
                    // The rain track is paused through the session so that onPause also handles
                    // focus, playback state and the notification; the six mix players are paused
                    // directly below.
                    if (rainPlayer != null) {
                        try {
                            if (rainPlayer.isPlaying()) {
                                transportControls.pause();

                            }
                        } catch (IllegalStateException e1){
                            Log.e("Constraints", "private void headsetDisConnected mediaplayer pause catch'i");
                        }

                    }
                    // Each mix player is checked and paused on its own, and an
                    // IllegalStateException from one, as a released player throws, is logged
                    // without stopping the others.
                    if (guitarPlayer != null) {
                        try {
                            if (guitarPlayer.isPlaying()) {
                                guitarPlayer.pause();
                            }
                        } catch (IllegalStateException e1){
                            Log.e("Constraints", "private void headsetDisConnected guitarmediaplayer pause catch'i");
                        }

                    }

                    if (pianoPlayer != null) {
                        try {
                            if (pianoPlayer.isPlaying()) {
                                pianoPlayer.pause();
                            }
                        } catch (IllegalStateException e1){
                            Log.e("Constraints", "private void headsetDisConnected pianomediaplayer pause catch'i");
                        }

                    }

                    if (musicBoxPlayer != null) {
                        try {
                            if (musicBoxPlayer.isPlaying()) {
                                musicBoxPlayer.pause();
                            }
                        } catch (IllegalStateException e1){
                            Log.e("Constraints", "private void headsetDisConnected musicboxmediaplayer pause catch'i");
                        }

                    }

                    if (violinPlayer != null) {
                        try {
                            if (violinPlayer.isPlaying()) {
                                violinPlayer.pause();
                            }
                        } catch (IllegalStateException e1){
                            Log.e("Constraints", "private void headsetDisConnected violinmediaplayer pause catch'i");
                        }

                    }

                    if (treePlayer != null) {
                        try {
                            if (treePlayer.isPlaying()) {
                                treePlayer.pause();
                            }
                        } catch (IllegalStateException e1){
                            Log.e("Constraints", "private void headsetDisConnected treemediaplayer pause catch'i");
                        }

                    }

                    if (marimbaPlayer != null) {
                        try {
                            if (marimbaPlayer.isPlaying()) {
                                marimbaPlayer.pause();
                            }
                        } catch (IllegalStateException e1){
                            Log.e("Constraints", "private void headsetDisConnected marimbamediaplayer pause catch'i");
                        }
                    }
                }
            }
        }
    };

    /**
     * Loads imageUrl as a bitmap with Glide on the application context and hands the result to a
     * BufferingNotificationTarget built from this service and a one-slot array. The load is
     * asynchronous, so this returns before any bitmap arrives.
     */
    public static void fetchArtworkThenNotify(myPlayService service, String imageUrl) {
        Bitmap[] imageResult = new Bitmap[]{null};
        // load the artwork from the given URL
        Glide.with(service.getApplicationContext())
                .asBitmap()
                .load(imageUrl)
                .into(new BufferingNotificationTarget(service, imageResult));
    }

    /**
     * Builds the Pause-variant notification with Previous, Pause and Next actions, the saved title
     * and artist, and the given bitmap as large icon. It is static and takes the service
     * explicitly because it needs service.mediaSession for the style.
     */
    public static void showNotification(myPlayService service, Bitmap largeIcon) {

        SharedPreferences prefs = service.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String songTitle = prefs.getString("songTitlePref", "Title");
        String songArtists = prefs.getString("songArtistPref", "Artist");

        Intent intent = new Intent(service, SongDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing SongDetailActivity to the front
        // instead of stacking another copy.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent pauseIntent = new Intent(service, NotificationPauseReceiver.class);
        pauseIntent.putExtra("counterforPause", songArtists);
        // All three broadcast PendingIntents use request code 0, but their Intents name different
        // receiver classes, so the system keeps them apart; FLAG_UPDATE_CURRENT replaces the
        // extras of an existing matching PendingIntent with the new ones.
        PendingIntent pausePendingIntent = PendingIntent.getBroadcast(service, 0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent nextIntent = new Intent(service, NotificationNextReceiver.class);
        pauseIntent.putExtra("counterforNext", songArtists);
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(service, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent previousIntent = new Intent(service, NotificationPreviousReceiver.class);
        pauseIntent.putExtra("counterforPrevious", songArtists);
        PendingIntent previousPendingIntent = PendingIntent.getBroadcast(service, 0, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification;
        // The id of the channel.
        String id = "ID";
        // The user-visible name of the channel.
        CharSequence name = "Name";

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create a notification and set the notification channel.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            notificationManager.createNotificationChannel(notificationChannel);
            notification = new NotificationCompat.Builder(service.getApplicationContext(), notificationChannel.getId());
        } else {
            notification = new NotificationCompat.Builder(service.getApplicationContext(), null);
        }

        notification.setSmallIcon(R.drawable.small_icon_notification);

        notification.setOngoing(true);
        notification.setLargeIcon(largeIcon);
        notification.setContentTitle(songTitle);
        notification.setContentText(songArtists);
        notification.setSubText("Rain Sounds");
        notification.setColor(ContextCompat.getColor(service.getApplicationContext(), R.color.colorPrimaryDark));


        notification.setTicker(songTitle + " - " + songArtists);
        notification.setContentIntent(pendingIntent);


        notification.addAction(R.drawable.previous_notification, "Previous", previousPendingIntent);
        notification.addAction(R.drawable.pause_notification, "Pause", pausePendingIntent);
        notification.addAction(R.drawable.next_notification, "Next", nextPendingIntent);

        MediaStyle style = new MediaStyle();
        // Indices follow the addAction order above, 0 Previous, 1 Pause and 2 Next, so all three
        // buttons show in the collapsed view.
        style.setShowActionsInCompactView(
                0, 1, 2
        );
        style.setMediaSession(service.mediaSession.getSessionToken());
        notification.setStyle(style);
        notification.setAutoCancel(false);
        // From API 26 the notification is re-posted through startForeground, which also keeps the
        // service in the foreground; before that, notify with the same id 1 replaces the shown
        // notification in place.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            service.startForeground(1, notification.build());
        } else {
            notificationManager.notify(1, notification.build());
        }


    }

    /**
     * Acts on a "sendplay" broadcast that carries "counterforPlay": the notification is refreshed
     * first, then the rain track resumes through transportControls only if a player exists and is
     * not already playing. Example: with "Water (Online)" saved and prepared still false, the
     * artwork load starts and the receiver returns without playing.
     */
    public BroadcastReceiver playReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("counterforPlay")) {
                    // The category is read from preferences on every intent, so the branch follows
                    // the last saved value; any category other than the four checked strings does
                    // nothing.
                    SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                    String category = prefs.getString("songCategoryPref", "Category");
                    String imgURL = prefs.getString("imgURLOnlinePref", "imgURLOnlinePref");
                    if (category.equals("Rain")) {
                        showPauseNotification();
                        if (rainPlayer == null)
                            return;
                        if (!rainPlayer.isPlaying())
                            transportControls.play();
                    } else if (category.equals("Forest (Online)") || category.equals("Water (Online)") || category.equals("Fire (Online)")) {

                        fetchArtworkThenNotify(myPlayService.this, imgURL);
                        if (rainPlayer == null)
                            return;
                        if (!rainPlayer.isPlaying()) {
                            if (!prepared)
                                return;
                            transportControls.play();
                        }
                    }
                }
            }
        }
    };

    public static void fetchArtworkForPlayback(myPlayService service, String imageUrl) {

        Bitmap[] imageResult = new Bitmap[]{null};

        // load the artwork from the given URL
        Glide.with(service.getApplicationContext())
                .asBitmap()
                .load(imageUrl)
                .into(new PlayingNotificationTarget(service, imageResult));


    }

    /**
     * Mirror of playReceiver for "counterforPause". The Rain path swaps to the Play notification
     * before pausing, and the online path starts the artwork load before the null and prepared
     * checks, so the notification changes even when nothing gets paused.
     */
    public BroadcastReceiver pauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("counterforPause")) {
                    SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                    String category = prefs.getString("songCategoryPref", "Category");
                    String imgURL = prefs.getString("imgURLOnlinePref", "imgURLOnlinePref");
                    if (category.equals("Rain")) {
                        showPlayNotification();
                        if (rainPlayer == null)
                            return;
                        try {
                            if (rainPlayer.isPlaying())
                                transportControls.pause();
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver pausereceiver catch'i");
                        }


                    } else if (category.equals("Forest (Online)") || category.equals("Water (Online)") || category.equals("Fire (Online)")) {

                        fetchArtworkForPlayback(myPlayService.this, imgURL);
                        if (rainPlayer == null)
                            return;
                        if (!prepared)
                            return;
                        try {
                            if (rainPlayer.isPlaying())
                                transportControls.pause();
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver pausereceiver catch'i");
                        }

                    }
                }
            }
        }
    };

    /**
     * Posts the Pause-variant notification with Previous, Pause and Next for the "Rain" category
     * only; for any other saved category it posts nothing.
     */
    public void showPauseNotification() {

        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String songTitle = prefs.getString("songTitlePref", "Title");
        String songArtists = prefs.getString("songArtistPref", "Artist");
        String category = prefs.getString("songCategoryPref", "Category");
        // "imgURLPref" holds a drawable resource id as an int, not a URL; when absent, the default
        // drawable id is used.
        Integer songImg = prefs.getInt("imgURLPref", R.drawable.gecislibeyazsaydam);

        if (category.equals("Rain")) {

            // decodeResource returns null when the id does not decode to a bitmap, and the
            // notification is then built without a large icon.
            albumBitmap = BitmapFactory.decodeResource(getResources(), songImg);


            Intent pauseIntent = new Intent(this, NotificationPauseReceiver.class);
            pauseIntent.putExtra("counterforPause", songArtists);
            PendingIntent pausePendingIntent = PendingIntent.getBroadcast(this, 0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent nextIntent = new Intent(this, NotificationNextReceiver.class);
            pauseIntent.putExtra("counterforNext", songArtists);
            PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent previousIntent = new Intent(this, NotificationPreviousReceiver.class);
            pauseIntent.putExtra("counterforPrevious", songArtists);
            PendingIntent previousPendingIntent = PendingIntent.getBroadcast(this, 0, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent intent = new Intent(this, SongDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notification;
            // The id of the channel.
            String id = "ID";
            // The user-visible name of the channel.
            CharSequence name = "Name";
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Create a notification and set the notification channel.
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
                notificationManager.createNotificationChannel(notificationChannel);
                notification = new NotificationCompat.Builder(getApplicationContext(), notificationChannel.getId());
            } else {
                notification = new NotificationCompat.Builder(getApplicationContext(), null);
            }


            notification.setSmallIcon(R.drawable.small_icon_notification);

            notification.setOngoing(true);
            notification.setLargeIcon((albumBitmap));
            notification.setContentTitle(songTitle);
            notification.setContentText(songArtists);
            notification.setSubText("Rain Sounds");
            notification.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));


            notification.setTicker(songTitle + " - " + songArtists);
            notification.setContentIntent(pendingIntent);

            notification.addAction(R.drawable.previous_notification, "Previous", previousPendingIntent);
            notification.addAction(R.drawable.pause_notification, "Pause", pausePendingIntent);
            notification.addAction(R.drawable.next_notification, "Next", nextPendingIntent);

            MediaStyle style = new MediaStyle();
            style.setShowActionsInCompactView(
                    0, 1, 2
            );
            style.setMediaSession(mediaSession.getSessionToken());
            notification.setStyle(style);
            notification.setAutoCancel(false);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForeground(1, notification.build());
            } else {
                notificationManager.notify(1, notification.build());
            }
        }
    }

    /**
     * Starts the guitar loop when a "sendplayguitar" broadcast carries a "guitar" extra; a player
     * that is already playing is left as it is.
     */
    public BroadcastReceiver playGuitarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("guitar")) {
                    if (guitarPlayer != null) {
                        try {
                            if (!guitarPlayer.isPlaying()) {
                                // Volume is set back to full on every start, so a level sent
                                // earlier through guitarVolumeReceiver is lost: a slider at 0.3, a
                                // pause and then a play gives 1.0 again.
                                guitarPlayer.setVolume(1f, 1f);
                                // Looping is set on every start, so a player freshly rebuilt by
                                // MediaPlayer.create loops as well.
                                guitarPlayer.setLooping(true);
                                guitarPlayer.start();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver playguitar catch'i");
                        }

                    }
                }
            }
        }
    };

    /**
     * Pauses the guitar only while it is playing; isPlaying on a released player throws
     * IllegalStateException, which the catch turns into a log line.
     */
    public BroadcastReceiver pauseGuitarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("counterforGuitarPause")) {
                    if (guitarPlayer != null) {
                        try {
                            if (guitarPlayer.isPlaying())
                                guitarPlayer.pause();
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver pauseguitarreceiver catch'i");
                        }

                    }
                }
            }
        }
    };

    /**
     * Same start rule as the guitar receiver, acting on the "piano" extra of "sendplaypiano".
     */
    public BroadcastReceiver playPianoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("piano")) {
                    if (pianoPlayer != null) {
                        try {
                            if (!pianoPlayer.isPlaying()) {
                                pianoPlayer.setVolume(1f, 1f);
                                pianoPlayer.setLooping(true);
                                pianoPlayer.start();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver playpiano catch'i");
                        }

                    }
                }
            }
        }
    };

    /**
     * Same pause rule as the guitar, acting on "counterforPianoPause".
     */
    public BroadcastReceiver pausePianoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("counterforPianoPause")) {
                    if (pianoPlayer != null) {
                        try {
                            if (pianoPlayer.isPlaying())
                                pianoPlayer.pause();
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver pausepianoreceiver catch'i");
                        }

                    }
                }
            }
        }
    };

    /**
     * Same start rule, acting on the "musicbox" extra of "sendplaymusicbox".
     */
    public BroadcastReceiver playMusicBoxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("musicbox")) {
                    if (musicBoxPlayer != null) {
                        try {
                            if (!musicBoxPlayer.isPlaying()) {
                                musicBoxPlayer.setVolume(1f, 1f);
                                musicBoxPlayer.setLooping(true);
                                musicBoxPlayer.start();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver playmusicboxreceiver catch'i");
                        }

                    }
                }
            }
        }
    };

    /**
     * Same pause rule, acting on "counterforMusicBoxPause".
     */
    public BroadcastReceiver pauseMusicBoxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("counterforMusicBoxPause")) {
                    if (musicBoxPlayer != null) {
                        try {
                            if (musicBoxPlayer.isPlaying())
                                musicBoxPlayer.pause();
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver pausemusicboxreceiver catch'i");
                        }

                    }
                }
            }
        }
    };

    /**
     * Same start rule, acting on the "violin" extra of "sendplayviolin".
     */
    public BroadcastReceiver playViolinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("violin")) {
                    if (violinPlayer != null) {
                        try {
                            if (!violinPlayer.isPlaying()) {
                                violinPlayer.setVolume(1f, 1f);
                                violinPlayer.setLooping(true);
                                violinPlayer.start();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver playviolinreceiver catch'i");
                        }

                    }
                }
            }
        }
    };

    /**
     * Same pause rule, acting on "counterforViolinPause".
     */
    public BroadcastReceiver pauseViolinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("counterforViolinPause")) {
                    if (violinPlayer != null) {
                        try {
                            if (violinPlayer.isPlaying())
                                violinPlayer.pause();
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver pauseViolinreceiver catch'i");
                        }

                    }
                }
            }
        }
    };

    /**
     * Registered under the "sendplaywave" action, yet acts only on intents that carry a "tree"
     * extra.
     */
    public BroadcastReceiver playTreeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("tree")) {
                    if (treePlayer != null) {
                        try {
                            if (!treePlayer.isPlaying()) {
                                treePlayer.setVolume(1f, 1f);
                                treePlayer.setLooping(true);
                                treePlayer.start();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver playtreereceiver catch'i");
                        }

                    }
                }
            }
        }
    };

    /**
     * Registered under "sendpausewave" and acts on "counterforTreePause".
     */
    public BroadcastReceiver pauseTreeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("counterforTreePause")) {
                    if (treePlayer != null) {
                        try {
                            if (treePlayer.isPlaying())
                                treePlayer.pause();
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver pausetreereceiver catch'i");
                        }

                    }
                }
            }
        }
    };

    /**
     * Same start rule, acting on the "marimba" extra of "sendplaymarimba".
     */
    public BroadcastReceiver playMarimbaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("marimba")) {
                    if (marimbaPlayer != null) {
                        try {
                            if (!marimbaPlayer.isPlaying()) {
                                marimbaPlayer.setVolume(1f, 1f);
                                marimbaPlayer.setLooping(true);
                                marimbaPlayer.start();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver playmarimbareceiver catch'i");
                        }

                    }
                }
            }
        }
    };

    /**
     * Same pause rule, acting on "counterforMarimbaPause".
     */
    public BroadcastReceiver pauseMarimbaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("counterforMarimbaPause")) {
                    if (marimbaPlayer != null) {
                        try {
                            if (marimbaPlayer.isPlaying())
                                marimbaPlayer.pause();
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver pausemarimbareceiver catch'i");
                        }

                    }
                }
            }
        }
    };

    /**
     * Swaps the rain track for the resource id in "newSongResource" and starts it.
     * showPauseNotification runs for every intent this receiver gets, with or without that extra.
     */
    public BroadcastReceiver newAudioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("newSongResource")) {
                    // getInt returns 0 when the key holds no int, so 0 keeps the current
                    // songResource and the player is rebuilt on the same track.
                    if (intent.getExtras().getInt("newSongResource") != 0)
                        songResource = intent.getExtras().getInt("newSongResource");

                    new NewAudioTask().run();
                }
            }

            showPauseNotification();
        }

        // This runs on the main thread, in onReceive. It reads songResource after onReceive has
        // stored it; when the extra was 0, the previous value is used.
        final class NewAudioTask implements Runnable {

            @Override
            public void run() {

                // Both halves of the old LoopingPlayer are released before a new one is built.
                if (rainPlayer != null) {
                    rainPlayer.current.release();
                    rainPlayer.next.release();
                }
                try {
                    // If construction throws, rainPlayer keeps the old, already released instance,
                    // and the start below still runs.
                    rainPlayer = new LoopingPlayer(myPlayService.this, songResource);
                } catch (IllegalStateException e) {
                    Log.e("Constraints", "broadcastreceiver playnewaudio mediaplayercreatethread catch'i");
                }

                //Start the player
                transportControls.play();
                // The play request just sent goes through onPlay, which checks audio focus and the
                // saved category first; songEndedState 0 is broadcast whether or not playback
                // actually started.
                songEndedState = 0;
                songEndedIntent.putExtra("song_ended", String.valueOf(songEndedState));
                sendBroadcast(songEndedIntent);

            }
        }
    };

    /**
     * Acts on "newSongResourceOnline" by pausing and resetting the rain player and rebuilding the
     * idle mix players. The artwork load that refreshes the notification runs for every intent,
     * with or without that extra.
     */
    public BroadcastReceiver newOnlineAudioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("newSongResourceOnline")) {

                    // getString returns null for a missing key, so an intent without the extra
                    // skips straight to the task.
                    if (intent.getExtras().getString("newSongResourceOnline") != null) {
                        setDataSourceOnline(intent.getExtras().getString("newSongResourceOnline"));
                    }


                    // Called directly, so the task runs synchronously on the main thread before
                    // the artwork load starts.
                    new NewOnlineAudioTask().run();

                }
            }

            String imgURL = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).getString("imgURLOnlinePref", "imgURLOnlinePref");
            fetchArtworkThenNotify(myPlayService.this, imgURL);
        }

        void setDataSourceOnline(String songResource) {
            // No online data source is set on the player here
        }

        // Resets the rain track and renews each mix player that is not currently playing, so the
        // mix starts over with fresh instances while any playing one keeps going.
        final class NewOnlineAudioTask implements Runnable {

            @Override
            public void run() {

                // Both branches end in current.reset(); a playing track is paused first and
                // songEndedState set to 2 without a broadcast.
                if (rainPlayer != null) {
                    try {
                        if (rainPlayer.isPlaying()) {
                            rainPlayer.current.pause();
                            songEndedState = 2;
                            if (rainPlayer != null) {
                                rainPlayer.current.reset();
                            }
                        } else if (rainPlayer != null && !rainPlayer.isPlaying()) {
                            rainPlayer.current.reset();
                        }
                    } catch (IllegalStateException e) {
                        Log.e("Constraints", "broadcastreceiver playnewaudioonline mediaplayercreatethread mediaplayer reset catch'i");
                    }
                }

                // A playing guitar keeps running untouched; a paused or stopped one is released
                // and replaced by a new instance at the start of its file, not looping, until the
                // play receiver sets looping again.
                if (guitarPlayer != null && !guitarPlayer.isPlaying()) {
                    try {
                        guitarPlayer.release();
                        // MediaPlayer.create returns null when creation fails, and the null checks
                        // in the receivers then skip that player.
                        guitarPlayer = MediaPlayer.create(myPlayService.this, R.raw.guitar);
                    } catch (IllegalStateException e) {
                        Log.e("Constraints", "broadcastreceiver playnewaudioonline mediaplayercreatethread guitarmediaplayer catch'i");
                    }
                }

                if (pianoPlayer != null && !pianoPlayer.isPlaying()) {
                    try {
                        pianoPlayer.release();
                        pianoPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://rain.rainsounds.relaxrain.realrain.watersounds/" + R.raw.piano));

                    } catch (IllegalStateException e) {
                        Log.e("Constraints", "broadcastreceiver playnewaudioonline mediaplayercreatethread pianomediaplayer catch'i");
                    }
                }

                if (musicBoxPlayer != null && !musicBoxPlayer.isPlaying()) {
                    try {
                        musicBoxPlayer.release();
                        musicBoxPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://rain.rainsounds.relaxrain.realrain.watersounds/" + R.raw.musicbox));

                    } catch (IllegalStateException e) {
                        Log.e("Constraints", "broadcastreceiver playnewaudioonline mediaplayercreatethread musicboxmediaplayer catch'i");
                    }
                }

                if (violinPlayer != null && !violinPlayer.isPlaying()) {
                    try {
                        violinPlayer.release();
                        violinPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://rain.rainsounds.relaxrain.realrain.watersounds/" + R.raw.violin));

                    } catch (IllegalStateException e) {
                        Log.e("Constraints", "broadcastreceiver playnewaudioonline mediaplayercreatethread violinmediaplayer catch'i");
                    }
                }

                if (treePlayer != null && !treePlayer.isPlaying()) {
                    try {
                        treePlayer.release();
                        treePlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://rain.rainsounds.relaxrain.realrain.watersounds/" + R.raw.tree));

                    } catch (IllegalStateException e) {
                        Log.e("Constraints", "broadcastreceiver playnewaudioonline mediaplayercreatethread treemediaplayer catch'i");
                    }
                }

                if (marimbaPlayer != null && !marimbaPlayer.isPlaying()) {
                    try {
                        marimbaPlayer.release();
                        marimbaPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://rain.rainsounds.relaxrain.realrain.watersounds/" + R.raw.marimba));

                    } catch (IllegalStateException e) {
                        Log.e("Constraints", "broadcastreceiver playnewaudioonline mediaplayercreatethread marimbamediaplayer catch'i");
                    }
                }

            }
        }
    };

    /**
     * Applies the "seekGuitarVolume" float to both channels of a playing guitar; MediaPlayer
     * volume runs from 0.0 to 1.0 and a missing float falls back to 1.0. A paused player ignores
     * the change, and the next start resets it to 1.0 anyway.
     */
    public BroadcastReceiver guitarVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("seekGuitarVolume")) {
                    if (guitarPlayer != null) {
                        try {
                            if (guitarPlayer.isPlaying()) {
                                // Example: a float of 0.5 sets left and right to 0.5 at once, so
                                // the balance never shifts.
                                float volume = intent.getFloatExtra("seekGuitarVolume", 1f);
                                guitarPlayer.setVolume(volume, volume);
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "BroadcastReceiver broadcastGuitarVolumeReceiver catch'i");
                        }

                    }
                }
            }
        }
    };

    /**
     * Same rule for the piano, keyed on "seekPianoVolume".
     */
    public BroadcastReceiver pianoVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("seekPianoVolume")) {
                    if (pianoPlayer != null) {
                        if (pianoPlayer.isPlaying()) {
                            float volume = intent.getFloatExtra("seekPianoVolume", 1f);
                            pianoPlayer.setVolume(volume, volume);
                        }
                    }
                }
            }
        }
    };

    /**
     * Same rule for the music box, keyed on "seekMusicBoxVolume".
     */
    public BroadcastReceiver musicBoxVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("seekMusicBoxVolume")) {
                    if (musicBoxPlayer != null) {
                        try {
                            if (musicBoxPlayer.isPlaying()) {
                                float volume = intent.getFloatExtra("seekMusicBoxVolume", 1f);
                                musicBoxPlayer.setVolume(volume, volume);
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "BroadcastReceiver broadcastMusicBoxVolumeReceiver catch'i");
                        }

                    }
                }
            }
        }
    };

    /**
     * Same rule for the violin, keyed on "seekViolinVolume".
     */
    public BroadcastReceiver violinVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("seekViolinVolume")) {
                    if (violinPlayer != null) {
                        try {
                            if (violinPlayer.isPlaying()) {
                                float volume = intent.getFloatExtra("seekViolinVolume", 1f);
                                violinPlayer.setVolume(volume, volume);
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "BroadcastReceiver broadcastViolinVolumeReceiver catch'i");
                        }
                    }
                }
            }
        }
    };

    /**
     * Same rule for the tree player, keyed on "seekTreeVolume" and registered under the
     * "sendwavevolume" action.
     */
    public BroadcastReceiver treeVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("seekTreeVolume")) {
                    if (treePlayer != null) {
                        try {
                            if (treePlayer.isPlaying()) {
                                float volume = intent.getFloatExtra("seekTreeVolume", 1f);
                                treePlayer.setVolume(volume, volume);
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "BroadcastReceiver broadcastTreeVolumeReceiver catch'i");
                        }

                    }
                }
            }
        }
    };

    /**
     * Same rule for the marimba, keyed on "seekMarimbaVolume".
     */
    public BroadcastReceiver marimbaVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("seekMarimbaVolume")) {
                    if (marimbaPlayer != null) {
                        try {
                            if (marimbaPlayer.isPlaying()) {
                                float volume = intent.getFloatExtra("seekMarimbaVolume", 1f);
                                marimbaPlayer.setVolume(volume, volume);
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "BroadcastReceiver broadcastMarimbaVolumeReceiver catch'i");
                        }

                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LISTEN_NONE unhooks the listener so the PhoneStateMonitor thread gets no more call
        // events; its Looper keeps running until the process is killed at the end of this method.
        if (phoneStateListener != null) {
            // Disable our listener
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Each of these receivers was registered by ReceiverRegistrar; unregisterReceiver throws
        // IllegalArgumentException for one that is not registered, so that thread must have
        // finished before the service is destroyed.
        unregisterReceiver(headsetReceiver);
        unregisterReceiver(playReceiver);
        unregisterReceiver(pauseReceiver);
        unregisterReceiver(newAudioReceiver);
        unregisterReceiver(newOnlineAudioReceiver);
        unregisterReceiver(playGuitarReceiver);
        unregisterReceiver(pauseGuitarReceiver);
        unregisterReceiver(guitarVolumeReceiver);
        unregisterReceiver(playPianoReceiver);
        unregisterReceiver(pausePianoReceiver);
        unregisterReceiver(pianoVolumeReceiver);
        unregisterReceiver(playMusicBoxReceiver);
        unregisterReceiver(pauseMusicBoxReceiver);
        unregisterReceiver(musicBoxVolumeReceiver);
        unregisterReceiver(playViolinReceiver);
        unregisterReceiver(pauseViolinReceiver);
        unregisterReceiver(violinVolumeReceiver);
        unregisterReceiver(playTreeReceiver);
        unregisterReceiver(pauseTreeReceiver);
        unregisterReceiver(treeVolumeReceiver);
        unregisterReceiver(playMarimbaReceiver);
        unregisterReceiver(pauseMarimbaReceiver);
        unregisterReceiver(marimbaVolumeReceiver);
        // Service is being killed, so make sure we release our resources
        mediaSession.release();

        // The players are released only on API 26 and higher; on older versions this branch just
        // cancels notification 1 and the process kill below frees the rest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true also removes the foreground notification.
            stopForeground(true);
            if (rainPlayer != null) {
                rainPlayer.current.release();
                rainPlayer.next.release();
            }
            if (guitarPlayer != null) {
                guitarPlayer.release();
            }
            if (pianoPlayer != null) {
                pianoPlayer.release();
            }
            if (musicBoxPlayer != null) {
                musicBoxPlayer.release();
            }
            if (violinPlayer != null) {
                violinPlayer.release();
            }
            if (treePlayer != null) {
                treePlayer.release();
            }
            if (marimbaPlayer != null) {
                marimbaPlayer.release();
            }
        } else {
            // Remove the media controls
            NotificationManager notificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 1 is the id every notification in this class is posted under.
            notificationManager.cancel(1);
        }

        stopSelf();
        // Ends the whole app process, so the static players, both helper threads and anything else
        // running in that process go with it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.v("Constraints", "onPrepared icindeyiz");
        // prepared gates the online paths in playReceiver, pauseReceiver and onPlay(). Nothing in this
        // class sets it back to false.
        prepared = true;
        // Play goes through the session so onPlay requests audio focus and checks the category
        // before starting.
        transportControls.play();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Sends 1 whenever a player that has this service as its completion listener reaches its
        // end.
        songEndedState = 1;
        songEndedIntent.putExtra("song_ended", String.valueOf(songEndedState));
        sendBroadcast(songEndedIntent);
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so it then calls onCompletion,
     * which broadcasts 1.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    /**
     * Returning false marks the info event as not handled; nothing else is done with it.
     */
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {


        return false;
    }

    /**
     * Every finished seek restarts playback through the session.
     */
    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        transportControls.play();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
    }

    /**
     * Runs on its own thread: prepares a Looper, creates the call-state listener on it, registers
     * that listener and then loops for good to deliver its callbacks.
     */
    public final class PhoneStateMonitor implements Runnable {

        @Override
        public void run() {
            // The no-argument PhoneStateListener constructor binds to the calling thread's Looper,
            // so Looper.prepare must come before it.
            Looper.prepare();
            Log.v("Constraints", "Starting telephony");
            //Starting listening for PhoneState changes
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            Log.v("Constraints", "Starting listener");
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    Log.v("Constraints", "Starting CallStateChange");
                    // All three call states lead to broadcasts and play or pause only through
                    // transportControls, so the players are touched on the session's side, not on
                    // this thread.
                    switch (state) {

                        // There is no break here: OFFHOOK falls through into RINGING, so a dialled
                        // or answered call pauses the track just like a ringing one.
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            //if at least one call exists or the phone is ringing
                            //pause the MediaPlayer

                        case TelephonyManager.CALL_STATE_RINGING:
                            // return leaves onCallStateChanged, which ends the handling of this
                            // event.
                            if (rainPlayer == null)
                                return;
                            try {
                                // Only a playing rain track leads to the pause, the 2 and 1
                                // broadcasts and setting wasInCall. Example: the phone rings
                                // during playback, so the track pauses and wasInCall becomes true;
                                // answering then gives OFFHOOK, which finds the track paused and
                                // changes nothing.
                                if (rainPlayer.isPlaying()) {
                                    transportControls.pause();


                                    songEndedState = 2;
                                    songEndedIntent.putExtra("song_ended", String.valueOf(songEndedState));
                                    sendBroadcast(songEndedIntent);

                                    effectButtonsState = 1;
                                    effectButtonsIntent.putExtra("effect_buttons", String.valueOf(effectButtonsState));
                                    sendBroadcast(effectButtonsIntent);

                                    wasInCall = true;
                                }
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "phonestatethread case TelephonyManager.CALL_STATE_OFFHOOK/CALL_STATE_RINGING case catch");
                            }
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:
                            //phone idle, start playing
                            if (rainPlayer == null)
                                return;
                            // Example continued: hanging up gives IDLE with wasInCall true, so it
                            // is cleared, 5 is broadcast and play is sent; an IDLE with no earlier
                            // call pause does nothing.
                            if (wasInCall) {
                                wasInCall = false;
                                songEndedState = 5;
                                songEndedIntent.putExtra("song_ended", String.valueOf(songEndedState));
                                sendBroadcast(songEndedIntent);
                                try {
                                    if (!rainPlayer.isPlaying()) {
                                        transportControls.play();
                                    }
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "phonestatethread case TelephonyManager.CALL_STATE_IDLE case catch");
                                }
                            }
                            break;
                    }
                }
            };

            //Register the listener with the telephony manager
            //Listen for changes to the device call state.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            // Looper.loop blocks for the life of the thread, so this thread never ends on its own.
            Looper.loop();
        }
    }

    /**
     * Creates the two status Intents and registers every receiver, each with a one-action
     * IntentFilter, on the thread started in onCreate.
     */
    public final class ReceiverRegistrar implements Runnable {

        @Override
        public void run() {

            Intent intent = new Intent(
                    "rain.rainsounds.relaxrain.realrain.watersounds.broadcastbuffer");

            songEndedIntent = new Intent(
                    "rain.rainsounds.relaxrain.realrain.watersounds.seekprogress");
            effectButtonsIntent = new Intent(
                    "rain.rainsounds.relaxrain.realrain.watersounds.effectbuttons");
            // HEADSET_PLUG is a sticky broadcast, so headsetReceiver gets the current plug state
            // right after this call.
            registerReceiver(headsetReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));

            // The four main actions: pause, play, new offline audio and new online audio.
            registerReceiver(pauseReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendpause"));
            registerReceiver(playReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendplay"));
            registerReceiver(newAudioReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendnewaudio"));
            registerReceiver(newOnlineAudioReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendnewaudioonline"));

            registerReceiver(playGuitarReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendplayguitar"));
            registerReceiver(pauseGuitarReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendpauseguitar"));
            registerReceiver(guitarVolumeReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendguitarvolume"));

            registerReceiver(playPianoReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendplaypiano"));
            registerReceiver(pausePianoReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendpausepiano"));
            registerReceiver(pianoVolumeReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendpianovolume"));

            registerReceiver(playMusicBoxReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendplaymusicbox"));
            registerReceiver(pauseMusicBoxReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendpausemusicbox"));
            registerReceiver(musicBoxVolumeReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendmusicboxvolume"));

            registerReceiver(playViolinReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendplayviolin"));
            registerReceiver(pauseViolinReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendpauseviolin"));
            registerReceiver(violinVolumeReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendviolinvolume"));

            // The tree receivers are tied to the "wave" action names.
            registerReceiver(playTreeReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendplaywave"));
            registerReceiver(pauseTreeReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendpausewave"));
            registerReceiver(treeVolumeReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendwavevolume"));

            registerReceiver(playMarimbaReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendplaymarimba"));
            registerReceiver(pauseMarimbaReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendpausemarimba"));
            registerReceiver(marimbaVolumeReceiver, new IntentFilter("rain.rainsounds.relaxrain.realrain.watersounds.sendmarimbavolume"));

        }
    }

    /**
     * Media button intents are forwarded to the session. Every non-null intent, media button ones
     * included, also run a PlaybackStarter.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Forward media button events to the session
        MediaButtonReceiver.handleIntent(mediaSession, intent);

        // Media button intents carry a KeyEvent extra but no "category", so PlaybackStarter
        // returns at once for them.
        if (intent != null) {
            Log.v("Constraints", "Service onStartCommand");
            Log.v("Constraints", "OnstartCommandTread oluşturuluyor");
            // run() is called directly, so player setup happens synchronously on the main thread
            // before onStartCommand returns.
            new PlaybackStarter(intent).run();
            Log.v("Constraints", "OnstartCommandTread oluşturuldu");
        }

        // If the system kills the service, it is restarted with its undelivered start intents, so
        // PlaybackStarter repeats that setup.
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Releases each of the six static players that is non-null; the fields keep pointing at
     * released players, so callers must assign fresh ones before the receivers use them, as
     * PlaybackStarter does right after calling this.
     */
    public static void releaseMixPlayers() {
        for (MediaPlayer player : new MediaPlayer[]{pianoPlayer, guitarPlayer, musicBoxPlayer,
                violinPlayer, marimbaPlayer, treePlayer}) {
            if (player != null) {
                player.release();
            }
        }
    }

    /**
     * Applies one start intent: it reads "category", then builds or reuses the players on the
     * "Rain" path, or rebuilds only the mix players on the online paths. Each branch returns after
     * its work unless an IllegalArgumentException or IllegalStateException escapes to its outer
     * catch.
     */
    public final class PlaybackStarter implements Runnable {
        public Intent intent;

        public PlaybackStarter(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            Intent myintent = this.intent;
            if (myintent == null)
                return;
            // A start intent without a "category" string changes nothing.
            if (myintent.getExtras().getString("category") == null)
                return;

            category = myintent.getExtras().getString("category");
            // Any category other than the four checked strings is stored in the field and nothing
            // more happens.
            if (category.equals("Rain")) {
                //mediaplayer create yapilacak ana category adini aliyoruz
                //girilen sarki adi ve resource id'sini aliyoruz

                try {
                    if (rainPlayer != null) {
                        // With a "resource" of 0 the block below is skipped, so play is then sent
                        // for this same reset player.
                        rainPlayer.current.reset();
                    }

                    // getInt returns 0 for a missing key, so 0 means the intent brings no new
                    // track.
                    if (myintent.getExtras().getInt("resource") != 0) {
                        songResource = myintent.getExtras().getInt("resource");
                        // The players of an earlier start are released before they are replaced.
                        releaseMixPlayers();
                        if (rainPlayer != null) {
                            rainPlayer.current.release();
                            rainPlayer.next.release();
                        }
                        try {
                            // The mix players are created only after LoopingPlayer construction
                            // succeeds, in the order piano, guitar, music box, violin, marimba,
                            // tree; each has its own catch so one failure does not stop the rest.
                            rainPlayer = new LoopingPlayer(myPlayService.this, songResource);
                            try {
                                pianoPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://rain.rainsounds.relaxrain.realrain.watersounds/" + R.raw.piano));
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "onstartcommandthread run offline pianomediaplayer create catch");
                            }
                            try {
                                guitarPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://rain.rainsounds.relaxrain.realrain.watersounds/" + R.raw.guitar));
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "onstartcommandthread run offline guitarmediaplayer create catch");
                            }
                            try {
                                musicBoxPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://rain.rainsounds.relaxrain.realrain.watersounds/" + R.raw.musicbox));
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "onstartcommandthread run offline musicboxmediaplayer create catch");
                            }
                            try {
                                violinPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://rain.rainsounds.relaxrain.realrain.watersounds/" + R.raw.violin));
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "onstartcommandthread run offline violinmediaplayer create catch");
                            }
                            try {
                                marimbaPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://rain.rainsounds.relaxrain.realrain.watersounds/" + R.raw.marimba));
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "onstartcommandthread run offline marimbamediaplayer create catch");
                            }
                            try {
                                treePlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://rain.rainsounds.relaxrain.realrain.watersounds/" + R.raw.tree));
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "onstartcommandthread run offline treemediaplayer create catch");
                            }
                        } catch (IllegalStateException e) {
                            // If LoopingPlayer construction throws, the mix players released just
                            // before stay released and none is recreated.
                            Log.e("Constraints", "onstartcommandthread run offline mediaplayer create catch");
                        }

                    }
                    // Play goes through onPlay, which checks the saved category and audio focus
                    // again before starting anything.
                    if (rainPlayer != null) {
                        try {
                            transportControls.play();
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "onstartcommandthread run offline sarkiyi calmaya baslama catch");
                        }
                    }

                    // The Pause notification is posted even when no rain player exists.
                    showPauseNotification();
                    return;
                } catch (IllegalArgumentException | IllegalStateException e) {
                    // A failed reset or creation is only logged, and showPauseNotification is then
                    // skipped.
                    Log.e("Constraints", "onstartcommandthread run offline mediaplayer!null ise resetle catch");
                }

            } else if (category.equals("Forest (Online)") || category.equals("Water (Online)") || category.equals("Fire (Online)")) {


                // On the online paths the rain player is only reset; no new LoopingPlayer is built
                // here.
                try {
                    if (rainPlayer != null) {
                        rainPlayer.current.reset();
                    }

                    // Without "resourceOnline" the mix players are kept as they are and only the
                    // artwork is loaded.
                    if (myintent.getExtras().getString("resourceOnline") != null) {
                        setDataSourceOnline(myintent.getExtras().getString("resourceOnline"));
                        // The players of an earlier start are released before they are replaced.
                        releaseMixPlayers();

                        try {
                            try {
                                pianoPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://rain.rainsounds.relaxrain.realrain.watersounds/" + R.raw.piano));
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "onstartcommandthread run offline pianomediaplayer create catch");
                            }
                            try {
                                guitarPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://rain.rainsounds.relaxrain.realrain.watersounds/" + R.raw.guitar));
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "onstartcommandthread run offline guitarmediaplayer create catch");
                            }
                            try {
                                musicBoxPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://rain.rainsounds.relaxrain.realrain.watersounds/" + R.raw.musicbox));
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "onstartcommandthread run offline musicboxmediaplayer create catch");
                            }
                            try {
                                violinPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://rain.rainsounds.relaxrain.realrain.watersounds/" + R.raw.violin));
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "onstartcommandthread run offline violinmediaplayer create catch");
                            }
                            try {
                                marimbaPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://rain.rainsounds.relaxrain.realrain.watersounds/" + R.raw.marimba));
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "onstartcommandthread run offline marimbamediaplayer create catch");
                            }
                            try {
                                treePlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://rain.rainsounds.relaxrain.realrain.watersounds/" + R.raw.tree));
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "onstartcommandthread run offline treemediaplayer create catch");
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "onstartcommandthread run online hepsini create yapma resourceOnline!=null catch");
                        }

                    }

                    // When no image URL has been saved, the key name itself comes back as the
                    // default and is passed to Glide.
                    String imgURL = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).getString("imgURLOnlinePref", "imgURLOnlinePref");

                    fetchArtworkThenNotify(myPlayService.this, imgURL);
                    return;
                } catch (IllegalArgumentException | IllegalStateException e) {
                    Log.e("Constraints", "onstartcommandthread run online hepsini create yapma ana try'ın catch");
                }
            }
        }


        void setDataSourceOnline(String songResource) {
            // No online data source is set on the player here
        }
    }


    /**
     * Returning null refuses every MediaBrowserCompat connection, so no browser client sees a
     * media tree.
     */
    @Override
    public BrowserRoot onGetRoot(String parentId, int clientUid, Bundle rootHints) {
        return null;
    }

    /**
     * Sends a null list for any parent id.
     */
    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(null);
    }

    /**
     * Posts the Play-variant notification for "Rain" only, built like showPauseNotification but
     * with NotificationPlayReceiver behind the middle button; other categories post nothing.
     */
    public void showPlayNotification() {
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String songTitle = prefs.getString("songTitlePref", "Title");
        String songArtists = prefs.getString("songArtistPref", "Artist");
        String category = prefs.getString("songCategoryPref", "Category");
        Integer songImg = prefs.getInt("imgURLPref", R.drawable.gecislibeyazsaydam);

        if (category.equals("Rain")) {

            albumBitmap = BitmapFactory.decodeResource(getResources(), songImg);


            Intent playIntent = new Intent(this, NotificationPlayReceiver.class);
            playIntent.putExtra("counterforPlay", songArtists);
            PendingIntent playPendingIntent = PendingIntent.getBroadcast(this, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent nextIntent = new Intent(this, NotificationNextReceiver.class);
            playIntent.putExtra("counterforNext", songArtists);
            PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent previousIntent = new Intent(this, NotificationPreviousReceiver.class);
            playIntent.putExtra("counterforPrevious", songArtists);
            PendingIntent previousPendingIntent = PendingIntent.getBroadcast(this, 0, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent intent = new Intent(this, SongDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder;
            // The id of the channel.
            String id = "ID";
            // The user-visible name of the channel.
            CharSequence name = "Name";
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Create a notification and set the notification channel.
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
                notificationManager.createNotificationChannel(notificationChannel);
                mBuilder = new NotificationCompat.Builder(getApplicationContext(), notificationChannel.getId());
            } else {
                mBuilder = new NotificationCompat.Builder(getApplicationContext(), null);
            }

            mBuilder.setSmallIcon(R.drawable.small_icon_notification);

            mBuilder.setOngoing(true);
            mBuilder.setLargeIcon((albumBitmap));
            mBuilder.setContentTitle(songTitle);
            mBuilder.setContentText(songArtists);
            mBuilder.setSubText("Rain Sounds");
            mBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));

            mBuilder.setTicker((songTitle + " - " + songArtists));
            mBuilder.setContentIntent(pendingIntent);

            mBuilder.addAction(R.drawable.previous_notification, "Previous", previousPendingIntent);
            // The Play action sits at index 1, the middle of the three compact-view slots, where
            // the Pause variant puts Pause.
            mBuilder.addAction(R.drawable.play_notification, "Play", playPendingIntent);
            mBuilder.addAction(R.drawable.next_notification, "Next", nextPendingIntent);


            MediaStyle style = new MediaStyle();
            style.setShowActionsInCompactView(
                    0, 1, 2
            );
            style.setMediaSession(mediaSession.getSessionToken());
            mBuilder.setStyle(style);
            mBuilder.setAutoCancel(false);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForeground(1, mBuilder.build());
            } else {
                notificationManager.notify(1, mBuilder.build());
            }


        }
    }

    /**
     * Session callback that also serves as the audio focus listener for its focus requests.
     */
    public class MediaSessionCallback extends MediaSessionCompat.Callback implements AudioManager.OnAudioFocusChangeListener {
        /**
         * context is the object passed in by onCreate, the service itself; audioManager is fetched
         * once here and used for the API 26 focus request and for abandoning focus.
         */
        public Context context;
        public AudioManager audioManager;


        public MediaSessionCallback(Context context) {
            this.context = context;
            audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
        }


        /**
         * AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK matches no case, so a request to duck leaves playback
         * unchanged.
         */
        @Override
        public void onAudioFocusChange(int focusState) {
            switch (focusState) {
                // Both losses deactivate the session and pause through onPause, which abandons
                // focus; a GAIN reactivates the session and plays through onPlay, which requests
                // focus again.
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    mediaSession.setActive(false);
                    transportControls.pause();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    mediaSession.setActive(true);
                    transportControls.play();
                    break;
            }
        }

        @Override
        public void onPause() {
            //abandon audio focus
            AudioManager am;
            // Below API 26 an AudioManager from the application context is used; from 26 on, the
            // one held since construction.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            else
                am = audioManager;
            am.abandonAudioFocus(this);

            // Only the current half of the LoopingPlayer is paused.
            if (rainPlayer != null) {
                try {
                    if (rainPlayer.isPlaying())
                        rainPlayer.current.pause();

                } catch (IllegalStateException e) {
                    Log.e("Constraints", "public void pauseMedia mediaplayer catch");
                }

            }

            if (guitarPlayer != null) {
                try {
                    if (guitarPlayer.isPlaying())
                        guitarPlayer.pause();

                } catch (IllegalStateException e) {
                    Log.e("Constraints", "public void pauseMedia guitarmediaplayer catch");
                }

            }

            if (pianoPlayer != null) {
                try {
                    if (pianoPlayer.isPlaying())
                        pianoPlayer.pause();

                } catch (IllegalStateException e) {
                    Log.e("Constraints", "public void pauseMedia pianomediaplayer catch");
                }

            }

            if (musicBoxPlayer != null) {
                try {
                    if (musicBoxPlayer.isPlaying())
                        musicBoxPlayer.pause();

                } catch (IllegalStateException e) {
                    Log.e("Constraints", "public void pauseMedia musicboxmediaplayer catch");
                }
            }

            if (violinPlayer != null) {
                try {
                    if (violinPlayer.isPlaying())
                        violinPlayer.pause();

                } catch (IllegalStateException e) {
                    Log.e("Constraints", "public void pauseMedia violinmediaplayer catch");
                }
            }

            if (treePlayer != null) {
                try {
                    if (treePlayer.isPlaying())
                        treePlayer.pause();

                } catch (IllegalStateException e) {
                    Log.e("Constraints", "public void pauseMedia treemediaplayer catch");
                }
            }

            if (marimbaPlayer != null) {
                try {
                    if (marimbaPlayer.isPlaying())
                        marimbaPlayer.pause();

                } catch (IllegalStateException e) {
                    Log.e("Constraints", "public void pauseMedia marimbamediaplayer catch");
                }
            }

            // paused state, with play and stop actions
            playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_STOP);
            // The time stamp uses elapsedRealtime, the clock PlaybackStateCompat expects for its
            // update time.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            playbackStateBuilder.setState(PlaybackStateCompat.STATE_PAUSED, 10L, 1.0F, elapsedRealtime);

            // Publishing the state lets controllers and the media notification show playback as
            // paused.
            mediaSession.setPlaybackState(playbackStateBuilder.build());

            audioManager.abandonAudioFocus(this);
            // These are the same 2 and 1 broadcasts sent on headset unplug and calls.
            songEndedState = 2;
            songEndedIntent.putExtra("song_ended", String.valueOf(songEndedState));
            sendBroadcast(songEndedIntent);

            effectButtonsState = 1;
            effectButtonsIntent.putExtra("effect_buttons", String.valueOf(effectButtonsState));
            sendBroadcast(effectButtonsIntent);

            SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
            String category = prefs.getString("songCategoryPref", "Category");
            String imgURL = prefs.getString("imgURLOnlinePref", "imgURLOnlinePref");
            // "Rain" gets the Play notification directly, the online categories through
            // fetchArtworkForPlayback, and any other category gets none.
            if (category.equals("Rain")) {
                showPlayNotification();
            } else if (category.equals("Forest (Online)") || category.equals("Water (Online)") || category.equals("Fire (Online)")) {

                fetchArtworkForPlayback(myPlayService.this, imgURL);
            }
        }

        @Override
        public void onPlay() {
            // Playback goes ahead only when focus is granted; this callback then hears of its loss.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                AudioFocusRequest focusRequest;
                focusRequest =
                        new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                                .setOnAudioFocusChangeListener(this).build();
                // requestAudioFocus with an AudioFocusRequest exists from API 26; anything but
                // AUDIOFOCUS_REQUEST_GRANTED ends onPlay with nothing started.
                if (audioManager.requestAudioFocus(focusRequest) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    return;
                }
                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                String category = prefs.getString("songCategoryPref", "Category");

                String imgURL = prefs.getString("imgURLOnlinePref", "imgURLOnlinePref");

                // The same category checks as playReceiver: "Rain" needs a rain player, the online
                // categories also need prepared.
                if (category.equals("Rain")) {
                    showPauseNotification();
                    if (rainPlayer == null)
                        return;
                } else if (category.equals("Forest (Online)") || category.equals("Water (Online)") || category.equals("Fire (Online)")) {

                    fetchArtworkThenNotify(myPlayService.this, imgURL);
                    if (rainPlayer == null)
                        return;
                    if (!prepared)
                        return;
                } else {
                    // Example: with nothing saved, the category reads "Category", so onPlay
                    // returns after taking focus and nothing plays.
                    return;
                }
            } else {
                // Older versions request focus for STREAM_MUSIC with this callback as the
                // listener.
                AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

                // Request audio focus for playback, this registers the afChangeListener
                int result = am.requestAudioFocus(this,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);

                if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    return;
                }

                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                String category = prefs.getString("songCategoryPref", "Category");
                String imgURL = prefs.getString("imgURLOnlinePref", "imgURLOnlinePref");
                if (category.equals("Rain")) {
                    showPauseNotification();
                    if (rainPlayer == null)
                        return;
                } else if (category.equals("Forest (Online)") || category.equals("Water (Online)") || category.equals("Fire (Online)")) {

                    fetchArtworkThenNotify(myPlayService.this, imgURL);
                    if (rainPlayer == null)
                        return;
                    if (!prepared)
                        return;
                } else {
                    return;
                }
            }


            // Reached only when focus was granted, the category is "Rain" or one of the online
            // ones, a rain player exists and, for online, prepared is true.
            playMedia();
        }

        @Override
        public void onSkipToNext() {
            // The broadcast carries only the empty extra; whatever receives the "sendnext" action
            // decides what next means.
            nextIntent.putExtra("counterforNext", "");
            sendBroadcast(nextIntent);
        }

        @Override
        public void onSkipToPrevious() {
            previousIntent.putExtra("counterforPrevious", "");
            sendBroadcast(previousIntent);
        }

        @Override
        public void onStop() {

            // The player is released whether it is playing or paused.
            if (rainPlayer != null) {
                try {
                    // After release, rainPlayer is null and focus is abandoned, so a later play
                    // needs a start or new-audio intent to build a player.
                    releasePlayer();

                } catch (IllegalStateException e) {
                    Log.e("Constraints", "public void stopMedia mediaplayer catch");
                }

            }

        }


        /**
         * Makes the session active, advertises stop and pause, and starts the current half of the
         * rain player.
         */
        public void playMedia() {
            //change the state
            mediaSession.setActive(true);
            // stop and pause actions
            playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PAUSE);

            // Only the action mask changes here; the state and time stamp stay as the last
            // setState call left them.
            mediaSession.setPlaybackState(playbackStateBuilder.build());
            if (rainPlayer != null) {
                try {
                    // Only current is started; 0 is broadcast only when start returns normally.
                    rainPlayer.current.start();
                    songEndedState = 0;
                    songEndedIntent.putExtra("song_ended", String.valueOf(songEndedState));
                    sendBroadcast(songEndedIntent);
                } catch (IllegalStateException e) {
                    Log.e("Constraints", "public void playMedia catch");
                    //tell the player to stop
                    rainPlayer.current.stop();
                    // After a failed start the player is stopped and 1 is broadcast, the same
                    // value onCompletion sends.
                    songEndedState = 1;
                    songEndedIntent.putExtra("song_ended", String.valueOf(songEndedState));
                    sendBroadcast(songEndedIntent);

                }
            }
        }

        /**
         * Stops and releases the rain player, then abandons audio focus.
         */
        public final void releasePlayer() {
            // The session is deactivated first so media buttons no longer reach it while the
            // player is torn down.
            mediaSession.setActive(false);
            if (rainPlayer != null) {
                rainPlayer.current.stop();
                if (rainPlayer != null) {
                    rainPlayer.current.reset();
                }
                rainPlayer.current.release();
                rainPlayer.next.release();
                // Nulling the field makes each later null check treat the rain track as absent.
                rainPlayer = null;
            }

            audioManager.abandonAudioFocus(this);
        }
    }
}
