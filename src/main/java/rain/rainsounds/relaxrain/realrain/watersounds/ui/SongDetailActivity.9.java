package rain.rainsounds.relaxrain.realrain.watersounds.ui;

import android.content.ComponentCallbacks2;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import java.util.concurrent.TimeUnit;
import rain.rainsounds.relaxrain.realrain.watersounds.R;

public class SongDetailActivity extends b.b.c.h implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {
    public Button timerButton;
    public Button cancelTimerButton;
    public Button firstDurationButton;
    public Button secondDurationButton;
    public Button thirdDurationButton;
    public Button fourthDurationButton;
    public Button fifthDurationButton;
    public Button sixthDurationButton;
    public Button seventhDurationButton;
    public Button sixHourButton;
    public Button eightHourButton;
    public Button tenthDurationButton;
    public Button eleventhDurationButton;
    public CardView playerCard;
    public SeekBar seekBar;
    public CountDownTimer firstTimer;
    public CountDownTimer secondTimer;
    public CountDownTimer thirdTimer;
    public CountDownTimer fourthTimer;
    public CountDownTimer fifthTimer;
    public CountDownTimer sixthTimer;
    public CountDownTimer seventhTimer;
    public CountDownTimer sixHourTimer;
    public CountDownTimer eightHourTimer;
    public CountDownTimer tenthTimer;
    public CountDownTimer eleventhTimer;
    public ImageView timerIcon;
    public GestureDetector gestureDetector;
    public String songTitle;
    public TextView timerText;
    public Button playButton;
    public boolean firstTimerRunning = false;
    public boolean secondTimerRunning = false;
    public boolean thirdTimerRunning = false;
    public boolean fourthTimerRunning = false;
    public boolean fifthTimerRunning = false;
    public boolean sixthTimerRunning = false;
    public boolean seventhTimerRunning = false;
    public boolean sixHourTimerRunning = false;
    public boolean eightHourTimerRunning = false;
    public boolean tenthTimerRunning = false;
    public boolean eleventhTimerRunning = false;
    public boolean started = false;
    public boolean shown = false;
    public boolean ready = false;

