/*
 * Loads the image whose URI arrives in the "image_Uri" extra, scales and rotates it to the screen
 * width, and shows it in a bottom view with a movable overlay picture in a top view. Touch
 * gestures on the overlay feed detectors whose listeners update shared scale, rotation, focus and
 * alpha fields, and onTouch rebuilds the overlay matrix from those fields. Filter buttons redraw
 * the bottom photo from an unfiltered copy through the photofilters library. Sharing captures the
 * square root layout on the UI thread, writes it as a PNG on a worker thread, registers it with
 * MediaStore and opens ShareImage. Interstitial ads from two networks are cached in static fields
 * of MyApplicationClass, and a local "AdLoadedNotification" broadcast shows the first one that
 * loads, at most once while the receiver stays registered.
 */
package com.dalladex.instanteffects;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Imageselection extends Activity implements View.OnClickListener, View.OnTouchListener{
	
	/**
	 * bottomImageView shows the photo and every filtered result; topImageView shows the overlay,
	 * whose image matrix onTouch rebuilds on each touch.
	 */
	ImageView bottomImageView,topImageView;
	/**
	 * Static, so it is shared by all instances; onCreate sets it to the screen width before
	 * checkImageRotation calls scaleImage, which reads it as the size limit.
	 */
	static int maxImageSize;
	static{
		// Runs once when the class is loaded, so the native library is in place before applyFilter
		// runs any Filter.
		System.loadLibrary("NativeImageProcessor");
	}
	ImageButton selectSuitButton,waterOverlayButton,shareImageButton,effectButton;
	HorizontalScrollView imagesScrollView,filterScrollView,waterScrollView;
	/**
	 * Becomes true when showFullscreenAd shows an interstitial; the receiver checks it so a later
	 * load broadcast does not show a second ad.
	 */
	boolean fullscreenAdShown = false;
	ProgressDialog progressDialog;
	SeekBar opacitySeekBar;
	public static int IMAGE_PICKER = 1;
	/**
	 * Field initialisers run inside the constructor, so this already refers to the activity; the
	 * back dialog uses it as its context.
	 */
	Context activityContext = this;
	/**
	 * Parsed from the intent in onCreate and decoded again by checkImageRotation through
	 * scaleImage.
	 */
	Uri imageUri = null;
	/**
	 * Set by saveBitmap to a file URI of the written PNG, or to null when writing fails;
	 * onPostExecute branches on it.
	 */
	Uri savedImageUri;
	AdView bannerAdView;
	InterstitialAd interstitialAd;
	Boolean adEnabled = true;
	// -------------------------------------------------------
	Matrix scaleMatrix;
	/**
	 * Scales the bottom photo and is fed only by the activity's onTouchEvent. It is separate from
	 * mScaleDetector, which handles the overlay.
	 */
	ScaleGestureDetector scaleDetector;
    /**
     * screenShot is captured in onPreExecute and read by saveImage on the worker thread.
     * sourceBitmap is the decoded photo that every filter starts from.
     */
    Bitmap screenShot,sourceBitmap;
    
    /**
     * Rebuilt by GetOrizinalImage before each filter, so filters never stack on an earlier result.
     */
    Bitmap originalBitmapCopy = null;

    // -------------------------------------------------------
    // Matrix for affine transformations of the Bitmap that
    // is being displayed in the view.
    private Matrix mMatrix = new Matrix();

    // Initial scale of the overlay image.
    private float mScaleFactor = 0.6f;

    // These allow us to keep track of the current rotational, offset,
    // and opacity values.
    private float mRotationDegrees = 0.f;
    /**
     * Screen position in view pixels where the overlay's centre is placed. onCreate starts it at
     * one sixth of the display size, and MoveListener shifts it.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    /**
     * Overlay opacity from 0 to 255, written by the seek bar and by ShoveListener and applied in
     * onTouch.
     */
    private int mAlpha = 255;

    // Gesture detectors for the overlay image.
    private ScaleGestureDetector mScaleDetector;
    /**
     * These detectors receive every touch on the overlay in onTouch; their listeners write
     * mRotationDegrees, mFocusX/mFocusY and mAlpha.
     */
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    private ShoveGestureDetector mShoveDetector;
	/**
	 * checkImageRotation first sets these to the photo's size; onTouch then replaces them with the
	 * overlay drawable's intrinsic size.
	 */
	private int mImageHeight;
	private int mImageWidth;
	
	/**
	 * Registered in onCreate for "AdLoadedNotification", which both ad loaders broadcast when an
	 * interstitial finishes loading.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
	      @Override
	      public void onReceive(Context context, Intent intent) {
	    	  boolean adFlag = intent.getExtras().getBoolean("adLoaded");
	    	  System.out.println("Ad loaded  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	    	  // Shows the ad only if none has been shown yet; showFullscreenAd also unregisters
	    	  // this receiver once it shows one.
	    	  if(adFlag==true&&!fullscreenAdShown){
	    		  showFullscreenAd();
	    	  }
	      }
	};
	
	/**
	 * Asks before leaving. "Yes" finishes the activity and "No" cancels the dialog, so the edit
	 * screen stays open.
	 */
	public void DialogBoxClass_Back(){
		final Dialog dialogbox = new Dialog(activityContext, R.style.Theme_IAPTheme);
		dialogbox.setContentView(R.layout.dialogbox_back);
		Button yesButton = (Button) dialogbox.findViewById(R.id.dialogButtonyes);
		Button noButton = (Button) dialogbox.findViewById(R.id.dialogButton_no);
		yesButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Imageselection.this.finish();	
			}
			
		});
		noButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogbox.cancel();
			}
		});
		dialogbox.show();
	}
	
