/*
 * Empty LinearLayout: the constructor ignores its label, value and previous-value arguments and
 * adds no children.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.widget.LinearLayout;

public class QNetLabelTextLayout extends LinearLayout {

    public QNetLabelTextLayout(Context c, String label, String value, String prevValue){
        super(c);
    }
}
