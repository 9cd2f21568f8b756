/*
 * Groups file helpers: size and recursive deletion, text reading and writing, file and directory
 * creation, and three ways of putting a picture into the device gallery. The gallery methods share
 * one pattern: a Task does the media-store or scanner work in onRun, and a success flag held by
 * the anonymous class carries the outcome to onEndUI, which tells the user. The network variants
 * store the result of onResponse in a field and start that Task from onAfter, so the Task works
 * with whatever the field holds at that point. Most methods log exceptions and return a default
 * rather than throw.
 */
package com.veltetor.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import com.veldetro.http.okhttp.OkHttpUtils;
import com.veldetro.http.okhttp.callback.Callback;
import com.veldetro.http.okhttp.callback.FileCallBack;
import com.veldetro.tip.Tip;
import com.veltetor.utils.Device;
import com.veltetor.utils.L;
import com.veltetor.utils.Loading;
import com.veltetor.yljyfw.config.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.util.EncodingUtils;

public class FileUtil {
	/**
	 * Returns megabytes, bytes / 1024 / 1024, summing children recursively for a directory; e.g. a
	 * 3,145,728-byte file gives 3.0, and a missing path gives 0.
	 */
	public static double getFileSize(File file) {
		double mb = 0;
		try {
			if (file.exists()) {
				if (file.isDirectory()) {
					File[] files = file.listFiles();
					for (File f : files) {
						mb += getFileSize(f);
					}
					// Returns the children's sum directly, so the directory entry's own length is
					// never added.
					return mb;
				} else {
					mb = file.length() / 1024.0 / 1024.0;
				}
			}
		} catch (Exception e) {
			L.e("FileUtil",e);
		}
		return mb;
	}

