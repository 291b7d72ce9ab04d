/*
 * Sets up what the device would provide: a gallery provider under "media", single-colour photo
 * files in the app's cache directory, rows for them, and the editor opened with an "image_Uri"
 * extra as the launcher sends it. The order is openGallery, write, add, edit; edit(int) does all
 * four.
 */
package com.dalladex.instanteffects;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;

/** The host's part for the tests: photos in the gallery, and the editor opened on one. */
final class Photos {

	/** Registers the media stand-in; each test starts with an empty one. */
	static void openGallery() {
		// Each call registers a new provider instance, so rows start empty and ids count from 1;
		// ShareTest reads the saved image as row 2 because the photo is row 1.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
	}

	/** Writes a photo of one colour, PNG, WebP or JPEG by the name, with an EXIF orientation if not 0. */
	static File write(String name, int width, int height, int color, int exifOrientation) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Anything not ending in .png or .webp is written as JPEG, at quality 100.
			bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG
					: name.endsWith(".webp") ? Bitmap.CompressFormat.WEBP_LOSSLESS : Bitmap.CompressFormat.JPEG, 100, out);
		}
		// The tag is written after compress, which writes no orientation, and saveAttributes
		// rewrites the file.
		if (exifOrientation != 0) {
			ExifInterface exif = new ExifInterface(file.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
			exif.saveAttributes();
		}
		return file;
	}

	/** Puts the file in the gallery, as the camera or a download would, and returns its Uri. */
	static Uri add(File photo) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
		values.put(MediaStore.Images.Media.TITLE, photo.getName());
		values.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(photo.getName()));
		return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/** Opens the editor on the photo as the launcher does, and lets it lay out. */
	static Imageselection edit(Uri photo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Imageselection.class);
		intent.putExtra("image_Uri", photo.toString());
		Imageselection editor = Robolectric.buildActivity(Imageselection.class, intent).setup().get();
		// Runs the work the editor posted to the main thread while opening.
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	/** Opens the editor on a 640x480 PNG of one colour. */
	static Imageselection edit(int color) throws IOException {
		openGallery();
		// Always the same name, so each call overwrites the last photo.png.
		return edit(add(write("photo.png", 640, 480, color, 0)));
	}
}
