/*
 * Lets the user crop a local image and returns the crop as a file URL. onStart reads the image
 * path from the intent, and loadImage decodes it, rescales it when a side falls outside 500 to
 * 4096, and shows it in the crop view. The crop button saves the cropped bitmap to a new JPEG and
 * returns its path under Constants.URL_KEY with RESULT_OK. A missing file shows a toast and
 * finishes the activity.
 */
package com.dalmelia.zmgm.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalmelia.viewlib.photoview.RectCropView;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.util.BitmapUtil;

import java.io.FileNotFoundException;
import java.util.UUID;

public class CutActivity extends Activity implements View.OnClickListener {
	private final String aspectRatioXKey = "aspect_ratio_x";
	private final String aspectRatioYKey = "aspect_ratio_y";
	private int aspectRatioX;
	private int aspectRatioY;
	private Bitmap cutBitmap;
	private RectCropView cutImageView;
	private String imagePath;
	private static final int JPEG_QUALITY = 90;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The pair is stored under the two key fields and read back in onRestoreInstanceState,
		// which runs after onStart.
		outState.putInt(aspectRatioXKey, aspectRatioX);
		outState.putInt(aspectRatioYKey, aspectRatioY);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		aspectRatioX = savedInstanceState.getInt(aspectRatioXKey);
		aspectRatioY = savedInstanceState.getInt(aspectRatioYKey);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The layout is set and the image reloaded in onStart, so every return to the started
		// state rebuilds the views and decodes the file again.
		setContentView(R.layout.activity_cut);
		cutImageView = (RectCropView) findViewById(R.id.CutImageView);
		findViewById(R.id.cutCloseIB).setOnClickListener(this);
		Intent intent = getIntent();
		imagePath = intent.getStringExtra(Constants.URL_KEY);
		// Removing the file scheme prefix passes the decoder a plain file path.
		imagePath = imagePath.replace(Constants.FILE_SCHEME, "");
		loadImage();
	}

	protected void loadImage() {
		try {
			Bitmap bitmap = BitmapUtil.decodeFileStream(imagePath);
			// Both sides take one scale, which keeps the aspect ratio: a side over 4096 shrinks the
			// picture to fit, else a side under 500 enlarges it. Example: height 300 and width 5000
			// give scales 500/300≈1.67 and 4096/5000≈0.82, so 0.82 applies and the result is 246
			// by 4096.
			if (bitmap.getHeight() < 500 || bitmap.getWidth() < 500
					|| bitmap.getHeight() > 4096 || bitmap.getWidth() > 4096) {
				// 重新缩放
				Matrix matrix = new Matrix();
				float height = bitmap.getHeight();
				float width = bitmap.getWidth();
				float heightScale = 1;
				float widthScale = 1;
				if (height < 500) {
					heightScale = 500 / height;
				} else if (height > 4096) {
					heightScale = 4096 / height;
				}
				if (width < 500) {
					widthScale = 500 / width;
				} else if (width > 4096) {
					widthScale = 4096 / width;
				}
				// In the enlarging branch, width 400 and height 300 give scales 500/400=1.25 and
				// 500/300≈1.67. Neither is below 1, so the larger, 1.67, applies and the result is
				// about 667 by 500, which brings the shorter side up to 500.
				float scale = (heightScale < 1 || widthScale < 1) ? Math.min(heightScale, widthScale)
						: Math.max(heightScale, widthScale);
				matrix.postScale(scale, scale);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				cutImageView.setImageBitmap(bitmap);
			}
			cutImageView.setImageBitmap(bitmap);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
			finish();
		}
		findViewById(R.id.btn_cut).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cut:
			cutBitmap = cutImageView.getCroppedBitmap();
			String cutPath = BitmapUtil
					.saveBitmap(cutBitmap, "cut_tmp"+UUID.randomUUID()+".jpg");
			// The scheme is prefixed only to a non-empty path, so an empty path from a failed save
			// still reaches the failure toast below.
			cutPath = TextUtils.isEmpty(cutPath) ? cutPath : Constants.FILE_SCHEME+cutPath;
			if (TextUtils.isEmpty(cutPath)) {
				Toast.makeText(this, "图片截取失败", Toast.LENGTH_SHORT).show();
				return;
			} else {
				Intent intent = new Intent();
				intent.putExtra(Constants.URL_KEY, cutPath);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.cutCloseIB:
			finish();
			break;

		default:
			break;
		}

	}

}
