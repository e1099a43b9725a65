/*
 * Shows the image whose path comes in the "path" extra inside a ClipImageLayout, lets the user
 * crop it, and returns the saved crop. onCreate reads the EXIF rotation first, then decodes a
 * downscaled bitmap and rotates it if needed. If decoding yields nothing, the page finishes at
 * once. Tapping OK writes the clipped bitmap as PNG to AppUtils.getCropImagePath, and returns that
 * path as "crop_image" with RESULT_OK only if the file exists afterwards.
 */
package com.jallarix.loan.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.util.AppUtils;
import com.jallarix.loan.widget.ClipImageLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪头像页面
 * 
 */
public class ClipImageActivity extends Activity implements View.OnClickListener {
	private ClipImageLayout clipLayout = null;
	private TextView okButton;
	
	private Bitmap rotateBitmap(int orientation, Bitmap source) {
		Matrix matrix = new Matrix();
		matrix.postRotate(orientation);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, false);
	}


	/**
	 * Decodes in two passes: bounds only first, then an integer inSampleSize from the shorter side
	 * against 720. For 3000x4000 the width is shorter and above 720, so outWidth becomes 720,
	 * outHeight becomes 4000*720/3000 = 960, and inSampleSize becomes 3000/720 = 4 by integer
	 * division. Returns null for a null path or an unopenable file, because the bounds-only pass
	 * never produces a bitmap.
	 */
	private Bitmap decodeBitmap(String filePath) {
		Bitmap bitmap = null;

		if (filePath != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(filePath, options);

			int width = options.outWidth;
			int height = options.outHeight;

			// 较短边超过720时按整数比例缩小
			if (width >= height && height > 720) {
				options.outHeight = 720;
				options.outWidth = width * options.outHeight / height;
				options.inSampleSize = Math.round(height
						/ options.outHeight);
			} else if (height > width && width > 720) {
				options.outWidth = 720;
				options.outHeight = height * options.outWidth / width;
				options.inSampleSize = Math.round(width
						/ options.outWidth);
			}

			// Must be reset before the real decode, or decodeFileDescriptor would again return
			// only bounds.
			options.inJustDecodeBounds = false;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(filePath);
				bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null,
						options);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
		}

		return bitmap;
	}

	/**
	 * Replaces any file at path with a PNG of the bitmap. On an IOException the partial file is
	 * deleted, which is how onClick detects the failure.
	 */
	private void saveBitmap(Bitmap bitmap, String path) {
		File oldFile = new File(path);
		if (oldFile.exists()) {
			oldFile.delete();
		}
		FileOutputStream fos = null;
		try {
			oldFile.createNewFile();
			fos = new FileOutputStream(oldFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			oldFile.delete();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	private int readOrientation(String path) {
		// Any other EXIF value, including the mirrored ones, or a read error leaves the angle at
		// 0, so no rotation is applied.
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_head);
		clipLayout = (ClipImageLayout) findViewById(R.id.clip_head_image_layout);
		
		String passPath = getIntent().getStringExtra("path");
		// The angle is taken from the file because BitmapFactory ignores EXIF orientation when
		// decoding.
		int orientation=readOrientation(passPath);
		Bitmap bitmap=decodeBitmap(passPath);
		if(bitmap!=null){
			if(orientation==0)
				clipLayout.setImageBitmap(bitmap);
			else
				clipLayout.setImageBitmap(rotateBitmap(orientation, bitmap));
		}else{
			finish();
		}
		
		okButton = (TextView) findViewById(R.id.clip_head_title_ok);
		okButton.setOnClickListener(this);
		findViewById(R.id.clip_head_back).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clip_head_back:
			finish();
			break;
		
		case R.id.clip_head_title_ok:
			// Disabled so a second tap cannot start another save. It is enabled again only if the
			// file is missing after saveBitmap.
			okButton.setEnabled(false);
			Bitmap bitmap = clipLayout.getClippedBitmap();
			String path = AppUtils.getCropImagePath();
			saveBitmap(bitmap, path);
			// saveBitmap reports no errors, so the file's existence is the only success signal.
			if (!new File(path).exists()) {
				okButton.setEnabled(true);
				break;
			}
			Intent resultIntent = new Intent();
			resultIntent.putExtra("crop_image", path);
			setResult(RESULT_OK, resultIntent);
			finish();
			break;

		default:
			break;
		}
	}
}