    /**
     * Runnable that wires the eight-hour duration button. Running it again only replaces the click
     * listener; it starts no timer until the button is clicked.
     */
    public final class EightHourTimerSetup implements Runnable {
        @Override
        public void run() {
            // Clicking stops a previously running countdown and resets all other duration buttons
            // to their idle style. It then marks this button as selected and starts an eight-hour
            // countdown.
            SongDetailActivity.this.eightHourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stop whichever other sleep timer is running
                    if (SongDetailActivity.this.firstTimerRunning) {
                        // Only the first running flag found in this order is cancelled, because
                        // the checks form an else-if chain. The eight-hour flag is not checked,
                        // since a re-click is blocked by making this button unclickable below.
                        SongDetailActivity.this.firstTimer.cancel();
                        SongDetailActivity.this.firstTimerRunning = false;
                    } else if (SongDetailActivity.this.secondTimerRunning) {
                        SongDetailActivity.this.secondTimer.cancel();
                        SongDetailActivity.this.secondTimerRunning = false;
                    } else if (SongDetailActivity.this.thirdTimerRunning) {
                        SongDetailActivity.this.thirdTimer.cancel();
                        SongDetailActivity.this.thirdTimerRunning = false;
                    } else if (SongDetailActivity.this.fourthTimerRunning) {
                        SongDetailActivity.this.fourthTimer.cancel();
                        SongDetailActivity.this.fourthTimerRunning = false;
                    } else if (SongDetailActivity.this.fifthTimerRunning) {
                        SongDetailActivity.this.fifthTimer.cancel();
                        SongDetailActivity.this.fifthTimerRunning = false;
                    } else if (SongDetailActivity.this.sixthTimerRunning) {
                        SongDetailActivity.this.sixthTimer.cancel();
                        SongDetailActivity.this.sixthTimerRunning = false;
                    } else if (SongDetailActivity.this.seventhTimerRunning) {
                        SongDetailActivity.this.seventhTimer.cancel();
                        SongDetailActivity.this.seventhTimerRunning = false;
                    } else if (SongDetailActivity.this.sixHourTimerRunning) {
                        SongDetailActivity.this.sixHourTimer.cancel();
                        SongDetailActivity.this.sixHourTimerRunning = false;
                    } else if (SongDetailActivity.this.tenthTimerRunning) {
                        SongDetailActivity.this.tenthTimer.cancel();
                        SongDetailActivity.this.tenthTimerRunning = false;
                    } else if (SongDetailActivity.this.eleventhTimerRunning) {
                        SongDetailActivity.this.eleventhTimer.cancel();
                        SongDetailActivity.this.eleventhTimerRunning = false;
                    }
                    // The countdown text and icon are hidden until the new timer's first tick
                    // makes them visible again.
                    SongDetailActivity.this.timerText.setVisibility(8);
                    SongDetailActivity.this.timerIcon.setVisibility(8);
                    SongDetailActivity.this.firstDurationButton.setClickable(true);
                    SongDetailActivity.this.firstDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    // Opaque black (0xFF000000) is the idle text colour for duration buttons.
                    SongDetailActivity.this.firstDurationButton.setTextColor(-16777216);
                    SongDetailActivity.this.secondDurationButton.setClickable(true);
                    SongDetailActivity.this.secondDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.secondDurationButton.setTextColor(-16777216);
                    SongDetailActivity.this.thirdDurationButton.setClickable(true);
                    SongDetailActivity.this.thirdDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.thirdDurationButton.setTextColor(-16777216);
                    SongDetailActivity.this.fourthDurationButton.setClickable(true);
                    SongDetailActivity.this.fourthDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.fourthDurationButton.setTextColor(-16777216);
                    SongDetailActivity.this.fifthDurationButton.setClickable(true);
                    SongDetailActivity.this.fifthDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.fifthDurationButton.setTextColor(-16777216);
                    SongDetailActivity.this.sixthDurationButton.setClickable(true);
                    SongDetailActivity.this.sixthDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.sixthDurationButton.setTextColor(-16777216);
                    SongDetailActivity.this.seventhDurationButton.setClickable(true);
                    SongDetailActivity.this.seventhDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.seventhDurationButton.setTextColor(-16777216);
                    SongDetailActivity.this.sixHourButton.setClickable(true);
                    SongDetailActivity.this.sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.sixHourButton.setTextColor(-16777216);
                    SongDetailActivity.this.tenthDurationButton.setClickable(true);
                    SongDetailActivity.this.tenthDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.tenthDurationButton.setTextColor(-16777216);
                    SongDetailActivity.this.eleventhDurationButton.setClickable(true);
                    SongDetailActivity.this.eleventhDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.eleventhDurationButton.setTextColor(-16777216);
                    // The selected button is made unclickable so the same duration cannot be
                    // started twice. It becomes clickable again in onFinish or when another
                    // duration is chosen.
                    SongDetailActivity.this.eightHourButton.setClickable(false);
                    SongDetailActivity.this.eightHourButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    // White (-1, 0xFFFFFFFF) text on the green capsule marks the active duration.
                    SongDetailActivity.this.eightHourButton.setTextColor(-1);
                    // Cancel appears only while a countdown is set, and onFinish hides it again.
                    SongDetailActivity.this.cancelTimerButton.setVisibility(0);
                    SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // 28,800,000 ms is 8 hours (8 × 3,600,000), and onTick fires about once per
                    // second. A fresh CountDownTimer is built on every click, so the field always
                    // refers to the most recently started eight-hour countdown.
                    SongDetailActivity.this.eightHourTimer = new CountDownTimer(28800000L, 1000L) {
                        @Override
                        public void onTick(long j) {
                            // Each field is the remainder after the larger unit is removed. For j
                            // = 28,799,000 ms: hours = 7, minutes = 479 − 420 = 59, seconds =
                            // 28,799 − 28,740 = 59, which prints "7:59:59". Hours are not padded,
                            // so 8:00:00 and 10:00:00 keep their natural width.
                            String format = String.format("%01d:%02d:%02d", Long.valueOf(TimeUnit.MILLISECONDS.toHours(j)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(j) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(j))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(j) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(j))));
                            SongDetailActivity.this.timerText.setText(format);
                            SongDetailActivity.this.timerText.setVisibility(0);
                            SongDetailActivity.this.timerIcon.setVisibility(0);
                            // The running flag is first set on the first tick, not when the timer
                            // starts. Until that tick arrives, other buttons' cancel chains cannot
                            // see this timer.
                            SongDetailActivity.this.eightHourTimerRunning = true;
                        }

