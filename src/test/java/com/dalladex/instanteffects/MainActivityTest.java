/*
 * Checks the launcher against Robolectric's record of started activities: it must ask the gallery
 * for a pick, open the editor with the picked Uri when the pick succeeds, start nothing when it is
 * cancelled, and finish either way.
 */
package com.dalladex.instanteffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit makes a new instance per test, so each test has a fresh launcher whose onCreate has
	 * already sent its pick request.
	 */
	private final MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();

	/** Answers the launcher's pick request as the gallery would. */
	private void answerPick(int resultCode, Intent result) {
		ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
		// Also takes the pick off the list of started activities, so the next
		// getNextStartedActivity sees only what the result started.
		assertEquals(Intent.ACTION_PICK, shadowOf(launcher).getNextStartedActivity().getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		shadowOf(launcher).receiveResult(pick.intent, resultCode, result);
	}

	@Test
	public void aPickedPhotoOpensTheEditorOnIt() {
		Uri photo = Uri.parse("content://media/external/images/media/7");
		answerPick(Activity.RESULT_OK, new Intent().setData(photo));
		Intent editor = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Imageselection.class.getName(), editor.getComponent().getClassName());
		// The editor gets the Uri as a string, not as the intent's data.
		assertEquals(photo.toString(), editor.getStringExtra("image_Uri"));
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void aCancelledPickOpensNothing() {
		answerPick(Activity.RESULT_CANCELED, null);
		// A cancel comes with no data, and nothing may be started.
		assertNull(shadowOf(launcher).getNextStartedActivity());
		assertTrue(launcher.isFinishing());
	}
}
