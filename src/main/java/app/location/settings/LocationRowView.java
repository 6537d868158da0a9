/*
 * Builds one location list row by inflating the row layout, looking up its swipe layout, labels,
 * image, arrow, drag handle and buttons, and adding the inflated view as its only child. Getters
 * expose these views for the adapter to fill. Each listener setter attaches to its control only
 * once, and any later call is ignored. The first listener given therefore stays in place for the
 * life of the row, which suits an adapter that rebinds recycled rows.
 */
package app.location.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.makeramen.RoundedImageView;
import com.bridabex.GoVentory.R;

public class LocationRowView extends LinearLayout {

    private SwipeRevealLayout swipeLayout;
    private LinearLayout rootLayout;
    private ImageButton removeButton;
    private TextView nameLabel;
    private RoundedImageView imageView;
    private TextView subtitleLabel;
    private ImageView rightArrow;
    private TextView deleteButton;
    private TextView duplicateButton;
    private ImageView dragHandle;
    private View.OnClickListener removeClickListener;
    private View.OnClickListener deleteClickListener;
    private View.OnClickListener duplicateClickListener;
    private View.OnClickListener rowClickListener;
    private View.OnTouchListener dragTouchListener;

    public LocationRowView(Context context) {
        super(context);

        // The layout is inflated without attaching, so the lookups run on it before addView makes
        // it this layout's child.
        View view = LayoutInflater.from(context).inflate(R.layout.location_list_row, this, false);

        rootLayout = view.findViewById(R.id.root_layout);

        LinearLayout swipeButtonsContainer = view.findViewById(R.id.swipeButtonsContainer);

        removeButton = view.findViewById(R.id.ic_remove_btn);
        nameLabel = view.findViewById(R.id.nameLabel);
        imageView = view.findViewById(R.id.locationImageView);
        subtitleLabel = view.findViewById(R.id.subtitleLabel);
        rightArrow = view.findViewById(R.id.ic_template_right_arrow);
        dragHandle = view.findViewById(R.id.ic_template_drag);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        deleteButton = view.findViewById(R.id.swipe_delete_btn);
        duplicateButton = view.findViewById(R.id.swipe_duplicate_btn);
        addView(view);
    }

    public SwipeRevealLayout getSwipeLayout() {
        return swipeLayout;
    }

    public void setRemoveClickListener(View.OnClickListener removeClickListener) {
        // Keeps the first remove listener; later calls return without changing anything.
        if (this.removeClickListener != null) return;
        this.removeClickListener = removeClickListener;
        removeButton.setOnClickListener(this.removeClickListener);
    }

    public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
        if (this.deleteClickListener != null) return;
        this.deleteClickListener = deleteClickListener;
        deleteButton.setOnClickListener(this.deleteClickListener);
    }

    public void setDuplicateClickListener(View.OnClickListener duplicateClickListener) {
        if (this.duplicateClickListener != null) return;
        this.duplicateClickListener = duplicateClickListener;
        duplicateButton.setOnClickListener(this.duplicateClickListener);
    }

    public void setDragTouchListener(View.OnTouchListener dragTouchListener) {
        if (this.dragTouchListener != null) return;
        this.dragTouchListener = dragTouchListener;
        dragHandle.setOnTouchListener(this.dragTouchListener);
    }

    public TextView getDeleteButton() {
        return deleteButton;
    }

    public TextView getNameLabel() {
        return nameLabel;
    }

    public RoundedImageView getImageView() {
        return imageView;
    }

    public TextView getSubtitleLabel() {
        return subtitleLabel;
    }

    public ImageButton getRemoveButton() {
        return removeButton;
    }

    public TextView getDuplicateButton() {
        return duplicateButton;
    }

    /**
     * Passing true makes the swipe layout close with animation.
     */
    public void closeRow() {
        swipeLayout.close(true);
    }

    public void setRightArrowVisibility(int visibility) {
        rightArrow.setVisibility(visibility);
    }

    public void setDragHandleVisibility(int visibility) {
        dragHandle.setVisibility(visibility);
    }

    /**
     * Row taps go to the inner root layout rather than to this view, and only the first listener
     * is kept.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        if (this.rowClickListener != null) return;

        this.rowClickListener = onClickListener;
        rootLayout.setOnClickListener(this.rowClickListener);
    }
}
