/*
 * Handles the server's answer to a delete. Success shows a toast and tells the holder's
 * BlogChangeListener, if one is set, which blog to remove; failure only shows a toast.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.widget.Toast;

import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

class DeleteCallBack extends CallBack {
    final DeleteConfirmListener parent;

    DeleteCallBack(DeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to ResponseProtocol, so any other type throws ClassCastException.
        onDeleteSuccess((ResponseProtocol) result);
    }

    public void onDeleteSuccess(ResponseProtocol rp) {
        // The holder and the blog are reached through DeleteConfirmListener and then
        // DeleteClickListener.
        Toast.makeText(parent.parent.holder.getContext(), "删除成功", Toast.LENGTH_SHORT)
                .show();
        if (parent.parent.holder.listener != null) {
            parent.parent.holder.listener.onBlogRemoved(parent.parent.blog);
        }
    }

    @Override
    public void onFailture(ResponseProtocol rp) {
        Toast.makeText(parent.parent.holder.getContext(), "删除失败", Toast.LENGTH_SHORT)
                .show();
    }
}
