/*
 * Shows a list of image paths as a grid of 220-pixel, centre-cropped thumbnails built in code,
 * with no layout file. Subclasses change only the list, by overriding photos, and what a tap does.
 * The base list is the camera screen's static suitPaths, so that screen must have filled it first.
 * A tap in the base grid goes back to the camera screen with the tapped position.
 */
package com.peldaren.suit.photo.maker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

// ** Grid of the suit pictures; a tap puts that suit on the camera screen.
public class SuiteCategory extends Activity implements OnItemClickListener {

	GridView gridview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gridview = new GridView(this);
		gridview.setNumColumns(GridView.AUTO_FIT);
		// Matches the 220-pixel cells of PhotoAdapter, so AUTO_FIT makes as many columns as
		// 220-pixel cells fit across the screen.
		gridview.setColumnWidth(220);
		gridview.setAdapter(new PhotoAdapter(this, photos()));
		gridview.setOnItemClickListener(this);
		setContentView(gridview);
	}

	List<String> photos() {
		return PlayPhotoGallery.suitPaths;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// CLEAR_TOP without SINGLE_TOP: the old camera screen is replaced, so its onCreate reads the suit
		startActivity(new Intent(this, PlayPhotoGallery.class)
				.putExtra("id", position).putExtra("from_grid", true)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	// ** Cells of pictures decoded small, about 220x220.
	static class PhotoAdapter extends ArrayAdapter<String> {

		PhotoAdapter(Context context, List<String> paths) {
			super(context, 0, paths);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell when the grid offers one, but the file is still decoded again
			// on every call, so each scroll re-reads images from storage.
			ImageView imageView = convertView != null ? (ImageView) convertView
					: new ImageView(getContext());
			imageView.setLayoutParams(new AbsListView.LayoutParams(220, 220));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageBitmap(SavePhotoGallery.decodeFile(
					new File(getItem(position)), 220, 220));
			return imageView;
		}
	}
}
