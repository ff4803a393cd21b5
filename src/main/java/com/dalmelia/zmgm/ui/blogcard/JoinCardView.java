/*
 * Binds one card for a JoinProtocol.Join by reading the BlogInfo from getFeed and showing its
 * first picture, its owner's avatar and name, and its text. createView builds a single
 * BlogOpenListener with this card and attaches it to both the text and the picture, so either tap
 * reaches the same handler. bind stores content and firstImageUrl in fields and wraps the view
 * updates in one try block that prints any exception.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.domain.BlogInfo;
import com.dalmelia.zmgm.http.protocol.JoinProtocol;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.ui.widget.HeadIconView;
import com.dalmelia.zmgm.ui.widget.NameTextView;

/**
 * 参与的时候被回复页面
 * <p>
 * Card showing the feed of a Join: first picture, the feed owner's avatar and name, and the
 * text.
 */
public class JoinCardView extends CardHolder<JoinProtocol.Join> implements View.OnClickListener {
    private HeadIconView headerIcon;
    private ImageView picView;
    private NameTextView userNameView;
    private TextView contentLabel;
    private ImageModule imageModule;
    private View.OnClickListener clickListener;
    private String content;
    private String firstImageUrl;

    public JoinCardView(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        View view = View.inflate(context, R.layout.view_join_card, null);
        picView = (ImageView) view.findViewById(R.id.joinCardPic);
        headerIcon = (HeadIconView) view.findViewById(R.id.joinCardUserIcon);
        contentLabel = (TextView) view.findViewById(R.id.joinCardBlogContentLabel);
        userNameView = (NameTextView) view.findViewById(R.id.joinCardUserName);
        imageModule = ServiceLocator.getService(ImageModule.class);
        clickListener = new BlogOpenListener(this, context);
        contentLabel.setOnClickListener(clickListener);
        picView.setOnClickListener(clickListener);
        return view;
    }

    @Override
    public void bind() {
        JoinProtocol.Join data = getData();
        if (data != null) {
            // bind expects getFeed to return a feed, because content is read from it before any
            // try block.
            BlogInfo info = data.getFeed();
            content = info.getContent();
            // If the picture list is missing or empty, firstImageUrl becomes an empty string.
            try {
                //获得分享的图片地址

                firstImageUrl = info.getImageUrls().get(0);
            } catch (Exception e) {
                firstImageUrl = "";
            }
            try {
                // The picture view is hidden for a null or empty list. Otherwise it shows only the
                // first URL.
                if (info.getImageUrls() == null || info.getImageUrls().size() == 0) {
                    picView.setVisibility(View.GONE);
                } else {
                    picView.setVisibility(View.VISIBLE);
                    imageModule.displayImage(picView, info.getImageUrls().get(0));
                }
                // The avatar and name are set only when the owner is present.
                if (info.getOwner() != null) {
                    imageModule.displayCircleImage(headerIcon, info.getOwner().getHeaderUrl());
                    userNameView.setText(info.getOwner().getName());
                }
                contentLabel.setText(info.getContent());
                // The intent ids come from the feed owner whose name and avatar are shown.
                headerIcon.setIntentId(info.getOwner().getId());
                userNameView.setIntentId(info.getOwner().getId());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
