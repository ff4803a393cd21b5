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
        // The id is read from the blog captured with the click listener, the one reported as
        // removed, even if the holder has since been bound to another blog.
        BlogService.getInstance().deleteBlog(
                parent.blog.getId(), new DeleteCallBack(this));
    }
}
