/*
 * Sends the delete request for the card's blog when the dialog's confirm button is pressed. It
 * passes itself to the result callback so that callback can find the card; dialog and which are
 * not used.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.DialogInterface;

import com.dalmelia.zmgm.account.BlogService;

// 删除对话框 的 确定监听器
class DetailDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DetailDeleteClickListener owner;

    DetailDeleteConfirmListener(DetailDeleteClickListener item) {
        owner = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reaches the blog through DetailDeleteClickListener's card. DetailDeleteCallBack handles the result.
        BlogService.getInstance().deleteBlog(owner.owner.getData().getId(), new DetailDeleteCallBack(this));
    }
}
