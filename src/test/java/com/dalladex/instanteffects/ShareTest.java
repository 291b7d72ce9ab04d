/*
 * Follows the share button end to end: the editor captures its canvas at the tap, saves it on the
 * AsyncTask serial executor as a PNG under InstantEffects, adds a gallery row, and starts
 * ShareImage, which opens a chooser for an image/png send. The second test forces a failed save
 * and then checks that a save never reuses an existing file name.
 */
package com.dalladex.instanteffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void shareSavesTheCanvasAndHandsItToAChooser() throws Exception {
		int color = Color.rgb(100, 150, 200);
		Imageselection editor = Photos.edit(color);
		// The worker is held back: the canvas is captured at the tap, on the UI thread.
		CountDownLatch tapped = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs one task at a time in order, so this blocking task keeps the save
		// queued behind it until countDown.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				tapped.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		editor.shareImageButton.performClick();
		// Already set while the save is still held, so the capture happens during the click
		// itself.
		assertNotNull(editor.screenShot);
		tapped.countDown();
		finishSave();

		File[] files = new File(Environment.getExternalStorageDirectory(), "InstantEffects").listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().matches("Instant_effects_\\d+\\.png"));
		Bitmap canvas = BitmapFactory.decodeFile(files[0].getPath());
		// The saved canvas must be square, and pixel (10, 10) must hold the photo's colour
		// unchanged.
		assertEquals(canvas.getWidth(), canvas.getHeight());
		assertEquals(color, canvas.getPixel(10, 10));
		// Row 2, because the photo itself is row 1 in the fresh gallery.
		Cursor row = editor.getContentResolver().query(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"),
				new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(files[0].getAbsolutePath(), row.getString(0));
		assertFalse(editor.progressDialog.isShowing());

		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		// The editor must start ShareImage with request code 2 and the file Uri as a string.
		assertEquals(2, started.requestCode);
		assertEquals(ShareImage.class.getName(), started.intent.getComponent().getClassName());
		Uri fileUri = Uri.fromFile(files[0]);
		assertEquals(fileUri.toString(), started.intent.getStringExtra("imageToShare-uri"));

		ShareImage share = Robolectric.buildActivity(ShareImage.class, started.intent).setup().get();
		assertNotNull(((ImageView) share.findViewById(R.id.sharedImage)).getDrawable());
		share.findViewById(R.id.shareButton).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		// The send must carry the same file Uri that the editor passed on.
		assertEquals(fileUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** Waits for the save on the AsyncTask's thread, then runs onPostExecute. */
	private static void finishSave() throws InterruptedException {
		CountDownLatch saved = new CountDownLatch(1);
		// Queued behind the save, so it runs only once the save is done; 20 seconds is the limit.
		AsyncTask.SERIAL_EXECUTOR.execute(saved::countDown);
		assertTrue(saved.await(20, TimeUnit.SECONDS));
		// Runs onPostExecute, which was posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aFailedSaveSharesNothingAndNoSaveOverwritesAnother() throws Exception {
		Imageselection editor = Photos.edit(Color.GRAY);
		File folder = new File(Environment.getExternalStorageDirectory(), "InstantEffects");
		// A plain file where the folder should be, so the folder cannot be made and the save
		// fails.
		assertTrue(folder.createNewFile());
		editor.shareImageButton.performClick();
		finishSave();
		assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).getNextStartedActivityForResult());
		assertFalse(editor.progressDialog.isShowing());
		// A failed save must add no gallery row.
		assertFalse(editor.getContentResolver().query(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"),
				new String[] {MediaStore.Images.Media.DATA}, null, null, null).moveToFirst());

		// Now a real folder holding 1000 empty files, Instant_effects_0 to Instant_effects_999.
		assertTrue(folder.delete() && folder.mkdirs());
		for (int i = 0; i < 1000; i++) {
			assertTrue(new File(folder, "Instant_effects_" + i + ".png").createNewFile());
		}
		editor.shareImageButton.performClick();
		finishSave();
		assertEquals(1001, folder.listFiles().length);
		for (int i = 0; i < 1000; i++) {
			// All 1000 are still empty and one file was added, so the save picked a free name.
			assertEquals(0, new File(folder, "Instant_effects_" + i + ".png").length());
		}
		assertNotNull(shadowOf(editor).getNextStartedActivityForResult());
	}
}
