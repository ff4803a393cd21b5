/*
 * Asks for confirmation before deleting the blog captured at bind time. Only the 确定 button, set as
 * the negative button, starts the deletion through DeleteConfirmListener; 取消 just closes the
 * dialog.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.app.AlertDialog;
import android.view.View;

import com.dalmelia.zmgm.domain.BlogInfo;

class DeleteClickListener implements View.OnClickListener {
    final BlogCardHolder holder;
    final BlogInfo blog;

    DeleteClickListener(BlogCardHolder holder, BlogInfo blog) {
        this.holder = holder;
        this.blog = blog;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(holder.getContext()).setTitle("删除")
                .setMessage("确定要删除这条状态吗？")
                .setNegativeButton("确定", new DeleteConfirmListener(this))
                .setNeutralButton("取消", null).create().show();
    }
}
