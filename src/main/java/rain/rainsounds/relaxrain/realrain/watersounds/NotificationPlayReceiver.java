/*
 * Relays any broadcast it receives as the sendplay action, with an empty counterforPlay extra, and
 * then records in the MY_PREFS_NAME preferences that music is playing.
 */
package rain.rainsounds.relaxrain.realrain.watersounds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class NotificationPlayReceiver extends BroadcastReceiver {

    public Intent playIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendplay");
    public boolean isPlaying;

    @Override
    public void onReceive(Context context, Intent intent) {
        playIntent.putExtra("counterforPlay", "");
        context.sendBroadcast(playIntent);
        // isPlaying is set to true on every receive and written as boolMusicPlaying; the remove
        // before it in the same edit does not stop the put.
        isPlaying = true;
        // Set music Playing to True
        SharedPreferences.Editor editor = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit();
        // Delete the boolMusicPlaying key
        editor.remove("boolMusicPlaying");
        editor.putBoolean("boolMusicPlaying",isPlaying);
        editor.apply();
    }
}
