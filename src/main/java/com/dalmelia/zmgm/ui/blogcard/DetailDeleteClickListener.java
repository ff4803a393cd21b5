/*
 * Opens a confirmation dialog when the delete control on a blog detail card is tapped. The
 * dialog's confirm listener keeps this listener so it can reach the card and its blog id.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.app.AlertDialog;
import android.view.View;

/**
 * 删除状态
 */
class DetailDeleteClickListener implements View.OnClickListener {
    final BlogDetailView owner;

    DetailDeleteClickListener(BlogDetailView item) {
        owner = item;
    }

    @Override
    public void onClick(final View v) {
        // Deletion only starts from the confirm button. The cancel button has no listener and just
        // closes the dialog.
        new AlertDialog.Builder(owner.getContext())
                .setTitle("删除")
                .setMessage("确定要删除这条状态吗？")
                .setNegativeButton("确定", new DetailDeleteConfirmListener(this))
                .setNeutralButton("取消", null)
                .create().show();
    }
}
