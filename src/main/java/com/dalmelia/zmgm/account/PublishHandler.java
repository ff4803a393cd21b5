/*
 * Settles a multi-image publish when its final PUT answers, reading the upload, totalSteps and
 * callback from the PublishTask that sent it.
 */
package com.dalmelia.zmgm.account;

import com.dalmelia.zmgm.http.JSONHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class PublishHandler extends JSONHandler<ResponseProtocol> {
    final PublishTask task;

    PublishHandler(PublishTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ResponseProtocol response) {
        // Full progress goes out before completion, and onFinish follows the outcome callback on
        // both paths.
        task.upload.reportProgress(task.totalSteps, task.totalSteps);
        task.upload.complete();
        task.callback.onSuccess(response);
        task.callback.onFinish();
    }

    @Override
    public void onFailture(ResponseProtocol response) {
        task.upload.fail();
        task.callback.onFailture(response);
        task.callback.onFinish();
    }
}