/**
 * Puts sourceBitmap on the bottom view and draws that drawable into a new ARGB_8888 bitmap of its
 * intrinsic size. The copy is a fresh, mutable starting point for processFilter, and the bottom
 * view is replaced again right after by the filtered image.
 */
public void GetOrizinalImage(){
		
		bottomImageView.setImageBitmap(sourceBitmap);
		Drawable drawble = bottomImageView.getDrawable();
		originalBitmapCopy = Bitmap.createBitmap(drawble.getIntrinsicWidth(), drawble.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(originalBitmapCopy);
		drawble.draw(canvas);
		
		
	}

	/**
	 * Reads the MediaStore ORIENTATION column for the URI and returns it in degrees. Any row count
	 * other than exactly one gives -1, which scaleImage treats as no rotation.
	 */
	private int getOrientation(Context context, Uri photoUri) {
		Cursor cursor = context.getContentResolver().query(photoUri,new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);
		if (cursor.getCount() != 1) {
			cursor.close();
			return -1;
		}
		cursor.moveToFirst();
		int orientation = cursor.getInt(0);
		cursor.close();
		return orientation;
	}
	/**
	 * Decodes in two passes: a bounds-only pass to learn the size, then a subsampled decode. It
	 * then rotates by the stored orientation and re-encodes the result. The caller receives a
	 * bitmap already turned upright.
	 */
	private Bitmap scaleImage(Context context, Uri photoUri) throws IOException {
		InputStream is = context.getContentResolver().openInputStream(photoUri);
		BitmapFactory.Options dbo = new BitmapFactory.Options();
		// Only width and height are read into dbo, so no pixels are allocated and srcBitmap stays
		// null after this call.
		dbo.inJustDecodeBounds = true;
		Bitmap srcBitmap = BitmapFactory.decodeStream(is, null, dbo);
		is.close();
		int rotatedWidth, rotatedHeight;
		int orientation = getOrientation(context, photoUri);
		// Swaps the sides so the size check uses the upright shape. Example: stored 3000x4000 with
		// orientation 90 is checked as 4000x3000.
		if (orientation == 90 || orientation == 270) {
			rotatedWidth = dbo.outHeight;
			rotatedHeight = dbo.outWidth;
		} else {
			rotatedWidth = dbo.outWidth;
			rotatedHeight = dbo.outHeight;
		}

		// The first stream was consumed by the bounds pass and closed, so the pixels are read from
		// a new stream.
		InputStream is1 = context.getContentResolver().openInputStream(photoUri);
		if (rotatedWidth > maxImageSize || rotatedHeight > maxImageSize) {
			float widthRatio = ((float) rotatedWidth) / ((float) maxImageSize);
			float heightRatio = ((float) rotatedHeight)/ ((float) maxImageSize);
			// Example with maxImageSize 1080 and 4000x3000: ratios 3.70 and 2.78, max 3.70, cast
			// to sample size 3. The decoder works in powers of two, so the decoded image stays
			// larger than 1080 on its long side.
			float maxRatio = Math.max(widthRatio, heightRatio);
			// Create the bitmap from file
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = (int) maxRatio;
			srcBitmap = BitmapFactory.decodeStream(is1, null, options);
		} else {
			srcBitmap = BitmapFactory.decodeStream(is1);
		}
		is1.close();

		/* if the orientation is not 0 (or -1, which means we don't know), we * have to do a rotation. */
		if (orientation > 0) {
			// Positive orientations such as 90, 180 or 270 rotate the pixels. 0 and -1 keep them
			// as decoded.
			Matrix matrix = new Matrix();
			matrix.postRotate(orientation);
			// A new bitmap with the rotation applied and filtering on. A 90 or 270 turn swaps its
			// width and height.
			srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0,srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
		}
		// The result is re-encoded in the content's own format and decoded again. Any MIME type
		// other than the three checked, such as gif or webp, returns the bitmap as it is.
		String mimeType = context.getContentResolver().getType(photoUri);
		// Quality 100 is passed for both formats; PNG is lossless, and JPEG is re-encoded at its
		// highest quality setting.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		if (mimeType.equals("image/png")) {
			srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		} else if (mimeType.equals("image/jpg")) {
			srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		} else if (mimeType.equals("image/jpeg")) {
			srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		} else {
			return srcBitmap;
		}
		byte[] byteArray = stream.toByteArray();

		stream.close();
		// Decodes the re-encoded bytes into a new bitmap, which is what the caller receives for
		// png and jpeg content.
		srcBitmap = BitmapFactory.decodeByteArray(byteArray, 0,byteArray.length);
		return srcBitmap;
	}

	/**
	 * Reads the Base64 string stored under "image_data" by SharedBitmap, decodes it and shows it
	 * on the bottom view. An empty or absent preference leaves the view alone and returns null.
	 */
	public Bitmap RetriveData(){
		String rettext = PreferenceManager.getDefaultSharedPreferences(this).getString("image_data", "");
		Bitmap bitmap = null;
		if(! rettext.equalsIgnoreCase("")){
		byte[] decodeimage = Base64.decode(rettext, Base64.DEFAULT); 
		bitmap = BitmapFactory.decodeByteArray(decodeimage, 0,decodeimage.length);
		// Set the Bitmap data to the ImageView to visualize
        bottomImageView.setImageBitmap(bitmap);
		}
		return bitmap;
		
	}
		/**
		 * Called from onPostExecute only when savedImageUri is non-null. It passes the URI as a
		 * string under "imageToShare-uri" with request code 2 and then closes the progress dialog
		 * opened by saveImage(View).
		 */
		public void SaveToShare(){
			Intent startShareImageAcitivity = new Intent(this,ShareImage.class);
			startShareImageAcitivity.putExtra("imageToShare-uri", savedImageUri.toString());
		 	startActivityForResult(startShareImageAcitivity, 2);
		 	progressDialog.dismiss();
	}
	/**
	 * Stores the bitmap as JPEG quality 100, Base64 encoded, under "image_data" in the default
	 * preferences, which is the format RetriveData reads back. commit writes synchronously on the
	 * calling thread.
	 */
	public void SharedBitmap(Bitmap bitmap){
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();  
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
		String imageDatavalue = Base64.encodeToString(byteArray, Base64.DEFAULT);
		
		SharedPreferences sharedpreferences;
		SharedPreferences.Editor editor; 
		sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedpreferences.edit();
        editor.putString("image_data", imageDatavalue);
        editor.commit();
		
	}
	
	/**
	 * Each of the ten water ids puts its drawable on the overlay view; any other id leaves the
	 * overlay unchanged. The overlay's matrix, alpha and position fields are kept, so the new
	 * picture appears at the old place and size.
	 */
	public void WaterImages(View v){
		switch (v.getId()) {
		
		case R.id.water1:{
			topImageView.setImageResource(R.drawable.w_img_1);
				break;
		}
		case R.id.water2:{
			topImageView.setImageResource(R.drawable.w_img_2);
			break;
		}
		case R.id.water3:{
			topImageView.setImageResource(R.drawable.w_img_3);
			break;
		}
		case R.id.water4:{
			topImageView.setImageResource(R.drawable.w_img_4);
			break;
		}
		case R.id.water5:{
			topImageView.setImageResource(R.drawable.w_img_5);
			break;
		}
		case R.id.water6:{
			topImageView.setImageResource(R.drawable.w_img_6);
			break;
		}
		case R.id.water7:{
			topImageView.setImageResource(R.drawable.w_img_7);
			break;
		}
		case R.id.water8:{
			topImageView.setImageResource(R.drawable.w_img_8);
			break;
		}
		case R.id.water9:{
			topImageView.setImageResource(R.drawable.w_img_9);
			break;
		}
		case R.id.water10:{
			topImageView.setImageResource(R.drawable.w_img_10);
			break;
		}
		
		} 
		
	}	
	
	
	/**
	 * Every case follows the same steps: rebuild originalBitmapCopy from the source, attach one
	 * subfilter to a new Filter, set FIT_CENTER and show processFilter's result. Choosing a filter
	 * therefore replaces the previous one instead of adding to it. An unknown id does nothing.
	 */
	public void applyFilter(View v){
		
		Filter myFilter;
		switch (v.getId()) {
		case R.id.Filter1:
			GetOrizinalImage();
			myFilter = new Filter();
			myFilter.addSubFilter(new SaturationSubfilter(2.3f));
			// Under FIT_CENTER the ImageView ignores its image matrix, so any pinch scale set by
			// ScaleLitener no longer applies to the filtered photo.
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			
			break;
		case R.id.Filter2:
			GetOrizinalImage();
			myFilter = new Filter();
			// Overlay arguments are depth 100, then red, green and blue strengths; here red 0.7,
			// green 0 and blue 1.0.
			myFilter.addSubFilter(new ColorOverlaySubfilter(100, 0.7f, 0, 1.0f));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			
			break;
		case R.id.Filter3:
			GetOrizinalImage();
			myFilter = new Filter();
			myFilter.addSubFilter(new ColorOverlaySubfilter(100, 0.2f, 0.2f, 0));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			
			break;
		case R.id.Filter4:
			GetOrizinalImage();
			myFilter = new Filter();
			myFilter.addSubFilter(new ContrastSubfilter(1.2f));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			break;
		case R.id.Filter5:
			GetOrizinalImage();
			myFilter = new Filter();
			myFilter.addSubFilter(new BrightnessSubfilter(30));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			break;
		case R.id.Filter6:
			GetOrizinalImage();
			myFilter = new Filter();
			myFilter.addSubFilter(new ColorOverlaySubfilter(100, 0, 0.4f, 1.0f));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			break;
		case R.id.Filter7:
			GetOrizinalImage();
			myFilter = new Filter();
			myFilter.addSubFilter(new ColorOverlaySubfilter(100, 0.5f, 0.5f, 0.5f));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			break;
		case R.id.Filter8:
			GetOrizinalImage();
			myFilter = new Filter();
			myFilter.addSubFilter(new ColorOverlaySubfilter(100, 0.1f, 1.0f, 0.8f));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			break;
		case R.id.Filter9:
			GetOrizinalImage();
			myFilter = new Filter();
			myFilter.addSubFilter(new ColorOverlaySubfilter(100, 0.3f, 0.5f, 0));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			
			break;
		
		
		
		case R.id.Filter10:
			GetOrizinalImage();
			myFilter = new Filter();
			myFilter.addSubFilter(new ColorOverlaySubfilter(100, 0.8f, 0f, 0.5f));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			break;
		case R.id.Filter11:
			GetOrizinalImage();
			myFilter = new Filter();
			myFilter.addSubFilter(new ColorOverlaySubfilter(100, 1.0f, 0.5f, 0.0f));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			break;
		case R.id.Filter12:
			GetOrizinalImage();
			myFilter = new Filter();
			myFilter.addSubFilter(new ColorOverlaySubfilter(100, 0, 0.0f, 1.0f));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			break;
		case R.id.Filter13:
			GetOrizinalImage();
			myFilter = new Filter();
			myFilter.addSubFilter(new ColorOverlaySubfilter(100, 1.0f, 0.5f, 0));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			break;
		case R.id.Filter14:
			GetOrizinalImage();
			myFilter = new Filter();
			myFilter.addSubFilter(new ColorOverlaySubfilter(100, 0.3f, 0f, 0.8f));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			break;
		case R.id.Filter15:
			GetOrizinalImage();
			myFilter = new Filter();
			// Vignette with alpha 200; it needs a context.
			myFilter.addSubFilter(new VignetteSubfilter(getApplicationContext(), 200));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			break;
		case R.id.Filter16:
			GetOrizinalImage();
			myFilter = new Filter();
			// Curve through (0,0), (100,159) and (255,255) lifts input level 100 to 159 and keeps
			// black and white fixed. Only the combined RGB curve is given; the three per-channel
			// curves are null.
			Point[] rgbKnots = new Point[3];
            rgbKnots[0] =new Point(0, 0);
            rgbKnots[1] =new Point(100, 159);
            rgbKnots[2] =new Point(255, 255);
            myFilter.addSubFilter(new ToneCurveSubfilter(rgbKnots, null, null, null));
            bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			break;
		case R.id.Filter17:
			GetOrizinalImage();
			myFilter = new Filter();
			myFilter.addSubFilter(new ColorOverlaySubfilter(100, 0.8f, 0f, 0f));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			break;
		case R.id.Filter18:
			GetOrizinalImage();
			myFilter = new Filter();
			myFilter.addSubFilter(new ColorOverlaySubfilter(100, 0, 0.6f, 0.0f));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			break;
		case R.id.Filter19:
			GetOrizinalImage();
			myFilter = new Filter();
			// Steeper version of Filter16's curve: input 100 maps to 200, with the same fixed
			// ends.
			Point[] rgbKnots1 = new Point[3];
            rgbKnots1[0] =new Point(0, 0);
            rgbKnots1[1] =new Point(100, 200);
            rgbKnots1[2] =new Point(255, 255);
			myFilter.addSubFilter(new ToneCurveSubfilter(rgbKnots1, null, null, null));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			break;
		case R.id.Filter20:
			GetOrizinalImage();
			myFilter = new Filter();
			// Same subfilter as Filter1 with the factor raised from 2.3 to 4.3.
			myFilter.addSubFilter(new SaturationSubfilter(4.3f));
			bottomImageView.setScaleType(ScaleType.FIT_CENTER);
			bottomImageView.setImageBitmap(myFilter.processFilter(originalBitmapCopy));
			break;
		
		}
	}
	
	
	 /**
	  * Mirrors by scaling one axis by -1. Type 1 flips top to bottom, type 2 flips left to right,
	  * and any other type returns null without creating a bitmap.
	  */
	 public static Bitmap flip(Bitmap src, int type) {
	        Matrix matrix = new Matrix();
	        if (type == 1) {
	            // flipping vertical
	            matrix.preScale(1.0f, -1.0f);
	        } else if (type == 2) {
	            // flipping horizontal
	            matrix.preScale(-1.0f, 1.0f);
	        } else {
	            return null;
	        }

	        // create new bitmap
	        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	    }

	
	/**
	 * Replaces sourceBitmap with the scaled, upright result of scaleImage, records its size in
	 * mImageWidth/mImageHeight and shows it. If scaleImage throws, it keeps and shows the
	 * full-size bitmap that onCreate decoded. The display size is read only for the log line.
	 */
	public void checkImageRotation(String imgPath) {

		try {

			ExifInterface exif = new ExifInterface(imgPath);

		} catch (IOException e) {
			e.printStackTrace();
		}

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int s_width = metrics.widthPixels;
		int s_height = metrics.heightPixels;

		System.out.println("s_width" + s_width + "s_height" + s_height);
		
			try {
				sourceBitmap = scaleImage(this, imageUri);
				mImageWidth = sourceBitmap.getWidth();
				mImageHeight = sourceBitmap.getHeight();
				bottomImageView.setImageBitmap(sourceBitmap);
	        } catch (Exception e) {
	        	mImageWidth = sourceBitmap.getWidth();
				mImageHeight= sourceBitmap.getHeight();
				bottomImageView.setImageBitmap(sourceBitmap);
			}
		
	

	}
    
	
	/**
	 * Routes the back key through the confirmation dialog instead of finishing at once.
	 */
	@Override
	public void onBackPressed() {
		DialogBoxClass_Back();
	}
    
    
