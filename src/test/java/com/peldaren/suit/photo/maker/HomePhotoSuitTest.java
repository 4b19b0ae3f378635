/*
 * Runs the launch screen under Robolectric and checks that it creates the suit folder and
 * finishes, then follows its intent into the camera screen. With two suit files and both cameras
 * in place, that screen should list both suits and open camera 0. Once the fake surface reports a
 * size, it should be previewing at 90 degrees.
 */
package com.peldaren.suit.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Environment;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

/** Starts the app as the launcher does: HomePhotoSuit, then the camera screen. */
@RunWith(RobolectricTestRunner.class)
public class HomePhotoSuitTest {

	@Test
	public void startMakesTheSuitFolderAndOpensTheCameraScreen() throws Exception {
		HomePhotoSuit home = Robolectric.buildActivity(HomePhotoSuit.class).setup().get();
		File folder = new File(Environment.getExternalStorageDirectory(),
				HomePhotoSuit.foldernamewhereyourfileissaveed);
		assertTrue(folder.isDirectory());
		assertTrue(home.isFinishing());

		// Cameras and suits are set up only now, before follow builds the camera screen, because
		// that screen reads them as it is created.
		Screens.device(2);
		PlayPhotoGallery camera = Screens.follow(home, PlayPhotoGallery.class);
		assertEquals(2, PlayPhotoGallery.suitPaths.size());
		assertTrue(PlayPhotoGallery.suitPaths.contains(new File(folder, "suit0.png").getAbsolutePath()));
		assertTrue(PlayPhotoGallery.suitPaths.contains(new File(folder, "suit1.png").getAbsolutePath()));
		ViewGroup layout = camera.findViewById(R.id.startactivityrelativelayout);
		CameraPreview preview = (CameraPreview) layout.getChildAt(0);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// Robolectric's fake holder calls surfaceChanged directly, and that call is what starts
		// the preview and sets the orientation.
		shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBX_8888, 480, 800);
		assertTrue(shadowOf(CameraPreview.mCamera).isPreviewing());
		assertEquals(90, shadowOf(CameraPreview.mCamera).getDisplayOrientation());
	}
}
