package com.dalmelia.zmgm.ui.blogcard;

import android.content.DialogInterface;

import com.dalmelia.zmgm.account.BlogService;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    DeleteConfirmListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The id is read from the holder's data at confirm time, not from the blog captured with
        // the click listener.
        BlogService.getInstance().deleteBlog(
                parent.holder.getData().getId(), new DeleteCallBack(this));
    }
}
