/*
 * Drives the camera screen under Robolectric: choosing a suit through the grid, flinging between
 * suits, switching cameras, pausing and resuming, and pressing the shutter. Results are read from
 * the screen's static fields: the flipper, suitPaths, photoBitmap and scaledPhotoBitmap. Suits are
 * compared by one pixel of their solid colour. Photos are compared with the reddish and bluish
 * ranges, because JPEG compression shifts exact colour values.
 */
package com.peldaren.suit.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

/** The camera screen: choosing, swiping and switching, and the shutter. */
@RunWith(RobolectricTestRunner.class)
public class PlayPhotoGalleryTest {

	/**
	 * Cameras and suit files must exist before setup runs onCreate, which reads them.
	 */
	private static PlayPhotoGallery cameraScreen(int suits) throws Exception {
		Screens.device(suits);
		return Robolectric.buildActivity(PlayPhotoGallery.class).setup().get();
	}

	/**
	 * Any pixel of a solid suit gives its colour: red for suit 0 and blue for suit 1, as
	 * Screens.device writes them.
	 */
	private static int shownSuitColor() {
		ImageView shown = (ImageView) PlayPhotoGallery.activitystartflipper.getCurrentView();
		return Screens.shown(shown).getPixel(10, 10);
	}

	/**
	 * Decodes the suit file itself, so the flipper's image is checked against its source and not
	 * against a fixed colour.
	 */
	private static int suitColor(int position) {
		return BitmapFactory.decodeFile(PlayPhotoGallery.suitPaths.get(position)).getPixel(10, 10);
	}

	@Test
	public void choosingTheSecondSuitPutsItInTheFlipper() throws Exception {
		// The path is camera screen, then the grid, then a tap at position 1, then a new camera
		// screen built from the grid's intent carrying id 1 and from_grid true.
		PlayPhotoGallery camera = Screens.chooseSuit(cameraScreen(2), 1);

		// After a choice the flipper holds only the chosen suit, not the whole list.
		assertEquals(1, PlayPhotoGallery.activitystartflipper.getChildCount());
		assertEquals(suitColor(1), shownSuitColor());
		assertTrue(camera.from_grid);
	}

	@Test
	public void shutterAfterChoosingASuitOpensTheSaveScreenWithPhotoAndThatSuit() throws Exception {
		PlayPhotoGallery camera = Screens.chooseSuit(cameraScreen(2), 1);
		SavePhotoGallery save = Screens.click(camera, R.id.imageviewstartactivity2, SavePhotoGallery.class);

		// The 800x480 JPEG from PhotoCamera arrives as 480x800, so it has been turned a quarter
		// turn.
		Bitmap photo = Screens.shown(save.findViewById(R.id.imageviewforpictureimage));
		assertEquals(480, photo.getWidth());
		assertEquals(800, photo.getHeight());
		// the camera's 800x480 JPEG is decoded at the size asked for (500 wide at most), not whole
		assertTrue(PlayPhotoGallery.photoBitmap.getHeight() < 800);
		// the back camera's photo is turned upright: its left half, red, is now on top
		assertTrue(Screens.reddish(photo.getPixel(240, 100)));
		assertTrue(Screens.bluish(photo.getPixel(240, 700)));
		Bitmap suit = Screens.shown(save.findViewById(R.id.imageviewforframeimage));
		assertEquals(suitColor(1), suit.getPixel(10, 10));
	}

	@Test
	public void shutterWithNoSuitsStillOpensTheSaveScreen() throws Exception {
		PlayPhotoGallery camera = cameraScreen(0);
		assertEquals(0, PlayPhotoGallery.suitPaths.size());

		// Cleared so that a bitmap left by an earlier test cannot be the one compared below; the
		// save screen must show exactly the bitmap this shutter press made.
		PlayPhotoGallery.scaledPhotoBitmap = null;
		SavePhotoGallery save = Screens.click(camera, R.id.imageviewstartactivity2, SavePhotoGallery.class);
		assertSame(PlayPhotoGallery.scaledPhotoBitmap,
				Screens.shown(save.findViewById(R.id.imageviewforpictureimage)));
	}

