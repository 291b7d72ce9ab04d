package com.dalladex.instanteffects;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageselectionTest {

	private static Bitmap shown(Imageselection editor) {
		return ((BitmapDrawable) editor.bottomImageView.getDrawable()).getBitmap();
	}

	@Test
	public void opensThePhotoBoundedByTheScreenAndUpright() throws Exception {
		Photos.openGallery();
		Imageselection editor = Photos.edit(Photos.add(Photos.write("wide.jpg", 640, 480, Color.RED, 0)));
		assertEquals(320, shown(editor).getWidth());
		assertEquals(240, shown(editor).getHeight());
		editor = Photos.edit(Photos.add(Photos.write("turned.jpg", 640, 480, Color.RED, 6)));
		assertEquals(240, shown(editor).getWidth());
		assertEquals(320, shown(editor).getHeight());
	}
}
