/*
 * Opens the blog a notice refers to: on click it starts BlogDetailActivity from the notice row's
 * context. It passes the id of the captured notice's feed as "blog_id", so the notice must have a
 * feed.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Intent;
import android.view.View;

import com.dalmelia.zmgm.domain.Notice;
import com.dalmelia.zmgm.ui.activity.BlogDetailActivity;

class NoticeClickListener implements View.OnClickListener {
    final NoticeItem noticeItem;
    final Notice notice;

    NoticeClickListener(NoticeItem noticeItem, Notice notice) {
        this.noticeItem = noticeItem;
        this.notice = notice;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(noticeItem.getContext(), BlogDetailActivity.class);
        intent.putExtra("blog_id", notice.getFeed().getId());
        noticeItem.getContext().startActivity(intent);
    }
}
