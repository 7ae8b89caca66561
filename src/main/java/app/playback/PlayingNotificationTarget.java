/*
 * Builds and posts the "now playing" media notification once Glide delivers the artwork bitmap. It
 * saves the bitmap into the shared array and reads the current title and artist from the
 * "MY_PREFS_NAME" preferences. Tapping the notification reopens SongDetailActivity, and its
 * Previous, Play and Next buttons each broadcast to their own receiver class. The notification
 * uses the service's media session, shows all three buttons in compact view, and is posted under
 * id 1, in the foreground on Android O and later.
 */
package app.playback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import rain.rainsounds.relaxrain.realrain.watersounds.NotificationNextReceiver;
import rain.rainsounds.relaxrain.realrain.watersounds.NotificationPlayReceiver;
import rain.rainsounds.relaxrain.realrain.watersounds.NotificationPreviousReceiver;
import rain.rainsounds.relaxrain.realrain.watersounds.R;
import rain.rainsounds.relaxrain.realrain.watersounds.myPlayService;
import rain.rainsounds.relaxrain.realrain.watersounds.ui.SongDetailActivity;

public class PlayingNotificationTarget extends CustomTarget<Bitmap> {

    public final myPlayService service;
    /**
     * One-slot array shared with the caller; slot 0 is overwritten on every load and then used as
     * the large icon.
     */
    public final Bitmap[] artwork;

    public PlayingNotificationTarget(myPlayService service, Bitmap[] artwork) {
        this.service = service;
        this.artwork = artwork;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        this.artwork[0] = resource;

        // Title and artist come from preferences, not from the service, so they reflect whatever
        // was last stored there; they fall back to "Title" and "Artist" when nothing is stored.
        SharedPreferences pref = service.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);

        String strNotificationTitle = pref.getString("songTitlePref", "Title");
        String strNotificationArtist = pref.getString("songArtistPref", "Artist");

        //Notification Activity Starts
        Intent notificationIntent = new Intent(service, SongDetailActivity.class);
        // REORDER_TO_FRONT brings an existing SongDetailActivity instance forward instead of
        // stacking a new one on top.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's extras
        // instead of keeping the old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Notification buttons intent
        Intent intentforplay = new Intent(service, NotificationPlayReceiver.class);
        intentforplay.putExtra("counterforPlay", strNotificationArtist);
        // The three broadcast intents name different receiver classes, so their PendingIntents
        // stay distinct even though all use request code 0.
        PendingIntent pendingIntentForPlay = PendingIntent.getBroadcast(service, 0, intentforplay, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intentfornext = new Intent(service, NotificationNextReceiver.class);
        intentforplay.putExtra("counterforNext", strNotificationArtist);
        PendingIntent pendingIntentForNext = PendingIntent.getBroadcast(service, 0, intentfornext, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intentforprevious = new Intent(service, NotificationPreviousReceiver.class);
        intentforplay.putExtra("counterforPrevious", strNotificationArtist);
        PendingIntent pendingIntentForPrevious = PendingIntent.getBroadcast(service, 0, intentforprevious, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = null;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("ID", "Name", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(service.getApplicationContext(), notificationChannel.getId());
        }
        else builder = new NotificationCompat.Builder(service.getApplicationContext(), null);

        builder.setSmallIcon(R.drawable.small_icon_notification);
        builder.setOngoing(true); // notification isn't removable
        builder.setLargeIcon(artwork[0]);
        builder.setContentTitle(strNotificationTitle);
        builder.setContentText(strNotificationArtist);
        builder.setSubText("Rain Sounds");
        builder.setColor(ContextCompat.getColor(service.getApplicationContext(), R.color.colorPrimaryDark));
        builder.setTicker(strNotificationTitle + " - " + strNotificationArtist);
        builder.setContentIntent(pendingIntent);
        // The order of these calls fixes the action indices: Previous is 0, Play is 1 and Next is
        // 2, which is what setShowActionsInCompactView(0, 1, 2) below refers to.
        builder.addAction(R.drawable.previous_notification, "Previous", pendingIntentForPrevious);
        builder.addAction(R.drawable.play_notification, "Play", pendingIntentForPlay);
        builder.addAction(R.drawable.next_notification, "Next", pendingIntentForNext);

        // media style showing all three actions in compact view
        MediaStyle mediaStyle = new MediaStyle();
        mediaStyle.setShowActionsInCompactView(0, 1, 2);
        // The session token ties the notification to the service's media session so the system can
        // pair the controls with that session.
        mediaStyle.setMediaSession(service.mediaSession.getSessionToken());
        builder.setStyle(mediaStyle);
        builder.setAutoCancel(false); // not cancelled when tapped

        Notification notification = builder.build();

        // On O and later, startForeground shows the notification and keeps the service in the
        // foreground; before O it is only posted. Either way id 1 is shared with the buffering
        // notification, so one replaces the other.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) { service.startForeground(1, notification); }
        else { notificationManager.notify(1, notification); }
    }

    /**
     * The bitmap lives only in the shared array slot, so there is nothing to release here.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

}
