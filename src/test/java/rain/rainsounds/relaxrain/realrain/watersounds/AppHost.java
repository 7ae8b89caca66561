package rain.rainsounds.relaxrain.realrain.watersounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import rain.rainsounds.relaxrain.realrain.watersounds.Home.HomeActivity;
import rain.rainsounds.relaxrain.realrain.watersounds.ui.SongDetailActivity;

/**
 * The host's part of running the app in Robolectric, as the Android system would: it starts the
 * activities and services the app asks for, keeps ActivityManager's list of running services,
 * gives the media player the length of each raw sound and lets the main looper's clock run.
 */
public final class AppHost {

    /**
     * Resource URIs and the app's broadcast actions are built from this package name.
     */
    public static final String PACKAGE = "rain.rainsounds.relaxrain.realrain.watersounds";

    /** The services the app started and has not stopped, by class. */
    public static final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();

    /** The controller of each activity the host started, to take it through its lifecycle. */
    public static final Map<Activity, ActivityController<? extends Activity>> activities = new LinkedHashMap<>();

    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A new process for the app: no service runs, library singletons are gone, and the media
     * player knows each raw sound of the app, as the device's decoder would.
     */
    public static void newProcess() {
        // These maps are static and outlive a test, so each test starts with nothing running.
        services.clear();
        activities.clear();
        try {
            // AppRate's static singleton outlives one test. Nulling it makes the next use build a
            // fresh one on this test's application.
            Field rate = hotchemi.android.rate.AppRate.class.getDeclaredField("singleton");
            rate.setAccessible(true);
            rate.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field fails every test here rather than letting rate state carry over.
            throw new IllegalStateException(e);
        }
        // Every R.raw field is a sound resource id. Each one is registered so the shadow player
        // has media info for it.
        for (Field field : R.raw.class.getFields()) {
            try {
                int id = field.getInt(null);
                // 60,000 ms is a one-minute sound, and the 0 means it prepares with no delay.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + PACKAGE + "/" + id),
                        new ShadowMediaPlayer.MediaInfo(60_000, 0));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The activity the manifest names as the launcher, started as the home screen would. */
    public static Activity launch() {
        // The MAIN/LAUNCHER activity of the manifest. If the manifest names none, this is null and
        // start fails on getComponent.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, postCreate, resume and visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // Keyed by instance so a test can later pause, stop or destroy it.
            activities.put(controller.get(), controller);
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity the app asked for last, or returns null when it asked for none. */
    public static Activity followStartedActivity() {
        Intent next = null;
        // Drains every queued start but keeps only the last with an explicit component. Intents
        // with no component are skipped.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                next = intent;
            }
        }
        return next == null ? null : start(next);
    }

    /** Creates and starts each service the app asked for, and stops those it asked to stop. */
    public static void runServices() {
        // Stops are handled before starts, so a service both stopped and started since the last
        // call ends up running.
        for (Intent intent; (intent = shadowOf(app()).getNextStoppedService()) != null; ) {
            stop(intent.getComponent());
        }
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                ServiceController<? extends Service> controller = services.get(type);
                // One controller per class, as Android keeps one instance per service. A repeat
                // start only delivers another start command.
                if (controller == null) {
                    controller = Robolectric.buildService(type, intent).create();
                    services.put(type, controller);
                }
                controller.withIntent(intent).startCommand(0, services.size());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // Keeps ActivityManager's list in step, so app code asking what runs sees exactly these
        // services.
        listRunning();
        settle();
    }

    private static void stop(ComponentName component) {
        // Iterates a copy because removing from the live key set while looping over it would throw
        // ConcurrentModificationException.
        for (Class<?> type : new ArrayList<>(services.keySet())) {
            if (type.getName().equals(component.getClassName())) {
                services.remove(type).destroy();
            }
        }
        listRunning();
    }

    private static void listRunning() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Class<?> type : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(PACKAGE, type.getName());
            running.add(info);
        }
        ActivityManager manager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(running);
    }

    /**
     * Lets the app's worker threads finish (or block in their loopers) and runs what they posted to
     * the main thread.
     */
    public static void settle() {
        // Three rounds, because main-thread work can start worker work and the reverse.
        for (int round = 0; round < 3; round++) {
            // A thread that never stops costs at most 5 s per round, 15 s in all.
            long deadline = System.currentTimeMillis() + 5000;
            while (workerRunning() && System.currentTimeMillis() < deadline) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // Keeps the interrupt flag set for the caller and stops settling.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean workerRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // "Thread-" is the default name of an unnamed new Thread, so named threads are
            // ignored. Blocked or waiting threads count as finished.
            if (thread.getName().startsWith("Thread-") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void idleFor(Duration duration) {
        // Advances the paused main looper's clock, running each task that falls due in the span,
        // then lets workers finish.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
    }

    /** The home screen, as a later start reaches it once the intro has been seen. */
    public static HomeActivity openHome() {
        // Starting home directly skips the splash and the intro.
        return (HomeActivity) start(new Intent(app(), HomeActivity.class));
    }

    /** Taps the song at this grid position on the home screen and runs what the tap starts. */
    public static SongDetailActivity openPlayer(HomeActivity home, int position) {
        // One second of clock lets the home screen's first timed tasks run before the tap.
        idleFor(Duration.ofSeconds(1));
        RecyclerView grid = home.findViewById(R.id.Rv_songs);
        tap(grid.getChildAt(position));
        // The player is started first because it is the one asking for the service. runServices
        // then creates myPlayService.
        SongDetailActivity player = (SongDetailActivity) followStartedActivity();
        runServices();
        return player;
    }

    public static myPlayService playService() {
        // Valid only after runServices has started myPlayService; otherwise get() is called on
        // null.
        return (myPlayService) services.get(myPlayService.class).get();
    }

    /** The last broadcast the app sent with this action of its own (such as "sendpause"), or null. */
    public static Intent lastBroadcast(String action) {
        Intent last = null;
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            // The app's actions carry the package as a prefix, e.g. PACKAGE + ".sendpause".
            if ((PACKAGE + "." + action).equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    /** A finger pressing and lifting at the middle of the view. */
    public static void tap(View view) {
        // A view with zero size is tapped at (0, 0).
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The lift comes 50 ms after the press, well under the long-press timeout, so it counts as
        // a click.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** A finger flinging across the view by dx, dy in 40 ms. */
    public static void fling(View view, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        // The start point (300, 600) is fixed whatever the view's size. The halfway MOVE gives the
        // detector a velocity: for dy = -300, y goes 600 → 450 → 300.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 300 + dx / 2, 600 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 300 + dx, 600 + dy, 0));
        settle();
    }

    /** The drawable resource the view's background was made from. */
    public static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Sends these touch actions to the view at once, with no time passing between them. */
    public static void touch(View view, int... actions) {
        long now = SystemClock.uptimeMillis();
        for (int action : actions) {
            // Every event shares one time and the point (10, 10), so no time passes for animations
            // or gesture timing.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        }
    }

    /** Writes target/screens/NAME.png and prints the activity with its visible texts. */
    public static String screen(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Before layout the decor view is 0 wide. createBitmap rejects a zero size, so 480 × 800
        // is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists, so the result is ignored.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless; the quality value 100 is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        String line = name + ": " + activity.getClass().getSimpleName() + " " + texts;
        System.out.println(line);
        return line;
    }

    private static void visibleTexts(View view, List<String> texts) {
        // Returning here leaves out the whole subtree of an INVISIBLE or GONE view.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not listed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), texts);
            }
        }
    }
}
