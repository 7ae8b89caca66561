/*
 * Receives a loaded bitmap from a Glide request and stores it in the caller's shared one-element
 * array. If the rain player is playing, it asks the service to show its usual notification. If the
 * player exists but is not playing, it builds a "Buffering..." media notification instead. That
 * notification takes title and artist from the "MY_PREFS_NAME" preferences for its ticker, is tied
 * to the service's media session, and is posted under id 1. When the service has no player yet,
 * only the bitmap is stored.
 */
package app.playback;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import rain.rainsounds.relaxrain.realrain.watersounds.R;
import rain.rainsounds.relaxrain.realrain.watersounds.myPlayService;

public class BufferingNotificationTarget extends CustomTarget<Bitmap> {

    public final myPlayService service;
    /**
     * The array is shared with whoever created this target, so writing slot 0 hands the loaded
     * artwork back to them after the asynchronous load finishes.
     */
    public final Bitmap[] artwork;

    public BufferingNotificationTarget(myPlayService service, Bitmap[] artwork) {
        this.service = service;
        this.artwork = artwork;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Stored before any check so the artwork is kept even when no notification gets posted.
        this.artwork[0] = resource;

        if (service.rainPlayer != null) {
            // MediaPlayer.isPlaying can throw IllegalStateException when the player is in a state
            // that does not allow the query; the catch only logs, so the notification stays as it
            // was.
            try {
                if (service.rainPlayer.isPlaying()) {
                    myPlayService.showNotification(service, artwork[0]);
                }
                else if (!service.rainPlayer.isPlaying()) {

                    SharedPreferences pref = service.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);

                    String strNotificationTitle = pref.getString("songTitlePref", "Title");
                    String strNotificationArtist = pref.getString("songArtistPref", "Artist");

                    NotificationManager notificationManager = (NotificationManager) service.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                    NotificationCompat.Builder builder = null;

                    // Channels exist only from Android O on, and there a builder needs a channel
                    // id; re-creating the "ID" channel on each call leaves the existing channel in
                    // place.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = new NotificationChannel("ID", "Name", NotificationManager.IMPORTANCE_LOW);
                        notificationManager.createNotificationChannel(notificationChannel);
                        builder = new NotificationCompat.Builder(service.getApplicationContext(), notificationChannel.getId());
                    }
                    else builder = new NotificationCompat.Builder(service.getApplicationContext(), null);

                    builder.setSmallIcon(R.drawable.small_icon_notification);
                    builder.setOngoing(true); // notification isn't removable
                    builder.setContentTitle("Buffering...");
                    builder.setContentText("Please wait");
                    builder.setSubText("Rain Sounds");
                    builder.setColor(ContextCompat.getColor(service.getApplicationContext(), R.color.colorPrimaryDark));
                    builder.setTicker(strNotificationTitle + " - " + strNotificationArtist); // Android lower versions ticker

                    // media style bound to the service's media session
                    MediaStyle mediaStyle = new MediaStyle();
                    mediaStyle.setMediaSession(service.mediaSession.getSessionToken());
                    builder.setStyle(mediaStyle);
                    builder.setAutoCancel(false); // not cancelled when tapped

                    // Uses id 1, the same id PlayingNotificationTarget posts with, so the
                    // buffering notice replaces the playing one rather than appearing beside it;
                    // on O and later it goes through startForeground so the service stays in the
                    // foreground.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) { service.startForeground(1, builder.build()); }
                    else { notificationManager.notify(1, builder.build()); }
                }
            }
            catch (IllegalStateException e) {
                Log.e("Constraints", "private void getBitmapAsyncAndDoWork public void onResourceReady catch'i");
            }
        }
    }

    /**
     * Nothing but the array slot holds the bitmap, and that slot is left as it is when Glide
     * clears the load.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

}
