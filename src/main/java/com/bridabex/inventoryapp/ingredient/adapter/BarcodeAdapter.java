/*
 * An ArrayAdapter that shows a list of barcodes, one barcode_linear_row per entry, and recycles
 * row views. Each row shows the barcode's code. The image and character views appear only when
 * developer mode is on and the barcode is not custom. The row layout's tag holds that same
 * Boolean.
 */
package com.bridabex.inventoryapp.ingredient.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import java.util.List;

/**
 * A barcode adapter class.
 */
public class BarcodeAdapter extends ArrayAdapter<Barcode> {
    public Context context;
    public List<Barcode> listBarcodeEntities;

    public BarcodeAdapter(List<Barcode> listBarcodeEntities, Activity c) {
        // The resource id 0 is not used for rows, because getView inflates its own layout.
        super(c, 0, listBarcodeEntities);
        this.listBarcodeEntities = listBarcodeEntities;
        this.context = c;
    }

    @Override
    public int getCount() {
        // The count comes from the stored list, the same list getView reads by position.
        return this.listBarcodeEntities.size();
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        if (view == null) {
            // The context is cast to FragmentActivity, so the Activity passed to the constructor
            // must be one.
            view = ((FragmentActivity) context).getLayoutInflater().inflate(
                    R.layout.barcode_linear_row, parent, false);
        }
        ImageView imageView = view.findViewById(R.id.barcodeImage);
        TextView barcodesValue = view.findViewById(R.id.barcodesValue);
        TextView barcodeCharacter = view.findViewById(R.id.barcodeCharacter);
        Barcode barcode = listBarcodeEntities.get(position);
        LinearLayout layout = view.findViewById(R.id.barcodeLinear);
        barcodesValue.setText(barcode.getCode());
        boolean showBarcode = UserDefaultsHelper.getInstance().developerMode() && !barcode.isCustom();
        // The Boolean tag matches the visibility chosen below, so code holding the row view can
        // read the decision.
        layout.setTag(showBarcode);
        // Visibility is set on every call, not only on inflation, so a recycled row never keeps
        // the state of an earlier barcode.
        imageView.setVisibility(showBarcode ? View.VISIBLE : View.GONE);
        ImageUtils.tintBackground(imageView, Brand.shared().color.buttonTint);
        barcodeCharacter.setVisibility(showBarcode ? View.VISIBLE : View.GONE);
        return view;
    }

}
