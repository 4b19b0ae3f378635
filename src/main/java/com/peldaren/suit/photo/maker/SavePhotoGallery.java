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
	int quality = 100;
	
	ImageView imageviewforpictureimage;
	
	ImageView imageviewfor_savefile ,imageviewfor_shareapp ;
	ImageView imageviewfor_setaswall,imageviewfor_folder;
	File filenumyfolder;
	
	File namechangekarelifile;
    WallpaperManager namechangekareluWM;
    
    
    
    Bitmap bitmapforcapture;
    
   
    
    File isfile;
    String stringfilenamemate;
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
			if (Global.isAvalabeConnection(getApplicationContext())) {

				mAdView = (AdView) findViewById(R.id.mainLayout1);
				mAdView.setVisibility(View.VISIBLE);
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
				mAdView.loadAd(adRequest);

			}
		} catch (Exception e) {
		}
		
		requestNewInterstitial();
		
		
		
		
				
		
		filenumyfolder = new File("/sdcard"+"/"+getResources().getString(R.string.app_name)+"_share"+"/");
		if (filenumyfolder.exists()) {

		Log.d("", "FOLDER EXISTS");

		} else {
		if (!filenumyfolder.mkdir()) {
		throw new RuntimeException("File Error in writing new folder");

		}
		}
		
		filenumyfolder = new File("/sdcard"+"/"+getResources().getString(R.string.app_name)+"/");
		if (filenumyfolder.exists()) {

		Log.d("", "FOLDER EXISTS");

		} else {
		if (!filenumyfolder.mkdir()) {
		throw new RuntimeException("File Error in writing new folder");

		}
		}
		
		
		
		imageviewfor_savefile  = (ImageView) findViewById(R.id.imageviewfor_savefile);   //save
		imageviewfor_shareapp  = (ImageView)findViewById(R.id.imageviewfor_shareapp);   //share
		imageviewfor_setaswall = (ImageView)findViewById(R.id.imageviewfor_setaswall);  // setaswall
		imageviewfor_folder = (ImageView)findViewById(R.id.imageviewfor_folder); // folder
		
		
		relativelayoutforchild=(RelativeLayout)findViewById(R.id.relativelayoutmain);
		
		imageviewforpictureimage = (ImageView) findViewById(R.id.imageviewforpictureimage);
		imageviewforpictureimage.setImageBitmap(PlayPhotoGallery.scaledPhotoBitmap);
		
		imageviewforframeimage = (ImageView) findViewById(R.id.imageviewforframeimage);
		imageviewforframeimage.setImageBitmap(PlayPhotoGallery.suitBitmap);

		
		// save image button
		imageviewfor_savefile.setOnClickListener
		(new OnClickListener() 
		{ 		
		@Override 
		public void onClick(View v) 
		{
			View relativelayoutmain=(RelativeLayout)findViewById(R.id.relativelayoutmain);
			relativelayoutmain.setDrawingCacheEnabled(true);
			bitmapforcapture = relativelayoutmain.getDrawingCache();
			stringfilenamemate = UUID.randomUUID().toString();    // random file name
			imagenesavekarvi(stringfilenamemate, 50,bitmapforcapture);
			Toast.makeText(getApplicationContext(), "Image saved", Toast.LENGTH_SHORT).show();
			
			
			
			showInterstitial();
			
		}
		});
		

		// share
		imageviewfor_shareapp.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		View relativelayoutmain=(RelativeLayout)findViewById(R.id.relativelayoutmain); 
		relativelayoutmain.setDrawingCacheEnabled(true);
		
		Bitmap resizae = Bitmap.createScaledBitmap(relativelayoutmain.getDrawingCache(),480,800,true);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		resizae.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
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
				View relativelayoutmain2 = (RelativeLayout) findViewById(R.id.relativelayoutmain);
				relativelayoutmain2.setDrawingCacheEnabled(true);
				bitmapforcapture = relativelayoutmain2.getDrawingCache();

				setasawallpapernimethod();

				DisplayMetrics setaswallnudisplaymetrix = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(setaswallnudisplaymetrix);
				int h1 = setaswallnudisplaymetrix.heightPixels;
				int w1 = setaswallnudisplaymetrix.widthPixels;
				relativelayoutmain2.setDrawingCacheEnabled(true);
				Bitmap scaleforsetaswall = Bitmap.createScaledBitmap(relativelayoutmain2.getDrawingCache(),w1, h1, true);
				File fileforsetaswall = new File("" + filenumyfolder);
				fileforsetaswall.mkdirs();
				Random randomgenerator = new Random();
				int n = 10000;
				n = randomgenerator.nextInt(n);
				String filenamejesavethase = "Image-" + n+".jpg";
				namechangekarelifile = new File(fileforsetaswall,filenamejesavethase);
				if (namechangekarelifile.exists()) {
					namechangekarelifile.delete();
				}
				try {
					FileOutputStream fosjechangekaryu = new FileOutputStream(namechangekarelifile);
					scaleforsetaswall.compress(Bitmap.CompressFormat.JPEG, 90,fosjechangekaryu);
					fosjechangekaryu.flush();
					fosjechangekaryu.close();
					namechangekareluWM = WallpaperManager.getInstance(getApplicationContext());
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
				startActivity(new Intent(SavePhotoGallery.this,
						FolderPhotoGallery.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
				
				showInterstitial();
				
			}
		});

		
		
	}
	
	
	



	
	private void imagenesavekarvi(String name,int i,Bitmap bitmap) 
	{
		String jescreenshotlidhatenuaddress=Environment.getExternalStorageDirectory().toString()+"/DCIM/"+getApplicationContext().getResources().getString(R.string.app_name)+"/";
		
		
		View relativelayoutmain00=(RelativeLayout)findViewById(R.id.relativelayoutmain);
		relativelayoutmain00.setDrawingCacheEnabled(true);
		bitmapforcapture = relativelayoutmain00.getDrawingCache();
		try 
		{        
		File trynifile =new File(jescreenshotlidhatenuaddress);  
		if(!trynifile.exists())
		{
		trynifile.mkdirs();
		}
		ByteArrayOutputStream tryunubaos= new ByteArrayOutputStream();
		
		Intent trymatenointent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);    // asks the media scanner to scan the saved file
		File filesaveimagekarvamate= new File(jescreenshotlidhatenuaddress,stringfilenamemate+".png");
		Uri trymatenouri = Uri.fromFile(filesaveimagekarvamate);
		trymatenointent.setData(trymatenouri);
		filesaveimagekarvamate.createNewFile();
		FileOutputStream trymatenufos=new FileOutputStream(filesaveimagekarvamate,true);
		bitmapforcapture.compress(CompressFormat.JPEG, 40, tryunubaos);
		trymatenufos.write(tryunubaos.toByteArray());
		trymatenufos.close();
		sendBroadcast(trymatenointent);
		}
		
		
		catch (FileNotFoundException trymatenoexe)
		{
		trymatenoexe.printStackTrace();
		} 
		catch (IOException trymatenoexe) 
		{
				 
		trymatenoexe.printStackTrace();
		}
	}

	public Uri getImageUri(Context inContext, Bitmap inImage) {
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
	
	
	return Uri.parse(path);
	}


	public Uri imageniurigetkarvi(Context c11,Bitmap b22)
	{
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		b22.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		String baosnorasto=MediaStore.Images.Media.insertImage(c11.getContentResolver(), b22, "Title",null);
		return Uri.parse(baosnorasto);
		}
	
	
	
	



	
