/*
 * Holds one home-screen column's title, click handler and enabled flag.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.view.View;

public class QNetHomeColumnInfo {

    public String title;
    public boolean enabled;
    public View.OnClickListener onClick;

    /**
     * The visible argument is stored as enabled.
     */
    public QNetHomeColumnInfo(String title, boolean visible, View.OnClickListener onClickListener) {
        super();
        this.title = title;
        this.enabled = visible;
        this.onClick = onClickListener;
    }

}
