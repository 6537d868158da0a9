/*
 * Runs the continue steps for a valid but inactive product once the inactive-product alert calls
 * it back. It marks the first SPC animation layout in the callback's layout as valid, stores the
 * response's DC code as the default, and fills the product name. It copies the response's product
 * name into the complaint map when none is set, then loads the next fragment named by the action
 * bar's right-side action.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bridabex.inventoryapp.qnet.customviews.basic.QNetSPCAnimationLayout;
import com.bridabex.inventoryapp.qnet.model.ProductValidityModel;

import java.util.ArrayList;

public class ProductInactiveConfirmHandler implements Handler.Callback
{
    public final ProductValidationCallback callback;

    public final ProductValidityModel model;

    public ProductInactiveConfirmHandler (ProductValidationCallback callback, ProductValidityModel model)
    {
        this.callback = callback;
        this.model    = model;
    }

    @Override
    public boolean handleMessage (Message message)
    {
        // Set SPC animation and set valid
        ArrayList <QNetSPCAnimationLayout> animationLayouts = new ArrayList<QNetSPCAnimationLayout>();
        // The lookup fills and returns a list; only the first layout found gets the checkmark, and
        // when none is found spcValid is left unchanged.
        animationLayouts = callback.fragment.getSPCAnimationInView(callback.layout, animationLayouts);

        if (!animationLayouts.isEmpty())
        {
            QNetSPCAnimationLayout animationLayout = animationLayouts.get(0);
            animationLayout.showValidSpcCheckmark(callback.fragment.getContext());
            callback.fragment.spcValid = true;
        }

        // Set default dc from spc response
        callback.fragment.mainActivity.ipcDefaultDcName = model.getDcCode();

        callback.fragment.fillProductName(callback.productName);

        // A missing key and an empty value count alike, so an existing non-empty productname is
        // kept; otherwise productname and header2 both get the response's name.
        if ((!callback.fragment.mainActivity.complaintModelMap.containsKey("productname") ||
             TextUtils.isEmpty((CharSequence) callback.fragment.mainActivity.complaintModelMap.get("productname")))&&
             !TextUtils.isEmpty(model.getProductName()))
        {
            callback.fragment.mainActivity.complaintModelMap.put("productname", model.getProductName());
            callback.fragment.mainActivity.complaintModelMap.put("header2", model.getProductName());
        }
        // Go to the next fragment defined in the action bar
        callback.fragment.mainActivity.loadNextFragment(callback.fragment.pageModel.getActionBar().getRightSide().getClickAction().getValue());
        // Returns true, reporting the message as handled, unlike the retry handlers.
        return true;
    }
}