/**
 * Creates a Facebook interstitial and starts loading it. On load it stores the ad in
 * MyApplicationClass and broadcasts "AdLoadedNotification". On dismiss it loads again so a later
 * show has a fresh ad.
 */
public void loadFacebookFullScreenAd()
    
    {
    		
    
		final com.facebook.ads.InterstitialAd facebookInterstitialAd = new com.facebook.ads.InterstitialAd(Imageselection.this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
		AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH");
		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		facebookInterstitialAd.loadAd();
		facebookInterstitialAd.setAdListener(new InterstitialAdListener() {

			@Override
			public void onError(Ad arg0, AdError arg1) {

			}

			@Override
			public void onAdLoaded(Ad arg0) {
				System.out.println("ad loaded^^^^^^^^^^^^^^^");
		    	
		    	MyApplicationClass.interstitialAd_facebook = facebookInterstitialAd;
		    	Intent adLoadedIntent = new Intent("AdLoadedNotification");
				adLoadedIntent .putExtra("adLoaded", true);
				LocalBroadcastManager.getInstance(Imageselection.this).sendBroadcast(adLoadedIntent);

			}

			@Override
			public void onAdClicked(Ad arg0) {

			}

			@Override
			public void onInterstitialDisplayed(Ad arg0) {
				
			}

			@Override
			public void onInterstitialDismissed(Ad arg0) {
				System.out.println("Dismissed  ^^^^^^^^^^^^^^^");
				facebookInterstitialAd.loadAd();
			}

			@Override
			public void onLoggingImpression(Ad arg0) {

			}

		});

		// Stored right away, before loading ends, so showFullscreenAd sees a non-null ad and does
		// not start another loader on its next call.
		MyApplicationClass.interstitialAd_facebook = facebookInterstitialAd;
     }
    
/**
 * Starts loaders for any network whose static slot is empty. It then shows the Facebook ad if it
 * is loaded, or else the AdMob ad if that is loaded. Showing either unregisters the receiver so
 * later load broadcasts do not show another; with neither ready, it only clears the flag.
 */
public void showFullscreenAd() {
		
    System.out.println("isadshowvalue"+fullscreenAdShown);
     
		com.facebook.ads.InterstitialAd facebookAd = MyApplicationClass.interstitialAd_facebook;
		if(facebookAd==null){
			loadFacebookFullScreenAd();
		}
		
		InterstitialAd admob_interstitialAd = MyApplicationClass.interstitialAd_admob;
		if(admob_interstitialAd ==null){
			loadAdmobFullScreenAd();
		}

		

		// facebookAd was read before any loader started, so on a first call it is null and control
		// goes on to the AdMob check and then the else branch.
		if (facebookAd != null && facebookAd.isAdLoaded()) {
			fullscreenAdShown = true;
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
			facebookAd.show();

		} else if (admob_interstitialAd != null && admob_interstitialAd.isLoaded()) {

		    fullscreenAdShown = true;
		    LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
			admob_interstitialAd.show();
			
		} else {
			fullscreenAdShown = false;
			System.out.println("######################################");
		}
		
	}
	
	
/**
 * Same pattern as the Facebook loader: load, store the ad in MyApplicationClass, and broadcast
 * when the load completes. Closing the ad requests a new one.
 */
public void loadAdmobFullScreenAd()
{
	interstitialAd = new InterstitialAd(this);
	AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH");
	interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

	AdRequest adRequest = new AdRequest.Builder()
	.addTestDevice(
			"YOUR_ADMOB_TEST_DEVICE_ID")
	.build();

	interstitialAd.loadAd(adRequest);
	interstitialAd.setAdListener(new AdListener() {

		@Override
		public void onAdClosed() {
			super.onAdClosed();
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("YOUR_ADMOB_SECOND_TEST_DEVICE_ID").build();
			interstitialAd.loadAd(adRequest);
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);

		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			System.out.println("Ad loaded admob !!!!!!!!!!!!!!");
			MyApplicationClass.interstitialAd_admob = interstitialAd;
			Intent adLoadedIntent = new Intent("AdLoadedNotification");
			adLoadedIntent .putExtra("adLoaded", true);
			LocalBroadcastManager.getInstance(Imageselection.this).sendBroadcast(adLoadedIntent);

		}

		@Override
		public void onAdOpened() {
			super.onAdOpened();
		}
	});

	// Stored before loading ends, for the same reason as the Facebook ad: showFullscreenAd will
	// not start a second loader.
	MyApplicationClass.interstitialAd_admob = interstitialAd;

}

