/*
 * Shows the photo and suit frame held in PlayPhotoGallery's static bitmaps on top of each other,
 * and lets the user save, share, set as wallpaper or open the saved-images screen. Each action
 * captures the composed relativelayoutmain view through its drawing cache, so the output is
 * exactly what is on screen. For wallpaper, the click handler writes a JPEG and stores it in
 * wallpaperFile; the confirm dialog's YES later reads that file back and applies it through
 * wallpaperManager. An interstitial ad is shown after save, wallpaper and folder actions, and a
 * banner is loaded only when a connection is reported.
 */
package com.peldaren.suit.photo.maker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.UUID;

public class SavePhotoGallery extends Activity {
  
	ImageView imageviewforframeimage;
	
	Uri uri;
	/**
	 * JPEG quality for the share image and the MediaStore helpers; saveImage and the wallpaper
	 * writer use their own fixed values.
	 */
	int quality = 100;
	
	ImageView imageviewforpictureimage;
	
	ImageView imageviewfor_savefile ,imageviewfor_shareapp ;
	ImageView imageviewfor_setaswall,imageviewfor_folder;
	/**
	 * Reassigned in onCreate, so after setup it points to the app_name folder, not the _share
	 * folder; the wallpaper writer relies on that.
	 */
	File appFolder;
	
	/**
	 * Shared between the wallpaper click handler, which writes it, and the dialog's YES action,
	 * which reads it back.
	 */
	File wallpaperFile;
    /**
     * Assigned only after a wallpaper file is written without exception, so a null here tells
     * setWallpaperFromFile to do nothing.
     */
    WallpaperManager wallpaperManager;
    
    
    
    Bitmap bitmapforcapture;
    
   
    
