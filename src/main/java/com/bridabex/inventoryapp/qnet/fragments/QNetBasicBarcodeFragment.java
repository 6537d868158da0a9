/*
 * Shows a barcode-scan screen inside QNetBasicActivity. The scan button asks the activity for
 * camera permission. The Next button and the action bar's skip button both move to a product-info
 * fragment picked by the activity's current region. onCreateView stores mainActivity before
 * initActionBar and buildHeader run, because both read it. buildHeader fills a three-part header
 * from a configured or localized title, the product label, and an optional "header2" entry from
 * the activity's complaint map.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import app.inventory.util.InventoryUtils;

public class QNetBasicBarcodeFragment extends BaseFragment {

    //UI elements
    public LinearLayout parentView;
    public ImageButton barCodeImageButton;
    public Button btnNext;
    /**
     * Set in onCreateView; it is null until then.
     */
    public QNetBasicActivity mainActivity;

    public static QNetBasicBarcodeFragment newInstance() {
        return new QNetBasicBarcodeFragment();
    }

    @Override
    public void initActionBar(Context context, LinearLayout view) {
        super.initActionBar(context, view);

        this.actionBar.setRightButtonQnet(context.getString(R.string.skip), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The IPCA region goes to "qnet_product_info_ipca" and every other region to
                // "qnet_product_info". Next follows the same rule, so skipping and continuing lead
                // to the same screen.
                if (mainActivity.currentRegion.equals(QNetBasicActivity.regions.IPCA)) {
                    mainActivity.loadNextFragment("qnet_product_info_ipca");
                } else {
                    mainActivity.loadNextFragment("qnet_product_info");
                }
            }
        });
        this.actionBar.showRightButton();

        this.actionBar.showLeftButton();
        // Closes the keyboard before going back.
        this.actionBar.setLeftButtonQnet(context.getString(R.string.back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.dismissKeyboard(getContext(), getView());
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qnet_basic_barcode,container, false);
        // Assigned before any listener, initActionBar or buildHeader can read it.
        mainActivity = (QNetBasicActivity) getActivity();

        parentView = (LinearLayout)view.findViewById(com.bridabex.GoVentory.R.id.container);
        barCodeImageButton = view.findViewById(R.id.barCodeImageButton);

        barCodeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZYLog.log(" Bar Code Scan");
                // The scan only asks the activity for camera permission; what happens next is up
                // to the activity.
                mainActivity.requestCameraPermission();
            }
        });

        btnNext = view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainActivity.currentRegion.equals(QNetBasicActivity.regions.IPCA)) {
                    mainActivity.loadNextFragment("qnet_product_info_ipca");
                } else {
                    mainActivity.loadNextFragment("qnet_product_info");
                }
            }
        });
        // Runs after mainActivity is set, because the skip button's handler reads the region from
        // it.
        initActionBar(getActivity(), parentView);

        buildHeader();
        return view;
    }
    private void buildHeader() {
        // These views are looked up under parentView, so they must sit inside the container.
        LinearLayout header = parentView.findViewById(R.id.header_container);
        TextView headerTxt1 = parentView.findViewById(R.id.txt_tittle1);
        TextView headerTxt2 = parentView.findViewById(R.id.txt_tittle2);
        TextView headerTxt3 = parentView.findViewById(R.id.txt_tittle3);
        // The first two lines are always shown; the third is shown or hidden further down.
        headerTxt1.setVisibility(View.VISIBLE);
        headerTxt2.setVisibility(View.VISIBLE);
        header.setBackgroundColor(Brand.shared().color.headerLabelBackground);

        String complaintTitleFromLocalisation = getString(R.string.new_complaint);
        // The configured title wins only if the list has entries and its first key equals
        // "qnet_new_complaint", ignoring case. If the first key is "QNET_NEW_COMPLAINT" with value
        // X, the header shows X; if that key sits only at index 1, the localized string stays.
        if (mainActivity.configComplaintStrings != null && mainActivity.configComplaintStrings.size() > 0 &&
                mainActivity.configComplaintStrings.get(0).getKey().equalsIgnoreCase("qnet_new_complaint")) {

            complaintTitleFromLocalisation = mainActivity.configComplaintStrings.get(0).getValue();
        }
        headerTxt1.setText(complaintTitleFromLocalisation);

        headerTxt1.setTextColor(Brand.shared().color.headerLabelText);
        // The second line always reads " - " followed by the localized product label.
        headerTxt2.setText(" - " + getString(R.string.product));
        headerTxt2.setTextColor(Brand.shared().color.headerLabelText);

        // Falls back to "" when "header2" is missing or InventoryUtils reports it empty, and the
        // third line is then hidden.
        String headerInfoStr3 = (mainActivity.complaintModelMap.get("header2") != null &&
                !InventoryUtils.isMapValueEmpty(mainActivity.complaintModelMap, "header2")) ?
                mainActivity.complaintModelMap.get("header2").toString() : "";
        if (!TextUtils.isEmpty(headerInfoStr3)) {
            headerTxt3.setText(headerInfoStr3);
            headerTxt3.setVisibility(View.VISIBLE);
            headerTxt3.setTextColor(Brand.shared().color.headerLabelText);
        } else {
            headerTxt3.setVisibility(View.GONE);
        }

    }
}
