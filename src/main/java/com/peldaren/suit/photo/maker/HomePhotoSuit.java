/*
 * Runs at launch: it makes sure the suit folder exists under external storage, then starts the
 * camera screen and finishes itself, so Back from that screen does not return here.
 */
package com.peldaren.suit.photo.maker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

public class HomePhotoSuit extends Activity {

	// ** Folder under external storage that holds the suit pictures.
	public static String foldernamewhereyourfileissaveed = "SuitPhotoMakerSuits";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new File(Environment.getExternalStorageDirectory(),
				foldernamewhereyourfileissaveed).mkdirs();
		startActivity(new Intent(this, PlayPhotoGallery.class));
		finish();
	}
}
