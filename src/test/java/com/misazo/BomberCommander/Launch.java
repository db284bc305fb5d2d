/*
 * Starts the app's launcher, SplashActivity, under Robolectric. It takes the intent the launcher
 * starts next and uses it to open ModeActivity. It prints each visible text on that screen, then
 * lays the screen out at 480 by 800 and saves it as a PNG under target.
 */
package com.misazo.BomberCommander;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app's launcher under Robolectric, follows it to the mode menu,
 * prints that screen's texts and writes target/mode-menu.png. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash is not run to its hand-off. Instead, the intent it started is taken from the
		// shadow and used to open ModeActivity.
		Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
		// visible() attaches the activity's window, so the decor view holds the laid-out menu.
		Activity menu = Robolectric.buildActivity(ModeActivity.class, next).setup().visible().get();
		View root = menu.getWindow().getDecorView();
		printTexts(root);
		// Measuring and laying out at exactly 480 by 800 gives the screenshot a fixed size,
		// whatever size the test window has.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// The class's NATIVE graphics mode makes this draw real pixels into the bitmap.
		root.draw(new Canvas(shot));
		// A relative path, resolved against the working directory. FileOutputStream throws if the
		// target directory does not exist.
		File file = new File("target/mode-menu.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	/**
	 * Walks the view tree depth first and prints each visible TextView, including subclasses such
	 * as Button, with its simple class name. Only the view's own visibility is checked, so text
	 * inside a hidden parent is still printed.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
