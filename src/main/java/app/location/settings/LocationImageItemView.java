/*
 * Grid cell view that inflates the location image layout into itself and exposes its rounded image
 * view for the adapter to fill.
 */
package app.location.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.makeramen.RoundedImageView;
import com.bridabex.GoVentory.R;

public class LocationImageItemView extends RelativeLayout {

    public RoundedImageView imageView;

    public LocationImageItemView(Context context) {
        super(context);
        // Inflating with this as root but attachToRoot false keeps the layout params from the XML;
        // addView then attaches the row.
        View rowView = LayoutInflater.from(context).inflate(R.layout.location_image_picker_grid_item, this, false);

        this.imageView = (RoundedImageView) rowView.findViewById(R.id.locationImageView);

        addView(rowView);
    }
}
