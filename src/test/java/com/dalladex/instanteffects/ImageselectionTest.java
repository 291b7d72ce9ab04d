/*
 * Checks the editor in Robolectric, each test opening it on a fresh photo through Photos: how the
 * photo is sized and turned, which strip and opacity bar each toolbar button shows, how overlays,
 * filters, back, ads and the stored bitmap behave, and the static flip helper. Assertions read the
 * shown Bitmap, views' visibility and colour filters, and the app's static ad slots.
 */
package com.dalladex.instanteffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageselectionTest {

	private static final int PHOTO_COLOR = Color.rgb(100, 150, 200);
	/**
	 * A pressed toolbar button is expected to carry this grey multiply filter, and a released one
	 * the white one below.
	 */
	private static final PorterDuffColorFilter GREY = new PorterDuffColorFilter(Color.parseColor("#9E9E9E"), PorterDuff.Mode.MULTIPLY);
	private static final PorterDuffColorFilter WHITE = new PorterDuffColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);

	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void opensThePhotoBoundedByTheScreenAndUpright() throws Exception {
		// Starts with an empty gallery, so the three photos below become rows 1, 2 and 3.
		Photos.openGallery();
		Imageselection editor = Photos.edit(Photos.add(Photos.write("wide.jpg", 640, 480, Color.RED, 0)));
		// A 640x480 photo is expected at half its size, 320x240.
		assertEquals(320, shown(editor.bottomImageView).getWidth());
		assertEquals(240, shown(editor.bottomImageView).getHeight());
		// The gallery answers ORIENTATION 90 for this file, from its EXIF tag, and width and
		// height are expected swapped to 240x320.
		editor = Photos.edit(Photos.add(Photos.write("turned.jpg", 640, 480, Color.RED, ExifInterface.ORIENTATION_ROTATE_90)));
		assertEquals(240, shown(editor.bottomImageView).getWidth());
		assertEquals(320, shown(editor.bottomImageView).getHeight());
		// A lossless WebP must open the same way as the JPEG above.
		editor = Photos.edit(Photos.add(Photos.write("other.webp", 640, 480, Color.RED, 0)));
		assertEquals(320, shown(editor.bottomImageView).getWidth());
	}

	@Test
	public void stripButtonsToggleTheirStripAndHideTheOthers() throws Exception {
		Imageselection editor = Photos.edit(PHOTO_COLOR);
		toggles(editor, editor.selectSuitButton, editor.imagesScrollView, View.VISIBLE);
		toggles(editor, editor.waterOverlayButton, editor.waterScrollView, View.VISIBLE);
		// Only the effects strip leaves the opacity bar hidden; both overlay strips show it.
		toggles(editor, editor.effectButton, editor.filterScrollView, View.INVISIBLE);

		// Opening a second strip must close the first, hide the bar and set the first button back
		// to white.
		editor.selectSuitButton.performClick();
		editor.effectButton.performClick();
		assertEquals(View.INVISIBLE, editor.imagesScrollView.getVisibility());
		assertEquals(View.INVISIBLE, editor.opacitySeekBar.getVisibility());
		assertEquals(WHITE, editor.selectSuitButton.getColorFilter());
	}

	private static void toggles(Imageselection editor, ImageButton button, View strip, int opacityBar) {
		button.performClick();
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals(opacityBar, editor.opacitySeekBar.getVisibility());
		assertEquals(GREY, button.getColorFilter());
		button.performClick();
		assertEquals(View.INVISIBLE, strip.getVisibility());
		assertEquals(View.INVISIBLE, editor.opacitySeekBar.getVisibility());
		assertEquals(WHITE, button.getColorFilter());
	}

	@Test
	public void overlayButtonsPutTheirPictureOnTheTopViewAndTheBarSetsItsAlpha() throws Exception {
		Imageselection editor = Photos.edit(PHOTO_COLOR);
		editor.findViewById(R.id.imgButton33).performClick();
		// sameAs compares every pixel, so the exact resource picture must be on the top view.
		assertTrue(shown(editor.topImageView).sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.img_33)));
		editor.findViewById(R.id.water10).performClick();
		assertTrue(shown(editor.topImageView).sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.w_img_10)));

		editor.opacitySeekBar.setProgress(100);
		// The bar's progress is expected to be used as the overlay alpha unchanged.
		assertEquals(100, editor.topImageView.getImageAlpha());
	}

	@Test
	public void filtersRenderTheSourcePhotoAndASecondReplacesTheFirst() throws Exception {
		Imageselection editor = Photos.edit(PHOTO_COLOR);
		for (int i = 1; i <= 20; i++) {
			// Finds Filter1 to Filter20 by name; each must change pixel (5, 5) away from rgb(100,
			// 150, 200).
			editor.findViewById(editor.getResources().getIdentifier("Filter" + i, "id", editor.getPackageName())).performClick();
			assertNotEquals("Filter" + i, PHOTO_COLOR, shown(editor.bottomImageView).getPixel(5, 5));
		}
		editor.findViewById(R.id.Filter4).performClick();
		int contrastOnly = shown(editor.bottomImageView).getPixel(5, 5);
		editor.findViewById(R.id.Filter5).performClick();
		// rgb(130, 180, 230) is the source colour plus 30 on each channel, so Filter5 must render
		// from the source photo, not from Filter4's result.
		assertEquals(Color.rgb(130, 180, 230), shown(editor.bottomImageView).getPixel(5, 5));
		editor.findViewById(R.id.Filter4).performClick();
		// Filter4 again must give exactly its first result, so nothing is left from earlier
		// filters.
		assertEquals(contrastOnly, shown(editor.bottomImageView).getPixel(5, 5));
	}

	@Test
	public void backAsksFirstAndOnlyYesFinishes() throws Exception {
		Imageselection editor = Photos.edit(PHOTO_COLOR);
		editor.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// "No" must close the dialog and leave the editor running.
		dialog.findViewById(R.id.dialogButton_no).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(editor.isFinishing());
		editor.onBackPressed();
		// A new dialog is taken, since the first was closed.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonyes).performClick();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void showsTheBannerAndCachesBothInterstitials() throws Exception {
		// Emptied first, so the checks below prove that opening this editor filled both slots.
		MyApplicationClass.interstitialAd_facebook = null;
		MyApplicationClass.interstitialAd_admob = null;
		Imageselection editor = Photos.edit(PHOTO_COLOR);
		// The banner must be the first child of the bannerAd layout.
		assertSame(editor.bannerAdView, ((LinearLayout) editor.findViewById(R.id.bannerAd)).getChildAt(0));
		assertNotNull(MyApplicationClass.interstitialAd_facebook);
		assertNotNull(MyApplicationClass.interstitialAd_admob);
		assertFalse(editor.fullscreenAdShown);
	}

	@Test
	public void aStoredBitmapComesBackOnThePhotoView() throws Exception {
		Imageselection editor = Photos.edit(PHOTO_COLOR);
		// Nothing stored yet gives null.
		assertNull(editor.RetriveData());
		Bitmap stored = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		editor.SharedBitmap(stored);
		Bitmap back = editor.RetriveData();
		assertEquals(40, back.getWidth());
		assertEquals(30, back.getHeight());
		// The stored 40x30 bitmap must come back at its size and be the very object on the photo
		// view.
		assertSame(back, shown(editor.bottomImageView));
	}

	@Test
	public void flipTurnsOverVerticallyOrHorizontally() {
		Bitmap source = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.BLACK);
		source.setPixel(0, 0, Color.RED);
		// A red pixel at (0, 0) goes to (0, 1) for mode 1, a vertical flip, and to (1, 0) for mode
		// 2, a horizontal one; any other mode gives null.
		assertEquals(Color.RED, Imageselection.flip(source, 1).getPixel(0, 1));
		assertEquals(Color.RED, Imageselection.flip(source, 2).getPixel(1, 0));
		assertNull(Imageselection.flip(source, 3));
	}
}