/**
 * Writes the bitmap as a PNG into the InstantEffects folder on external storage and adds it to
 * MediaStore. A null or recycled bitmap returns without touching savedImageUri. Runs on the
 * AsyncTask worker thread.
 */
public void saveBitmap(Bitmap bitmap) {
    if (bitmap!=null && !bitmap.isRecycled()) {            

        File file = new File(Environment.getExternalStorageDirectory()+ "/InstantEffects");
        FileOutputStream out = null;
                // If the folder already exists this does nothing, and the file is created inside
                // it either way.
                file.mkdirs();
                Random random = new Random();
                // A number that is already taken moves on to the next free one, so no earlier file
                // in the folder is overwritten.
                int randomNumber = random.nextInt(1000);
                // Example: a draw of 417 tries Instant_effects_417.png, then 418, 419 and so on
                // until a name is free, so numbers can pass 999.
                File newFile = new File(file, String.format("%s_%d.png", "Instant_effects", randomNumber));                
                while (newFile.exists()) {
                    newFile = new File(file, String.format("%s_%d.png", "Instant_effects", ++randomNumber));
                }
                try {
                      out = new FileOutputStream(newFile);   
                      boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                      out.close();
                      if (!written) {
                          throw new IOException("The PNG was not written");
                      }
                     } catch (Exception e) {
                      // Nothing is recorded or shared, and onPostExecute reports the failure.
                      savedImageUri = null;
                      return;
                }
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "Instant_effects");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.DATA, newFile.getAbsolutePath());
                savedImageUri = Uri.fromFile(newFile.getAbsoluteFile());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
               
                
            }
    }

