package com.peldaren.suit.photo.maker;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's wallpaper service stand-in (Robolectric's own fails on SDK 35): keeps the last wallpaper set. */
@Implements(WallpaperManager.class)
public class WallpaperService {

	static Bitmap wallpaper;

	@Implementation
	protected void setBitmap(Bitmap bitmap) {
		wallpaper = bitmap;
	}

	@Implementation
	protected int getDesiredMinimumWidth() {
		// A fixed 640x960 in tests. The wallpaper test checks the applied bitmap against this
		// size.
		return 640;
	}

	@Implementation
	protected int getDesiredMinimumHeight() {
		return 960;
	}
}