    File isfile;
    String fileName;
    Context context;
    RelativeLayout  relativelayoutforchild;
	ImageView save_but;
	
	
	InterstitialAd mInterstitialAd;
	AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);         
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.save_photogallery);
		
		
		
		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

		mInterstitialAd.setAdListener(new AdListener() 
		{
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		
		try {
			// The banner is loaded only when connected; otherwise mAdView stays null, which is why
			// the lifecycle methods null-check it.
			if (Global.isAvalabeConnection(getApplicationContext())) {

				mAdView = findViewById(R.id.mainLayout1);
				mAdView.setVisibility(View.VISIBLE);
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
				mAdView.loadAd(adRequest);

			}
		} catch (Exception e) {
		}
		
		// Starts the first interstitial load so one can be ready by the time the user taps an
		// action.
		requestNewInterstitial();
		
		
		
		
				
		
		// mkdir creates only the last path segment, so the parent must already exist; failure
		// throws and stops the activity from starting.
		appFolder = new File("/sdcard"+"/"+getResources().getString(R.string.app_name)+"_share"+"/");
		if (appFolder.exists()) {

		Log.d("", "FOLDER EXISTS");

		} else {
		if (!appFolder.mkdir()) {
		throw new RuntimeException("File Error in writing new folder");

		}
		}
		
		// The second folder replaces the first in appFolder; the _share folder is rebuilt by path
		// inside the share handler instead.
		appFolder = new File("/sdcard"+"/"+getResources().getString(R.string.app_name)+"/");
		if (appFolder.exists()) {

		Log.d("", "FOLDER EXISTS");

		} else {
		if (!appFolder.mkdir()) {
		throw new RuntimeException("File Error in writing new folder");

		}
		}
		
		
		
		imageviewfor_savefile  = findViewById(R.id.imageviewfor_savefile);   //save
		imageviewfor_shareapp  = findViewById(R.id.imageviewfor_shareapp);   //share
		imageviewfor_setaswall = findViewById(R.id.imageviewfor_setaswall);  // setaswall
		imageviewfor_folder = findViewById(R.id.imageviewfor_folder); // folder
		
		
		relativelayoutforchild=findViewById(R.id.relativelayoutmain);
		
		imageviewforpictureimage = findViewById(R.id.imageviewforpictureimage);
		// Both images come from static fields filled by PlayPhotoGallery, so this screen expects
		// that activity to have prepared them first.
		imageviewforpictureimage.setImageBitmap(PlayPhotoGallery.scaledPhotoBitmap);
		
		imageviewforframeimage = findViewById(R.id.imageviewforframeimage);
		imageviewforframeimage.setImageBitmap(PlayPhotoGallery.suitBitmap);

		
		// save image button
		imageviewfor_savefile.setOnClickListener
		(new OnClickListener() 
		{ 		
		@Override 
		public void onClick(View v) 
		{
			View relativelayoutmain=findViewById(R.id.relativelayoutmain);
			relativelayoutmain.setDrawingCacheEnabled(true);
			bitmapforcapture = relativelayoutmain.getDrawingCache();
			// A random UUID gives each save its own name; saveImage reads this field, not its name
			// argument, to build the path.
			fileName = UUID.randomUUID().toString();    // random file name
			saveImage(fileName, 50,bitmapforcapture);
			Toast.makeText(getApplicationContext(), "Image saved", Toast.LENGTH_SHORT).show();
			
			
			
			showInterstitial();
			
		}
		});
		

		// share
		imageviewfor_shareapp.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		View relativelayoutmain=findViewById(R.id.relativelayoutmain); 
		relativelayoutmain.setDrawingCacheEnabled(true);
		
		// The capture is stretched to 480x800 regardless of its aspect ratio before being
		// compressed.
		Bitmap resized = Bitmap.createScaledBitmap(relativelayoutmain.getDrawingCache(),480,800,true);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		resized.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
		// Every share writes the same temporary_file.jpg, so each share replaces the previous
		// file.
		File f = new File ("/sdcard"+"/"+getResources().getString(R.string.app_name)+"_share" +"/"+ File.separator + "temporary_file.jpg");
		try {
		f.createNewFile();
		FileOutputStream fo = new FileOutputStream(f);
		fo.write(bytes.toByteArray());

		} catch (IOException e)
		{
		e.printStackTrace();
		}
		share.putExtra(Intent.EXTRA_STREAM,Uri.parse("file:" + "////sdcard"+"/"+getResources().getString(R.string.app_name)+"_share" +"/"+ File.separator + "temporary_file.jpg"));
		startActivity(Intent.createChooser(share, "Share Image"));		
		}
		});
		
		

		// setAsWallpaper
		imageviewfor_setaswall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				View relativelayoutmain2 = findViewById(R.id.relativelayoutmain);

				// The dialog does not block, so the rest of this handler runs first and
				// wallpaperFile is written before YES can be tapped.
				askToSetAsWallpaper();

				DisplayMetrics displayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				int h1 = displayMetrics.heightPixels;
				int w1 = displayMetrics.widthPixels;
				relativelayoutmain2.setDrawingCacheEnabled(true);
				// Scaled to the display's pixel size, e.g. 1080x1920, so the wallpaper matches the
				// screen.
				Bitmap scaleforsetaswall = Bitmap.createScaledBitmap(relativelayoutmain2.getDrawingCache(),w1, h1, true);
				File fileforsetaswall = new File("" + appFolder);
				fileforsetaswall.mkdirs();
				Random randomgenerator = new Random();
				int n = 10000;
				// Picks a number from 0 to 9999, giving names like Image-4821.jpg; a file already
				// at that name is deleted first.
				n = randomgenerator.nextInt(n);
				String wallpaperFileName = "Image-" + n+".jpg";
				wallpaperFile = new File(fileforsetaswall,wallpaperFileName);
				if (wallpaperFile.exists()) {
					wallpaperFile.delete();
				}
				try {
					FileOutputStream wallpaperStream = new FileOutputStream(wallpaperFile);
					scaleforsetaswall.compress(Bitmap.CompressFormat.JPEG, 90,wallpaperStream);
					wallpaperStream.flush();
					wallpaperStream.close();
					wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				showInterstitial();
			}
		});
		
		
		//for folder button of image
		imageviewfor_folder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// CLEAR_TOP with SINGLE_TOP reuses an existing FolderPhotoGallery in the task
				// instead of stacking a new one.
				startActivity(new Intent(SavePhotoGallery.this,
						FolderPhotoGallery.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
				
				showInterstitial();
				
			}
		});

		
		
	}
	
	
	



	
	private void saveImage(String name,int i,Bitmap bitmap) 
	{
		// Saves under DCIM/<app_name> on external storage, separate from the two folders made in
		// onCreate.
		String folderPath=Environment.getExternalStorageDirectory().toString()+"/DCIM/"+getApplicationContext().getResources().getString(R.string.app_name)+"/";
		
		
		View relativelayoutmain00=findViewById(R.id.relativelayoutmain);
		relativelayoutmain00.setDrawingCacheEnabled(true);
		// Recaptures the layout here, so the image written is this fresh capture held in
		// bitmapforcapture.
		bitmapforcapture = relativelayoutmain00.getDrawingCache();
		try 
		{        
		File folder =new File(folderPath);  
		if(!folder.exists())
		{
		folder.mkdirs();
		}
		ByteArrayOutputStream bytes= new ByteArrayOutputStream();
		
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);    // asks the media scanner to scan the saved file
		File imageFile= new File(folderPath,fileName+".png");
		Uri imageUri = Uri.fromFile(imageFile);
		scanIntent.setData(imageUri);
		imageFile.createNewFile();
		// The file was just created under a new UUID name, so opening in append mode still writes
		// into an empty file.
		FileOutputStream imageStream=new FileOutputStream(imageFile,true);
		bitmapforcapture.compress(CompressFormat.JPEG, 40, bytes);
		imageStream.write(bytes.toByteArray());
		imageStream.close();
		// Broadcast only after the stream is closed, so the media scanner sees the complete file.
		sendBroadcast(scanIntent);
		}
		
		
		catch (FileNotFoundException e)
		{
		e.printStackTrace();
		} 
		catch (IOException e) 
		{
				 
		e.printStackTrace();
		}
	}

	public Uri getImageUri(Context inContext, Bitmap inImage) {
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	inImage.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
	// Inserts the bitmap into the system image store with title Title and returns the resulting
	// content path as a Uri.
	String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
	
	
	return Uri.parse(path);
	}


	public Uri insertImage(Context inContext,Bitmap inImage)
	{
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Same as getImageUri but uses the given context's resolver instead of this activity's.
		String path=MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title",null);
		return Uri.parse(path);
		}
	
	
	
	



	
