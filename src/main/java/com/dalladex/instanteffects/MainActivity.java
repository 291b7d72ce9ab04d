/*
 * Turns the app's start into a gallery pick: it asks the system for one image and hands the chosen
 * image's Uri, as a string under "image_Uri", to the editor.
 */
package com.dalladex.instanteffects;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * The launcher: asks the gallery for a picture and opens the editor on it.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(pickIntent, Imageselection.IMAGE_PICKER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Imageselection.IMAGE_PICKER && resultCode == RESULT_OK) {
			Intent editorIntent = new Intent(this, Imageselection.class);
			editorIntent.putExtra("image_Uri", data.getData().toString());
			startActivity(editorIntent);
		}
		// Runs on every result, cancelled or not, so the launcher never stays on the back stack
		// behind the editor, and a cancelled pick simply ends it.
		finish();
	}
}
