/*
 * Row view for a single attachment that shows a thumbnail, a title, an uploader line and a date
 * line; it is built entirely in code from the constructor arguments, and one click listener covers
 * the whole row.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.widget.ProductImageView;

public class QNetAttachmentViewLayout extends LinearLayout {

    /**
     * Never assigned in this class, so getImageSource() returns null unless a caller sets the
     * field directly.
     */
    public String imageUrl;

    public QNetAttachmentViewLayout(Context context, String title, String subtitle, String logTitle, String logo, OnClickListener clickListener) {
        super(context);
        initView(context, title, subtitle, logTitle, logo);
        setOnClickListener(clickListener);
    }

    private void initView(Context context, String title, String subtitle, String logTitle, String logo) {
        inflate(context, R.layout.qnet_attachment_view, this);
        TextView titleTxt = findViewById(R.id.txtImageName);
        TextView subtitleTxt = findViewById(R.id.txtUploadedByName);
        TextView logTitleTxt = findViewById(com.bridabex.GoVentory.R.id.txtDate);
        ProductImageView productImageView = findViewById(R.id.iconSource);

        if (!TextUtils.isEmpty(logo)) {
            // Query parameters are appended to request a 200 by 200 cropped thumbnail; the logo
            // URL is expected to carry no query string of its own, since a second ? would be
            // appended.
            logo = logo + "?w=200&h=200&mode=crop";
            productImageView.updateWithPlaceholder(productImageView.getContext(), Uri.parse(logo));
        } else {
            // Without a logo, a fixed drawable inside this app's package is loaded through an
            // android.resource URI.
            productImageView.updateWithPlaceholder(productImageView.getContext(), Uri.parse("android.resource://" + context.getPackageName() + "/2131231301"));
        }

        // Null and empty values are both normalised to an empty string.
        titleTxt.setText(TextUtils.isEmpty(title) ? "" : title);
        subtitleTxt.setText(TextUtils.isEmpty(subtitle) ? "" : subtitle);
        logTitleTxt.setText(TextUtils.isEmpty(logTitle) ? "" : logTitle);
    }


    public String getImageSource() {
        return this.imageUrl;
    }

}
