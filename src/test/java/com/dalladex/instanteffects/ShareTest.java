package com.dalladex.instanteffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void shareSavesTheCanvasAndHandsItToAChooser() throws Exception {
		int color = Color.rgb(100, 150, 200);
		Imageselection editor = Photos.edit(color);
		editor.shareImageButton.performClick();
		// The save runs on the AsyncTask's thread: wait for it, then run onPostExecute.
		CountDownLatch saved = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(saved::countDown);
		assertTrue(saved.await(20, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();

		File[] files = new File(Environment.getExternalStorageDirectory(), "InstantEffects").listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().matches("Instant_effects_\\d+\\.png"));
		Bitmap canvas = BitmapFactory.decodeFile(files[0].getPath());
		assertEquals(canvas.getWidth(), canvas.getHeight());
		assertEquals(color, canvas.getPixel(10, 10));
		Cursor row = editor.getContentResolver().query(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"),
				new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(files[0].getAbsolutePath(), row.getString(0));
		assertFalse(editor.progressDialog.isShowing());

		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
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
		assertEquals(fileUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
