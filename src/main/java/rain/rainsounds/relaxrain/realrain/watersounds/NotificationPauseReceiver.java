/*
 * Relays any broadcast it receives as the sendpause action, with an empty counterforPause extra,
 * and then records in the MY_PREFS_NAME preferences that music is not playing.
 */
package rain.rainsounds.relaxrain.realrain.watersounds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class NotificationPauseReceiver extends BroadcastReceiver {

    public Intent pauseIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpause");

    @Override
    public void onReceive(Context context, Intent intent) {
        pauseIntent.putExtra("counterforPause", "");
        context.sendBroadcast(pauseIntent);

        // Set music Playing to False
        SharedPreferences.Editor editor = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit();
        // Delete the boolMusicPlaying key
        editor.remove("boolMusicPlaying");
        // Within one editor the later put takes effect over the remove, so boolMusicPlaying ends
        // up false.
        editor.putBoolean("boolMusicPlaying",false);
        editor.apply();

    }
}
