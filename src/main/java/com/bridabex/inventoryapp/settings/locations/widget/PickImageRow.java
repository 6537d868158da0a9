/*
 * Shows a settings row with a title and a rounded image, used for choosing a location image.
 * Enabled state is passed on to the image and the label, and images load through ImageUtils with a
 * fallback to a placeholder.
 */
package com.bridabex.inventoryapp.settings.locations.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.RoundedImageView;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.ImageUtils;

public class PickImageRow extends RelativeLayout {

    public PickImageRow(Context context) {
        super(context);
        build(context);
    }

    private void build(Context context) {

        View customView = LayoutInflater.from(context)
                .inflate(R.layout.location_details_image_row, this, false);
        init(customView);
        addView(customView);
    }

    private void init(View customView) {
        titleLabel = (TextView) customView.findViewById(com.bridabex.GoVentory.R.id.titleLabel);
        locationImage = (RoundedImageView) customView.findViewById(R.id.locationImageView);
    }

    // Views
    public RoundedImageView locationImage;
    public TextView titleLabel;

    // Custom methods
    public void setBorderColor(int borderColor) {
        locationImage.setBorderColor(borderColor);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        locationImage.setEnabled(enabled);
        titleLabel.setEnabled(enabled);
    }

    public void setImage(String imageName) {
        // The name "placeholder" is passed as the fallback image when imageName cannot be loaded.
        ImageUtils.loadImageOrPlaceholder(locationImage, getContext(), imageName, "placeholder");
    }

    public void setOnRowClickListener(OnClickListener clickListener) {
        // Only the image listens for clicks. Taps on the title label do not trigger it.
        locationImage.setOnClickListener(clickListener);
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }
}
