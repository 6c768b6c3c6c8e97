/*
 * Launches the app as the launcher does and checks the first screen. It must be MainActivityCapo,
 * with the menu button and share icon inside toolbar2, the action bar title off, a drawable on the
 * chart and an AdView in the banner slot.
 */
package com.obbelia.Capo_transpose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchIntentOpensCapodasterScreenWithToolbarChartAndBanner() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) LaunchApp.launch();
        assertSame(MainActivityCapo.class, activity.getClass());

        Toolbar toolbar = activity.findViewById(R.id.toolbar2);
        // Searching from the toolbar only finds views in its own subtree.
        assertNotNull(toolbar.findViewById(R.id.menue_button));
        assertNotNull(toolbar.findViewById(R.id.icon10));
        ActionBar actionBar = activity.getSupportActionBar();
        // The title bit must be cleared in the display options.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);

        assertNotNull(((ImageView) activity.findViewById(R.id.imageView1)).getDrawable());
        assertTrue(activity.findViewById(R.id.adView3) instanceof AdView);
    }
}