	@Test
	public void switchingOpensTheFrontCameraAndMirrorsThePhoto() throws Exception {
		PlayPhotoGallery camera = cameraScreen(2);
		Camera back = CameraPreview.mCamera;
		ViewGroup layout = camera.findViewById(R.id.startactivityrelativelayout);
		Object backPreview = layout.getChildAt(0);

		// Button 3 switches cameras: the back camera must be released, and a new preview on camera
		// 1 must take the first slot of the layout.
		camera.findViewById(R.id.imageviewstartactivity3).performClick();
		assertTrue(shadowOf(back).isReleased());
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(layout.getChildAt(0) instanceof CameraPreview);
		assertNotSame(backPreview, layout.getChildAt(0));

		Screens.click(camera, R.id.imageviewstartactivity2, SavePhotoGallery.class);
		// mirrored: the photo's red half ends at the bottom, where the back camera puts it on top
		assertTrue(Screens.bluish(PlayPhotoGallery.scaledPhotoBitmap.getPixel(240, 100)));
		assertTrue(Screens.reddish(PlayPhotoGallery.scaledPhotoBitmap.getPixel(240, 700)));
	}

	/**
	 * Sends a down, a move to the midpoint and an up, 10 ms apart, along y=200. For example, 300
	 * to 100 is a 200-pixel swipe to the left.
	 */
	private static void fling(float fromX, float toX) {
		long time = SystemClock.uptimeMillis();
		ViewFlipper flipper = PlayPhotoGallery.activitystartflipper;
		flipper.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE,
				(fromX + toX) / 2, 200, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	@Test
	public void flingShowsTheNextAndThePreviousSuit() throws Exception {
		cameraScreen(2);
		ViewFlipper flipper = PlayPhotoGallery.activitystartflipper;
		assertEquals(2, flipper.getChildCount());
		assertEquals(suitColor(0), shownSuitColor());

		// A 200-pixel swipe to the left moves to child 1 and gives the flipper an in-animation for
		// the change.
		fling(300, 100);
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(suitColor(1), shownSuitColor());
		assertNotNull(flipper.getInAnimation());

		// The same distance to the right goes back to child 0.
		fling(100, 300);
		assertEquals(0, flipper.getDisplayedChild());

		fling(200, 150); // under 120 px: no change
		assertEquals(0, flipper.getDisplayedChild());
	}

	@Test
	public void pauseReleasesTheCameraAndResumeOpensANewBackPreview() throws Exception {
		// One suit is enough here, since only the cameras and previews are checked.
		Screens.device(1);
		ActivityController<PlayPhotoGallery> controller = Robolectric.buildActivity(PlayPhotoGallery.class).setup();
		ViewGroup layout = controller.get().findViewById(R.id.startactivityrelativelayout);
		// Switching to the front camera first shows that resume returns to the back camera, id 0,
		// and not to the camera last in use.
		controller.get().findViewById(R.id.imageviewstartactivity3).performClick();
		Object preview = layout.getChildAt(0);
		Camera camera = CameraPreview.mCamera;

		// Pausing must release the camera and take the preview out of the layout's first slot.
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
		assertFalse(layout.getChildAt(0) instanceof CameraPreview);

		// Resume must build a fresh preview on camera 0 that holds a camera not yet released.
		controller.resume();
		assertTrue(layout.getChildAt(0) instanceof CameraPreview);
		assertNotSame(preview, layout.getChildAt(0));
		assertFalse(shadowOf(CameraPreview.mCamera).isReleased());
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// the back camera's photo is upright again, not mirrored as the front camera's
		Screens.click(controller.get(), R.id.imageviewstartactivity2, SavePhotoGallery.class);
		assertTrue(Screens.reddish(PlayPhotoGallery.scaledPhotoBitmap.getPixel(240, 100)));
	}
}
