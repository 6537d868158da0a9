/*
 * Compound view that inflates an attachment list layout and fills it with one row per file held by
 * the hosting complaint list screen. The constructor casts the context to
 * QNetComplaintListActivity, a step skipped in the layout editor. It also reads the XML attributes
 * once to choose which attachment kind the list shows. refreshAttachmentList() then rebuilds the
 * rows from activity.addMessageModel for that kind, so the view must live inside that activity and
 * be refreshed whenever its attachments change.
 */
package com.bridabex.inventoryapp.qnet.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.QNetComplaintListActivity;
import com.bridabex.inventoryapp.qnet.adapters.QNetAttachmentAdapter;
import com.bridabex.inventoryapp.qnet.model.AttachmentType;

import java.io.File;
import java.util.List;

public class QNetComplaintListAttachmentList extends LinearLayout {

    /**
     * Null in edit mode, so refreshAttachmentList() can only be used at runtime.
     */
    public QNetComplaintListActivity activity;
    /**
     * Stays null when the type attribute matches neither picture nor attachment, and that null is
     * passed unchanged to getAttachments.
     */
    public AttachmentType type = null;
    public TextView countLabel;
    public boolean showCountLabel;

    public QNetComplaintListAttachmentList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProps(context);
        initView(context, attrs);
    }

    private void initProps(Context context) {
        if (!isInEditMode()) {
            this.activity = (QNetComplaintListActivity) context;
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.qnet_complaint_attachment_list, this);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.QNetAttachmentList,
		        0, 0);
        try {
            // Styleable index 2 toggles the header label, index 0 holds the attachment type and
            // index 1 the count label flag; when an attribute is absent it defaults to off, or to
            // -1 for the type.
            boolean showAttachmentsLabel = a.getBoolean(2, false);
            if (showAttachmentsLabel) findViewById(R.id.lblAttachmentsHeader).setVisibility(VISIBLE);

            int typeInt = a.getInt(0, -1);
            if (typeInt == AttachmentType.picture.getValue()) {
                this.type = AttachmentType.picture;
            } else if (typeInt == AttachmentType.attachment.getValue()) {
                this.type = AttachmentType.attachment;
            }
            this.showCountLabel = a.getBoolean(1, false);
            this.countLabel = findViewById(R.id.countLabel);

        } finally {
            // Recycling in finally returns the TypedArray to the pool even if a lookup throws.
            a.recycle();
        }

    }

    public void refreshAttachmentList() {
        final LinearLayout imageLinearLayout = findViewById(R.id.attachmentsLinearLayout);
        // Old rows are cleared and the container hidden first, so a refresh never stacks duplicate
        // rows and the container stays hidden when there is nothing to show.
        imageLinearLayout.removeAllViews();
        imageLinearLayout.setVisibility(View.GONE);

        List<File> attachments = activity.addMessageModel.getAttachments(this.type);

        if (attachments != null) {
            int size = attachments.size();
            if (size > 0) {
                imageLinearLayout.setVisibility(View.VISIBLE);
                // The adapter serves only as a row factory: getView is called for each index with
                // no recycled view, and each row is added straight to the LinearLayout, so all
                // rows are built at once.
                QNetAttachmentAdapter attachmentListAdapter = new QNetAttachmentAdapter(activity, R.layout.qnet_attachment_row, attachments, activity.getString(R.string.s_image_s_are_added_below), countLabel);
                for (int i = 0; i < attachments.size(); i++) {
                    View v = attachmentListAdapter.getView(i, null, imageLinearLayout);
                    imageLinearLayout.addView(v);
                }
                return;
            }
        }
        // Reached for a null or empty list; the count label is hidden as well.
        countLabel.setVisibility(View.GONE);
        imageLinearLayout.setVisibility(View.GONE);
    }

}
