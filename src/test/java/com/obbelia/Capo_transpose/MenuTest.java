/*
 * Walks a ring through all eight screens, starting from the launcher. On each screen it opens the
 * toolbar menu, reads its titles and picks the entry of the next screen, then checks that the next
 * screen is started and the current one is finishing. screens and entries are parallel lists, so
 * index i pairs a screen with the title that opens it, and the last pick wraps round to the first
 * screen.
 */
package com.obbelia.Capo_transpose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Must list the titles in the menu's own order, as the check compares whole lists.
     */
    private static final List<String> ENTRIES = Arrays.asList("Chord Circle", "Circle of Fifths",
            "Circle", "Greensleeves", "Capodaster", "Semitones", "Tone", "Chord Formula");

    @Test
    public void everyScreensMenuHidesItsOwnEntryAndOpensThePickedScreen() throws Exception {
        // A walk from the launcher through every screen, each with the menu entry that opens it.
        List<Class<? extends Activity>> screens = Arrays.asList(MainActivityCapo.class,
                MainActivityTonname.class, MainActivityChord.class, MainActivityChordformula.class,
                MainActivityCircle.class, MainActivityGreensleeves.class,
                MainActivityIntervals.class, MainActivityObbelia.class);
        List<String> entries = Arrays.asList("Capodaster", "Tone", "Chord Circle", "Chord Formula",
                "Circle of Fifths", "Greensleeves", "Semitones", "Circle");
        Activity screen = LaunchApp.launch();
        for (int i = 0; i < screens.size(); i++) {
            assertEquals(screens.get(i), screen.getClass());
            screen.findViewById(R.id.menue_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            List<String> titles = new ArrayList<>();
            for (int item = 0; item < menu.getAdapter().getCount(); item++) {
                titles.add(menu.getAdapter().getItem(item).toString());
            }
            List<String> expected = new ArrayList<>(ENTRIES);
            // The expected menu is ENTRIES without the current screen's own title.
            expected.remove(entries.get(i));
            assertEquals(expected, titles);

            int next = (i + 1) % screens.size();
            // The position is looked up among the shown titles, which lack the current entry, e.g.
            // on the Capodaster screen Tone is at 5, not 6.
            menu.performItemClick(null, titles.indexOf(entries.get(next)), 0);
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens.get(next).getName(), started.getComponent().getClassName());
            assertTrue(screen.isFinishing());
            // The next screen is built from the intent the menu started.
            screen = Robolectric.buildActivity(screens.get(next), started).setup().get();
        }
    }
}
