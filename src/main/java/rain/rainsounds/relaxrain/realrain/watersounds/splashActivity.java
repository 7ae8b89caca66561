/*
 * Plays a timed splash sequence and then opens IntroActivity. onCreate clears the app's posted
 * notifications, lets the window draw past the screen limits, and queues five steps on the shared
 * handler. Each delay counts from onCreate, not from the previous step. The first logo grows at
 * 500 ms and shrinks and fades at 1800 ms. The background and second logo appear at 2300 ms, the
 * background fades and the headphone text shows at 4000 ms, and the intro starts at 5000 ms.
 */
package rain.rainsounds.relaxrain.realrain.watersounds;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import common.util.UiHelper;

public class splashActivity extends AppCompatActivity {

    //Splash Screen Logos
    public ImageView firstLogo;
    public ImageView secondLogo;
    public ImageView splashBackground;
    public TextView headphoneText;

    // Every step is posted through this one handler, so onDestroy can drop the steps still waiting.
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //Let the splash window extend beyond the screen limits
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        //notification cancel
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes the notifications this app has posted, so ones left from an earlier
        // run are cleared at launch.
        notificationManager.cancelAll();

        //Splash Screen Logos
        firstLogo = findViewById(R.id.KlikKlak_Logo);
        secondLogo = findViewById(R.id.StudyWaves_Logo);

        //Splash Screen Background
        splashBackground = findViewById(R.id.splash_background);

        //Splash Screen Headphone TextView
        headphoneText = findViewById(R.id.Headphone_TextView);


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Grows the logo tenfold over 500 ms, so it reaches full size at 1000 ms, 800 ms
                // before the next step shrinks it.
                UiHelper.startAnimator(firstLogo.animate().scaleX(10f).scaleY(10f).setDuration(500)
                        .alpha(1));

            }

        }, 500);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Unlike the other steps, this one is started directly rather than through
                // UiHelper. The anticipate interpolator backs up briefly before scaling to 1 and
                // fading to transparent over 500 ms, ending at 2300 ms.
                firstLogo.animate().scaleX(1f).scaleY(1f).setDuration(500)
                        .alpha(0).setInterpolator(new AnticipateInterpolator()).start();

            }

        }, 1800);


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UiHelper.startAnimator(splashBackground.animate().scaleX(1f).scaleY(1f).setDuration(500)
                        .alpha(1));
                UiHelper.startAnimator(secondLogo.animate().scaleX(12f).scaleY(12f).setDuration(700)
                        .alpha(1));

            }

        }, 2300);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The second logo was already driven to 12x scale and full alpha at 2300 ms, so
                // this step repeats those targets. The background fade runs for 2000 ms and so
                // lasts past the 5000 ms hand-off.
                UiHelper.startAnimator(secondLogo.animate().scaleX(12f).scaleY(12f).setDuration(700)
                        .alpha(1));
                UiHelper.startAnimator(splashBackground.animate().scaleX(1f).scaleY(1f).setDuration(2000)
                        .alpha(0));
                UiHelper.startAnimator(headphoneText.animate().setDuration(700)
                        .alpha(1));

            }

        }, 4000);

        // The splash finishes once the intro is open, so back on the intro leaves the app.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in_normal,R.anim.fade_out_fast);
                finish();
            }
        },5000);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the splash early cancels the steps not yet run, the intro among them.
        handler.removeCallbacksAndMessages(null);
    }
}
