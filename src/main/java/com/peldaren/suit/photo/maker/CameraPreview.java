/*
 * Opens the camera with the given id as soon as the view is built and keeps it in the static
 * mCamera, where other code reads it. The holder callbacks attach that camera to this surface once
 * the surface exists, and restart the preview turned 90 degrees on every size change. The camera
 * is released only by stop, which also sets mCamera to null until another preview is built.
 */
package com.peldaren.suit.photo.maker;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

// ** Live camera preview; the open camera is shared through mCamera.
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	static Camera mCamera;

	public enum LayoutMode {
		FitToParent
	}

	public CameraPreview(Activity activity, int cameraId, LayoutMode mode) {
		super(activity);
		mCamera = Camera.open(cameraId);
		getHolder().addCallback(this);
	}

	// ** Opens the front-facing camera, or cameraId when there is none.
	public CameraPreview(Activity activity, int cameraId, LayoutMode mode, String front) {
		this(activity, frontCameraId(cameraId), mode);
	}

	/**
	 * Asks about each id from 0 upward and returns the first front-facing one. With a back camera
	 * at 0 and a front one at 1 it returns 1; with no front camera it returns the id passed in.
	 */
	private static int frontCameraId(int cameraId) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				return id;
			}
		}
		return cameraId;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		mCamera.stopPreview();
		mCamera.setDisplayOrientation(90);
		mCamera.startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void stop() {
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
	}
}
