/*
 * Handles the product-validation response, where a 200 leads to one of three paths. A valid,
 * active product gets the valid SPC checkmark, the default DC, the product name and navigation to
 * the next fragment. A valid but inactive product first shows a no/yes alert whose handler runs
 * those same steps. An invalid product gets the invalid checkmark and clears valdiationResponse,
 * while other codes and network failures show a generic error dialog.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetSPCAnimationLayout;
import com.bridabex.inventoryapp.qnet.model.ProductValidityModel;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductValidationCallback implements Callback<ProductValidityModel>
{
    public final QNetBasicFragment fragment;

    public final LinearLayout layout;

    /**
     * Name passed to fillProductName on success, either here or from
     * ProductInactiveConfirmHandler.
     */
    public final String productName;

    public ProductValidationCallback (QNetBasicFragment fragment, LinearLayout layout, String name)
    {
        this.fragment    = fragment;
        this.layout      = layout;
        this.productName = name;
    }

    @Override
    public void onFailure (Call<ProductValidityModel> call, Throwable t)
    {
        ProgressDialogManager.getInstance().hide();

        ZYLog.log("Error Occured! " + Log.getStackTraceString(t));

        // Unlike a non-200 response, a failure leaves valdiationResponse unchanged.
        fragment.showQnetDialog(fragment.getString(R.string.unknown_error_occurred));
    }

    @Override
    public void onResponse (Call<ProductValidityModel> call, Response<ProductValidityModel> response)
    {
        // Hidden before any branch, so the progress dialog is gone before the inactive-product
        // alert opens.
        ProgressDialogManager.getInstance().hide();

        int responseCode = response.code();
        if (responseCode == 200)
        {
            ProductValidityModel model = response.body();

            Log.i("QNET", "Product valid: " + model.isValidProduct());
            ZYLog.log("Product valid: " + model.isValidProduct());
            if(model.isValidProduct())
            {
                // Inactive products need confirmation before continuing
                if(!model.isActive())
                {
                    // Nothing more happens on this path until the alert calls
                    // ProductInactiveConfirmHandler, which gets this callback and the model so it
                    // can repeat the active-product steps.
                    UIAlertView.showAlertWithTitle(fragment.getActivity(),
                                                   "",
                                                   fragment.getActivity().getString(R.string.spc_validation_inactive),
                                                   fragment.getActivity().getString(R.string.no),
                                                   fragment.getActivity().getString(R.string.yes),
                                                   null,
                                                   new ProductInactiveConfirmHandler (this, model));

                }
                else
                {
                    ArrayList<QNetSPCAnimationLayout> animationLayouts = new ArrayList<QNetSPCAnimationLayout>();
                    // Same first-match lookup as in the confirm handler: only the first layout
                    // found gets the checkmark.
                    animationLayouts = fragment.getSPCAnimationInView(layout, animationLayouts);

                    if (!animationLayouts.isEmpty())
                    {
                        QNetSPCAnimationLayout animationLayout = animationLayouts.get(0);
                        animationLayout.showValidSpcCheckmark(fragment.getContext());
                        fragment.spcValid = true;
                    }

                    // Set default dc from spc response
                    fragment.mainActivity.ipcDefaultDcName = model.getDcCode();


                    fragment.fillProductName(productName);
                    // A null value and an empty string both count as unset, so the response's
                    // product name fills productname and header2 only when no non-empty name is
                    // stored and the response has one.
                    if((fragment.mainActivity.complaintModelMap.get("productname")== null ||
                        TextUtils.isEmpty((CharSequence) fragment.mainActivity.complaintModelMap.get("productname")))&&
                       !TextUtils.isEmpty(model.getProductName()))
                    {
                        fragment.mainActivity.complaintModelMap.put("productname", model.getProductName());
                        fragment.mainActivity.complaintModelMap.put("header2", model.getProductName());
                    }
                    // Go to the next fragment defined in the action bar
                    fragment.mainActivity.loadNextFragment(fragment.pageModel.getActionBar().getRightSide().getClickAction().getValue());
                }
            }
            else
            {
                ArrayList<QNetSPCAnimationLayout> animationLayouts = new ArrayList<QNetSPCAnimationLayout>();
                animationLayouts = fragment.getSPCAnimationInView(layout, animationLayouts);

                if(!animationLayouts.isEmpty())
                {
                    QNetSPCAnimationLayout animationLayout = animationLayouts.get(0);
                    // The invalid mark is given the separate isValidProductNumber flag from the
                    // same response.
                    animationLayout.showInvalidSpcCheckmark(model.isValidProductNumber(), fragment.getContext());
                }

                // The invalid path does not navigate; it only marks the field and clears the flag.
                fragment.valdiationResponse = false;
            }
        }
        else
        {
            fragment.showQnetDialog(fragment.getString(R.string.unknown_error_occurred));
            ZYLog.log("Error Occured! Response code: " + responseCode);
            fragment.valdiationResponse = false;
        }
    }
}
