/*
 * Attachment list for the basic complaint form in QNetBasicActivity, showing one row per file and
 * an optional count line. Both constructors cast the context to that activity and read XML
 * attributes to pick between picture and distributor attachments. refreshAttachmentList(type) then
 * rebuilds the rows from activity.getAttachments for the type it is given, not for the stored one.
 * isRequired and isValid let the form check whether any attachment exists.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.adapters.QNetAttachmentAdapter;
import com.bridabex.inventoryapp.qnet.model.AttachmentType;
import com.bridabex.inventoryapp.qnet.model.ComplaintModel;

import java.util.List;

public class QNetBasicAttachmentList extends LinearLayout {

    public QNetBasicActivity activity;
    public AttachmentType type = null;
    public TextView countLabel;
    public boolean showCountLabel;
    /**
     * Only records the constructor flag; this class does not enforce it itself.
     */
    public boolean isRequired;

    public QNetBasicAttachmentList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProps(context);
        initView(context, attrs);
        // Set after initView, so the XML attributes have no effect on this flag.
        isRequired = false; // Default setting
    }

    /**
     * No layout inflater can call this signature, so it is used when the view is built in code and
     * must be marked required.
     */
    public QNetBasicAttachmentList(Context context, AttributeSet attrs, boolean required) {
        super(context, attrs);
        initProps(context);
        initView(context, attrs);
        isRequired = required;
    }

    private void initProps(Context context) {
        if (!isInEditMode()) {
            this.activity = (QNetBasicActivity) context;
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.qnet_basic_attachment_list, this);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.QNetBasicAttachmentList,
                0, 0);
        try {
            boolean showAttachmentsLabel = a.getBoolean(2, false);
            if (showAttachmentsLabel)
                findViewById(R.id.lblAttachmentsHeader).setVisibility(VISIBLE);

            // Index 0 holds the type; any value other than picture or distributor leaves the type
            // null.
            int type = a.getInt(0, -1);
            if (type == AttachmentType.picture.getValue()) {
                this.type = AttachmentType.picture;
            } else if (type == AttachmentType.distributor.getValue()) {
                this.type = AttachmentType.distributor;
            }
            // Index 1 enables the count line that refreshAttachmentList fills in.
            this.showCountLabel = a.getBoolean(1, false);
            this.countLabel = findViewById(R.id.countLabel);

        } finally {
            a.recycle();
        }

    }

    public boolean isRequired() { return isRequired; }

    public boolean isValid() {
        boolean isValid = false;
        // Validity is checked against the list the activity returns for a null type, not for this
        // view's type, and getAttachments is called twice, so both calls must agree.
        if (activity.getAttachments(null) != null && activity.getAttachments(null).size() > 0) {
            isValid = true;
        }
        return isValid;
    }

    public void refreshAttachmentList(AttachmentType addAttachmentType) {

        final LinearLayout imageLinearLayout = findViewById(R.id.attachmentsLinearLayout);
        // Rows are cleared and the container hidden before reloading, so repeated refreshes never
        // duplicate rows.
        imageLinearLayout.removeAllViews();
        imageLinearLayout.setVisibility(View.GONE);
        ComplaintModel complaintModel = activity.complaintModel;
        List fileAttachments = activity.getAttachments(addAttachmentType);

        if (fileAttachments != null) {
            int size = fileAttachments.size();
            if (size > 0) {
                if (showCountLabel) {
                    countLabel.setVisibility(View.VISIBLE);
                    // The size is passed as a String, so the localized template needs a %s
                    // placeholder; with 3 files the placeholder becomes 3.
                    countLabel.setText(String.format(activity.getString(R.string.s_image_s_are_added_below), "" + size));
                }
                imageLinearLayout.setVisibility(View.VISIBLE);
                // Each row is built by getView with no recycled view and added straight into the
                // LinearLayout; the adapter also receives the count label and its template.
                QNetAttachmentAdapter attachmentListAdapter = new QNetAttachmentAdapter(activity, R.layout.qnet_attachment_row, fileAttachments, activity.getString(R.string.s_image_s_are_added_below), countLabel);
                for (int i = 0; i < fileAttachments.size(); i++) {
                    View v = attachmentListAdapter.getView(i, null, imageLinearLayout);
                    imageLinearLayout.addView(v);
                }
                return;
            }
        }
        // Reached for a null or empty list; the count label is hidden whatever showCountLabel
        // says.
        countLabel.setVisibility(View.GONE);
        imageLinearLayout.setVisibility(View.GONE);
    }

}
