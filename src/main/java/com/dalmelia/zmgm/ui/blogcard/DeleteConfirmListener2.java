package com.dalmelia.zmgm.ui.blogcard;

import android.content.DialogInterface;

import com.dalmelia.zmgm.account.BlogService;

// 删除对话框 的 确定监听器
class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final DeleteClickListener2 owner;

    DeleteConfirmListener2(DeleteClickListener2 item) {
        owner = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reaches the blog through DeleteClickListener2's card. DeleteCallBack2 handles the result.
        BlogService.getInstance().deleteBlog(owner.owner.getData().getId(), new DeleteCallBack2(this));
    }
}
