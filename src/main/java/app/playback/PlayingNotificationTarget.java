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
import android.media.MediaPlayer;

import b.i.c.j;
import b.i.d.a_2;

import c.c.a.p.i.d_2;

import rain.rainsounds.relaxrain.realrain.watersounds.NotificationNextReceiver;
import rain.rainsounds.relaxrain.realrain.watersounds.NotificationPlayReceiver;
import rain.rainsounds.relaxrain.realrain.watersounds.NotificationPreviousReceiver;
import rain.rainsounds.relaxrain.realrain.watersounds.R;
import rain.rainsounds.relaxrain.realrain.watersounds.myPlayService;

/**
 * Image-load target that posts the playing notification, with artwork and previous, play and next
 * actions.
 */
public class PlayingNotificationTarget extends c.c.a.p.h.c_2 {

    public final myPlayService service;
    public final Bitmap[] artwork;

    public PlayingNotificationTarget(myPlayService service, Bitmap[] artwork) {
        this.service = service;
        this.artwork = artwork;
    }

    @Override
    public void b(Object resource, d_2 transition) {
        this.artwork[0] = (Bitmap) resource;

        MediaPlayer player = myPlayService.mediaPlayer;

        SharedPreferences pref = service.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);

        String strphototakip = pref.getString("songTitlePref", "Title");
        String strNotificationArtist = pref.getString("songArtistPref", "Artist");

        //Notification Activity Starts
        Intent notificationIntent = new Intent(service, myPlayService.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // FLAG_UPDATE_CURRENT with request code 0 means a later call replaces the extras of an
        // equal pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Notification buttons intent
        Intent intentforplay = new Intent(service, NotificationPlayReceiver.class);
        intentforplay.putExtra("counterforPlay", strNotificationArtist);
        // Each action targets a different receiver class, so the three pending intents stay
        // distinct even with the same request code.
        PendingIntent pendingIntentForPlay = PendingIntent.getBroadcast(service, 0, intentforplay, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intentfornext = new Intent(service, NotificationNextReceiver.class);
        // These extras go onto intentforplay, not onto the next or previous intents.
        intentforplay.putExtra("counterforNext", strNotificationArtist);
        PendingIntent pendingIntentForNext = PendingIntent.getBroadcast(service, 0, intentfornext, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intentforprevious = new Intent(service, NotificationPreviousReceiver.class);
        intentforplay.putExtra("counterforPrevious", strNotificationArtist);
        PendingIntent pendingIntentForPrevious = PendingIntent.getBroadcast(service, 0, intentforprevious, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        j builder = null;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("ID", "Name", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new j(service.getApplicationContext(), notificationChannel.getId());
        }
        else builder = new j(service.getApplicationContext(), null);

        builder.s.icon = R.drawable.small_icon_notification;
        // Flag 2 matches Notification.FLAG_ONGOING_EVENT.
        builder.f(2, true); // notification isn't removable
        builder.g(artwork[0]);
        builder.e(strphototakip);
        builder.d(strNotificationArtist);
        builder.h("Rain Sounds");
        builder.o = a_2.b(service.getApplicationContext(), R.color.colorPrimaryDark);
        builder.i(strphototakip + " - " + strNotificationArtist);
        // Action order sets the indices 0, 1 and 2 used by the compact view below.
        builder.a(R.drawable.previous_notification, "Previous", pendingIntentForPrevious);
        builder.a(R.drawable.play_notification, "Play", pendingIntentForPlay);
        builder.a(R.drawable.next_notification, "Next", pendingIntentForNext);

        // media style showing all three actions in compact view
        b.t.r.a_2 mediaStyle = new b.t.r.a_2();
        // Shows previous, play and next in compact view; each index must exist among the actions
        // added above.
        mediaStyle.b = new int[]{0, 1, 2};
        mediaStyle.c = service.mediaSession.b();
        if (builder.k != mediaStyle) {
            builder.k = mediaStyle;
            mediaStyle.d(builder);
        }
        // Flag 16 matches Notification.FLAG_AUTO_CANCEL, cleared so a tap leaves the notification
        // in place.
        builder.f(16, false); // not cancelled when tapped

        Notification notification = builder.b();

        // This uses the same notification id 1 as the buffering notification, so it replaces it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) { service.startForeground(1, notification); }
        else { notificationManager.notify(1, notification); }
    }

    @Override
    public void f(Drawable placeholder) {
    }

}
