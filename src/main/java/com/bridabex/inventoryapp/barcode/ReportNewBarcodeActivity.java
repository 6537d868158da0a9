/*
 * Hosts ReportNewBarcodeFragment and relays events to fragments in its back stack. Activity
 * results and product picks from IngredientFragment go to the report fragment, which stores the
 * selection and refreshes. Choices from ChoiceViewFragment go to CaseContentsFragment after the
 * top back stack entry is popped. Each relay finds its target in the stack by class and does
 * nothing when the target is absent.
 */
package com.bridabex.inventoryapp.barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.ingredient.IngredientFragment;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.utilities.FragmentUtilities;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utilities.SubwayLog;

import org.json.JSONObject;

public class ReportNewBarcodeActivity extends BaseFragmentActivity implements IngredientFragment.OnProductSelectedListener, ChoiceViewFragment.OnChoiceSelectedListener {

    // region View and Fragment Life Cycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_new_barcode_main_fragment);

        // Keeps the soft keyboard hidden whenever the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Add the report fragment on first creation only.
        if (savedInstanceState == null) {
            // On re-creation the fragment manager restores the fragment by itself, so adding it
            // again here would stack a duplicate.
            ReportNewBarcodeFragment fragment = new ReportNewBarcodeFragment();

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.main_frame, fragment, null);
            // commitAllowingStateLoss lets the transaction commit even after the activity's state
            // has been saved, instead of throwing.
            ft.commitAllowingStateLoss();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are delivered to the activity, so they are forwarded to the report fragment for
        // handling; nothing happens if that fragment is not in the stack.
        Fragment fragment = (ReportNewBarcodeFragment) FragmentUtilities.findFragmentInNavigationStackOfClass(getSupportFragmentManager(), ReportNewBarcodeFragment.class);
        if (fragment != null) {
            ((ReportNewBarcodeFragment) fragment).handleResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    // endregion

    // region Fragment Delegations

    @Override
    public void onProductSelected(boolean dismissed, SIEntityManager.SIProductSelectionType selectionType, Object selectedProduct) {
        // Logs the product name when selectedProduct is a Product, and the object itself
        // otherwise.
        SubwayLog.i("Product selected: %s, selectionType=%s, dismissed=%s",selectedProduct instanceof Product ? ((Product)selectedProduct).getName() : selectedProduct, selectionType, dismissed?"true":"false");
        // Product selected, re-display the report fragment
        if (dismissed) {
            // When the selection was dismissed, the top back stack entry is removed synchronously
            // before the report fragment is looked up and updated.
            getSupportFragmentManager().popBackStackImmediate();
        }
        ReportNewBarcodeFragment rptFrag = (ReportNewBarcodeFragment) FragmentUtilities.findFragmentInNavigationStackOfClass(getSupportFragmentManager(), ReportNewBarcodeFragment.class);
        if (rptFrag != null) {
            // The selection is stored before refreshViews so that the redraw shows it.
            rptFrag.setSelectedProduct(selectionType, selectedProduct);
            rptFrag.refreshViews();
        }
    }

    @Override
    public void onChoiceSelectedCallback(JSONObject choiceObject) {
        // clean up navigation stack
        getSupportFragmentManager().popBackStackImmediate();
        // popBackStackImmediate has already run synchronously, so this lookup sees the stack as it
        // is after the pop.
        CaseContentsFragment frag = (CaseContentsFragment) FragmentUtilities.findFragmentInNavigationStackOfClass(getSupportFragmentManager(), CaseContentsFragment.class);
        if (frag != null) {
            frag.choiceSelected(choiceObject);
            frag.updateControlsAssignFirstResponder(this, false);
        }
    }


    // endregion
}
