/*
 * Captures the activity's window as a bitmap without the status bar, and either writes it to a PNG
 * file or saves it to the gallery with a shutter click. The gallery path splits work across a
 * Task: onStartUI loads the sound, onRun captures the bitmap, and onEndUI plays the click and
 * calls FileUtil.savePicToAlbum, or shows a failure tip, then schedules the sound's release.
 */
package com.veltetor.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaActionSound;
import android.os.Build;
import android.view.View;

import com.veldetro.tip.Tip;
import com.veltetor.utils.L;
import com.veltetor.yljyfw.config.Task;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShot
{
	/**
	 * Crops the decor view's drawing cache from the top of the visible frame down; e.g. a
	 * 1080x1920 display with a 72-pixel status bar yields a 1080x1848 bitmap. Returns null if any
	 * step throws.
	 */
	private static Bitmap takeScreenShot(Activity activity)
	{
		Bitmap bitmap = null;
		try{
			View view = activity.getWindow().getDecorView();
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			Bitmap drawingCache = view.getDrawingCache();

			Rect frame = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;

			int width = activity.getWindowManager().getDefaultDisplay().getWidth();
			int height = activity.getWindowManager().getDefaultDisplay().getHeight();

			bitmap = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, width, height - statusBarHeight);
			view.destroyDrawingCache();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Writes b to the given path as a PNG at quality 100; a null bitmap still creates or empties
	 * the file but writes nothing.
	 */
	private static void savePic(Bitmap b, String strFileName)
	{
		try{
			FileOutputStream fos = new FileOutputStream(strFileName);
			if (null != fos)
			{
				if (null != b)
				{
					b.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();
				}
			}
			if (null != fos)
			{
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void shoot(Activity a, String fileName)
	{
		// A failed capture passes null, which leaves an empty file at fileName.
		ScreenShot.savePic(ScreenShot.takeScreenShot(a), fileName);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void shoot(final Activity act) {
		try {
			Task task = new Task(act, new Task.TaskInterface() {
				Bitmap bitmap;
				// Stays null below Jelly Bean, which the null check before release relies on.
				MediaActionSound mCameraSound = null;

				@Override
				public void onStartUI() {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						mCameraSound = new MediaActionSound();
						mCameraSound.load(MediaActionSound.SHUTTER_CLICK);
					}
				}

				@Override
				public Object onRun() {
					bitmap = takeScreenShot(act);
					return null;
				}

				@Override
				public void onEndUI(Object result) {
					// A null bitmap means the capture threw, so the user is told to use the system
					// shortcut instead.
					if (bitmap != null) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							mCameraSound.play(MediaActionSound.SHUTTER_CLICK);
						}
						FileUtil.savePicToAlbum(act, bitmap);
					} else {
						Tip.show(act, "截图失败，请使用系统快捷键截图");
					}
					if (mCameraSound != null) {
						// Released a second later, once the click has sounded.
						act.getWindow().getDecorView().postDelayed(new Runnable() {
							@Override
							public void run() {
								mCameraSound.release();
							}
						}, 1000);
					}
				}
			});
		} catch (Exception e) {
			L.e(ScreenShot.class.getName(),e);
		}
	}
}
