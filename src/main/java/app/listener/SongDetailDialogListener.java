/*
 * Dialog button listener whose click does nothing; it takes a SongDetailActivity but keeps no
 * reference to it.
 */
package app.listener;

import android.content.DialogInterface;

import rain.rainsounds.relaxrain.realrain.watersounds.ui.SongDetailActivity;

public class SongDetailDialogListener implements DialogInterface.OnClickListener {

    public SongDetailDialogListener(SongDetailActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog just closes
    }
}
