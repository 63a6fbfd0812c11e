package com.prilavo.manyi.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCompress {

	public static File createImageFile() throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		return File.createTempFile(imageFileName, ".jpg", storageDir);
	}

	public static File scal(Uri fileUri) {
		String path = fileUri.getPath();
		File file = new File(path);
		long size = file.length();
		Log.i("ImageCompress","before "+size);
		// Files under 500 KB, and files that cannot be decoded, are returned as they are, without a
		// new file being made.
		if (size >= 500 * 1024) {// 大于500k，压缩率
			BitmapFactory.Options option = new BitmapFactory.Options();
			// The first decode reads only the dimensions and allocates no pixels.
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, option);
			int height = option.outHeight;
			int width = option.outWidth;
			// The side is scaled by the square root because the pixel count grows with its square.
			// A 2048 KB file gives ratio ≈2.02, so inSampleSize is (int)2.52 = 2.
			double ratio = Math.sqrt((float) size / (500 * 1024));
			option.outHeight = (int) (height / ratio);
			option.outWidth = (int) (width / ratio);
			option.inSampleSize = (int) (ratio + 0.5);
			option.inJustDecodeBounds = false;

			Bitmap bitmap = getBitmap(path, option);
			if (bitmap == null) return file;
			
			file = new File(PhotoUtil.createImageFile().getPath());
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				// Re-encoded as JPEG at quality 50 into a newly created file.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("ImageCompress","after"+file.length());
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			} else {
				File copy = new File(PhotoUtil.createImageFile().getPath());
				PhotoUtil.copyFileUsingFileChannels(file, copy);
				file = copy;
			}
		}

		return file;
	}

	public static Bitmap getBitmap(String path, BitmapFactory.Options options) {
		options.inDither = false;
		options.inPurgeable = true;
		// A 12 KB scratch buffer is supplied for decoding.
		options.inTempStorage = new byte[12 * 1024];
		File file = new File(path);
		FileInputStream fs = null;
		try {
			// A missing file leaves fs null, so the method returns a null bitmap.
			fs = new FileInputStream(file);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Bitmap bmp = null;
		try {
			if (fs != null) {
				bmp = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, options);
				fs.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * 保存图片到SD卡
	 */
	public static String saveFile(Context context, String filePath, Bitmap bmp) {
		// The empty relative path makes the full overload choose its default directory.
		return saveFile(context, "", filePath, bmp);
	}

	/**
	 * 保存图片到SD卡
	 * 
	 * @param fileRelatePath
	 *            外置存储卡绝对路径
	 */
	public static String saveFile(Context context, String fileRelatePath, String filePath, Bitmap bmp) {
		return saveFile(context, fileRelatePath, filePath, bitmapToBytes(bmp));
	}

	/**
	 * Bitmap 转 Byte[]
	 */
	public static byte[] bitmapToBytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encoded at full JPEG quality, so the saved bytes lose as little detail as possible.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	public static String saveFile(Context context, String fileRelatePath, String filePath, byte[] buf) {
		String savePath = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		Date curDate = new Date(System.currentTimeMillis());
		String current = formatter.format(curDate);
		if (fileRelatePath == null || fileRelatePath.trim().length() == 0) {
			// The default directory gets one subfolder per day, named yyyyMMdd.
			fileRelatePath = Environment.getExternalStorageDirectory() + "/Android/data/com.ystv.android/files/" + current + "/";
		}
		FileOutputStream fos = null;
		try {
			File fileDir = new File(fileRelatePath);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}

			File file = new File(fileRelatePath, filePath + "");
			String path = file.getPath();
			// Any failure while creating or writing the file returns an empty string.
			fos = new FileOutputStream(new File(fileRelatePath, filePath + ""));
			fos.write(buf);
			fos.close();
			// the path is only reported once the file is fully written and closed
			savePath = path;
		} catch (Exception e) {
		} finally {
			// Also closes the stream when write failed; a second close after success does nothing.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		return savePath;
	}
}
