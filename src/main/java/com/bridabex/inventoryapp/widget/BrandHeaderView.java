/*
 * Shows a header bar that inflates brand_header_layout into itself and colors it from the shared
 * Brand colors. Both constructors run setup, loadUI and initUI in that order. The inflater from
 * setup is needed by loadUI, and the title label found there is needed by initUI. The XML text
 * attribute supplies the initial title; the public setters change the child views afterwards.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;

public class BrandHeaderView extends RelativeLayout {

    // MARK: - Outlets

    public TextView titleLabel;
    public ImageView accessoryImageView;
    public ImageView startImageView;

    // MARK: - Variables

    public LayoutInflater inflater;

    public String text;

    // MARK: - Init

    public BrandHeaderView(Context context) {
        super(context);

        // This order is required: loadUI dereferences the inflater and initUI dereferences
        // titleLabel, so any other order throws NullPointerException.
        setup(context);
        loadUI();
        initUI();
    }

    public BrandHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrandHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BrandHeaderView, defStyleAttr, 0);
        // The text is null when the attribute is absent, and the label then shows no text.
        text = a.getString(R.styleable.BrandHeaderView_text);
        a.recycle();

        setup(context);
        loadUI();
        initUI();
    }

    private void initUI() {
        this.setBackgroundColor(Brand.shared().color.headerLabelBackground);
        this.titleLabel.setTextColor(Brand.shared().color.headerLabelText);
        this.titleLabel.setText(text);
    }

    private void loadUI() {
        // With attachToRoot true the layout's views become children of this view, so the
        // findViewById calls below search them.
        this.inflater.inflate(R.layout.brand_header_layout, this, true);
        this.titleLabel = this.findViewById(com.bridabex.GoVentory.R.id.titleLabel);
        this.accessoryImageView = this.findViewById(R.id.accessoryImageView);
        this.startImageView = this.findViewById(R.id.startImageView);
    }

    private void setup(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setAccessoryImageResource (int res) {
        // The resource is set as the view's background rather than its image, unlike
        // setstartImageResource, which sets the image drawable.
        this.accessoryImageView.setBackgroundResource(res);
    }

    public void setText (String text) {
        // Only the label changes; the text field keeps its constructor value.
        this.titleLabel.setText(text);
    }

    public void setTextColor (int color) {
        this.titleLabel.setTextColor(color);
    }

    public void setstartImageResource (Drawable image) {
        this.startImageView.setImageDrawable(image);
    }
}
