/*
 * Logs upload progress for CirclesTopicActivity: each of the four handled statuses writes the same
 * total/current line and does nothing else, and any other status is ignored.
 */
package com.dalmelia.zmgm.ui.activity;

import com.dalmelia.zmgm.account.FeedRepository;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.util.Logger;

class ProgressLogCallback extends FeedRepository.UploadListener {

	final CirclesTopicActivity activity;
	
	ProgressLogCallback(CirclesTopicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStatus(int status, BlogsListProtocol.BlogInList blog, int total, int current) {
		switch(status) {
		case STATUS_STARTED:
			// For total 3 and current 1 the line reads "total:3 current:1".
			Logger.log("total:"+total+" current:"+current);
			break;
		case STATUS_PROGRESS:
			Logger.log("total:"+total+" current:"+current);
			break;
		case STATUS_FAILED:
			Logger.log("total:"+total+" current:"+current);
			break;
		case STATUS_COMPLETED:
			Logger.log("total:"+total+" current:"+current);
			break;
		}
	}
}
