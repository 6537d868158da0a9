/*
 * Builds a home screen panel that shows a title, an HTML subtitle, an image and a horizontal row
 * of buttons with one button per column entry. The constructor inflates the root layout and wraps
 * its arguments into a single HomeSection. It then calls initializeComponents, which inflates one
 * section view for each entry of sections, fills it in, and attaches it to sectionsContainer.
 * updateButton styles each button: an enabled column gets the section's enabled background and its
 * click listener, and a disabled column gets the fixed disabled drawable and no listener.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.widget.CustomHorizontalScrollView;
import com.bridabex.inventoryapp.widget.ScrollManager;

import java.util.ArrayList;
import java.util.List;

public class QNetHomeViewLayout extends LinearLayout {
    /**
     * Parent of the inflated section views. initializeComponents empties it and then refills it.
     */
    public LinearLayout sectionsContainer;

    /**
     * Sections to render. initView replaces this list with a one-entry list before
     * initializeComponents loops over it, so the initializer's empty list is never used for
     * rendering.
     */
    public List<HomeSection> sections = new ArrayList<>();

    public QNetHomeViewLayout(Context context, String titleLabel, String subtitleLabel, int imageViewRes,
                               int buttonResource, List<QNetHomeColumnInfo> columns){
        super(context);

        initView(context, titleLabel, subtitleLabel, imageViewRes, buttonResource, columns);
    }

    private void initView(Context context, String titleLabel, String subtitleLabel, int imageViewRes,
                          int buttonResource, List<QNetHomeColumnInfo> columns){

        View view = LinearLayout.inflate(context, R.layout.qnet_home_view_layout, this);

        // The title label is passed as both key and title, and HomeSection discards the key. The
        // enabled background comes from buttonResource, while the disabled background is always
        // the startdisabledbutton drawable.
        HomeSection section = new HomeSection(titleLabel, titleLabel,
                subtitleLabel, imageViewRes, buttonResource, R.drawable.startdisabledbutton, columns);

        sections = new ArrayList<>();
        sections.add(section);

        initializeComponents(view, context);
    }

    private void initializeComponents(View view, Context context) {
        sectionsContainer = view.findViewById(R.id.sectionsContainer);
        // Clears any children left from an earlier build so the sections are not added twice.
        sectionsContainer.removeAllViews();

        // Every section built in this pass registers its horizontal scroll view with this same
        // manager.
        ScrollManager scrollManager = new ScrollManager();

        // Add each section
        for (HomeSection section : sections) {
            // Inflated without a parent, so the layout is attached to sectionsContainer only after
            // its buttons are added.
            View container = LinearLayout.inflate(context, R.layout.home_section, null);

            // grab subviews
            TextView titleView = container.findViewById(com.bridabex.GoVentory.R.id.titleLabel);
            TextView subTitleView = container.findViewById(com.bridabex.GoVentory.R.id.subtitleLabel);
            ImageView imageView = container.findViewById(R.id.imageView);
            LinearLayout buttonContainer = container.findViewById(R.id.buttonContainer);

            // Bind scroll view
            CustomHorizontalScrollView scrollView = container.findViewById(R.id.horizontalScroll);
            scrollManager.addScrollClient(scrollView);

            // set values
            titleView.setText(section.title);
            subTitleView.setText(Html.fromHtml(section.subtitle));
            imageView.setImageResource(section.imageRes);

            // Marks the first button so that only the later buttons receive a left margin.
            boolean firstItem = true;
            for (QNetHomeColumnInfo column : section.columns) {
                Button button = new Button(context);
                // If the column is null, updateButton changes nothing, but the button is still
                // added with default styling.
                updateButton(button, section, column);

                button.setMaxLines(2);
                button.setEllipsize(TextUtils.TruncateAt.END);


                buttonContainer.addView(button);

                Context mContext = getContext();
                // Each button is 130dp by 60dp, converted to pixels for this context, with a 20dp
                // gap before every button after the first. For three columns, the first button has
                // no margin and the second and third each get 20dp on the left.
                int width = (int) Utilities.getUtilities().convertDpToPixel(130, mContext);
                int height = (int) Utilities.getUtilities().convertDpToPixel(60, mContext);
                int marginLeft = (int) Utilities.getUtilities().convertDpToPixel(20, mContext);
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(width, height);

                if (firstItem) {
                    firstItem = false;
                } else {
                    ((LinearLayout.LayoutParams) params).setMargins(marginLeft, 0, 0, 0);
                }
                button.setLayoutParams(params);
            }

            sectionsContainer.addView(container);
        }
    }


    /**
     * Applies a column's text, fixed text style and enabled or disabled state to a button. A null
     * column leaves the button untouched.
     */
    private void updateButton(Button button, HomeSection section, QNetHomeColumnInfo column) {
        if (column != null) {
            button.setText(column.title);
            button.setVisibility(View.VISIBLE);
            button.setEnabled(true);

            String textColor = "#E3E7E8";
            button.setTextColor(Color.parseColor(textColor));
            // Removes any transformation the button theme applies, such as all caps, so the title
            // shows exactly as given.
            button.setTransformationMethod(null);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

            // A disabled column also clears the listener, so a reused button cannot keep a
            // previous click action.
            if (column.enabled) { // If the column is enabled.
                button.setBackgroundResource(section.enabledBackgroundRes);
                button.setOnClickListener(column.onClick); // Assign the OnClick.
            } else {
                button.setBackgroundResource(section.disabledBackgroundRes);
                button.setOnClickListener(null);
            }
        }
    }


    /**
     * Plain holder for one section's display values. It is an inner class, so each instance is
     * tied to an enclosing layout.
     */
    public class HomeSection {
        public String title;
        public String subtitle;
        public int imageRes;
        public int enabledBackgroundRes;
        public int disabledBackgroundRes;
        public List<QNetHomeColumnInfo> columns;

        public HomeSection(String key, String title, String subtitle, int imageRes, int enabledBackgroundRes, int disabledBackgroundRes, List<QNetHomeColumnInfo> columns) {
            this.title = title;
            this.subtitle = subtitle;
            this.imageRes = imageRes;
            this.enabledBackgroundRes = enabledBackgroundRes;
            this.disabledBackgroundRes = disabledBackgroundRes;
            this.columns = columns;
        }
    }
}
