/*
 * Replaces Camera.takePicture under Robolectric. It builds an 800x480 bitmap, blue with its left
 * 400 columns red, compresses it to JPEG at quality 90 and hands the bytes straight to the jpeg
 * callback. The shutter and raw callbacks are never called, and the camera argument passed is
 * null.
 */
package com.peldaren.suit.photo.maker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/** The camera's stand-in: Robolectric's camera, whose shutter hands over a real 800x480 JPEG, left half red, right half blue. */
@Implements(Camera.class)
public class PhotoCamera extends ShadowCamera {

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback jpeg) {
		Bitmap photo = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		Canvas canvas = new Canvas(photo);
		// The clip limits the next drawColor to columns 0 to 399, so only the left half turns red.
		canvas.clipRect(0, 0, 400, 480);
		canvas.drawColor(Color.RED);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
		jpeg.onPictureTaken(bytes.toByteArray(), null);
	}
}
