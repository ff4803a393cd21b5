/*
 * Chain step that takes an upload token as its input and starts uploading the blog's images with
 * it, reporting back through UploadCallback.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.BlogsListProtocol;
import com.dalmelia.zmgm.http.upload.UpLoadCenter;
import com.dalmelia.zmgm.util.TaskChain;

class UploadTask extends TaskChain.ChainTask {

    final FeedRepository owner;
    final BlogsListProtocol.BlogInList blog;
    final FeedRepository.BlogUpload upload;
    final CallBack callback;
    final int totalSteps;


    UploadTask(FeedRepository owner, BlogsListProtocol.BlogInList blog, FeedRepository.BlogUpload upload, CallBack callback, int totalSteps) {
        this.owner = owner;
        this.blog = blog;
        this.upload = upload;
        this.callback = callback;
        this.totalSteps = totalSteps;
    }

    @Override
    protected void execute(Object... input) {
        // input[0] must be the token String handed on through next; UploadCallback later replaces
        // the blog's image list with the uploaded URLs.
        UpLoadCenter.startUploadMission((String) input[0], blog.getImageUrls(), new UploadCallback(this));
    }
}
