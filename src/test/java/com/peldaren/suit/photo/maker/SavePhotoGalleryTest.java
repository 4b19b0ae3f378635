/*
 * Checks the save screen reached through the camera screen's shutter. It covers saving to the DCIM
 * folder, the media-scan request, sharing, the wallpaper dialog with yes and no, the saved-photo
 * gallery, Back, and the network-dependent banner. Before each test, takePicture sets up two suits
 * and both cameras, builds the camera screen and presses its shutter, so every test starts on a
 * save screen holding a photo. Results are checked by reading files back from Robolectric's
 * external storage.
 */
package com.peldaren.suit.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The save screen, reached through the camera screen's shutter. */
@RunWith(RobolectricTestRunner.class)
public class SavePhotoGalleryTest {

	/**
	 * Kept so tests can still press the camera screen's own buttons, as the folder test does.
	 */
	private PlayPhotoGallery camera;
	private SavePhotoGallery save;

	@Before
	public void takePicture() throws Exception {
		Screens.device(2);
		camera = Robolectric.buildActivity(PlayPhotoGallery.class).setup().get();
		save = Screens.click(camera, R.id.imageviewstartactivity2, SavePhotoGallery.class);
	}

	/**
	 * The view compared with the saved file: the saved image must have the same width.
	 */
	private View capture() {
		return save.findViewById(R.id.relativelayoutmain);
	}

	@Test
	public void saveWritesTheCaptureAsJpegToDcim() throws Exception {
		// A single click must create exactly one file in DCIM/Suit Photo Maker.
		save.findViewById(R.id.imageviewfor_savefile).performClick();

		File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Suit Photo Maker").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png"));
		byte[] bytes = Files.readAllBytes(saved[0].toPath());
		// The bytes FF D8 are the JPEG start-of-image marker, so the content is JPEG even though
		// the name ends in .png.
		assertEquals((byte) 0xFF, bytes[0]);
		assertEquals((byte) 0xD8, bytes[1]);
		assertEquals(capture().getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
		assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
	}

	/** The save screen, noting whether the file it asks the media scanner to scan is written by then. */
	public static class ScanWatch extends SavePhotoGallery {
		/**
		 * Set as sendBroadcast runs; true only if the file named by the intent's data already has
		 * bytes.
		 */
		boolean scannedFileWritten;

		@Override
		public void sendBroadcast(Intent intent) {
			// Checked before the intent is passed on, so the flag records the file's state at the
			// moment the scan is asked for.
			scannedFileWritten = new File(intent.getData().getPath()).length() > 0;
			super.sendBroadcast(intent);
		}
	}

	@Test
	public void saveAsksForTheMediaScanOnceTheFileIsWritten() {
		// Built directly as the subclass, so the overridden sendBroadcast belongs to the screen
		// that does the saving.
		ScanWatch watch = Robolectric.buildActivity(ScanWatch.class).setup().get();
		watch.findViewById(R.id.imageviewfor_savefile).performClick();
		assertTrue(watch.scannedFileWritten);
	}

	@Test
	public void shareWritesA480x800JpegAndOffersItToSend() {
		// The share path is fixed, so the file is deleted first; a file left from an earlier run
		// would otherwise pass the decode check.
		File shared = new File("/sdcard/Suit Photo Maker_share/temporary_file.jpg");
		shared.delete();
		save.findViewById(R.id.imageviewfor_shareapp).performClick();

		Bitmap sent = BitmapFactory.decodeFile(shared.getPath());
		assertEquals(480, sent.getWidth());
		assertEquals(800, sent.getHeight());
		// The share must go through a chooser that wraps an ACTION_SEND of type image/jpeg, whose
		// stream is the file just written.
		Intent chooser = shadowOf(save).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(shared, new File(stream.getPath()));
	}

	@Test
	public void setAsWallpaperSavesTheCaptureAndYesAppliesThatFile() {
		WallpaperService.wallpaper = null;
		save.findViewById(R.id.imageviewfor_setaswall).performClick();

		// The click only writes the file and asks; nothing is applied before yes.
		assertNull(WallpaperService.wallpaper);
		File file = save.wallpaperFile;
		// The name is Image- followed by digits and .jpg, inside /sdcard/Suit Photo Maker.
		assertTrue(file.getName().matches("Image-\\d+\\.jpg"));
		assertEquals(new File("/sdcard/Suit Photo Maker"), file.getParentFile());
		assertTrue(file.isFile());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Set as Wallpaper ?", shadowOf(dialog).getMessage().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the button posted, so the wallpaper and the toast
		// can be checked afterwards.
		shadowOf(Looper.getMainLooper()).idle();
		// the service wants 640x960: the file is laid on a blank wallpaper of that size
		assertEquals(640, WallpaperService.wallpaper.getWidth());
		assertEquals(960, WallpaperService.wallpaper.getHeight());
		assertEquals("Set as a Wallpaper", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void noLeavesTheWallpaperAsItWas() {
		WallpaperService.wallpaper = null;
		save.findViewById(R.id.imageviewfor_setaswall).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		// No must close the dialog without applying anything.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(WallpaperService.wallpaper);
	}

	@Test
	public void yesAfterAFailedWallpaperWriteLeavesTheWallpaperAsItWas() throws Exception {
		// The folder's files are removed first, because delete only removes an empty directory.
		File folder = new File("/sdcard/Suit Photo Maker");
		for (File file : folder.listFiles()) {
			file.delete();
		}
		folder.delete();
		assertTrue(folder.createNewFile()); // a file where the folder should be: the write fails
		// The finally block puts a real folder back, so later tests can write wallpapers again.
		try {
			WallpaperService.wallpaper = null;
			save.findViewById(R.id.imageviewfor_setaswall).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Once the write has failed, yes must leave the wallpaper unset.
			assertNull(WallpaperService.wallpaper);
		} finally {
			folder.delete();
			folder.mkdir();
		}
	}

	@Test
	public void folderButtonsShowTheSavedPhotos() {
		// Before any save, the folder button opens a gallery with no files in it.
		FolderPhotoGallery folder = Screens.click(save, R.id.imageviewfor_folder, FolderPhotoGallery.class);
		assertEquals(0, folder.gridview.getAdapter().getCount());

		save.findViewById(R.id.imageviewfor_savefile).performClick();
		save.findViewById(R.id.imageviewfor_savefile).performClick();
		// After two saves, the camera screen's button 4 opens the same gallery listing both files,
		// and a cell can be built for the second one.
		folder = Screens.click(camera, R.id.imageviewstartactivity4, FolderPhotoGallery.class);
		assertEquals(2, folder.gridview.getAdapter().getCount());
		assertNotNull(folder.gridview.getAdapter().getView(1, null, folder.gridview));
	}

	@Test
	public void backReturnsToTheCameraScreen() {
		// Back is sent as a key down followed by a key up, the way the system delivers it.
		save.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		save.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

		// follow asserts that the next started activity is the camera screen.
		Screens.follow(save, PlayPhotoGallery.class);
	}

	@Test
	public void bannerShowsOnlyWithAConnectedNetwork() {
		// The @Before step ran with Robolectric's default network, which counts as connected, so
		// the banner shows.
		assertEquals(View.VISIBLE, save.findViewById(R.id.mainLayout1).getVisibility());

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, Global reports no connection; a new screen is built so that its
		// setup runs without a network.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		SavePhotoGallery offline = Robolectric.buildActivity(SavePhotoGallery.class).setup().get();
		assertEquals(View.GONE, offline.findViewById(R.id.mainLayout1).getVisibility());
	}
}
