/*
 * Builds an attachment row: an image button that starts picking through the given click listener,
 * a label, a link area and a list of attachments of the given AttachmentType. The type decides
 * where the label sits and, for pictures, pushes the button down. The visible flag decides whether
 * the attachment list is shown and loaded. isRequired is only stored and returned here.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.model.AttachmentType;

public class QNetBasicPictureLayout extends LinearLayout {

    public ImageButton picturesImageView;
    public QNetBasicAttachmentList attachmentsList;
    public QNetBasicLinkLayout linkLayout;
    public boolean isRequired = false;

    public QNetBasicPictureLayout(Context context, String label, int picResource, boolean required, boolean visible, AttachmentType type, OnClickListener clickListener) {
        super(context);
        isRequired = required;
        initView(context, label, picResource, visible, type, clickListener);
    }

    private void initView(Context context, String label, int picResource, boolean visible, AttachmentType type, OnClickListener clickListener) {
        LinearLayout.inflate(context, R.layout.qnet_basic_picture_layout, this);

        picturesImageView = (ImageButton) findViewById(R.id.picturesImageView);

        picturesImageView.setImageResource(picResource);
        picturesImageView.setOnClickListener(clickListener);
        if (type == AttachmentType.picture) {
            // Converts 70 dp to pixels with rounding: at density 2.0, 70 * 2.0 + 0.5 = 140.5,
            // which the cast turns into 140.
            final float scale = getResources().getDisplayMetrics().density;
            int pixels = (int) (70 * scale + 0.5f);
            MarginLayoutParams mlp = (MarginLayoutParams) picturesImageView.getLayoutParams();
            mlp.topMargin=pixels;
        }

        linkLayout = (QNetBasicLinkLayout) findViewById(R.id.basicLinkLayout);

        attachmentsList = (QNetBasicAttachmentList) findViewById(R.id.attachmentsList);
        // The same label goes into both text views; the type only changes which one is visible.
        TextView Txt_label_below = findViewById(R.id.txt_label_below);
        Txt_label_below.setText(label);
        TextView Txt_label_above = findViewById(R.id.txt_label_above);
        Txt_label_above.setText(label);
        // distributor puts the label above the button and picture puts it below; for any other
        // type both views keep the layout's own visibility.
        if ((type == AttachmentType.distributor)) {
            Txt_label_above.setVisibility(VISIBLE);
            Txt_label_below.setVisibility(GONE);
        }
        else  if( type == AttachmentType.picture)
        {
            Txt_label_above.setVisibility(GONE);
            Txt_label_below.setVisibility(VISIBLE);
        }
        if (visible) {
            attachmentsList.setVisibility(View.VISIBLE);
            // The list is refreshed only when it is shown, so a hidden list is not loaded for this
            // type here.
            attachmentsList.refreshAttachmentList(type);
        } else {
            attachmentsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentDescription(CharSequence description) {
        picturesImageView.setContentDescription(description);
    }

    public QNetBasicAttachmentList getAttachmentsList() {
        return attachmentsList;
    }

    public QNetBasicLinkLayout getLinkLayout() {
        return linkLayout;
    }

    /**
     * Replaces only the field; the link layout inflated into the view tree stays where it is.
     */
    public void setLinkLayout(QNetBasicLinkLayout linkLayout) {
        this.linkLayout = linkLayout;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

}
