/*
 * Shows the picture whose Uri string arrives under "imageToShare-uri" and, on a tap of the share
 * button, offers it to any app that takes an ACTION_SEND of a PNG, through a chooser titled with
 * R.string.share.
 */
package com.dalladex.instanteffects;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the image that the editor saved and hands it to a share chooser.
 */
public class ShareImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_image);
		final Uri imageUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
		((ImageView) findViewById(R.id.sharedImage)).setImageURI(imageUri);
		findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				// Always PNG; the editor saves its files as Instant_effects_<number>.png.
				shareIntent.setType("image/png");
				shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
				// The chooser lists every app able to take the send on each tap, instead of going
				// to one default.
				startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
			}
		});
	}
}
