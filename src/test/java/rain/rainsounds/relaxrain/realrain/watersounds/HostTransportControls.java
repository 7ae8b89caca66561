package rain.rainsounds.relaxrain.realrain.watersounds;

import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Process;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The system's media session service, for the host: a transport command from a controller reaches
 * the callback of the app's media session, posted to that session's handler as the system posts it.
 * (Robolectric on its own only records the command.) Named in robolectric.properties.
 */
@Implements(MediaController.TransportControls.class)
public class HostTransportControls {

    @Implementation
    protected void play() {
        deliver("MSG_PLAY");
    }

    @Implementation
    protected void pause() {
        deliver("MSG_PAUSE");
    }

    @Implementation
    protected void stop() {
        deliver("MSG_STOP");
    }

    @Implementation
    protected void skipToNext() {
        deliver("MSG_NEXT");
    }

    @Implementation
    protected void skipToPrevious() {
        deliver("MSG_PREVIOUS");
    }

    /**
     * Hands a transport command to the app's media session. The command is the name of a message
     * constant on the session's callback handler. The constant's static int value becomes the
     * message posted to the session's callback.
     */
    private static void deliver(String command) {
        // With no play service in the host there is no session to reach, so the command is
        // dropped.
        if (!AppHost.services.containsKey(myPlayService.class)) {
            return;
        }
        MediaSession session = (MediaSession) AppHost.playService().mediaSession.getMediaSession();
        try {
            Field what = Class.forName("android.media.session.MediaSession$CallbackMessageHandler").getDeclaredField(command);
            what.setAccessible(true);
            Method post = MediaSession.class.getDeclaredMethod("postToCallback",
                    MediaSessionManager.RemoteUserInfo.class, int.class, Object.class, android.os.Bundle.class);
            post.setAccessible(true);
            // The caller is this process's own package, pid and uid, so the session sees the
            // command as coming from the app itself.
            post.invoke(session, new MediaSessionManager.RemoteUserInfo(AppHost.PACKAGE, Process.myPid(), Process.myUid()),
                    what.getInt(null), null, null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test instead of losing the command unseen.
            throw new IllegalStateException(e);
        }
    }
}