/**
 * Worker-thread step of AsyncTaskRunnerBlack; saves the bitmap captured in onPreExecute.
 */
public void saveImage(){
	saveBitmap(screenShot);
	System.out.println("savedImageUri"+savedImageUri);
}

/**
 * Captures the canvas in onPreExecute and saves it on a worker thread. Sharing, or telling that the
 * save failed, dismissing the progress dialog and restoring the button tint happen in
 * onPostExecute, on the UI thread.
 */
private class AsyncTaskRunnerBlack extends AsyncTask<Object, Object, Void> {

	@Override
	protected void onPreExecute() {
		// Views are drawn on the UI thread only.
		screenShot = getScreenShot();
	}

	@Override
	protected Void doInBackground(Object... values) {
		saveImage();
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {               
	}

	@Override
	protected void onPostExecute(Void result) {
		if (savedImageUri != null) {
			SaveToShare();
		} else {
			progressDialog.dismiss();
			Toast.makeText(Imageselection.this, "Image could not be saved", Toast.LENGTH_LONG).show();
		}
		 // Restores the white tint that saveImage(View) turned grey when the save began.
		 shareImageButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
	}
}


/**
 * Greys the share button and opens the progress dialog before starting the task, so the dialog
 * already exists when onPostExecute or SaveToShare dismisses it.
 */
public void saveImage(View v){
	shareImageButton.setColorFilter(Color.parseColor("#9E9E9E"), PorterDuff.Mode.MULTIPLY);
	AsyncTaskRunnerBlack runner = new AsyncTaskRunnerBlack();
	progressDialog = ProgressDialog.show(this, "Please Wait", "Image is saving");
	
	runner.execute();
	
}

   
	
