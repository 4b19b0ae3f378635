package com.peldaren.suit.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Steps the tests share: suit pictures on the device, buttons, and following the app from screen to screen. */
final class Screens {

	/** A back camera (id 0), a front one (id 1), and that many suits in the suit folder: red, then blue. */
	static void device(int suits) throws IOException {
		// Registering both infos makes getNumberOfCameras give 2, so frontCameraId finds id 1.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(1, front);
		File folder = new File(Environment.getExternalStorageDirectory(),
				HomePhotoSuit.foldernamewhereyourfileissaveed);
		folder.mkdirs();
		// colors has two entries, so suits must be at most 2. suit0 is red and suit1 is blue.
		int[] colors = { Color.RED, Color.BLUE };
		for (int i = 0; i < suits; i++) {
			// One flat color, so any pixel identifies the suit.
			Bitmap suit = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
			suit.eraseColor(colors[i]);
			try (FileOutputStream out = new FileOutputStream(new File(folder, "suit" + i + ".png"))) {
				suit.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	/** Clicks the view of that id and opens the screen that the click started. */
	static <T extends Activity> T click(Activity screen, int id, Class<T> next) {
		screen.findViewById(id).performClick();
		return follow(screen, next);
	}

	static <T extends Activity> T follow(Activity screen, Class<T> next) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		// Fails unless the last started screen is of class next. The screen is built from that
		// intent so its extras arrive.
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(next, intent).setup().get();
	}

	/** Camera screen button 1, then a tap on that cell of the suit grid. */
	static PlayPhotoGallery chooseSuit(PlayPhotoGallery camera, int position) {
		SuiteCategory grid = click(camera, R.id.imageviewstartactivity1, SuiteCategory.class);
		// A null view is enough, because SuiteCategory's onItemClick uses only position.
		grid.gridview.performItemClick(null, position, 0);
		return follow(grid, PlayPhotoGallery.class);
	}

	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	static boolean reddish(int color) {
		// Wide margins, because JPEG compression shifts colors a little.
		return Color.red(color) > 200 && Color.blue(color) < 60;
	}

	static boolean bluish(int color) {
		return Color.blue(color) > 200 && Color.red(color) < 60;
	}
}
