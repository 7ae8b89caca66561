/*
 * Plays one raw audio resource without end by chaining MediaPlayer instances. The current player
 * is handed a freshly created next player through setNextMediaPlayer. When the current one
 * completes, it is released, the next becomes current, and a new next is prepared the same way.
 * The constructor must run before prepareNext, which relies on current being set.
 */
package app.playback;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class LoopingPlayer {

    public static final String TAG = "LoopingPlayer";

    public Context context = null;
    public int resourceId = 0;
    /**
     * Counts passes starting at 1; each completion increments it before logging, so the first
     * completion logs "Loop #2".
     */
    public int loopCount = 1;

    public MediaPlayer current = null;
    public MediaPlayer next = null;

    public LoopingPlayer(Context context, int resourceId){
        this.context = context;
        this.resourceId = resourceId;

        current = MediaPlayer.create(context, resourceId);
        current.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                current.start();
            }
        });

        prepareNext();
    }

    public final void prepareNext() {
        next = MediaPlayer.create(context, resourceId);
        current.setNextMediaPlayer(next);
        // Reattached on each new current player, since every MediaPlayer keeps its own completion
        // listener.
        current.setOnCompletionListener(completionListener);
    }

    public final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // By the time this fires, setNextMediaPlayer has already started next, so the finished
            // player can be released to free its native resources.
            mp.release();
            current = next;

            prepareNext();

            Log.d(TAG, String.format("Loop #%d", ++loopCount));
        }
    };


    public boolean isPlaying() {
        return current.isPlaying();
    }

}
