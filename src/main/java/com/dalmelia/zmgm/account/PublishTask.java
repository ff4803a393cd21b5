/*
 * Last task in the image publishing chain: it serializes the post to JSON and sends it as the feed
 * parameter in a PUT to the feeds endpoint, the same request the text-only path makes.
 * PublishHandler reads its fields to settle the upload.
 */
package com.dalmelia.zmgm.account;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol.BlogInList;
import com.dalmelia.zmgm.util.TaskChain;

class PublishTask extends TaskChain.ChainTask {
    final FeedRepository owner;
    final BlogInList blog;
    final FeedRepository.BlogUpload upload;
    final int totalSteps;
    final CallBack callback;

    PublishTask(FeedRepository owner, BlogInList blog, FeedRepository.BlogUpload upload, int totalSteps, CallBack callback) {
        this.owner = owner;
        this.blog = blog;
        this.upload = upload;
        this.totalSteps = totalSteps;
        this.callback = callback;
    }

    @Override
    protected void execute(Object... objects) {
        RequestParams params = new RequestParams();
        params.put("feed", JSON.toJSONString(blog));
        GMClient.getInstance().put(Constants.UserAgreement.ApiHosts.getApiHost() + "/feeds/", params,
                new PublishHandler(this));
    }
}
