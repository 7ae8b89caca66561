/*
 * Relays any broadcast it receives as the custom sendprevious action, with an empty
 * counterforPrevious extra; the outgoing intent is a single field reused on every receive.
 */
package rain.rainsounds.relaxrain.realrain.watersounds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationPreviousReceiver extends BroadcastReceiver {

    public Intent previousIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendprevious");

    @Override
    public void onReceive(Context context, Intent intent) {
        previousIntent.putExtra("counterforPrevious", "");
        context.sendBroadcast(previousIntent);


    }
}
