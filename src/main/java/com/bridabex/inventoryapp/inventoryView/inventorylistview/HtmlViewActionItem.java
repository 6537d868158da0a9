/*
 * Action item that holds HTML text and, once given its container view, shows that text as styled
 * text in the container's text view.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.topMenu.ActionItem;

public class HtmlViewActionItem extends ActionItem {
    public String htmlText;
    public HtmlViewActionItem(String htmlText) {
        this.htmlText = htmlText;
        setSticky(true);
    }

    public void initWithContainer(View container) {
        // The container must include R.id.textView, or findViewById returns null.
        TextView tv = container.findViewById(R.id.textView);
        tv.setText(Html.fromHtml(htmlText));
    }
}