	/**
	 * Removes a single file, or a directory tree depth-first; a missing path does nothing, and the
	 * results of delete are not checked.
	 */
	public static void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files == null || files.length == 0) {
					file.delete();
				} else {
					for (File f : files) {
						deleteFile(f);
					}
					// The directory is deleted last because File.delete removes a directory only
					// once it is empty.
					file.delete();
				}
			}
		}
	}

	/**
	 * Inserts the bitmap into MediaStore inside a Task, looks up the stored file's path, and asks
	 * the media scanner to index it; onEndUI shows a centred long toast reporting success or
	 * failure.
	 */
	public static void savePicToAlbum(final Context context, final Bitmap bmp) {
		Task task = new Task(context, new Task.TaskInterface() {
			// Written in onRun and read in onEndUI; starts true and turns false only on a null
			// cursor or an exception.
			boolean success = true;

			@Override
			public Object onRun() {
				try {
					String nameString = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "", "");
					// Single slot because scanFile takes an array of paths; it stays null unless
					// the query returns exactly one row.
					String[] arrs = new String[1];
					Cursor cursor = context.getContentResolver().query(Uri.parse(nameString), null, null, null, null);
					if (cursor != null) {
						try {
							if (cursor.getCount() == 1 && cursor.moveToFirst()) {
								int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								arrs[0] = cursor.getString(columnIndex);
							}
						} finally {
							cursor.close();
						}
					} else {
						success = false;
					}
					MediaScannerConnection.scanFile(context, arrs, null, null);
				} catch (Exception e) {
					L.e(FileUtil.class.toString(),e);
					success = false;
				}
				return null;
			}

			@Override
			public void onStartUI() {

			}

			@Override
			public void onEndUI(Object rs) {
				Toast t = Toast.makeText(context, success ? "图片保存成功，可打开桌面相册查看" : "图片保存失败", Toast.LENGTH_LONG);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			}
		});
	}

	/**
	 * Downloads the image with a GET and decodes it to a Bitmap, then saves it to the gallery the
	 * same way as the Bitmap overload, showing a loading dialog meanwhile.
	 */
	public static void savePicToAlbum(final Context context, final String url) {
		OkHttpUtils.get().url(url).build().execute(new Callback<Bitmap>() {
			// Set by onResponse and read by the Task that onAfter starts.
			Bitmap bitmap;
			boolean success = true;

			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
				Loading.show(context, "保存图片", false, true);
			}

			@Override
			public void onAfter() {
				super.onAfter();
				// The gallery save starts only here, after the request; this Task's onEndUI
				// dismisses the loading dialog shown in onBefore.
				Task task = new Task(context, new Task.TaskInterface() {
					@Override
					public Object onRun() {
						try {
							String nameString = MediaStore.Images.Media.insertImage(context.getContentResolver(),
									bitmap, "", "");
							String[] arrs = new String[1];
							Cursor cursor = context.getContentResolver().query(Uri.parse(nameString), null, null, null,
									null);
							if (cursor != null) {
								try {
									if (cursor.getCount() == 1 && cursor.moveToFirst()) {
										int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
										arrs[0] = cursor.getString(columnIndex);
									}
								} finally {
									cursor.close();
								}
							} else {
								// A null cursor counts as failure, though the scanner is still
								// called with an empty path slot.
								success = false;
							}
							MediaScannerConnection.scanFile(context, arrs, null, null);
						} catch (Exception e) {
							L.e(FileUtil.class.toString(),e);
							success = false;
						}
						return null;
					}

					@Override
					public void onStartUI() {

					}

					@Override
					public void onEndUI(Object rs) {
						Loading.dismiss();
						Tip.show(context, success ? "图片保存成功，可打开桌面相册查看" : "图片保存失败");
					}
				});
			}

			// Decodes the body stream into a Bitmap; a decode exception is logged and yields null,
			// and an opened stream is always closed.
			@Override
			public Bitmap parseNetworkResponse(Response response) throws Exception {
				InputStream is = null;
				try {
					is = response.body().byteStream();
					return BitmapFactory.decodeStream(is);
				} catch (Exception e) {
					L.e("网络图片传Bitmap时报错");
					return null;
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							L.e("关闭输入流时报错");
						}
					}
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				L.e(FileUtil.class.toString(),e);
				L.e("下载网络图片时报错");
				Tip.show(context, "图片下载失败");
			}

			@Override
			public void onResponse(Bitmap response) {
				bitmap = response;
			}
		});
	}

	/**
	 * Downloads the URL into <SD path>/<package name>/pic as MD5.md5(url) plus an extension, then
	 * has the media scanner index the file; without an SD card it only shows a tip and makes no
	 * request.
	 */
	public static void downloadPic(final Context context, final String url) {
		if (Device.existSDCard()) {

			File parent = new File(Device.getSDPath() + "/" + context.getApplicationInfo().packageName + "/pic");
			if (!parent.exists()) {
				// Creates the whole folder chain on first use so the download has somewhere to
				// write.
				parent.mkdirs();
			}

			final String fname = MD5.md5(url);
			// With "png" as the default, a URL without a listed image extension is saved as .png.
			final String ex = getExtensionName(url, "png");

			final String fileName = fname + "." + ex;
			OkHttpUtils.get().url(url).build().execute(new FileCallBack(parent.getAbsolutePath(), fileName) {
				File file;
				// Starts true and turns false in the Task when no file arrived or scanning threw.
				boolean success = true;

				@Override
				public void onBefore(Request request) {
					super.onBefore(request);
					Loading.show(context, "保存图片", false, true);
				}

				@Override
				public void onAfter() {
					super.onAfter();
					Task task = new Task(context, new Task.TaskInterface() {
						@Override
						public Object onRun() {
							try {
								// file is still null if onResponse never supplied one, which
								// counts as failure.
								if (file != null) {
									MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() },
											null, null);
								} else {
									success = false;
								}
							} catch (Exception e) {
								L.e(FileUtil.class.toString(),e);
								success = false;
							}
							return null;
						}

						@Override
						public void onStartUI() {

						}

						@Override
						public void onEndUI(Object rs) {
							Loading.dismiss();
							Tip.show(context, success ? "图片保存成功，可打开桌面相册查看" : "图片保存失败");
						}
					});
				}

				@Override
				public void inProgress(float progress) {

				}

				@Override
				public void onError(Call call, Exception e, int id) {
					Tip.show(context, "图片下载失败");
				}

				@Override
				public void onResponse(File response) {
					file = response;
				}
			});
		} else {
			Tip.show(context, "保存失败，没有发现SD卡");
		}
	}

	public static String getExtensionName(String filename, String defExtension) {
		String rtext = defExtension;
		try {
			String[] s = filename.split("/");
			int len = s.length;
			String uname = s[len - 1];
			if (uname != null && uname.length() > 0) {
				int dot = uname.lastIndexOf('.');
				if ((dot > -1) && (dot < (uname.length() - 1))) {
					rtext = uname.substring(dot + 1);
				}
			}
		} catch (Exception e) {
			L.e("FileUtil",e);
		} finally {
			// when a picture is expected, unknown image extensions fall back to the default
			if ("png".equalsIgnoreCase(defExtension) && !"jpg,jpeg,gif,png,bmp".contains(rtext
					.toLowerCase(Locale.CHINESE))) {
				// E.g. "b.webp" with default "png" gives "png", since "webp" is not in the list;
				// with any other default the found extension is kept.
				rtext = defExtension;
			}
		}

		return rtext;
	}
	
	
	
	/**
	 * Sizes the buffer from available() and fills it with one read, then decodes it in the given
	 * charset, or UTF-8 when the charset is blank; an IOException yields "" and the stream is
	 * closed in every case.
	 */
	public static String streamToString(InputStream is,String charset) {
		String result = "";
		try {
			int lenght = is.available();
			byte[] buffer = new byte[lenght];
			is.read(buffer);
			result = EncodingUtils.getString(buffer, StringUtils.isBlank(charset)?"UTF-8":charset);
		} catch (IOException e) {
			L.e("FileUtil",e);
		} finally {
			if (is!=null) {
				try {
					is.close();
				} catch (IOException e) {
					L.e("FileUtil",e);
				}
			}
		}
		return result;
	}

	/**
	 * Creates missing parent directories and the file, then overwrites its content with str's
	 * bytes in the platform default charset; any failure is only logged.
	 */
	public static void saveStr(File file, String str) {
		try {
			if (!file.exists()) {
				File dir = new File(file.getParent());
				dir.mkdirs();
				file.createNewFile();
			}
			try (FileOutputStream outStream = new FileOutputStream(file)) {
				outStream.write(str.getBytes());
			}
		} catch (Exception e) {
			L.e("FileUtil",e);
		}
	}

	/**
	 * Returns the file's content decoded as UTF-8, or null when the file does not exist or reading
	 * throws.
	 */
	public static String readStr(File file) {
		String result = null;
		try {
			if (file.exists()) {
				try (FileInputStream fis = new FileInputStream(file)) {
					byte[] buffer = new byte[fis.available()];
					fis.read(buffer);
					result = EncodingUtils.getString(buffer, "UTF-8");
				}

			}
		} catch (Exception e) {
			L.e("FileUtil",e);
		}
		return result;
	}

	/**
	 * True when the file already exists or createNewFile succeeded, false when it returned false
	 * or threw; parent directories are made first so creation can succeed.
	 */
	public static boolean createFile(File file) {
		boolean result = true;
		try {
			if (!file.exists()) {
				createDir(file.getParentFile());
				result = file.createNewFile();
			}
		} catch (Exception e) {
			result = false;
			L.e("===创建文件报错[" + file.getPath() + "]",e);
		}

		return result;
	}

	/**
	 * Creates missing ancestors recursively from the top down, then this directory; the result
	 * comes only from the last mkdir, so a directory that already exists gives false.
	 */
	public static boolean createDir(File dir) {
		if (!dir.getParentFile().exists()) {
			createDir(dir.getParentFile());
		}
		return dir.mkdir();
	}
}
