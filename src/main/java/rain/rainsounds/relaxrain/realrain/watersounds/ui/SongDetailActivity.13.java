package rain.rainsounds.relaxrain.realrain.watersounds.ui;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.SystemClock;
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
import common.util.UiHelper;
import rain.rainsounds.relaxrain.realrain.watersounds.R;
import rain.rainsounds.relaxrain.realrain.watersounds.myPlayService;

/**
 * The screen for one track. Its panels (timer, volume, ampul/fact) are tracked by boolean flags,
 * and each button handler closes the other open panels before toggling its own, so at most one
 * shows at a time.
 */
public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {
    public int currentIndex;
    //CardView
    public CardView cardView;
    /* Services Intents */
    public Intent serviceIntent, seekBarIntent, playIntent, pauseIntent, newAudioIntent, newAudioOnlineIntent;
    /* Sound Intents */
    public Intent playGuitarIntent, guitarPauseIntent, guitarVolumeIntent, playPianoIntent, pausePianoIntent, pianoVolumeIntent;
    public Intent playMusicBoxIntent, musicBoxPauseIntent, musicBoxVolumeIntent, playViolinIntent, pauseViolinIntent, violinVolumeIntent;
    public Intent playWaveIntent, pauseWaveIntent, treeVolumeIntent, playMarimbaIntent, marimbaPauseIntent, marimbaVolumeIntent;
    public boolean presetTimer1Active = false;
    public TextView extraTextView;
    public CountDownTimer presetTimer11;
    public ImageView imageViewFour;
    public boolean presetTimer2Active = false;
    public NestedScrollView timerScrollView;
    public NestedScrollView infoScrollView;
    public Button volumeButton, timerButton, rightTreeButton, leftTreeButton, pianoButton, musicBoxButton,
            violinButton, musicBoxButton2, pianoButton2, guitarButton, guitarButton2, violinButton2, marimbaButton, ampulButton,
            playButton, cancelTimerButton, marimbaButton2;
    public SeekBar pianoSeekBar, musicBoxSeekBar, violinSeekBar, marimbaSeekBar, treeSeekBar, guitarSeekBar;
    public ImageView blackTransparentImage, blackGradientImage, blackGradient2Image;
    public TextView factText, ampulTextView2;
    public ImageView timerIcon;
    public boolean timerOption5Active = false, timerOption8Active = false, timerOption9Active = false,
            ampulOn = false, timerPanelOpen = false, volumePanelOpen = false, musicPlaying = false, guitarPlaying = false,
            pianoPlaying = false, musicBoxPlaying = false, violinPlaying = false, treePlaying = false, marimbaPlaying = false;
    public String onlineImageUrl;
    public long lastClickTime = 0;

    /**
     * Runnable that attaches the play/pause touch handler. Run it after the views and the intents
     * it uses are assigned, otherwise the handler dereferences null fields.
     */
    public final class PlayButtonSetup2 implements Runnable {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            playButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //BUTTON PRESSED
                        UiHelper.startAnimator(UiHelper.animateScale(playButton, 0.75f, 0.75f, 200));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        //BUTTON RELEASED
                        if (SystemClock.elapsedRealtime() - lastClickTime < 300) {
                            // A release within 300 ms of the last accepted one is dropped, so a
                            // double tap cannot pause and resume in one gesture. The event is
                            // still consumed and the button keeps its pressed scale.
                            return true;
                        }
                        // The timestamp is taken only for accepted releases, so a burst of quick
                        // taps is measured from the first accepted one, not the latest.
                        lastClickTime = SystemClock.elapsedRealtime();

                        // Pause branch: stops the rain and clears every per-sound playing flag, so
                        // that a later resume starts with all overlay sounds off rather than
                        // bringing back earlier picks.
                        if (musicPlaying) {
                            pauseRain();

                            musicPlaying = false;
                            guitarPlaying = false;
                            pianoPlaying = false;
                            musicBoxPlaying = false;
                            violinPlaying = false;
                            treePlaying = false;
                            marimbaPlaying = false;
                            // The editor comes from UiHelper with the same file name,
                            // "MY_PREFS_NAME", that the ampul button reads "songFactPref" from.
                            // Keys written here must keep their exact spelling for anything
                            // reading them back.
                            SharedPreferences.Editor editor = UiHelper.editPrefs(SongDetailActivity.this,"MY_PREFS_NAME",MODE_PRIVATE,"boolMusicPlaying");
                            editor.putBoolean("boolMusicPlaying", musicPlaying);
                            // Each per-sound key is removed and then written again in the same
                            // editor. Because the put follows the remove, the stored value ends up
                            // as the new false.
                            editor.remove("boolGuitarPlaying");
                            editor.putBoolean("boolGuitarPlaying", guitarPlaying);
                            editor.remove("boolPianoPlaying");
                            editor.putBoolean("boolPianoPlaying", pianoPlaying);
                            editor.remove("boolMusicBoxPlaying");
                            editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                            editor.remove("boolViolinPlaying");
                            editor.putBoolean("boolViolinPlaying", violinPlaying);
                            editor.remove("boolTreePlaying");
                            editor.putBoolean("boolTreePlaying", treePlaying);
                            editor.remove("boolMarimbaPlaying");
                            editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                            // apply() writes in the background, so the UI below updates without
                            // waiting for the disk.
                            editor.apply();

                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            UiHelper.startAnimator(UiHelper.animateScale(playButton, 1, 1, 200));

                            guitarButton2.setVisibility(View.INVISIBLE);
                            // Resetting each seek bar to 0 keeps the slider in step with the
                            // cleared playing flag. This class implements OnSeekBarChangeListener,
                            // so any listener attached to these bars gets a progress change here.
                            guitarSeekBar.setProgress(0);
                            guitarButton.setBackgroundResource(R.drawable.guitar_deselect);

                            pianoButton.setVisibility(View.INVISIBLE);
                            pianoSeekBar.setProgress(0);
                            pianoButton2.setBackgroundResource(R.drawable.piano_deselect);

                            musicBoxButton.setVisibility(View.INVISIBLE);
                            musicBoxSeekBar.setProgress(0);
                            musicBoxButton2.setBackgroundResource(R.drawable.musicbox_deselect);

                            violinButton.setVisibility(View.INVISIBLE);
                            violinSeekBar.setProgress(0);
                            violinButton2.setBackgroundResource(R.drawable.violin_deselect);

                            leftTreeButton.setVisibility(View.INVISIBLE);
                            treeSeekBar.setProgress(0);
                            rightTreeButton.setBackgroundResource(R.drawable.tree_button_deselect);

                            marimbaButton.setVisibility(View.INVISIBLE);
                            marimbaSeekBar.setProgress(0);
                            marimbaButton2.setBackgroundResource(R.drawable.marimba_deselect);

                            volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                            infoScrollView.setVisibility(View.GONE);
                            // The dark overlay images are shared with the ampul panel. They are
                            // hidden here only when the volume panel was the one showing them.
                            if (volumePanelOpen) {
                                blackTransparentImage.setVisibility(View.GONE);
                                blackGradientImage.setVisibility(View.GONE);
                                blackGradient2Image.setVisibility(View.GONE);
                            }
                            infoScrollView.scrollTo(0, 0);
                            volumePanelOpen = false;
                            volumeButton.setAlpha(0.5f);
                            // The volume button stays greyed out and disabled while paused. It is
                            // enabled again only on the resume branch.
                            volumeButton.setEnabled(false);

                        } else if (!musicPlaying) {
                            // Resume branch: only the main flag is saved. The per-sound flags keep
                            // whatever the pause branch last wrote.
                            startPlayback();
                            UiHelper.startAnimator(UiHelper.scaleCardView(cardView, 1, 1, 700));

                            musicPlaying = true;
                            SharedPreferences.Editor editor = UiHelper.editPrefs(SongDetailActivity.this,"MY_PREFS_NAME",MODE_PRIVATE,"boolMusicPlaying");
                            editor.putBoolean("boolMusicPlaying", musicPlaying);
                            editor.apply();

                            playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                            UiHelper.startAnimator(UiHelper.animateScale(playButton, 1, 1, 200));

                            // Resume makes the sound buttons visible again but does not restore
                            // seek bar progress or the per-sound playing flags.
                            guitarButton2.setVisibility(View.VISIBLE);
                            pianoButton.setVisibility(View.VISIBLE);
                            musicBoxButton.setVisibility(View.VISIBLE);
                            violinButton.setVisibility(View.VISIBLE);
                            leftTreeButton.setVisibility(View.VISIBLE);
                            marimbaButton.setVisibility(View.VISIBLE);

                            volumeButton.setAlpha(1f);
                            volumeButton.setEnabled(true);
                        }
                    }
                    // Returning true for every action consumes the whole gesture, so no click
                    // listener on playButton fires.
                    return true;
                }
            });
        }
    } // End Play Button 2

    /**
     * Runnable for the ampul button, which toggles the fact overlay. It first closes the timer and
     * volume panels.
     */
    public final class AmpulButtonSetup implements Runnable {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            ampulButton.setOnTouchListener(new View.OnTouchListener() {
                // AMPUL BUTTON -------- START ---------------------------
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //BUTTON PRESSED
                        UiHelper.startAnimator(UiHelper.animateScale(ampulButton, 0.75f, 0.75f, 200));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        //BUTTON RELEASED
                        if (timerPanelOpen) {
                            // The timer button's idle image depends on whether a timer is running,
                            // which timerIcon's visibility signals. If the icon is INVISIBLE,
                            // neither branch runs and the background is left unchanged.
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button_green);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                            extraTextView.setVisibility(View.GONE);
                            imageViewFour.setVisibility(View.GONE);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerScrollView.setVisibility(View.GONE);
                            // Toggling only happens inside the open check, so here this always
                            // sets the flag back to false.
                            timerPanelOpen = !timerPanelOpen;
                        }
                        if (volumePanelOpen) {
                            volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                            infoScrollView.setVisibility(View.GONE);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradient2Image.setVisibility(View.GONE);
                            infoScrollView.scrollTo(0, 0);
                            volumePanelOpen = !volumePanelOpen;
                        }
                        // The branch uses the state from before this tap. The flag is flipped only
                        // after the views are updated.
                        if (ampulOn) {
                            v.setBackgroundResource(R.drawable.ampul1);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradient2Image.setVisibility(View.GONE);
                            factText.setVisibility(View.GONE);
                            ampulTextView2.setVisibility(View.GONE);
                        } else {
                            v.setBackgroundResource(R.drawable.ampul2);
                            blackTransparentImage.setVisibility(View.VISIBLE);
                            blackGradientImage.setVisibility(View.VISIBLE);
                            blackGradient2Image.setVisibility(View.VISIBLE);
                            SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                            // "Fact" is shown when no fact has been stored yet.
                            String restoredText = prefs.getString("songFactPref", "Fact");
                            factText.setText(restoredText);
                            factText.setVisibility(View.VISIBLE);
                            ampulTextView2.setVisibility(View.VISIBLE);
                        }
                        UiHelper.startAnimator(UiHelper.animateScale(ampulButton, 1, 1, 200));

                        // The flag is flipped after the animation starts, and it must stay the
                        // last step so the branch above reads the old state.
                        ampulOn = !ampulOn;
                    }
                    return true;
                }
            });
        }
    } // End Ampul Button Setup

    /**
     * Runnable for the volume button. It closes the timer and ampul panels, then toggles the
     * volume panel.
     */
    public final class VolumeButtonSetup implements Runnable {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            volumeButton.setOnTouchListener(new View.OnTouchListener() {
                // VOLUME BUTTON -------- START ---------------------------
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //BUTTON PRESSED
                        UiHelper.animateScale(volumeButton, 0.75f, 0.75f, 200).setInterpolator(new OvershootInterpolator()).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        //BUTTON RELEASED
                        if (timerPanelOpen) {
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button_green);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                            extraTextView.setVisibility(View.GONE);
                            imageViewFour.setVisibility(View.GONE);
                            cancelTimerButton.setVisibility(View.GONE);
                            timerScrollView.setVisibility(View.GONE);
                            timerPanelOpen = !timerPanelOpen;
                        }
                        // Only the fact texts are hidden here, not the dark overlays, because the
                        // volume panel about to open uses those same images.
                        if (ampulOn) {
                            ampulButton.setBackgroundResource(R.drawable.ampul1);
                            factText.setVisibility(View.GONE);
                            ampulTextView2.setVisibility(View.GONE);
                            ampulOn = !ampulOn;
                        }
                        // The closing branch hides the shared overlays. The opening branch shows
                        // them.
                        if (volumePanelOpen) {
                            v.setBackgroundResource(R.drawable.volumeslider1);
                            infoScrollView.setVisibility(View.GONE);
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            blackGradient2Image.setVisibility(View.GONE);
                            infoScrollView.scrollTo(0, 0);
                        } else if (!volumePanelOpen) {
                            v.setBackgroundResource(R.drawable.volumeslider2);
                            volumeButton.setVisibility(View.VISIBLE);
                            infoScrollView.setVisibility(View.VISIBLE);
                            blackTransparentImage.setVisibility(View.VISIBLE);
                            blackGradientImage.setVisibility(View.VISIBLE);
                            blackGradient2Image.setVisibility(View.VISIBLE);
                        }
                        // Flipped once after both branches, which use the state from before the
                        // tap.
                        volumePanelOpen = !volumePanelOpen;
                        UiHelper.animateScale(volumeButton, 1, 1, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    return true;
                }
            });
        }
    } // End Volume Button Setup

    // Builds the service intent and the action intents for each sound
    public final class IntentSetup implements Runnable {

        @Override
        public void run() {
            // Explicit intent for the playback service. The other intents carry only an action
            // string.
            serviceIntent = new Intent(SongDetailActivity.this, myPlayService.class);
            // Each action string has to match exactly what the receiver filters on. Changing one
            // here silently cuts that command off.
            seekBarIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendseekbar");
            playIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendplay");
            pauseIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpause");
            newAudioIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendnewaudio");
            newAudioOnlineIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendnewaudioonline");
            playGuitarIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendplayguitar");
            guitarPauseIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpauseguitar");
            guitarVolumeIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendguitarvolume");
            playPianoIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendplaypiano");
            pausePianoIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpausepiano");
            pianoVolumeIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpianovolume");
            playMusicBoxIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendplaymusicbox");
            musicBoxPauseIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpausemusicbox");
            musicBoxVolumeIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendmusicboxvolume");
            playViolinIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendplayviolin");
            pauseViolinIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpauseviolin");
            violinVolumeIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendviolinvolume");
            playWaveIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendplaywave");
            pauseWaveIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpausewave");
            // The tree volume field carries the "wave" volume action, which matches the wave play
            // and pause intents used for the tree sound.
            treeVolumeIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendwavevolume");
            playMarimbaIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendplaymarimba");
            marimbaPauseIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendpausemarimba");
            marimbaVolumeIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendmarimbavolume");
        }
    }

}
