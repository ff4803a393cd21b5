/*
 * Loads one pager image off the main thread: it first shows a cached middle-size bitmap if there
 * is one, then decodes the file at the given position scaled to the pager's size and sets the
 * result on the same view.
 */
package com.dalmelia.zmgm.ui.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.util.BitmapUtil;

class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
	final DetailPicActivity.PathPagerAdapter adapter;
	final int position;
	final ImageView imageView;
	
	ImageLoadTask(DetailPicActivity.PathPagerAdapter adapter, int position, ImageView imageView) {
		this.adapter = adapter;
		this.position = position;
		this.imageView = imageView;
	}
	
	@Override  
	protected void onPreExecute() {  
	    //任务启动，先显示缓存中的中图  
	    Bitmap bitmap = (Bitmap) BitmapUtil.cache.get(
				adapter.activity.paths.get(position) + Constants.MIDDLE_SUFFIX);
		// The cache key is the file path plus the middle suffix; on a miss the view keeps whatever
		// it showed before.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}  
	  
	@Override  
	protected Bitmap doInBackground(Void... params) {  
	    //处理耗时操作  
	    return loadBitmap(params);
	}  
	  
	@Override  
	protected void onPostExecute(Bitmap result) {  
	    //任务结束，显示结果  
	    showBitmap(result);
	}  
	  
	protected Bitmap loadBitmap(Void... params) {
		// The layout listener sets pagerWidth and pagerHeight before it creates the adapter, so
		// they already hold the measured pager size here.
		return BitmapUtil.decodeSampledFile(adapter.activity.paths.get(position),
				adapter.activity.pagerWidth,
				adapter.activity.pagerHeight);
	}
	
	protected void showBitmap(Bitmap bitmap) {
		// Called from onPostExecute on the main thread; the decoded result is passed through
		// unchanged and replaces the cached preview.
		imageView.setImageBitmap(bitmap);
	}
}
