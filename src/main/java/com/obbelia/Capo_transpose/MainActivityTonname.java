/*
 * Shows the note-name chart and lets the user jump to any other screen of the app through a popup
 * menu. onCreate sets the layout, makes the image button call showOverflowMenu, and installs the
 * toolbar as the action bar with its title hidden. showOverflowMenu builds the shared menu, hides
 * this screen's entry and hands clicks to navigateFromMenu. navigateFromMenu maps the item id to a
 * screen, starts it and finishes this one, so switching screens replaces the current one instead
 * of stacking it.
 */
package com.obbelia.Capo_transpose;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

/**
 * Screen with the note-name chart and the toolbar overflow menu.
 */
public class MainActivityTonname extends AppCompatActivity {

    /**
     * Every path returns true, so each click counts as handled; an id with no branch starts
     * nothing and leaves this screen open.
     */
    private boolean navigateFromMenu(final MenuItem item) {
        final int id = item.getItemId();
        final Intent intent;

        if (id == R.id.Chord_Circle) {
            intent = new Intent(this, MainActivityChord.class);
        } else if (id == R.id.Circle_of_Fifths) {
            intent = new Intent(this, MainActivityCircle.class);
        } else if (id == R.id.Circle) {
            intent = new Intent(this, MainActivityObbelia.class);
        } else if (id == R.id.Greensleeves) {
            intent = new Intent(this, MainActivityGreensleeves.class);
        } else if (id == R.id.Capodaster) {
            intent = new Intent(this, MainActivityCapo.class);
        } else if (id == R.id.Semitones) {
            intent = new Intent(this, MainActivityIntervals.class);
        } else if (id == R.id.Tone) {
            intent = new Intent(this, MainActivityTonname.class);
        } else if (id == R.id.Chord_Formula) {
            intent = new Intent(this, MainActivityChordformula.class);
        } else {
            return true;
        }
        startActivity(intent);
        // Finishing after the start takes this screen off the back stack, so Back from the new one
        // does not come here.
        finish();
        return true;
    }

    private void showOverflowMenu(final ImageView anchor, final View view) {
        final PopupMenu overflowMenu = new PopupMenu(this, anchor);
        overflowMenu.getMenuInflater().inflate(R.menu.menue_symbol, overflowMenu.getMenu());
        // This screen's own entry is hidden, so the menu never relaunches the current activity.
        overflowMenu.getMenu().findItem(R.id.Tone).setVisible(false);
        // The method's boolean result becomes the listener's handled flag.
        overflowMenu.setOnMenuItemClickListener(this::navigateFromMenu);
        overflowMenu.show();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tonname);

        final ImageView overflowButton = findViewById(R.id.menue_button);
        overflowButton.setOnClickListener((View overflowView) -> {
            showOverflowMenu(overflowButton, overflowView);
        });

        Toolbar toolbar = findViewById(R.id.toolbar6);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
    }
}
