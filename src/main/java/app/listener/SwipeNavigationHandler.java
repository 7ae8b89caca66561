/*
 * Turns swipes on the song detail screen into navigation. A swipe down brings HomeActivity
 * forward, and a swipe left or right moves to the next or previous song. Which of these may run
 * depends on the activity's category text. Rain songs change at once, while the three online
 * categories first check the network and show an offline alert instead when there is no
 * connection.
 */
package app.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.playback.SwipeListener;
import rain.rainsounds.relaxrain.realrain.watersounds.Home.HomeActivity;
import rain.rainsounds.relaxrain.realrain.watersounds.ui.SongDetailActivity;
import common.util.UiHelper;

public class SwipeNavigationHandler extends SwipeListener {

    public final SongDetailActivity activity;

    public SwipeNavigationHandler(SongDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onSwipe(Direction direction) {
        // Reuses any HomeActivity already in the task, as the category screen's home button does.
        if (direction == Direction.down) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
        } else if (direction == Direction.left) {
            // Rain songs need no connection, so they skip the network check.
            if (UiHelper.textEquals(activity.categoryText, "Rain")) {
                activity.nextSong();
            } else if (UiHelper.textEquals(activity.categoryText, "Forest (Online)") ||
                    UiHelper.textEquals(activity.categoryText, "Water (Online)") ||
                    UiHelper.textEquals(activity.categoryText, "Fire (Online)")) {
                // checkNetwork is called before internetConnected is read, so the decision uses
                // the state found by this check.
                activity.checkNetwork();
                if (activity.internetConnected) {
                    activity.nextSong();
                } else {
                    if (!activity.internetConnected) {
                        // The alert's OK listener is empty, so the dialog just closes and the song
                        // stays as it was.
                        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                        alertDialog.setTitle("You're Offline");
                        alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    } else {
                        activity.nextSong();
                    }
                }
            }
        } else if (direction == Direction.right) {
            // Mirrors the left swipe, but steps back through the static previousSong with the
            // activity passed in.
            if (UiHelper.textEquals(activity.categoryText, "Rain")) {
                SongDetailActivity.previousSong(activity);
            } else if (UiHelper.textEquals(activity.categoryText, "Forest (Online)") ||
                    UiHelper.textEquals(activity.categoryText, "Water (Online)") ||
                    UiHelper.textEquals(activity.categoryText, "Fire (Online)")) {
                // The same network check and offline alert as the left swipe guard the online
                // categories here.
                activity.checkNetwork();
                if (activity.internetConnected) {
                    SongDetailActivity.previousSong(activity);
                } else {
                    if (!activity.internetConnected) {
                        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                        alertDialog.setTitle("You're Offline");
                        alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    } else {
                        SongDetailActivity.previousSong(activity);
                    }
                }
            }
        }
        // Every swipe is reported as handled, including an up swipe and swipes in categories not
        // listed above, which change nothing.
        return true;
    }
}
