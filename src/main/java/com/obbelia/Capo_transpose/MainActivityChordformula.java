/*
 * Shows the chord formula image with the same drag and pinch-zoom behaviour and popup navigation
 * as the other screens, without ads or sharing. onCreate sets up the toolbar and menu, registers a
 * one-shot layout listener that gives the image its starting offset, and attaches a touch
 * listener. Both listeners share matrix and savedMatrix: a gesture copies matrix into savedMatrix
 * when it begins, and each move rebuilds matrix from that copy.
 */
package com.obbelia.Capo_transpose;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

/**
 * Activity class for Chord formula spiral.
 */
public class MainActivityChordformula extends AppCompatActivity {
	private ImageView imageView;
	private final Matrix matrix = new Matrix();
	/**
	 * Snapshot of matrix at the start of a drag or pinch, so each move is measured from the
	 * gesture's start.
	 */
	private final Matrix savedMatrix = new Matrix();
	private final PointF startPoint = new PointF();
	private final PointF midPoint = new PointF();
	/**
	 * Spacing of the fingers when the pinch began; it divides the current spacing to give the
	 * scale.
	 */
	private float initialDistance = 1f;
	/**
	 * 0 idle, 1 dragging, 2 pinching.
	 */
	private int touchMode = 0;

	// Handle menu item click
	private boolean navigateFromMenu(MenuItem item) {
		// Starts the activity for the tapped item and finishes this one; any other id is ignored
		// but still reported as handled.
		int itemId = item.getItemId();
		Intent intent = null;
		if (itemId == R.id.Chord_Circle) {
			intent = new Intent(this, MainActivityChord.class);
		} else if (itemId == R.id.Circle_of_Fifths) {
			intent = new Intent(this, MainActivityCircle.class);
		} else if (itemId == R.id.Circle) {
			intent = new Intent(this, MainActivityObbelia.class);
		} else if (itemId == R.id.Greensleeves) {
			intent = new Intent(this, MainActivityGreensleeves.class);
		} else if (itemId == R.id.Capodaster) {
			intent = new Intent(this, MainActivityCapo.class);
		} else if (itemId == R.id.Semitones) {
			intent = new Intent(this, MainActivityIntervals.class);
		} else if (itemId == R.id.Tone) {
			intent = new Intent(this, MainActivityTonname.class);
		} else if (itemId == R.id.Chord_Formula) {
			intent = new Intent(this, MainActivityChordformula.class);
		}
		if (intent != null) {
			startActivity(intent);
			finish();
		}
		return true;
	}

	// Displaying the menu items.
	private void showPopupMenu(ImageView menuButton, View view) {
		PopupMenu popupMenu = new PopupMenu(this, menuButton);
		popupMenu.getMenuInflater().inflate(R.menu.menue_symbol, popupMenu.getMenu());
		// This screen's own entry is hidden so it cannot relaunch itself.
		popupMenu.getMenu().findItem(R.id.Chord_Formula).setVisible(false);
		popupMenu.setOnMenuItemClickListener(this::navigateFromMenu);

		popupMenu.show();
	}

	@Override	
	@SuppressLint("ClickableViewAccessibility")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_main_chordformula);

		// Popup menu
		ImageView menuButton = findViewById(R.id.menue_button);
		menuButton.setOnClickListener(view -> showPopupMenu(menuButton, view));

		Toolbar myToolbar = findViewById(R.id.toolbar10);
		setSupportActionBar(myToolbar);

		ActionBar ab = getSupportActionBar();
		// Safe to dereference because setSupportActionBar has just installed the toolbar.
		ab.setDisplayShowTitleEnabled(false);

		ImageView imageView16 = findViewById(R.id.imageView16);
		// Wait for layout to be inflated.
		imageView16.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// Fires after layout, once the view is measured, and removes itself so it applies the
			// offset only once.
			@Override
			public void onGlobalLayout() {
				// Remove listener before re-scaling the layout.
				imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				Drawable d = imageView16.getDrawable();
				Rect r = d.getBounds();
				// E.g. a 1000-pixel-wide view and a 600-pixel drawable give 200, used for both the
				// x and y shift.
				float cx = (imageView16.getMeasuredWidth() - r.width()) / 2f;
				matrix.set(savedMatrix);
				matrix.postTranslate(cx, cx);
				imageView16.setImageMatrix(matrix);
				imageView16.invalidate();
			}
		});
		
		// Assigned before any layout pass, so the listener above finds this field set.
		imageView = findViewById(R.id.imageView16);
		// Handle touches on the image to implement drag-to-move and pinch-to-zoom.
		imageView.setOnTouchListener(new View.OnTouchListener() {
			// Needs two pointers; it is reached only on ACTION_POINTER_DOWN.
			private void setMidpoint(PointF point, MotionEvent event) {
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2); 
			}
			// Straight-line distance between the first two pointers, e.g. 30 and 40 pixels apart
			// give 50.
			@SuppressLint("FloatMath")
			private float spacing(MotionEvent event) {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return (float) Math.sqrt(x * x + y * y); 
			}
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				ImageView img = (ImageView) view;
				System.out.println("matrix="+savedMatrix.toString());
				switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN -> {
						savedMatrix.set(matrix);
						startPoint.set(motionEvent.getX(0), motionEvent.getY(0));
						touchMode = 1;
					}
					// Any finger lifting ends the gesture, so a remaining finger moves nothing
					// until a new ACTION_DOWN.
					case MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> touchMode = 0;
					case MotionEvent.ACTION_POINTER_DOWN -> {
						initialDistance = spacing(motionEvent);
						// Pinches starting 10 pixels apart or closer are ignored.
						if (initialDistance > 10f) {
							savedMatrix.set(matrix);
							setMidpoint(midPoint, motionEvent);
							touchMode = 2;
						}
					}
					case MotionEvent.ACTION_MOVE -> {
						if (touchMode == 1) {
							// E.g. a start of (50,50) and a finger now at (80,20) give a shift of
							// (30,-30) on top of the snapshot.
							float x = motionEvent.getX() - startPoint.x;
							float y = motionEvent.getY() - startPoint.y;
							matrix.set(savedMatrix);
							matrix.postTranslate(x, y); // create the transformation in the matrix of points
						} else if (touchMode == 2) {
							// pinch zooming
							float distance = spacing(motionEvent);
							if (distance > 10f) { // zoom only if fingers are more than 10 pixels apart
								matrix.set(savedMatrix);
								// Fingers that began 100 pixels apart and are now 50 apart give
								// 0.5, halving the size about the starting midpoint.
								float scale = (distance / initialDistance); // setting the scaling of the matrix...
								matrix.postScale(scale, scale, midPoint.x, midPoint.y); // and scaling around the point
							}
						}
					}
				}
				img.setImageMatrix(matrix); // display the transformed matrix
				// Consuming every event keeps the whole gesture coming to this listener.
				return true;
			}
		});	
	}
}
