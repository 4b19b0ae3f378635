/*
 * Shows a full-screen camera preview behind a swipeable ViewFlipper of suit images read from a
 * folder on external storage, and lets the user take a photo to go with the suit on screen.
 * onCreate lists that folder into the static suitPaths list and fills the flipper with either the
 * one suit picked in a grid (extras "id" and "from_grid") or every suit. onResume inserts a new
 * CameraPreview under the other views and onPause stops and removes it. The JPEG callback decodes
 * and rotates the photo into photoBitmap and scaledPhotoBitmap, decodes the displayed suit into
 * suitBitmap, and starts SavePhotoGallery. These results live in static fields, so they outlive
 * this activity instance.
 */
package com.peldaren.suit.photo.maker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class PlayPhotoGallery extends Activity {

	/**
	 * Application context kept statically so the static addToFlipper can build ImageViews;
	 * onCreate sets it before any suit is added to the flipper.
	 */
	private static Context context;
	Bitmap gallerybitmap;
	int selectedPosition;
	/**
	 * Static so addToFlipper and the fling handler reach the same flipper; its child order follows
	 * suitPaths when every suit is shown.
	 */
	static ViewFlipper activitystartflipper;
	static Bitmap suitBitmap, secondbitmap, thirdbitmap, photoBitmap,
			scaledPhotoBitmap;

	static Boolean choosingSuit = false;
	/**
	 * Number of entries found in the suit folder when onCreate ran.
	 */
	public static int suitCount;

	public static Bitmap bitmap;
	// ** Paths of the images in the save folder.
	public static ArrayList<String> suitPaths = new ArrayList<String>();

	/**
	 * True when the screen was opened from the grid with one chosen suit; then only that suit is
	 * put in the flipper.
	 */
	Boolean from_grid = false;
	private final GestureDetector detector = new GestureDetector(
			new MyGestureDetector());

	/**
	 * Target photo size from computeScaledSize, with the longer side set to 500 and the aspect
	 * ratio kept.
	 */
	public float sh1 = 0, sw1 = 0;
	int scaledHeight, scaledWidth;

	ImageView imageviewstartactivity1, imageviewstartactivity2, imageviewstartactivity3, imageviewstartactivity4,
			localImageView;
	
	private RelativeLayout startactivityrelativelayout;
	private CameraPreview cameraPreview;
	ImageAdapter myImageAdapter;

	/**
	 * Chooses the mirrored transform in decodePhoto; the switch button sets it and onResume clears
	 * it.
	 */
	Boolean frontCamera = false;

	AdView mAdView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.start_photoplay);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		// Each time the interstitial closes, the next one is requested so it can be loaded before
		// it is shown again.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		
		// Asks the media scanner to scan the external storage root; the callback only logs the
		// resulting path and uri.
		MediaScannerConnection.scanFile(this, new String[] {
				Environment.getExternalStorageDirectory().toString() }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
						Log.i("ExternalStorage", "Scanned " + path + ":");
						Log.i("ExternalStorage", "-> uri=" + uri);
					}
				});

		// suitPaths is static and outlives the activity, so it is emptied first to avoid adding
		// duplicate paths when the screen is created again.
		suitPaths.clear();

		imageviewstartactivity1 = findViewById(R.id.imageviewstartactivity1);
		imageviewstartactivity2 = findViewById(R.id.imageviewstartactivity2);
		imageviewstartactivity3 = findViewById(R.id.imageviewstartactivity3);
		imageviewstartactivity4 = findViewById(R.id.imageviewstartactivity4);

		File sdCard = Environment.getExternalStorageDirectory();
		String yourDir = sdCard.getAbsolutePath() + "/"
				+ HomePhotoSuit.foldernamewhereyourfileissaveed + "/";
		File f = new File(yourDir);
		// Paths go in listFiles order, and that index is later used both for the flipper child and
		// for extras "id".
		File[] files = f.listFiles();
		suitCount = files.length;

		for (File inFile : files) {
			suitPaths.add(inFile.getAbsolutePath());
		}
		imageviewstartactivity1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				choosingSuit = true;
				startActivity(new Intent(PlayPhotoGallery.this,
						SuiteCategory.class).setFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
		});

		imageviewstartactivity2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.gc();
				
					// Only the JPEG callback does any work; the shutter and raw callbacks are
					// empty.
					CameraPreview.mCamera.takePicture(shutterCallback,
							rawPictureCallback, jpegPictureCallback);
				
				
			}
		});
		imageviewstartactivity3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				System.gc();
				
				// Rebuilds the preview with the four-argument constructor and marks the front
				// camera, so the next photo is mirrored; adding at index 0 keeps the preview
				// behind the buttons and flipper.
				frontCamera = true;
				cameraPreview.stop();
				startactivityrelativelayout.removeView(cameraPreview);
				cameraPreview = null;
				cameraPreview = new CameraPreview(
						PlayPhotoGallery.this, 0,
						CameraPreview.LayoutMode.FitToParent,"");
				LayoutParams previewLayoutParams = new LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				startactivityrelativelayout.addView(cameraPreview,0,
						previewLayoutParams);
			}
		});
		imageviewstartactivity4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PlayPhotoGallery.this,
						FolderPhotoGallery.class).setFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
		});

		// Must be set before addToFlipper runs below, because addToFlipper reads it.
		context = getApplicationContext();
		startactivityrelativelayout = findViewById(R.id.startactivityrelativelayout);
		activitystartflipper = findViewById(R.id.activitystartflipper);
		activitystartflipper.setBackgroundColor(Color.TRANSPARENT);
		activitystartflipper.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true takes every touch, so the detector sees the whole gesture,
				// including the fling.
				detector.onTouchEvent(event);
				return true;
			}
		});

		Bundle extras = getIntent().getExtras();
		// Example: id=3 and from_grid=true shows only the suit at index 3 and skips the loop
		// below; with id present but from_grid false, that suit is added first and then all suits,
		// including it, follow.
		if (extras != null) {
			if (extras.get("id") != null) {
				Log.i("getsuite", "asfnas");
				Log.i("in if of resume", "afasffsaf");
				selectedPosition = extras.getInt("id");
				from_grid = extras.getBoolean("from_grid");
				
				bitmap = decodeSampledBitmap(suitPaths.get(selectedPosition),
						220,220);
				addToFlipper(bitmap);
			}
		}
		if (from_grid == false) {
			for (String suit : suitPaths) {
				addToFlipper(decodeSampledBitmap(suit, 220, 220));
			}
		}

	}

	/**
	 * Appends at the end of the flipper, so children keep the order of the calls.
	 */
	static void addToFlipper(Bitmap b) {

		ImageView imageView = new ImageView(context);
		imageView.setImageBitmap(b);
		activitystartflipper.addView(imageView);
	}


	/**
	 * Example: 4000x3000 gives ratio 1.33, so 500x375; 3000x4000 gives 375x500; a square image
	 * takes the else branch and becomes 500x500.
	 */
	public void computeScaledSize(int width, int height) {
		float aspratio = (float) width / height;

		if (aspratio > 1) {
			// horizontal image
			sw1 = 500;
			sh1 = sw1 / aspratio;
		} else {
			sh1 = 500;
			sw1 = sh1 * aspratio;
		}

		scaledWidth = (int) sw1;
		scaledHeight = (int) sh1;
	}
	
	protected int itemList(int pos) {
		int i = 0;
		return i;
	}
	
	/**
	 * A bounds-only decode fills outWidth and outHeight for calculateInSampleSize; the second
	 * decode then reads the reduced pixels.
	 */
	public Bitmap decodePhoto(byte[] data, int width, int height) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(new ByteArrayInputStream(data), null,
				options);

		int decodeSampleSize = 1;

		if (decodeSampleSize == 1) {
			Log.i("in if", "ajsdgasd");
			options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inSampleSize = calculateInSampleSize(options, width, height);
			// inScaled false stops density scaling, and ARGB_8888 keeps full colour.
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			 photoBitmap = BitmapFactory.decodeStream(
					new ByteArrayInputStream(data), null, options);
			Matrix matrix = new Matrix();
			if (frontCamera == true) {
				Log.i("inclick", "asdfa");
				matrix.preRotate(90);
				// The new Matrix drops the 90-degree rotation, so the front transform is a
				// 270-degree rotation followed by a horizontal mirror; the back camera gets a
				// plain 90-degree rotation.
				matrix = new Matrix();
				Matrix mirrorMatrix = new Matrix();
				mirrorMatrix.setValues(new float[] { -1.0F, 0.0F, 0.0F, 0.0F,
						1.0F, 0.0F, 0.0F, 0.0F, 1.0F });
				matrix.postConcat(mirrorMatrix);
				matrix.preRotate(270);
			} else {
				Log.i("not click", "asdfa");
				matrix.postRotate(90);

			}
			// With filter true the matrix is applied with smoothing; a 90 or 270 rotation swaps
			// width and height.
			return Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(),
					photoBitmap.getHeight(), matrix, true);
		}

		decodeSampleSize *= 2;

		return photoBitmap;
	}

	/**
	 * Compresses to PNG bytes and decodes them again at sample size 1. Example: a 220-wide suit
	 * with sw 500 gives 110 <= 500, so a new decoded copy is returned; a 1200-wide bitmap with sw
	 * 500 gives 600 > 500 and is returned as passed in.
	 */
	public static Bitmap getResizedBitmap(Bitmap bitmap,int sw,int sh) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] bytevalue = stream.toByteArray();
		BitmapFactory.decodeStream(new ByteArrayInputStream(bytevalue), null,
				options);

		int decodeWidth = bitmap.getWidth();

		int decodeSampleSize = 1;

		if (decodeWidth / 2 <= sw) {
			options.inJustDecodeBounds = false;
			options.inDither = false;

			options.inSampleSize = decodeSampleSize;
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Log.e("PictureDemo", "*************");

			Bitmap decodedBitmap = BitmapFactory.decodeStream(
					new ByteArrayInputStream(bytevalue), null, options);

			bitmap = Bitmap.createBitmap(decodedBitmap, 0, 0,
					decodedBitmap.getWidth(), decodedBitmap.getHeight());
			return bitmap;
		}
		decodeSampleSize *= 2;

		return bitmap;

	}

	@Override
	protected void onResume() {
		super.onResume();
		frontCamera = false;
		// The back camera is used again after every resume, whatever was chosen before the pause.
		cameraPreview = new CameraPreview(PlayPhotoGallery.this,
				0,
				CameraPreview.LayoutMode.FitToParent);
		LayoutParams previewLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		startactivityrelativelayout.addView(cameraPreview, 0,
				previewLayoutParams);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause removes the single preview that onResume or the switch button added, so no
		// second preview stacks up after the next resume.
		cameraPreview.stop();
		startactivityrelativelayout.removeView(cameraPreview);
		cameraPreview = null;
	}

	
	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		
		@Override
		public void onShutter() {
		}
	};

	Camera.PictureCallback rawPictureCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] imageData, Camera camera) {

		}
	};

	Camera.PictureCallback jpegPictureCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] imageData, Camera camera) {
			if (imageData != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(new ByteArrayInputStream(imageData),
						null, options);
				// outWidth and outHeight come from the bounds-only decode above; no pixels are
				// loaded yet.
				int decodeWidth = options.outWidth;
				int decodeHeight = options.outHeight;
				System.out.println("LocalOptions:" + decodeWidth);
				System.out.println("LocalOptions:" + decodeHeight);
				// Example: a 4000x3000 JPEG gives a 500x375 target, and calculateInSampleSize then
				// picks round(3000/375) = 8.
				computeScaledSize(decodeWidth, decodeHeight);
				
				photoBitmap = decodePhoto(imageData, scaledWidth, scaledHeight);
				scaledPhotoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0,
						photoBitmap.getWidth(), photoBitmap.getHeight());
				
			}
			
				// SavePhotoGallery is started before suitBitmap and the final scaledPhotoBitmap
				// below are assigned.
				Intent i = new Intent(PlayPhotoGallery.this, SavePhotoGallery.class);
				startActivity(i);
				
			
			int child = activitystartflipper.getDisplayedChild();
			// An IndexOutOfBoundsException from suitPaths.get, such as with an empty folder, is
			// caught and ignored, which leaves suitBitmap as it was.
			try{
			// A local from_grid hides the field; when "id" is present the chosen suit is decoded,
			// appended to the flipper again, and selectedPosition is taken from the extras.
			boolean from_grid=false;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				if (extras.get("id") != null) {
					Log.i("getsuite", "asfnas");
					Log.i("in if of resume", "afasffsaf");
					selectedPosition = extras.getInt("id");
					from_grid = extras.getBoolean("from_grid");
					
					bitmap = decodeSampledBitmap(suitPaths.get(selectedPosition),
							220,220);
					addToFlipper(bitmap);
				}
			}
			
			if (from_grid == false) {
				// Otherwise the displayed flipper child picks the suit, which matches suitPaths
				// because onCreate added every suit in list order.
				selectedPosition = child;
			}
			// Never true, so this block does not run.
			if (child == 1 && child != 1) {
				suitBitmap = null;
				if (secondbitmap != null && !secondbitmap.isRecycled()) {
					secondbitmap.recycle();
					secondbitmap = null;
					System.gc();
				}
				secondbitmap = photoBitmap.copy(photoBitmap.getConfig(), true);
			}
			// The suit is decoded near 220 pixels and then checked in getResizedBitmap against the
			// photo target width sw1.
			Bitmap selectedBitmap = decodeSampledBitmap(suitPaths.get(selectedPosition),
					220,220);
			PlayPhotoGallery.scaledPhotoBitmap = Bitmap.createScaledBitmap(photoBitmap,
					480, 800, true);
			suitBitmap = PlayPhotoGallery.getResizedBitmap(selectedBitmap,
					(int) sw1, (int) sh1);
			selectedBitmap.recycle();
			System.gc();
}			catch (IndexOutOfBoundsException e1) {
				

			}
		}
	};

	// ** Method to Decode the bitmap in desired size.
	public Bitmap decodeSampledBitmap(String path, int width, int height) {

		// Two passes: the first reads only the size, the second decodes with the sample size
		// computed from it.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, width, height);
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(path, options);
	}

	// **Method to compute the sample size from the original Height & Width

	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Divides the shorter side by its target and rounds. Example: 3000x4000 with 220x220 gives
		// round(3000/220) = 14. A result below 1 is treated by BitmapFactory as 1.
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}

		return inSampleSize;
	}

	// ** Flips the gallery on horizontal swipes.

	class MyGestureDetector extends SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			try {
				// A leftward drag of more than 120 pixels at over 200 pixels per second shows the
				// next suit; the same rightward shows the previous one.
				if (e1.getX() - e2.getX() > 120
						&& Math.abs(velocityX) > 200) {
					activitystartflipper.setInAnimation(AnimationUtils
							.loadAnimation(PlayPhotoGallery.this,
									R.drawable.left_in));
					activitystartflipper.setOutAnimation(AnimationUtils
							.loadAnimation(PlayPhotoGallery.this,
									R.drawable.left_out));
					activitystartflipper.showNext();
					return true;

				} else if (e2.getX() - e1.getX() > 120
						&& Math.abs(velocityX) > 200) {
					activitystartflipper.setInAnimation(AnimationUtils
							.loadAnimation(PlayPhotoGallery.this,
									R.drawable.right_in));
					activitystartflipper.setOutAnimation(AnimationUtils
							.loadAnimation(PlayPhotoGallery.this,
									R.drawable.right_out));
					activitystartflipper.showPrevious();

					return true;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Grid adapter over the static suitPaths; each getView call decodes its cell image from the
	 * file again.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		void add(String name) {
			suitPaths.add(name);
		}

		public ImageAdapter(Context c) {
			mContext = c;

		}

		public int getCount() {
			return suitPaths.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// A recycled convertView already has its size, scale type and padding, so only its
			// bitmap is replaced.
			if (convertView == null) {
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new AbsListView.LayoutParams(220, 220));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setPadding(8, 8, 8, 8);
			} else {
				imageView = (ImageView) convertView;
			}

			Bitmap bm = decodeSampledBitmap(suitPaths.get(position),
					220,220);
			imageView.setImageBitmap(bm);

			return imageView;
		}

	}

	InterstitialAd mInterstitialAd;

	/**
	 * Shows a loaded ad, and otherwise starts loading one, so a later call can show it.
	 */
	private void showInterstitial() {
		// Show the ad if it's ready. Otherwise request a new one.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			requestNewInterstitial();
		}
	}

	private void requestNewInterstitial() {
		// Request a new ad if one isn't already loaded.
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}
}
