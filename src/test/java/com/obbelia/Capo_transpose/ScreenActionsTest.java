/*
 * Checks taps that move between screens or change one: jump buttons, share icons, and the circle
 * of fifths enlarging and restoring on alternate taps. tap builds and resumes a screen, clicks the
 * view with the given id and checks whether the screen is finishing. It then returns the next
 * intent Robolectric recorded the screen starting.
 */
package com.obbelia.Capo_transpose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreenActionsTest {
    /** Opens the screen, taps the view and returns what the screen started. */
    @SuppressWarnings("unchecked")
    private static Intent tap(Object screen, Object id, boolean finishes) {
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get();
        activity.findViewById((Integer) id).performClick();
        assertEquals(finishes, activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void jumpButtonsOpenTheirScreenAndFinishThisOne() {
        // Rows are screen, button id, expected screen; the same id leads elsewhere on each screen,
        // as each looks it up in its own layout.
        Object[][] jumps = {{MainActivityChord.class, R.id.button3, MainActivityObbelia.class},
                {MainActivityChord.class, R.id.button9, MainActivityChordformula.class},
                {MainActivityCircle.class, R.id.button9, MainActivityChord.class},
                {MainActivityCircle.class, R.id.button3, MainActivityObbelia.class},
                {MainActivityObbelia.class, R.id.button6, MainActivityChord.class},
                {MainActivityObbelia.class, R.id.button2, MainActivityCircle.class}};
        for (Object[] jump : jumps) {
            Intent started = tap(jump[0], jump[1], true);
            assertEquals(((Class<?>) jump[2]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void shareIconsOfferTheAppAsPlainText() {
        Object[][] icons = {{MainActivityCapo.class, R.id.icon10}, {MainActivityChord.class, R.id.icon11},
                {MainActivityCircle.class, R.id.icon12}, {MainActivityObbelia.class, R.id.icon14}};
        for (Object[] icon : icons) {
            // A share leaves the screen open and starts a chooser that wraps the send intent.
            Intent chooser = tap(icon[0], icon[1], false);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals("Capodaster", send.getStringExtra(Intent.EXTRA_SUBJECT));
            // Only the store address prefix is checked, not the id after it.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
        }
    }

    @Test
    public void tapOnCircleOfFifthsEnlargesItAndTheNextTapRestoresIt() {
        Activity activity = Robolectric.buildActivity(MainActivityCircle.class).setup().get();
        View screen = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Each row holds the scale and top padding expected after one more tap: 1.2 and 50 after
        // the first, 1 and 0 after the second.
        float[][] states = {{1.2f, 50}, {1, 0}};
        for (float[] state : states) {
            screen.performClick();
            // Advances the looper by a second so delayed work posted by the tap runs before the
            // scale is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(state[0], screen.getScaleX(), 1e-3);
            assertEquals(state[0], screen.getScaleY(), 1e-3);
            assertEquals((int) state[1], screen.getPaddingTop());
        }
    }
}
