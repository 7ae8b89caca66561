package rain.rainsounds.relaxrain.realrain.watersounds.ui;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import java.util.concurrent.TimeUnit;

import rain.rainsounds.relaxrain.realrain.watersounds.R;

public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {
    public boolean presetTimer1Active = false;
    public boolean presetTimer2Active = false;
    public boolean presetTimer3Active = false;
    public boolean presetTimer4Active = false;
    public boolean timerOption5Active = false;
    public boolean timerOption6Active = false;
    public boolean timerOption7Active = false;
    public boolean timerOption8Active = false;
    public boolean timerOption9Active = false;
    public boolean timerOption10Active = false;
    public boolean timerOption11Active = false;
    public Button presetButton1;
    public CountDownTimer presetTimer1;
    public Button tenMinuteButton;
    public CountDownTimer presetTimer2;
    public Button thirtyMinuteButton;
    public CountDownTimer presetTimer3;
    public Button fortyFiveMinuteButton;
    public CountDownTimer presetTimer4;
    public Button oneHourButton;
    public CountDownTimer presetTimer5;
    public Button timerOption6Button;
    public CountDownTimer presetTimer6;
    public Button fourHourButton;
    public CountDownTimer presetTimer7;
    public Button sixHourButton;
    public CountDownTimer presetTimer8;
    public Button eightHourButton;
    public CountDownTimer presetTimer9;
    public Button timerOption10Button;
    public CountDownTimer presetTimer10;
    public Button timerOption11Button;
    public CountDownTimer presetTimer11;
    public Button cancelTimerButton;
    public boolean ampulOn = false;

    public boolean timerPanelOpen = false;
    public SeekBar volumeSeekBar;

    public boolean volumePanelOpen = false;
    public NestedScrollView infoScrollView, timerScrollView;
    public Button ampulButton, volumeButton, playButton;
    public ImageView blackTransparentImage, blackGradientImage, blackGradient2Image;
    public CardView cardView;
    public ImageView imageViewFour;
    public TextView factText, extraTextView;
    public Button timerButton;
    public String currentTimeText;
    public TextView timerText;
    public ImageView timerIcon;

    public GestureDetector gestureDetector;

    public boolean musicBoxPlaying = false;
    public boolean marimbaPlaying = false;
    public TextView ampulTextView2;

    /**
     * Sets the click handler for the 5-minute preset. Choosing it stops whatever timer is running,
     * restores every other preset button to the idle capsule style, and marks this button as the
     * selected one.
     */
    public final class TimerOptionClickSetup implements Runnable {
        @Override
        public void run() {

            presetButton1.setOnClickListener(v -> {
                // Only the first active flag found is cancelled. The rules keep at most one timer
                // active, so stopping one is enough. If two flags were ever set, the second timer
                // would keep running.
                if (presetTimer2Active) {
                    presetTimer2.cancel();
                    presetTimer2Active = false;
                } else if (presetTimer3Active) {
                    presetTimer3.cancel();
                    presetTimer3Active = false;
                } else if (presetTimer4Active) {
                    presetTimer4.cancel();
                    presetTimer4Active = false;
                } else if (timerOption5Active) {
                    presetTimer5.cancel();
                    timerOption5Active = false;
                } else if (timerOption6Active) {
                    presetTimer6.cancel();
                    timerOption6Active = false;
                } else if (timerOption7Active) {
                    presetTimer7.cancel();
                    timerOption7Active = false;
                } else if (timerOption8Active) {
                    presetTimer8.cancel();
                    timerOption8Active = false;
                } else if (timerOption9Active) {
                    presetTimer9.cancel();
                    timerOption9Active = false;
                } else if (timerOption10Active) {
                    presetTimer10.cancel();
                    timerOption10Active = false;
                } else if (timerOption11Active) {
                    presetTimer11.cancel();
                    timerOption11Active = false;
                }

                // Hides the countdown until the first tick shows it again. The later checks on
                // timerIcon visibility treat a visible icon as "a timer is running".
                timerText.setVisibility(View.GONE);
                timerIcon.setVisibility(View.GONE);

                tenMinuteButton.setClickable(true);
                tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                tenMinuteButton.setTextColor(Color.BLACK);

                thirtyMinuteButton.setClickable(true);
                thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                thirtyMinuteButton.setTextColor(Color.BLACK);

                fortyFiveMinuteButton.setClickable(true);
                fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                fortyFiveMinuteButton.setTextColor(Color.BLACK);

                oneHourButton.setClickable(true);
                oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                oneHourButton.setTextColor(Color.BLACK);

                timerOption6Button.setClickable(true);
                timerOption6Button.setBackgroundResource(R.drawable.capsule_sape);
                timerOption6Button.setTextColor(Color.BLACK);

                fourHourButton.setClickable(true);
                fourHourButton.setBackgroundResource(R.drawable.capsule_sape);
                fourHourButton.setTextColor(Color.BLACK);

                sixHourButton.setClickable(true);
                sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                sixHourButton.setTextColor(Color.BLACK);

                eightHourButton.setClickable(true);
                eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                eightHourButton.setTextColor(Color.BLACK);

                timerOption10Button.setClickable(true);
                timerOption10Button.setBackgroundResource(R.drawable.capsule_sape);
                timerOption10Button.setTextColor(Color.BLACK);

                timerOption11Button.setClickable(true);
                timerOption11Button.setBackgroundResource(R.drawable.capsule_sape);
                timerOption11Button.setTextColor(Color.BLACK);

                // The chosen preset is made unclickable while it runs. A second tap therefore
                // cannot start a parallel copy. onFinish and the cancel button make it clickable
                // again.
                presetButton1.setClickable(false);
                presetButton1.setBackgroundResource(R.drawable.capsule_sape_green);
                presetButton1.setTextColor(Color.WHITE);

                cancelTimerButton.setVisibility(View.VISIBLE);
                timerButton.setBackgroundResource(R.drawable.timer_button2green);

                // A 5-minute countdown that ticks once per second. It is started only after the
                // other timers are stopped and all buttons are reset, so at most one timer counts
                // down at a time.
                presetTimer1 = new CountDownTimer(5 * 60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Minutes modulo 60 and seconds modulo 60; the hour part is dropped, so
                        // this timer never shows hours. Example: 299000 ms gives 4 minutes and 59
                        // seconds, shown as "04:59".
                        String hms = String.format("%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                        timerText.setText(hms);
                        timerText.setVisibility(View.VISIBLE);
                        timerIcon.setVisibility(View.VISIBLE);


                        // The flag is set on each tick, not at start. Until the first tick
                        // arrives, the cancel and reselect paths cannot see this timer.
                        presetTimer1Active = true;
                    }

                    @Override
                    public void onFinish() {
                        presetButton1.setClickable(true);
                        presetTimer1Active = false;
                        presetButton1.setBackgroundResource(R.drawable.capsule_sape);
                        presetButton1.setTextColor(Color.BLACK);
                        cancelTimerButton.setVisibility(View.GONE);

                        cardView.animate().scaleX(0.85f).scaleY(0.85f).setDuration(700)
                            .setInterpolator(new b.p.a.a.b_2()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                        // When the timer runs out, the card is shrunk, the play button is restored
                        // and playback is paused. It is the same visual state the user gets by
                        // pausing by hand.
                        pauseRain();
                        timerText.setVisibility(View.GONE);
                        timerIcon.setVisibility(View.GONE);
                        // The icon was hidden two lines above, so only the GONE branch can run
                        // here. The timer button always ends with the plain timer_button
                        // background.
                        if (timerIcon.getVisibility() == View.VISIBLE) {
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                        } else if (timerIcon.getVisibility() == View.GONE) {
                            timerButton.setBackgroundResource(R.drawable.timer_button);
                        }
                    }
                }.start();
            });
        }
    }
    /**
     * Sets the press-and-release behaviour of the cancel button. On press it scales down. On
     * release it re-enables every preset and stops the one running timer, if there is one.
     */
    public final class CancelButtonTouchSetup implements Runnable {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void run() {
            cancelTimerButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true for ACTION_DOWN is needed. Without it, the view would not
                    // receive the matching ACTION_UP that does the work.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        cancelTimerButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200)
                            .setInterpolator(new OvershootInterpolator()).start();

                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // All presets are made clickable again, even when no timer is running.
                        // This undoes the lock that a selected preset puts on itself.
                        presetButton1.setClickable(true);

                        tenMinuteButton.setClickable(true);

                        thirtyMinuteButton.setClickable(true);

                        fortyFiveMinuteButton.setClickable(true);

                        oneHourButton.setClickable(true);

                        timerOption6Button.setClickable(true);

                        fourHourButton.setClickable(true);

                        sixHourButton.setClickable(true);

                        eightHourButton.setClickable(true);

                        timerOption10Button.setClickable(true);

                        timerOption11Button.setClickable(true);

                        // The panel is only hidden when a running timer was cancelled
                        boolean timerCancelled = true;
                        // The order of the checks matches the order of the preset fields. Each
                        // branch stops its timer and resets that button's style to idle. The timer
                        // button gets the timer_button2 background because the panel is still
                        // open.
                        if (presetTimer1Active) {
                            presetTimer1.cancel();
                            presetTimer1Active = false;
                            presetButton1.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            presetButton1.setTextColor(Color.BLACK);
                        } else if (presetTimer2Active) {
                            presetTimer2.cancel();
                            presetTimer2Active = false;
                            tenMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            tenMinuteButton.setTextColor(Color.BLACK);
                        } else if (presetTimer3Active) {
                            presetTimer3.cancel();
                            presetTimer3Active = false;
                            thirtyMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            thirtyMinuteButton.setTextColor(Color.BLACK);
                        } else if (presetTimer4Active) {
                            presetTimer4.cancel();
                            presetTimer4Active = false;
                            fortyFiveMinuteButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            fortyFiveMinuteButton.setTextColor(Color.BLACK);
                        } else if (timerOption5Active) {
                            presetTimer5.cancel();
                            timerOption5Active = false;
                            oneHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            oneHourButton.setTextColor(Color.BLACK);
                        } else if (timerOption6Active) {
                            presetTimer6.cancel();
                            timerOption6Active = false;
                            timerOption6Button.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            timerOption6Button.setTextColor(Color.BLACK);
                        } else if (timerOption7Active) {
                            presetTimer7.cancel();
                            timerOption7Active = false;
                            fourHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            fourHourButton.setTextColor(Color.BLACK);
                        } else if (timerOption8Active) {
                            presetTimer8.cancel();
                            timerOption8Active = false;
                            sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            sixHourButton.setTextColor(Color.BLACK);
                        } else if (timerOption9Active) {
                            presetTimer9.cancel();
                            timerOption9Active = false;
                            eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            eightHourButton.setTextColor(Color.BLACK);
                        } else if (timerOption10Active) {
                            presetTimer10.cancel();
                            timerOption10Active = false;
                            timerOption10Button.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            timerOption10Button.setTextColor(Color.BLACK);
                        } else if (timerOption11Active) {
                            presetTimer11.cancel();
                            timerOption11Active = false;
                            timerOption11Button.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            timerOption11Button.setTextColor(Color.BLACK);
                        } else {
                            timerCancelled = false;
                        }
                        if (timerCancelled) {
                            cancelTimerButton.setVisibility(View.GONE);
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                        }
                        // The button scales back up on release whether or not a timer was
                        // cancelled. This matches the shrink done on press.
                        cancelTimerButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                            .setInterpolator(new OvershootInterpolator()).start();

                        return true;

                    }
                    // Other actions, such as MOVE or CANCEL, are consumed with no effect. An
                    // ACTION_CANCEL can therefore leave the button at 0.75 scale.
                    return true;
                }
            });
        }
    }
    /**
     * Sets the timer button so it toggles the timer panel. Before toggling, it closes the fact
     * text and the volume panel, so that only one overlay shows at a time.
     */
    public final class TimerToggleTouchSetup implements Runnable {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void run() {
            timerButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        timerButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200)
                            .setInterpolator(new OvershootInterpolator()).start();

                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Flipping a flag that is known to be true always sets it to false. The
                        // fact panel is closed, never opened, from here.
                        if (ampulOn) {
                            ampulButton.setBackgroundResource(R.drawable.ampul1);
                            factText.setVisibility(View.GONE);
                            ampulTextView2.setVisibility(View.GONE);
                            ampulOn = !ampulOn;
                        }

                        if (volumePanelOpen) {
                            volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                            infoScrollView.setVisibility(View.GONE);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradient2Image.setVisibility(View.GONE);
                            // The scroll position is reset so the panel opens at the top the next
                            // time it is shown.
                            infoScrollView.scrollTo(0, 0);
                            volumePanelOpen = !volumePanelOpen;
                        }

                        if (timerPanelOpen) {
                            imageViewFour.setVisibility(View.GONE);
                            timerScrollView.setVisibility(View.GONE);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradient2Image.setVisibility(View.GONE);
                            extraTextView.setVisibility(View.GONE);
                            // The cancel button is hidden together with the panel even while a
                            // timer runs. Reopening the panel shows it again if timerIcon is
                            // visible.
                            cancelTimerButton.setVisibility(View.GONE);
                            timerScrollView.scrollTo(0, 0);

                            // The visible timer icon is taken as the sign that a countdown is
                            // running. When the panel closes, the green button shows that a timer
                            // is still active.
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button_green);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        } else {
                            imageViewFour.setVisibility(View.VISIBLE);
                            timerScrollView.setVisibility(View.VISIBLE);
                            blackTransparentImage.setVisibility(View.VISIBLE);
                            blackGradientImage.setVisibility(View.VISIBLE);
                            blackGradient2Image.setVisibility(View.VISIBLE);
                            extraTextView.setVisibility(View.VISIBLE);
                            // When the panel opens, the cancel button is shown only while a
                            // countdown is visible. The "2" backgrounds mark the open-panel state.
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                cancelTimerButton.setVisibility(View.VISIBLE);
                                timerButton.setBackgroundResource(R.drawable.timer_button2green);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            }
                        }
                        // Flipped after both branches. Each release on the timer button alternates
                        // the panel between open and closed.
                        timerPanelOpen = !timerPanelOpen;
                        timerButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200)
                            .setInterpolator(new OvershootInterpolator()).start();

                        return true;
                    }
                    return true;
                }
            });
        }
    }
}
