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

	private static Context context;
	Bitmap gallerybitmap;
	int selectedPosition;
	static ViewFlipper activitystartflipper;
	static Bitmap firstbmpp, secondbitmap, thirdbitmap, fourthbitmap,
			fifthbitmap;

	static Boolean cosv = false;
	public static int countermessagenu;

	public static Bitmap bitmap;
	// ** Paths of the images in the save folder.
	public static ArrayList<String> arraynulist = new ArrayList<String>();

	Boolean from_grid = false;
	private final GestureDetector detector = new GestureDetector(
			new MyGestureDetector());

	public float sh1 = 0, sw1 = 0;
	int scaledHeight, scaledWidth;

	ImageView imageviewstartactivity1, imageviewstartactivity2, imageviewstartactivity3, imageviewstartactivity4,
			localImageView;
	
	private RelativeLayout startactivityrelativelayout;
	private CameraPreview camranopreview;
	ImageAdapter myImageAdapter;

	Boolean agalnocamaro = false;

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
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				startGame();
			}
		});
		
		MediaScannerConnection.scanFile(this, new String[] {
				Environment.getExternalStorageDirectory().toString() }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
						Log.i("ExternalStorage", "Scanned " + path + ":");
						Log.i("ExternalStorage", "-> uri=" + uri);
					}
				});

		arraynulist.clear();

		imageviewstartactivity1 = (ImageView) findViewById(R.id.imageviewstartactivity1);
		imageviewstartactivity2 = (ImageView) findViewById(R.id.imageviewstartactivity2);
		imageviewstartactivity3 = (ImageView) findViewById(R.id.imageviewstartactivity3);
		imageviewstartactivity4 = (ImageView) findViewById(R.id.imageviewstartactivity4);

		File sdCard = Environment.getExternalStorageDirectory();
		String yourDir = sdCard.getAbsolutePath() + "/"
				+ HomePhotoSuit.foldernamewhereyourfileissaveed + "/";
		File f = new File(yourDir);
		File[] files = f.listFiles();
		countermessagenu = files.length;

		for (File inFile : files) {
			arraynulist.add(inFile.getAbsolutePath());
		}
		imageviewstartactivity1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cosv = true;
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
				
					CameraPreview.mCamera.takePicture(shutterCallback,
							rawPictureCallback, jpegPictureCallback);
				
				
			}
		});
		imageviewstartactivity3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				System.gc();
				
				agalnocamaro = true;
				camranopreview.stop();
				startactivityrelativelayout.removeView(camranopreview);
				camranopreview = null;
				camranopreview = new CameraPreview(
						PlayPhotoGallery.this, 0,
						CameraPreview.LayoutMode.FitToParent,"");
				LayoutParams previewLayoutParams = new LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				startactivityrelativelayout.addView(camranopreview,0,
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

		context = getApplicationContext();
		startactivityrelativelayout = (RelativeLayout) findViewById(R.id.startactivityrelativelayout);
		activitystartflipper = (ViewFlipper) findViewById(R.id.activitystartflipper);
		activitystartflipper.setBackgroundColor(Color.TRANSPARENT);
		activitystartflipper.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
				return true;
			}
		});

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.get("id") != null) {
				Log.i("getsuite", "asfnas");
				Log.i("in if of resume", "afasffsaf");
				selectedPosition = extras.getInt("id");
				from_grid = extras.getBoolean("from_grid");
				
				bitmap = karledecodetevadhoyto(arraynulist.get(selectedPosition),
						220,220);
				flipperniimagesetkarvi(bitmap);
			}
		}
		if (from_grid == false) {
			for (String suit : arraynulist) {
				flipperniimagesetkarvi(karledecodetevadhoyto(suit, 220, 220));
			}
		}

	}

	static void flipperniimagesetkarvi(Bitmap b) {

		ImageView localImageView1 = new ImageView(context);
		localImageView1.setImageBitmap(b);
		activitystartflipper.addView(localImageView1);
	}


	public void gsar(int width, int height) {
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
	
	public Bitmap orijanlbitmapparatlevi(byte[] data, int width, int height) {

		BitmapFactory.Options localOptions = new BitmapFactory.Options();
		localOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(new ByteArrayInputStream(data), null,
				localOptions);
		int decodeHeight = localOptions.outHeight;
		int decodeWidth = localOptions.outWidth;

		int decodeSampleSize = 1;

		if (decodeSampleSize == 1) {
			Log.i("in if", "ajsdgasd");
			float f1 = width / decodeWidth;
			float f2 = height / decodeHeight;
			localOptions.inJustDecodeBounds = false;
			localOptions.inDither = false;
			localOptions.inSampleSize = lenekarnedecode(localOptions, width, height);
			localOptions.inScaled = false;
			localOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			 fourthbitmap = BitmapFactory.decodeStream(
					new ByteArrayInputStream(data), null, localOptions);
			Matrix localMatrix = new Matrix();
			if (agalnocamaro == true) {
				Log.i("inclick", "asdfa");
				localMatrix.preRotate(90);
				localMatrix = new Matrix();
				Matrix localMatrix3 = new Matrix();
				localMatrix3.setValues(new float[] { -1.0F, 0.0F, 0.0F, 0.0F,
						1.0F, 0.0F, 0.0F, 0.0F, 1.0F });
				localMatrix.postConcat(localMatrix3);
				localMatrix.preRotate(270);
			} else {
				Log.i("not click", "asdfa");
				localMatrix.postRotate(90);

			}
			return Bitmap.createBitmap(fourthbitmap, 0, 0, fourthbitmap.getWidth(),
					fourthbitmap.getHeight(), localMatrix, true);
		}

		int halfWidth = decodeWidth / 2;
		int halfHeight = decodeHeight / 2;
		decodeSampleSize *= 2;

		return fourthbitmap;
	}

	public static Bitmap resizebitmapparatlevi(Bitmap bitmap,int sw,int sh) {

		BitmapFactory.Options localOptions = new BitmapFactory.Options();
		localOptions.inJustDecodeBounds = true;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] bytevalue = stream.toByteArray();
		BitmapFactory.decodeStream(new ByteArrayInputStream(bytevalue), null,
				localOptions);

		int decodeWidth = bitmap.getWidth();
		int decodeHeight = bitmap.getHeight();

		int decodeSampleSize = 1;

		if (decodeWidth / 2 <= sw) {
			float f1 = sw / decodeWidth;
			float f2 = sh / decodeHeight;
			localOptions.inJustDecodeBounds = false;
			localOptions.inDither = false;

			localOptions.inSampleSize = decodeSampleSize;
			localOptions.inScaled = false;
			localOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Log.e("PictureDemo", "*************");

			Bitmap localBitmap3 = BitmapFactory.decodeStream(
					new ByteArrayInputStream(bytevalue), null, localOptions);
			int localInt1 = localBitmap3.getWidth();
			int localInt2 = localBitmap3.getHeight();

			Bitmap localBitmap1 = Bitmap.createBitmap(localBitmap3, 0, 0,
					localBitmap3.getWidth(), localBitmap3.getHeight());

			bitmap = localBitmap1;
			return bitmap;
		}
		int halfWidth = decodeWidth / 2;
		int halfHeight = decodeHeight / 2;
		decodeSampleSize *= 2;

		return bitmap;

	}

	@Override
	protected void onResume() {
		super.onResume();
		agalnocamaro = false;
		camranopreview = new CameraPreview(PlayPhotoGallery.this,
				0,
				CameraPreview.LayoutMode.FitToParent);
		LayoutParams previewLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		startactivityrelativelayout.addView(camranopreview, 0,
				previewLayoutParams);
	}

	@Override
	protected void onPause() {
		super.onPause();
		camranopreview.stop();
		startactivityrelativelayout.removeView(camranopreview);
		camranopreview = null;
	}

	
	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		
		@Override
		public void onShutter() {
		}
	};

	Camera.PictureCallback rawPictureCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] imageData, Camera paramCamera) {

		}
	};

	Camera.PictureCallback jpegPictureCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] imageData, Camera paramCamera) {
			if (imageData != null) {
				BitmapFactory.Options localOptions = new BitmapFactory.Options();
				localOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(new ByteArrayInputStream(imageData),
						null, localOptions);
				int decodeWidth = localOptions.outWidth;
				int decodeHeight = localOptions.outHeight;
				System.out.println("LocalOptions:" + decodeWidth);
				System.out.println("LocalOptions:" + decodeHeight);
				gsar(decodeWidth, decodeHeight);
				
				fourthbitmap = orijanlbitmapparatlevi(imageData, scaledWidth, scaledHeight);
				fifthbitmap = Bitmap.createBitmap(fourthbitmap, 0, 0,
						fourthbitmap.getWidth(), fourthbitmap.getHeight());
				
			}
			
				Intent i = new Intent(PlayPhotoGallery.this, SavePhotoGallery.class);
				startActivity(i);
				
			
			int child = activitystartflipper.getDisplayedChild();
			try{
			boolean from_grid=false;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				if (extras.get("id") != null) {
					Log.i("getsuite", "asfnas");
					Log.i("in if of resume", "afasffsaf");
					selectedPosition = extras.getInt("id");
					from_grid = extras.getBoolean("from_grid");
					
					bitmap = karledecodetevadhoyto(arraynulist.get(selectedPosition),
							220,220);
					flipperniimagesetkarvi(bitmap);
				}
			}
			
			if (from_grid == false) {
				selectedPosition = child;
			}
			// Never true, so this block does not run.
			if (child == 1 && child != 1) {
				firstbmpp = null;
				if (secondbitmap != null && !secondbitmap.isRecycled()) {
					secondbitmap.recycle();
					secondbitmap = null;
					System.gc();
				}
				secondbitmap = fourthbitmap.copy(fourthbitmap.getConfig(), true);
			}
			Bitmap selectedBitmap = karledecodetevadhoyto(arraynulist.get(selectedPosition),
					220,220);
			final Bitmap parentbitmap3 = Bitmap
					.createBitmap(fourthbitmap, 0, 0,
							fourthbitmap.getWidth(), fourthbitmap.getHeight());
			PlayPhotoGallery.fifthbitmap = Bitmap.createScaledBitmap(parentbitmap3,
					480, 800, true);
			firstbmpp = PlayPhotoGallery.resizebitmapparatlevi(selectedBitmap,
					(int) sw1, (int) sh1);
			selectedBitmap.recycle();
			System.gc();
}			catch (IndexOutOfBoundsException e1) {
				

			}
		}
	};

	// ** Method to Decode the bitmap in desired size.
	public Bitmap karledecodetevadhoyto(String Uri, int width, int height) {

		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(Uri, o2);
		o2.inSampleSize = lenekarnedecode(o2, width, height);
		o2.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(Uri, o2);
	}

	// **Method to compute the sample size from the original Height & Width

	public int lenekarnedecode(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int k = 1;

		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				k = Math.round((float) height / (float) reqHeight);
			} else {
				k = Math.round((float) width / (float) reqWidth);
			}
		}

		return k;
	}

	// ** Flips the gallery on horizontal swipes.

	class MyGestureDetector extends SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			try {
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

	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		void add(String name) {
			arraynulist.add(name);
		}

		public ImageAdapter(Context c) {
			mContext = c;

		}

		public int getCount() {
			return arraynulist.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new AbsListView.LayoutParams(220, 220));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setPadding(8, 8, 8, 8);
			} else {
				imageView = (ImageView) convertView;
			}

			Bitmap bm = karledecodetevadhoyto(arraynulist.get(position),
					220,220);
			imageView.setImageBitmap(bm);

			return imageView;
		}

	}

	InterstitialAd mInterstitialAd;

	private void showInterstitial() {
		// Show the ad if it's ready. Otherwise request a new one.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			startGame();
		}
	}

	private void startGame() {
		// Request a new ad if one isn't already loaded.
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}
}
