/*
 * Plays the whole start of the app in Robolectric on one photo given on the command line and
 * writes what the editor shows to a PNG.
 */
package com.dalladex.instanteffects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example, run as: mvn -q test -Dtest=StartApp -Dimage=PHOTO_FILE
 * It does the host's part: puts the photo in the gallery, starts the launcher, answers its pick
 * request with the photo, opens the editor that the launcher asks for and writes the editor's
 * window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Photos.openGallery();
		// The photo is used in place; only a gallery row pointing at its path is added.
		Uri photo = Photos.add(new File(System.getProperty("image")));
		ShadowActivity launcher = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
		// Answering the pick with the photo makes the launcher start the editor with its
		// "image_Uri" extra.
		launcher.receiveResult(launcher.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
		// Built from the launcher's own intent, so the editor gets its extras exactly as in the
		// app.
		Imageselection editor = Robolectric.buildActivity(Imageselection.class, launcher.getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View window = editor.getWindow().getDecorView();
		// Sized by the window's layout from the setup and idle calls above.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// Relative to the working directory, which under Maven is the project folder.
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Drawable shown = editor.bottomImageView.getDrawable();
		System.out.println("screen: " + file.getAbsolutePath());
		// The size of the bitmap the editor put on the photo view, not the file's size.
		System.out.println("photo shown at " + shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight());
	}
}
