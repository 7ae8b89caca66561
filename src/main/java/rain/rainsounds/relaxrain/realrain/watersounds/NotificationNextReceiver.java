/*
 * Relays any broadcast it receives as the custom sendnext action, with an empty counterforNext
 * extra; the outgoing intent is a single field reused on every receive.
 */
package rain.rainsounds.relaxrain.realrain.watersounds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationNextReceiver extends BroadcastReceiver {

    public Intent nextIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendnext");

    @Override
    public void onReceive(Context context, Intent intent) {
        nextIntent.putExtra("counterforNext", "");
        context.sendBroadcast(nextIntent);

    }
}
