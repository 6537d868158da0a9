/*
 * RecyclerView adapter that shows each Location as a bordered, rounded image and reports taps to a
 * LocationSelectionListener. onCreateViewHolder builds a LocationImageItemView for each row.
 * onBindViewHolder stores the row's Location in its holder, makes the holder the click listener,
 * chooses the border colour, and loads the image. A tap hands the holder's last bound Location to
 * the listener.
 */
package app.location.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.utilities.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationImageAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Starts empty, and getItemCount reads it directly, so RecyclerView must be notified after
     * callers change it.
     */
    public List<Location> locations;
    public LocationSelectionListener listener;

    public LocationImageAdapter(Context context, LocationSelectionListener listener) {
        this.context = context;
        this.locations = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.locations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Location location = this.locations.get(position);
        LocationImageViewHolder imageViewHolder = (LocationImageViewHolder)holder;
        // Keeping the Location on the holder lets onClick report whichever location the recycled
        // view currently shows.
        imageViewHolder.location = location;

        imageViewHolder.itemView.setOnClickListener(imageViewHolder);

        int imageBorder;

        // Cool locations get the brand's cool border colour and all others the normal button
        // border, both read from the shared Brand instance.
        if (LocationManager.isCoolLocation(location) == true) {
            imageBorder = Brand.shared().color.coolLocationBorder;
        } else {
            imageBorder = Brand.shared().color.buttonBorder;
        }

        LocationImageItemView itemView = imageViewHolder.itemView;
        String imageName = location.getImageName();
        itemView.imageView.setBorderColor(imageBorder);
        // When the location has no usable image, the image named "placeholder" is loaded instead.
        ImageUtils.loadImageOrPlaceholder(itemView.imageView, itemView.getContext(), imageName, "placeholder");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LocationImageItemView view = new LocationImageItemView(this.context);
        return new LocationImageViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The adapter position serves as the id, so a row's id changes when it moves.
        return position;
    }

    /**
     * A non-static inner class, so onClick can reach the adapter's listener field.
     */
    public class LocationImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final LocationImageItemView itemView;
        public Location location;

        public LocationImageViewHolder(LocationImageItemView itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        @Override
        public void onClick(View v) {
            listener.onSelectedLocation(location);
        }
    }
}