@Override
public void onBackPressed() {
// Goes back to PlayPhotoGallery by intent; with CLEAR_TOP, if that activity is already in the
// task, this one is cleared above it.
startActivity(new Intent(SavePhotoGallery.this,PlayPhotoGallery.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
	
}





	

private void askToSetAsWallpaper() {
		
		
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("Confirm");
		builder.setMessage("Set as Wallpaper ?");
		builder.setPositiveButton("YES",  new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
		// Reads whatever file the last wallpaper click wrote.
		setWallpaperFromFile(wallpaperFile);
		dialog.dismiss();
		}  });
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
		{
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
		dialog.dismiss();		
		}
		});
		AlertDialog alrt=builder.create();
		alrt.show();
		}

/**
 * Two-pass decode: the first pass reads only dimensions, the second decodes at the reduced sample
 * size to save memory.
 */
public static Bitmap decodeFile(File f1, int rw1, int rh1) {
	Options options = new Options();
	options.inJustDecodeBounds = true;
	BitmapFactory.decodeFile(f1.getPath(), options);

	options.inSampleSize = calculateInSampleSize(options, rw1, rh1);
	options.inJustDecodeBounds = false;
	return BitmapFactory.decodeFile(f1.getPath(), options);
}
/**
 * Returns 1 when the image already fits; otherwise the smaller of the rounded ratios. Example:
 * 2000x1000 with target 500x500 gives wRatio 4, hRatio 2, so 2 is used and the result still covers
 * the target.
 */
private static int calculateInSampleSize(Options o1, int rw1, int rh1) {
	int inSampleSize = 1;
	final int h1 = o1.outHeight;
	final int w1 = o1.outWidth;
	if (h1 > rh1 || w1 > rw1) {
		final int hRatio = Math.round((float) h1 / (float) rh1);
		final int wRatio = Math.round((float) w1 / (float) rw1);
		inSampleSize = hRatio < wRatio ? hRatio : wRatio;
	}
	return inSampleSize;
}
public static class BitmapHelper {
	public static Bitmap overlay(Bitmap b1,Bitmap b2) {
		// used to set bitmaps over each other

		Bitmap bitmapover = Bitmap.createBitmap(b1.getWidth(), b1.getHeight(),b1.getConfig());
		Canvas can = new Canvas(bitmapover);
		can.drawBitmap(b1, new Matrix(), null);
		// Centres b2 horizontally at the top of b1; with b1 1080 wide and b2 720 wide, x is
		// 540-360=180.
		can.drawBitmap(b2, b1.getWidth() / 2 - b2.getWidth() / 2, 0, null);

		return bitmapover;
	}

	public static Bitmap createNewBitmap(int width, int height) {
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}
}
private void setWallpaperFromFile(final File file) {
	Bitmap wallpaperBitmap = BitmapFactory.decodeFile(file.getPath());
	if (wallpaperBitmap == null || wallpaperManager == null) {
		return;    // the file was not written
	}
	try 
	{
		// When the launcher reports a desired size, the image is centred on a blank canvas of that
		// size; otherwise it is applied as is.
		if (wallpaperManager.getDesiredMinimumWidth() > 0
				&& wallpaperManager.getDesiredMinimumHeight() > 0)        
		{
			Bitmap emptyBitmap = BitmapHelper
					.createNewBitmap(wallpaperManager.getDesiredMinimumWidth(),
							wallpaperManager.getDesiredMinimumHeight());
			Bitmap bmpover = BitmapHelper
					.overlay(emptyBitmap,wallpaperBitmap);
			wallpaperManager.setBitmap(bmpover);
		} else
		{
			wallpaperManager.setBitmap(wallpaperBitmap);
		}
	} catch (IOException e) {
		e.printStackTrace();
	}
	// Posts the toast to the UI thread so it can be shown even when this method is not called from
	// it.
	runOnUiThread(new Runnable() {

		@Override
		public void run() {
			Toast.makeText(SavePhotoGallery.this, "Set as a Wallpaper",
					Toast.LENGTH_SHORT).show();

		}
	});
}

@Override 
protected void onRestart() 
{ 
super.onRestart(); 
} 


	@Override
	public void onPause() {
		if (mAdView != null) {
			// Pauses the banner before the activity itself pauses.
			mAdView.pause();
		}
		super.onPause();
	}


	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			// Resumes the banner only after the activity has resumed.
			mAdView.resume();
		}
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (mAdView != null) {
			// Releases the banner's resources before the activity is torn down.
			mAdView.destroy();
		}
		super.onDestroy();
	}

	private void showInterstitial() {
		// Show the ad if it's ready. Otherwise reload the ad.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			// When no ad is ready the action shows nothing and a load is started for next time.
			requestNewInterstitial();

		}
	}

	private void requestNewInterstitial() {
		// Skips loading when an ad is already loaded; on close this preloads the next one.
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}




}