	/**
	 * Captures the root layout, which holds the photo and the overlay together. The drawing cache
	 * only supplies the width and height; the pixels come from drawing the view into a new
	 * ARGB_8888 bitmap. onCreate sizes the root to the screen width on both sides.
	 */
	public Bitmap getScreenShot() {
		View v1 = findViewById(R.id.rootRelative);
		v1.setDrawingCacheEnabled(true);
		
		Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
		v1.setDrawingCacheEnabled(false);
	
		 Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		 Canvas canvas =new Canvas(bmp);
		 v1.draw(canvas);
		return bmp;
	}
	
	
	/**
	 * Order matters. Ads start loading and the receiver is registered first, then views are bound,
	 * then the overlay matrix and detectors are set up. maxImageSize is set before the image is
	 * decoded and scaled, and the click listeners and banner come last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.imageselection);
		
		
		// If a stored ad is already loaded it is shown now. Otherwise the loaders started here
		// broadcast later, and the receiver registered on the next line handles that.
		showFullscreenAd();
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,new IntentFilter("AdLoadedNotification"));
		
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		bottomImageView = (ImageView)findViewById(R.id.bottom);
		topImageView =  (ImageView)findViewById(R.id.top);
		selectSuitButton = (ImageButton)findViewById(R.id.selectsuitbutton);
		waterOverlayButton = (ImageButton)findViewById(R.id.waterOverlay);
		shareImageButton  = (ImageButton)findViewById(R.id.shareimagebutton);
		effectButton = (ImageButton)findViewById(R.id.effect);
		
		opacitySeekBar = (SeekBar)findViewById(R.id.opacity);
		imagesScrollView = (HorizontalScrollView)findViewById(R.id.scrollViewImages);
		imagesScrollView.setVisibility(View.INVISIBLE);
		
		filterScrollView = (HorizontalScrollView)findViewById(R.id.FilterEffectView);
		filterScrollView.setVisibility(View.INVISIBLE);
		
		waterScrollView = (HorizontalScrollView)findViewById(R.id.WaterScrollImages);
		waterScrollView.setVisibility(View.INVISIBLE);
		
		
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		int s_width = displaymetrics.widthPixels;
		int s_height = displaymetrics.heightPixels;
		
		TextView titlebar_TextView = (TextView)findViewById(R.id.TitleBar);
		titlebar_TextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BOOKOSI.TTF"));
		TextView appname_TextView = (TextView)findViewById(R.id.appname);
		appname_TextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/LobsterTwo_Italic.ttf"));
		Display display = getWindowManager().getDefaultDisplay();
		
	    // Starts the overlay centre at one sixth of the display. Example: 1080x1920 gives 180,320.
	    mFocusX = (display.getWidth() / 6.f);
	    mFocusY = (display.getHeight() / 6.f);
		
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rootRelative);
		// Makes the root layout a square of screen-width side, so the captured picture is square.
		rl.getLayoutParams().width = s_width;
		rl.getLayoutParams().height = s_width;
		topImageView.setOnTouchListener(this);

        // Offsets that center the scaled overlay image on the focus point.
        float px = mImageWidth * mScaleFactor / 2.0f;
        float py = mImageHeight * mScaleFactor / 2.0f;
        // mImageWidth and mImageHeight are still 0 here because checkImageRotation runs later, so
        // dx and dy equal the focus point. The first touch rebuilds the matrix with the overlay's
        // real size.
        float dx = mFocusX - px;
        float dy = mFocusY - py;

        // Build a new matrix from our scaling and translation
        // operations and apply it to the image.
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postTranslate(dx, dy);
        topImageView.setImageMatrix(mMatrix);
        
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());
        scaleMatrix = new Matrix();
        // Belongs to the activity's onTouchEvent, which sees touches the overlay view does not
        // consume.
        scaleDetector = new ScaleGestureDetector(this, new ScaleLitener());
		
		InputStream is = null;
		// Must be set before checkImageRotation, because scaleImage compares the image size
		// against it.
		maxImageSize = s_width;
		Intent intent =getIntent();
    	String imageUriString = intent.getStringExtra("image_Uri");
    	
    	imageUri = Uri.parse(imageUriString);
        try {
			is = getContentResolver().openInputStream(imageUri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
        // Full-size decode kept in sourceBitmap; checkImageRotation falls back to it if scaling
        // fails.
        sourceBitmap = BitmapFactory.decodeStream(is);
        try {
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
        	
		// Replaces the full-size decode with the scaled, upright version and shows it.
		checkImageRotation(imageUriString);
			
		waterOverlayButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
		effectButton .setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
		selectSuitButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
		shareImageButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
		
		// Resets the other three tints to white, then starts the save and share flow.
		shareImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				waterOverlayButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
				effectButton .setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
				selectSuitButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
				saveImage(v);
			}
		});
		
		
		opacitySeekBar.setOnSeekBarChangeListener(opacityChangeListener);
		opacitySeekBar.setVisibility(View.INVISIBLE);
		
		// The three panel buttons work as exclusive toggles. Each hides the other panels, flips
		// its own panel, and greys its own icon while its panel is open. This one also shows the
		// opacity seek bar with its panel.
		waterOverlayButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imagesScrollView.setVisibility(View.INVISIBLE);
				filterScrollView.setVisibility(View.INVISIBLE);
				
				if(waterScrollView.getVisibility() == View.INVISIBLE){
					waterScrollView.setVisibility(View.VISIBLE);
					opacitySeekBar.setVisibility(View.VISIBLE);
					waterOverlayButton.setColorFilter(Color.parseColor("#9E9E9E"), PorterDuff.Mode.MULTIPLY);
				}
				else{
					waterScrollView.setVisibility(View.INVISIBLE);
					opacitySeekBar.setVisibility(View.INVISIBLE);
					waterOverlayButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
				}
				
				effectButton .setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
				selectSuitButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
				shareImageButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
			}
		});
		
		// The filter panel hides the opacity seek bar, which applies only to the overlay.
		effectButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				waterScrollView.setVisibility(View.INVISIBLE);
				opacitySeekBar.setVisibility(View.INVISIBLE);
				imagesScrollView.setVisibility(View.INVISIBLE);
				if(filterScrollView.getVisibility() == View.INVISIBLE){
					filterScrollView.setVisibility(View.VISIBLE);
					effectButton .setColorFilter(Color.parseColor("#9E9E9E"), PorterDuff.Mode.MULTIPLY);
				}
				else{
					filterScrollView.setVisibility(View.INVISIBLE);
					effectButton .setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
				}
				
				waterOverlayButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
				selectSuitButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
				shareImageButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
				
				
			}
		});
		
		// Opens the overlay picture list, which onClick serves, together with the opacity seek
		// bar.
		selectSuitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				waterScrollView.setVisibility(View.INVISIBLE);
				filterScrollView.setVisibility(View.INVISIBLE);
				if(imagesScrollView.getVisibility() == View.INVISIBLE){
					imagesScrollView.setVisibility(View.VISIBLE);
					opacitySeekBar.setVisibility(View.VISIBLE);
					selectSuitButton.setColorFilter(Color.parseColor("#9E9E9E"), PorterDuff.Mode.MULTIPLY);
				}
				else{
					imagesScrollView.setVisibility(View.INVISIBLE);
					opacitySeekBar.setVisibility(View.INVISIBLE);
					selectSuitButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
				}
				
				waterOverlayButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
				effectButton .setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
				shareImageButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
				
			}
		});
		
		// Initializing Banner
		bannerAdView = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID",AdSize.BANNER_HEIGHT_50);
		// Adding the banner to linear layout
		LinearLayout linearBanner = (LinearLayout) findViewById(R.id.bannerAd);

		linearBanner.addView(bannerAdView);
		// Set the AdListener
		bannerAdView.setAdListener(new com.facebook.ads.AdListener() {

			@Override
			public void onError(Ad arg0, AdError arg1) {
				System.out.println("Not Show Adds"+arg1);
			}

			@Override
			public void onAdLoaded(Ad ad) {

			}

			@Override
			public void onAdClicked(Ad arg0) {

			}

			@Override
			public void onLoggingImpression(Ad arg0) {
			}
		});
		AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH");
		
		// Loading starts only after the view is in the layout and the listener is set, so the
		// listener receives the load result.
		bannerAdView.loadAd();
	}
	
	
	
	@Override
	protected void onDestroy() {
		// Unregistering here is harmless even when showFullscreenAd has already done it, because
		// LocalBroadcastManager ignores unknown receivers.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		bannerAdView.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Passes the event to all four detectors first, so their listeners update the shared fields
	 * before the matrix is rebuilt from them. Returning true consumes the touch, so the activity's
	 * onTouchEvent does not also scale the photo.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mRotateDetector.onTouchEvent(event);
		mMoveDetector.onTouchEvent(event);
		mShoveDetector.onTouchEvent(event);

		// Centre of the overlay after scaling, in view pixels. Example: 400x300 at scale 0.6 gives
		// 120,90.
		Drawable overlay = ((ImageView) v).getDrawable();
		// Sizes are refreshed from the current drawable, so a newly chosen overlay is centred by
		// its own dimensions.
		if (overlay != null) {
			mImageWidth = overlay.getIntrinsicWidth();
			mImageHeight = overlay.getIntrinsicHeight();
		}
		float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2.0f;
		float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2.0f;

		// Rebuild the overlay matrix from the current gesture state.
		mMatrix.reset();
		mMatrix.postScale(mScaleFactor, mScaleFactor);
		mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
		// Scale first, then rotate about the scaled centre, then move that centre onto the focus
		// point. With centre 120,90 and focus 180,320 the translation is 60,230.
		mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);

		ImageView view = (ImageView) v;
		view.setImageMatrix(mMatrix);
		// ImageView's int overload sets image alpha from 0 to 255, so the seek bar and shove
		// values apply directly.
		view.setAlpha(mAlpha);
		return true;
	}
	
	/**
	 * Receives only touches outside the overlay or not consumed by a view, and hands them to the
	 * pinch detector for the bottom photo.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
       // Let the ScaleGestureDetector inspect all events.
       scaleDetector.onTouchEvent(ev);
       return true;
    }
    
    
    /**
     * Uses the seek bar progress directly as image alpha. It stores the value in mAlpha so the
     * next onTouch, which sets alpha again, keeps it. setImageAlpha is called only on API 16 and
     * up.
     */
    SeekBar.OnSeekBarChangeListener opacityChangeListener
    = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			int opacity = opacitySeekBar.getProgress();
			mAlpha = opacity;
			
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
		    	 topImageView.setImageAlpha(opacity);
		    } 
		}
}; 
    
    
    
    /**
     * Each of the 33 overlay button ids puts its drawable on the top view; any other id does
     * nothing. Position, scale and rotation stay as they were.
     */
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.imgButton1:{
    		topImageView.setImageResource(R.drawable.img_1);
    		break; 
    	}
    	case R.id.imgButton2:{
    		topImageView.setImageResource(R.drawable.img_2);
    		break; 
    	}
    	case R.id.imgButton3:{
    		topImageView.setImageResource(R.drawable.img_3);
    		break; 
    	}
    	case R.id.imgButton4:{
    		topImageView.setImageResource(R.drawable.img_4);
    		break; 
    	}
    	case R.id.imgButton5:{
    		topImageView.setImageResource(R.drawable.img_5);
    		break; 
    	}
    	case R.id.imgButton6:{
    		topImageView.setImageResource(R.drawable.img_6);
    		break; 
    	}
    	case R.id.imgButton7:{
    		topImageView.setImageResource(R.drawable.img_7);
    		break; 
    	}
    	case R.id.imgButton8:{
    		topImageView.setImageResource(R.drawable.img_8);
    		break; 
    	}
    	case R.id.imgButton9:{
    		topImageView.setImageResource(R.drawable.img_9);
    		break; 
    	}
    	case R.id.imgButton10:{
    		topImageView.setImageResource(R.drawable.img_10);
    		break; 
    	}
    	case R.id.imgButton11:{
    		topImageView.setImageResource(R.drawable.img_11);
    		break; 
    	}
    	case R.id.imgButton12:{
    		topImageView.setImageResource(R.drawable.img_12);
    		break; 
    	}
    	case R.id.imgButton13:{
    		topImageView.setImageResource(R.drawable.img_13);
    		break; 
    	}
    	case R.id.imgButton14:{
    		topImageView.setImageResource(R.drawable.img_14);
    		break; 
    	}
    	case R.id.imgButton15:{
    		topImageView.setImageResource(R.drawable.img_15);
    		break; 
    	}
    	case R.id.imgButton16:{
    		topImageView.setImageResource(R.drawable.img_16);
    		break; 
    	}
    	case R.id.imgButton17:{
    		topImageView.setImageResource(R.drawable.img_17);
    		break; 
    	}
    	case R.id.imgButton18:{
    		topImageView.setImageResource(R.drawable.img_18);
    		break; 
    	}
    	case R.id.imgButton19:{
    		topImageView.setImageResource(R.drawable.img_19);
    		break; 
    	}
    	case R.id.imgButton20:{
    		topImageView.setImageResource(R.drawable.img_20);
    		break; 
    	}
    	case R.id.imgButton21:{
    		topImageView.setImageResource(R.drawable.img_21);
    		break; 
    	}
    	case R.id.imgButton22:{
    		topImageView.setImageResource(R.drawable.img_22);
    		break; 
    	}
    	case R.id.imgButton23:{
    		topImageView.setImageResource(R.drawable.img_23);
    		break; 
    	}
    	case R.id.imgButton24:{
    		topImageView.setImageResource(R.drawable.img_24);
    		break; 
    	}
    	case R.id.imgButton25:{
    		topImageView.setImageResource(R.drawable.img_25);
    		break; 
    	}
    	case R.id.imgButton26:{
    		topImageView.setImageResource(R.drawable.img_26);
    		break; 
    	}
    	case R.id.imgButton27:{
    		topImageView.setImageResource(R.drawable.img_27);
    		break; 
    	}
    	case R.id.imgButton28:{
    		topImageView.setImageResource(R.drawable.img_28);
    		break; 
    	}
    	case R.id.imgButton29:{
    		topImageView.setImageResource(R.drawable.img_29);
    		break; 
    	}
    	case R.id.imgButton30:{
    		topImageView.setImageResource(R.drawable.img_30);
    		break; 
    	}
    	case R.id.imgButton31:{
    		topImageView.setImageResource(R.drawable.img_31);
    		break; 
    	}
    	case R.id.imgButton32:{  
    		topImageView.setImageResource(R.drawable.img_32); 
    		break; 
    	}
    	case R.id.imgButton33:{  
    		topImageView.setImageResource(R.drawable.img_33); 
    		break; 
    	}
    	
    	
    }		
  }
 

	/**
	 * Multiplies the running overlay scale by each step's factor and clamps it to 0.1 to 10.
	 * Example: 0.6 times 1.5 gives 0.9; 8.0 times 1.5 gives 12, which becomes 10.
	 */
	private class ScaleListener
	  extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	  @Override
	  public boolean onScale(ScaleGestureDetector detector) {
	      mScaleFactor *= detector.getScaleFactor();
	
	      // Don't let the object get too small or too large.
	      mScaleFactor = Math.max( 0.1f, Math.min(mScaleFactor, 10.0f) );
	
	      return true;
	  }
	}
	
	/**
	 * Adds each step's rotation delta to mRotationDegrees with its sign reversed; onTouch turns
	 * the matrix by the total.
	 */
	private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    /**
     * Moves the overlay centre by each step's focus delta in view pixels.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            return true;
        }
    }
    
	/**
	 * Unlike ScaleListener, this uses only the current step's factor, with no running product. The
	 * local variable hides the field, and the value is clamped to 0.1 to 0.5, so a step factor of
	 * 1.02 gives 0.5. The matrix is set on the bottom view, which applies it only under MATRIX
	 * scale type.
	 */
	public class ScaleLitener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	
	      @Override
	      public boolean onScale(ScaleGestureDetector detector) {
	
	           float mScaleFactor = detector.getScaleFactor();
	          // Don't let the object get too small or too large.
	          mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 0.5f));
	          scaleMatrix.setScale(mScaleFactor, mScaleFactor);
	          bottomImageView.setImageMatrix(scaleMatrix);
	          return true;
	      }
	
	}
	
    /**
     * Adds the vertical shove distance in pixels to mAlpha and clamps the sum to 0 to 255.
     * Example: 250 plus 12 gives 255, and 5 minus 9 gives 0.
     */
    private class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            mAlpha += detector.getShovePixelsDelta();
            if (mAlpha > 255) {
                mAlpha = 255;
            } else if (mAlpha < 0) {
                mAlpha = 0;
            }
            return true;
        }
    }
 
}
