/*
 * Shows one conversation letter as a left or right chat bubble. createView inflates a layout with
 * two ViewStubs and gets an ImageModule from ServiceLocator. bind inflates a side's stub lazily
 * the first time a letter needs that side, then hides the other side. setData links the letter
 * back to this holder, so send-status calls reach whichever holder is showing the letter. The
 * progress bar exists only in the right stub, so the status methods do nothing until a right
 * bubble has been inflated.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.domain.conversation.Letter;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.util.Logger;

public class LetterItem extends CardHolder<Letter> {

    /**
     * Each stub is inflated at most once; after that the matching content-frame field is non-null
     * and serves as the "already inflated" mark.
     */
    private ViewStub leftStub, rightStub;
    private TextView leftContentLabel;
    private TextView activeLabel;
    private ImageView leftIcon, activeIcon;
    private FrameLayout leftContentFrame;
    private FrameLayout rightContentFrame;
    private TextView rightContentLabel;
    private ImageView rightIcon;
    private ProgressBar sendProgressBar;
    private ImageModule avatarLoader;


    public LetterItem(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        View view = View.inflate(context, R.layout.view_communication_item, null);
        leftStub = (ViewStub) view.findViewById(R.id.communicationLeftFrame);
        rightStub = (ViewStub) view.findViewById(R.id.communicationRightFrame);

        avatarLoader = ServiceLocator.getService(ImageModule.class);
        return view;
    }

    @Override
    public void bind() {
        final Letter letter = getData();
        if (letter == null) {
            return;
        }
        // Letters whose sender CurrentUserManager does not find go on the left; all others go on the
        // right.
        if (CurrentUserManager.getInstance().getUserById(letter.getUserInfo().getId()) == null) {
            // A ViewStub can be inflated only once, so a later letter for the same side just makes
            // the existing frame visible again.
            if (leftContentFrame == null) {
                View view = leftStub.inflate();
                leftContentFrame = (FrameLayout) view.findViewById(R.id.communicationLeftContentFrame);
                leftContentLabel = (TextView) view.findViewById(R.id.communicationLeftContent);
                leftIcon = (ImageView) view.findViewById(R.id.communicationLeftIcon);
            } else {
                leftContentFrame.setVisibility(View.VISIBLE);
            }
            // The other side may never have been inflated, in which case there is nothing to hide.
            if (rightContentFrame != null) {
                rightContentFrame.setVisibility(View.GONE);
            }
            // activeIcon and activeLabel point at whichever side is in use, so the shared
            // lines below fill the correct bubble.
            activeIcon = leftIcon;
            activeLabel = leftContentLabel;
        } else {

            if (rightContentFrame == null) {
                View view = rightStub.inflate();
                rightContentFrame = (FrameLayout) view.findViewById(R.id.communicationRightContentFrame);
                rightContentLabel = (TextView) view.findViewById(R.id.communicationRightContent);
                rightIcon = (ImageView) view.findViewById(R.id.communicationRightIcon);
                sendProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            } else {
                rightContentFrame.setVisibility(View.VISIBLE);
            }
            if (leftContentFrame != null) {
                leftContentFrame.setVisibility(View.GONE);
            }
            activeIcon = rightIcon;
            activeLabel = rightContentLabel;
        }
        // Icon and text go to whichever side was chosen above.
        avatarLoader.displayCircleImage(activeIcon, letter.getUserInfo().getHeaderUrl());
        activeLabel.setText(letter.getContent().getText());
    }


    @Override
    public void setData(Letter data) {
        // The previous letter is detached first, so it stops pointing at a holder that now shows a
        // different letter.
        Letter originData = getData();
        if (originData != null) {
            originData.setHolder(null);
        }
        // data must not be null here.
        data.setHolder(this);
        super.setData(data);
    }

    public void showSendSuccess() {
        // Returns early when no right bubble has ever been inflated, since the progress bar does
        // not exist yet.
        if (sendProgressBar == null || rightContentFrame == null) {
            return;
        }

        // Changes the bar only while a right bubble is showing; a holder currently showing a left
        // bubble leaves the hidden bar untouched.
        if (rightContentFrame.getVisibility() == View.VISIBLE) {
            sendProgressBar.setVisibility(View.INVISIBLE);
        }
        Logger.info("succ");

    }

    public void showSendFailure() {
        // Only logs; the views are not changed.
        Logger.info("fail");

    }

    public void showSendProgress() {
        if (sendProgressBar == null || rightContentFrame == null) {
            return;
        }

        if (rightContentFrame.getVisibility() == View.VISIBLE) {
            sendProgressBar.setVisibility(View.VISIBLE);
        }
        Logger.info("progress");

    }
}
