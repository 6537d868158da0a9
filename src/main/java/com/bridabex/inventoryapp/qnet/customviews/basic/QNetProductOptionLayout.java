/*
 * Builds a tappable option row with an icon, a title and a description, inflated into this view
 * from qnet_product_option_layout. The constructor fills the children before setting the click
 * listener on the whole row, so a tap on the row that no child consumes reaches onClick. A null or
 * empty title or description is shown as empty text.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

public class QNetProductOptionLayout extends LinearLayout {
    /**
     * Field name kept as declared. The constructor never assigns it.
     */
    public LinearLayout btn_submit;
    public TextView txt_tittle, txt_description;
    public ImageButton img_icon;

    public QNetProductOptionLayout(Context c, int imageIcon, String tittle, String description,
                                   View.OnClickListener onClick){
        super(c);
        initView(c, imageIcon, tittle, description);
        setOnClickListener(onClick);
    }

    private void initView(Context c, int imageIcon, String tittle, String description){
        LinearLayout.inflate(c, R.layout.qnet_product_option_layout, this);

        img_icon = findViewById(R.id.img_icon);
        txt_tittle = findViewById(R.id.txt_tittle);
        txt_description = findViewById(R.id.txt_description);

        // imageIcon must be a valid drawable resource id, since it is passed directly to
        // setImageResource.
        img_icon.setImageResource(imageIcon);
        txt_tittle.setText(TextUtils.isEmpty(tittle) ? "" : tittle);
        txt_description.setText(TextUtils.isEmpty(description) ? "" : description);
    }
}