                        @Override
                        public void onFinish() {
                            // Restores this button to its idle, clickable style so the eight-hour
                            // duration can be chosen again.
                            SongDetailActivity.this.eightHourButton.setClickable(true);
                            SongDetailActivity.this.eightHourTimerRunning = false;
                            SongDetailActivity.this.eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            SongDetailActivity.this.eightHourButton.setTextColor(-16777216);
                            SongDetailActivity.this.cancelTimerButton.setVisibility(8);
                            // The card shrinks to 85% over 700 ms. Together with the play-button
                            // background below, this returns the player to its paused look before
                            // playback is paused.
                            SongDetailActivity.this.playerCard.animate().scaleX(0.85f).scaleY(0.85f).setDuration(700L).setInterpolator(new b.p.a.a.b_2()).start();
                            SongDetailActivity.this.playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            // Playback pauses only when the countdown reaches zero. Cancelling
                            // through another button's chain does not reach onFinish, so the sound
                            // keeps playing in that case.
                            SongDetailActivity.this.pausePlayback();
                            SongDetailActivity.this.timerText.setVisibility(8);
                            SongDetailActivity.this.timerIcon.setVisibility(8);
                            // Both branches test timerIcon after the two lines above have set it
                            // to GONE (8). The outcome therefore depends on those lines running
                            // first.
                            if (SongDetailActivity.this.timerIcon.getVisibility() == 0) {
                                SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (SongDetailActivity.this.timerIcon.getVisibility() == 8) {
                                SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Runnable that wires the six-hour duration button. It mirrors the eight-hour setup, with the
     * six-hour timer excluded from its own cancel chain instead.
     */
    public final class SixHourTimerSetup implements Runnable {
        @Override
        public void run() {
            // A click stops one running countdown, resets every other duration button to idle and
            // highlights this one. It then starts a six-hour countdown.
            SongDetailActivity.this.sixHourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stop whichever other sleep timer is running
                    if (SongDetailActivity.this.firstTimerRunning) {
                        // The else-if chain cancels at most one timer: the first whose flag is
                        // set, in field order. sixHourTimerRunning is skipped because this button
                        // is unclickable while its timer runs.
                        SongDetailActivity.this.firstTimer.cancel();
                        SongDetailActivity.this.firstTimerRunning = false;
                    } else if (SongDetailActivity.this.secondTimerRunning) {
                        SongDetailActivity.this.secondTimer.cancel();
                        SongDetailActivity.this.secondTimerRunning = false;
                    } else if (SongDetailActivity.this.thirdTimerRunning) {
                        SongDetailActivity.this.thirdTimer.cancel();
                        SongDetailActivity.this.thirdTimerRunning = false;
                    } else if (SongDetailActivity.this.fourthTimerRunning) {
                        SongDetailActivity.this.fourthTimer.cancel();
                        SongDetailActivity.this.fourthTimerRunning = false;
                    } else if (SongDetailActivity.this.fifthTimerRunning) {
                        SongDetailActivity.this.fifthTimer.cancel();
                        SongDetailActivity.this.fifthTimerRunning = false;
                    } else if (SongDetailActivity.this.sixthTimerRunning) {
                        SongDetailActivity.this.sixthTimer.cancel();
                        SongDetailActivity.this.sixthTimerRunning = false;
                    } else if (SongDetailActivity.this.seventhTimerRunning) {
                        SongDetailActivity.this.seventhTimer.cancel();
                        SongDetailActivity.this.seventhTimerRunning = false;
                    } else if (SongDetailActivity.this.eightHourTimerRunning) {
                        SongDetailActivity.this.eightHourTimer.cancel();
                        SongDetailActivity.this.eightHourTimerRunning = false;
                    } else if (SongDetailActivity.this.tenthTimerRunning) {
                        SongDetailActivity.this.tenthTimer.cancel();
                        SongDetailActivity.this.tenthTimerRunning = false;
                    } else if (SongDetailActivity.this.eleventhTimerRunning) {
                        SongDetailActivity.this.eleventhTimer.cancel();
                        SongDetailActivity.this.eleventhTimerRunning = false;
                    }
                    SongDetailActivity.this.timerText.setVisibility(8);
                    SongDetailActivity.this.timerIcon.setVisibility(8);
                    SongDetailActivity.this.firstDurationButton.setClickable(true);
                    SongDetailActivity.this.firstDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.firstDurationButton.setTextColor(-16777216);
                    SongDetailActivity.this.secondDurationButton.setClickable(true);
                    SongDetailActivity.this.secondDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.secondDurationButton.setTextColor(-16777216);
                    SongDetailActivity.this.thirdDurationButton.setClickable(true);
                    SongDetailActivity.this.thirdDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.thirdDurationButton.setTextColor(-16777216);
                    SongDetailActivity.this.fourthDurationButton.setClickable(true);
                    SongDetailActivity.this.fourthDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.fourthDurationButton.setTextColor(-16777216);
                    SongDetailActivity.this.fifthDurationButton.setClickable(true);
                    SongDetailActivity.this.fifthDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.fifthDurationButton.setTextColor(-16777216);
                    SongDetailActivity.this.sixthDurationButton.setClickable(true);
                    SongDetailActivity.this.sixthDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.sixthDurationButton.setTextColor(-16777216);
                    SongDetailActivity.this.seventhDurationButton.setClickable(true);
                    SongDetailActivity.this.seventhDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.seventhDurationButton.setTextColor(-16777216);
                    // The eight-hour button is reset here, unlike in the eight-hour setup, so
                    // switching from eight to six hours frees it again.
                    SongDetailActivity.this.eightHourButton.setClickable(true);
                    SongDetailActivity.this.eightHourButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.eightHourButton.setTextColor(-16777216);
                    SongDetailActivity.this.tenthDurationButton.setClickable(true);
                    SongDetailActivity.this.tenthDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.tenthDurationButton.setTextColor(-16777216);
                    SongDetailActivity.this.eleventhDurationButton.setClickable(true);
                    SongDetailActivity.this.eleventhDurationButton.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.eleventhDurationButton.setTextColor(-16777216);
                    // Disabled while selected, so repeated taps cannot stack six-hour countdowns.
                    SongDetailActivity.this.sixHourButton.setClickable(false);
                    SongDetailActivity.this.sixHourButton.setBackgroundResource(R.drawable.capsule_sape_green);
                    SongDetailActivity.this.sixHourButton.setTextColor(-1);
                    SongDetailActivity.this.cancelTimerButton.setVisibility(0);
                    // The green timer-button background signals that a sleep timer is active.
                    // onFinish switches it back.
                    SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // 21,600,000 ms is 6 hours (6 × 3,600,000), with a tick every 1,000 ms. As
                    // with the eight-hour button, every click replaces sixHourTimer with a new
                    // instance.
                    SongDetailActivity.this.sixHourTimer = new CountDownTimer(21600000L, 1000L) {
                        @Override
                        public void onTick(long j) {
                            // Same breakdown as the eight-hour timer. For j = 21,599,000 ms this
                            // prints "5:59:59", and for j = 3,661,000 ms it prints "1:01:01".
                            String format = String.format("%01d:%02d:%02d", Long.valueOf(TimeUnit.MILLISECONDS.toHours(j)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(j) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(j))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(j) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(j))));
                            SongDetailActivity.this.timerText.setText(format);
                            SongDetailActivity.this.timerText.setVisibility(0);
                            SongDetailActivity.this.timerIcon.setVisibility(0);
                            // The flag becomes true only on a tick. This is what makes the
                            // countdown visible to the cancel chains in the other duration
                            // buttons.
                            SongDetailActivity.this.sixHourTimerRunning = true;
                        }

                        @Override
                        public void onFinish() {
                            // The six-hour button returns to idle only when its own countdown ends
                            // naturally.
                            SongDetailActivity.this.sixHourButton.setClickable(true);
                            SongDetailActivity.this.sixHourTimerRunning = false;
                            SongDetailActivity.this.sixHourButton.setBackgroundResource(R.drawable.capsule_sape);
                            SongDetailActivity.this.sixHourButton.setTextColor(-16777216);
                            SongDetailActivity.this.cancelTimerButton.setVisibility(8);
                            // Same paused-state shrink as the eight-hour timer: scale 0.85, 700
                            // ms.
                            SongDetailActivity.this.playerCard.animate().scaleX(0.85f).scaleY(0.85f).setDuration(700L).setInterpolator(new b.p.a.a.b_2()).start();
                            SongDetailActivity.this.playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            // The sleep timer's whole effect happens here. When the six hours end,
                            // playback is paused through the activity's own pausePlayback.
                            SongDetailActivity.this.pausePlayback();
                            SongDetailActivity.this.timerText.setVisibility(8);
                            SongDetailActivity.this.timerIcon.setVisibility(8);
                            // By this point timerIcon has just been set to GONE, so the timer
                            // button falls through to the plain timer_button background.
                            if (SongDetailActivity.this.timerIcon.getVisibility() == 0) {
                                SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (SongDetailActivity.this.timerIcon.getVisibility() == 8) {
                                SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }
}