@Override
public void onBackPressed() {
startActivity(new Intent(SavePhotoGallery.this,PlayPhotoGallery.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
	
}





	

private void setasawallpapernimethod() {
		
		
		AlertDialog.Builder setaseallnubuilder=new AlertDialog.Builder(this);
		setaseallnubuilder.setTitle("Confirm");
		setaseallnubuilder.setMessage("Set as Wallpaper ?");
		setaseallnubuilder.setPositiveButton("YES",  new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
		wallpapernefilemathiapplykarvu(namechangekarelifile);
		dialog.dismiss();
		}  });
		setaseallnubuilder.setNegativeButton("NO", new DialogInterface.OnClickListener()
		{
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
		dialog.dismiss();		
		}
		});
		AlertDialog alrt=setaseallnubuilder.create();
		alrt.show();
		}

public static Bitmap decodeFile(File f1, int rw1, int rh1) {
	Options opons = new Options();
	opons.inJustDecodeBounds = true;
	BitmapFactory.decodeFile(f1.getPath(), opons);

	opons.inSampleSize = samplenisizenemapvi(opons, rw1, rh1);
	opons.inJustDecodeBounds = false;
	return BitmapFactory.decodeFile(f1.getPath(), opons);
}
private static int samplenisizenemapvi(Options o1, int rw1, int rh1) {
	int samplenisizematenovariable = 1;
	final int h1 = o1.outHeight;
	final int w1 = o1.outWidth;
	if (h1 > rh1 || w1 > rw1) {
		final int hRatio = Math.round((float) h1 / (float) rh1);
		final int wRatio = Math.round((float) w1 / (float) rw1);
		samplenisizematenovariable = hRatio < wRatio ? hRatio : wRatio;
	}
	return samplenisizematenovariable;
}
public static class bitmapnehelpkarvamatenoclass {
	public static Bitmap bitmapnehelpkarvamatenoclass_ni_method(Bitmap b1,Bitmap b2) {
		// used to set bitmaps over each other

		Bitmap bitmapover = Bitmap.createBitmap(b1.getWidth(), b1.getHeight(),b1.getConfig());
		Canvas can = new Canvas(bitmapover);
		can.drawBitmap(b1, new Matrix(), null);
		can.drawBitmap(b2, b1.getWidth() / 2 - b2.getWidth() / 2, 0, null);

		return bitmapover;
	}

	public static Bitmap createNewBitmap(int width, int height) {
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}
}
private void wallpapernefilemathiapplykarvu(final File file) {
	Bitmap bitmapwallmate = BitmapFactory.decodeFile(file.getPath());
	if (bitmapwallmate == null || namechangekareluWM == null) {
		return;    // the file was not written
	}
	try 
	{
		if (namechangekareluWM.getDesiredMinimumWidth() > 0
				&& namechangekareluWM.getDesiredMinimumHeight() > 0)        
		{
			Bitmap khalibitmap = bitmapnehelpkarvamatenoclass
					.createNewBitmap(namechangekareluWM.getDesiredMinimumWidth(),
							namechangekareluWM.getDesiredMinimumHeight());
			Bitmap bmpover = bitmapnehelpkarvamatenoclass
					.bitmapnehelpkarvamatenoclass_ni_method(khalibitmap,bitmapwallmate);
			namechangekareluWM.setBitmap(bmpover);
		} else
		{
			namechangekareluWM.setBitmap(bitmapwallmate);
		}
	} catch (IOException e) {
		e.printStackTrace();
	}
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
			mAdView.pause();
		}
		super.onPause();
	}


	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	private void showInterstitial() {
		// Show the ad if it's ready. Otherwise reload the ad.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			requestNewInterstitial();

		}
	}

	private void requestNewInterstitial() {
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}




}
