/*
 * Uploads one or more local files through the Qiniu UploadManager, giving each a random UUID key,
 * and reports the whole batch through one UpLoadCallBack. startUploadMission sizes a CountManager
 * to the file count and starts every upload without waiting. Each completion handler calls either
 * count or failed on that shared counter. The counter turns per-file results into progress calls,
 * a single success once all files finish, and at most one failure call. The key list is filled
 * before any upload completes, so onSuccess receives every key in input order.
 */
package com.dalmelia.zmgm.http.upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 七牛云存储上传类
 *
 */
public class UpLoadCenter {
	
	public static interface UpLoadCallBack {
		/**
		 * 全部成功
		 * @param keyList
		 */
		public void onSuccess(ArrayList<String> keyList);
		
		/**
		 * 进度更新
		 * @param max
		 * @param now
		 */
		public void onProgress(int max , int now);
		
		/**
		 * 一次请求中 有其中一次失败则返回
		 */
		public void onFailed();
		
	}
	
	/**
	 * 统计多张图片上传的完成数和失败情况
	 *
	 */
	public static class CountManager {
		/**
		 * Together with failed, this makes failure final: once failed() has run, count returns at
		 * once, so neither onProgress nor onSuccess fires again.
		 */
		private boolean isSuccess = true;
		private boolean failed=  false;
		private UpLoadCallBack callBack;
		private int count;
		/**
		 * Batch size. onSuccess fires only when count equals it exactly, so an empty file list
		 * never reports success, because no upload ever calls count.
		 */
		private int max_count;
		
		public CountManager(UpLoadCallBack callBack ,int  max_count) {
			this.callBack = callBack;
			this.count=0;
			this.max_count = max_count;
		}
		
		/**
		 * Called once per successful upload. After a failure, which failed() reports at once, every
		 * call returns at once.
		 */
		public void count(ArrayList<String> keyList) {
			//如果有一个条失败了 直接return
			if(failed)return;
			
			count++;
			callBack.onProgress(max_count, count);
			
			if (!isSuccess) {
				failed = true;
				callBack.onFailed();
			}
			
			if (max_count == count) {
				 callBack.onSuccess(keyList);
				 ToastUtil.sendBroadcast(Constants.ACTION_FINISH_LOAD);
			}
		}
		
		public void failed() {
			isSuccess = false;
			if (!failed) { failed = true; callBack.onFailed(); ToastUtil.sendBroadcast(Constants.ACTION_FINISH_LOAD); }
		}
	}
	
	public static void startUploadMission(String token , String filePath ,final UpLoadCallBack callback) {
		ArrayList<String> filesList = new ArrayList<String>();
		filesList.add(filePath);
		startUploadMission(token, filesList, callback);
	}
	
	/**
	 * 多张图片同时上传, 每张图片用随机的 key
	 * 
	 * @param token
	 * @param files
	 * @param callback
	 */
	public static void startUploadMission(String token , List<String> files, final UpLoadCallBack callback) {
		final CountManager countManager = new CountManager(callback, files.size() );
		UploadManager uploadManager = new UploadManager();
		
		
		final ArrayList<String>  keyList= new ArrayList<String>();
		
		for ( String file:  files ) {
			
			file = file.replace("file://", "");
			final String key = ""+UUID.randomUUID();
			keyList.add(key);
			
			uploadManager.put(file, key, token, new UpCompletionHandler() {
				
				@Override
				public void complete(String uploadKey,
						ResponseInfo info, JSONObject response) {
					if (info.isOK()) {
						countManager.count( keyList);
					}else {
						countManager.failed();
					}
				}
			}, 
			null);
		}
		
	}
	
}
