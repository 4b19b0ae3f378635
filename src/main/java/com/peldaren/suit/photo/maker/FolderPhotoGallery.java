package com.peldaren.suit.photo.maker;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// ** Grid of the photos that the save screen saved.
public class FolderPhotoGallery extends SuiteCategory {

	@Override
	List<String> photos() {
		List<String> photos = new ArrayList<String>();
		// A missing folder gives null from listFiles, and so an empty grid. Order is whatever
		// listFiles returns.
		File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/"
				+ getString(R.string.app_name)).listFiles();
		if (files != null) {
			for (File file : files) {
				photos.add(file.getAbsolutePath());
			}
		}
		return photos;
	}

	// ** A saved photo is only shown.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
