/*
 * Shows an order template's properties read-only and lets the user upload the template or open its
 * item list. onCreateView inflates the layout, adds a Save button to the action bar, and locks the
 * property rows. It then fills those rows from the locally stored template whose key arrives in
 * the fragment arguments. That key is kept in orderTemplateKey, which the Save handler and the
 * navigation to OrderTemplateItemsFragment both read later, so those actions depend on the data
 * load having set it. Navigation replaces the main frame and adds the change to the back stack.
 */
package com.bridabex.inventoryapp.ordertemplate.detail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.DistCenterManager;
import com.bridabex.inventoryapp.database.manager.OrderTemplateManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateCalculatorInfo;
import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateInfoManager;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplate;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.widget.NewInputTextRow;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class OrderTemplateDetailsFragment extends BaseFragment {
    /**
     * Set only by initializeOrderTemplateData from the "orderTemplateKey" argument. It stays null
     * when that argument is absent.
     */
    public String orderTemplateKey;

    @Override // com.bridabex.inventoryapp.main.BaseFragment
    public void initActionBar(Context context, LinearLayout linearLayout) {
        super.initActionBar(context, linearLayout);
        // The Save button looks the template up again at click time rather than using one loaded
        // earlier.
        this.actionBar.setRightButton(ContextExtensionsKt.resolveString(R.string.save), new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ZYLog.log("Saving template...");
                // A missing template, key, store or store number makes checkNotNull throw
                // NullPointerException before uploadOrderTemplate is called.
                OrderTemplate retrieveLocalOrderTemplate = OrderTemplateManager.Companion.retrieveLocalOrderTemplate(OrderTemplateDetailsFragment.this.orderTemplateKey);
                OrderTemplateManager.Companion companion = OrderTemplateManager.Companion;
                String key = retrieveLocalOrderTemplate != null ? retrieveLocalOrderTemplate.getKey() : null;
                Intrinsics.checkNotNull(key);
                Store store = retrieveLocalOrderTemplate.getStore();
                String number = store != null ? store.getNumber() : null;
                Intrinsics.checkNotNull(number);
                companion.uploadOrderTemplate(key, number);
            }
        });
    }

    @Override // com.bridabex.inventoryapp.main.BaseFragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Diagnostics.leaveBreadcrumb("DevOrderTemplatePropertiesFragment");
        View inflate = layoutInflater.inflate(R.layout.order_template_properties_layout, viewGroup, false);
        // The action bar is attached before the rows are configured and filled. Its parent view is
        // found with an id from the com.bridabex.GoVentory R class.
        initActionBar(getActivity(), (LinearLayout) inflate.findViewById(com.bridabex.GoVentory.R.id.parentView));
        Intrinsics.checkNotNullExpressionValue(inflate, "rootView");
        initializeUIComponents(inflate);
        initializeOrderTemplateData(inflate);
        return inflate;
    }

    /**
     * Turns off editing on the name, description, distribution center and case count rows. It also
     * turns off saving from the parent for those rows and the items count, so restored instance
     * state does not replace the values written from the stored template on each onCreateView.
     */
    private final void initializeUIComponents(View view) {
        NewInputTextRow newInputTextRow = view.findViewById(R.id.orderTemplateNameRow);
        Intrinsics.checkNotNullExpressionValue(newInputTextRow, "sourceView.orderTemplateNameRow");
        newInputTextRow.setEnabled(false);
        NewInputTextRow newInputTextRow2 = view.findViewById(R.id.orderTemplateNameRow);
        Intrinsics.checkNotNullExpressionValue(newInputTextRow2, "sourceView.orderTemplateNameRow");
        newInputTextRow2.setSaveFromParentEnabled(false);
        NewInputTextRow newInputTextRow3 = view.findViewById(R.id.orderTemplateDescriptionRow);
        Intrinsics.checkNotNullExpressionValue(newInputTextRow3, "sourceView.orderTemplateDescriptionRow");
        newInputTextRow3.setSaveFromParentEnabled(false);
        NewInputTextRow newInputTextRow4 = view.findViewById(R.id.orderTemplateDescriptionRow);
        Intrinsics.checkNotNullExpressionValue(newInputTextRow4, "sourceView.orderTemplateDescriptionRow");
        newInputTextRow4.setEnabled(false);
        NewInputTextRow newInputTextRow5 = view.findViewById(R.id.distributionCenterRow);
        Intrinsics.checkNotNullExpressionValue(newInputTextRow5, "sourceView.distributionCenterRow");
        newInputTextRow5.setEnabled(false);
        NewInputTextRow newInputTextRow6 = view.findViewById(R.id.distributionCenterRow);
        Intrinsics.checkNotNullExpressionValue(newInputTextRow6, "sourceView.distributionCenterRow");
        newInputTextRow6.setSaveFromParentEnabled(false);
        TextView textView = view.findViewById(R.id.itemsCount);
        Intrinsics.checkNotNullExpressionValue(textView, "sourceView.itemsCount");
        textView.setSaveFromParentEnabled(false);
        NewInputTextRow newInputTextRow7 = view.findViewById(R.id.totalCaseCountRow);
        Intrinsics.checkNotNullExpressionValue(newInputTextRow7, "sourceView.totalCaseCountRow");
        newInputTextRow7.setEnabled(false);
        NewInputTextRow newInputTextRow8 = view.findViewById(R.id.totalCaseCountRow);
        Intrinsics.checkNotNullExpressionValue(newInputTextRow8, "sourceView.totalCaseCountRow");
        newInputTextRow8.setSaveFromParentEnabled(false);
        ((RelativeLayout) view.findViewById(R.id.clickableLayout)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ZYLog.log("Navigate to DevOrderTemplateDetailsFragment...");
                OrderTemplateDetailsFragment.this.navigateToOrderTemplateDetailsScreen();
            }
        });
    }

    /**
     * Builds OrderTemplateItemsFragment with the current key under the argument name
     * "orderTemplateKey" and pushes it.
     */
    private final void navigateToOrderTemplateDetailsScreen() {
        OrderTemplateItemsFragment devOrderTemplateDetailsFragment = new OrderTemplateItemsFragment();
        Pair[] pairArr = new Pair[1];
        String templateKey = this.orderTemplateKey;
        // An unset key throws UninitializedPropertyAccessException, which happens when the
        // fragment was created without the key argument.
        if (templateKey == null) {
            Intrinsics.throwUninitializedPropertyAccessException("orderTemplateKey");
            throw null;
        }
        pairArr[0] = new Pair<>("orderTemplateKey", templateKey);
        devOrderTemplateDetailsFragment.setArguments(BundleKt.bundleOf(pairArr));
        pushFragment(devOrderTemplateDetailsFragment);
    }

    /**
     * Replaces whatever is in main_frame and records the change on the back stack, so Back returns
     * to this screen.
     */
    private final void pushFragment(Fragment fragment) {
        FragmentTransaction transaction;
        FragmentManager supportFragmentManager;
        FragmentActivity activity = getActivity();
        // With no activity or fragment manager, no transaction is made and the push is silently
        // skipped.
        if (!(activity == null || (supportFragmentManager = activity.getSupportFragmentManager()) == null)) {
            transaction = supportFragmentManager.beginTransaction();
        } else {
            transaction = null;
        }
        if (transaction != null) {
            transaction.replace(R.id.main_frame, fragment, null);
        }
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        if (transaction != null) {
            // commitAllowingStateLoss commits even after the activity has saved its state, and in
            // that case the change can be lost on restore instead of throwing.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * With no key argument nothing is filled and orderTemplateKey stays unset. When the key has no
     * local template, only the key is stored.
     */
    private final void initializeOrderTemplateData(View view) {
        DistCenter findDistCenterWithStore;
        Bundle arguments = getArguments();
        String string = arguments != null ? arguments.getString("orderTemplateKey") : null;
        if (string != null) {
            this.orderTemplateKey = string;
            OrderTemplate retrieveLocalOrderTemplate = OrderTemplateManager.Companion.retrieveLocalOrderTemplate(string);
            if (retrieveLocalOrderTemplate != null) {
                ZYLog.log(new StringBuilder().append("Loading Order Template Properties. Key: ").append(retrieveLocalOrderTemplate.getKey()).append(" , name: ").append(retrieveLocalOrderTemplate.getName()).toString());
                ((NewInputTextRow) view.findViewById(R.id.orderTemplateNameRow)).setValue(retrieveLocalOrderTemplate.getName());
                ((NewInputTextRow) view.findViewById(R.id.orderTemplateDescriptionRow)).setValue(retrieveLocalOrderTemplate.getDescription());
                Store store = retrieveLocalOrderTemplate.getStore();
                // The distribution center, items count and case count are filled only when the
                // template has a store and a distribution center is found for that store and the
                // template's dcCode. Otherwise those rows keep their layout defaults.
                if (!(store == null || (findDistCenterWithStore = DistCenterManager.findDistCenterWithStore(retrieveLocalOrderTemplate.getStore(), retrieveLocalOrderTemplate.getDcCode())) == null)) {
                    ((NewInputTextRow) view.findViewById(R.id.distributionCenterRow)).setValue(findDistCenterWithStore.getName());
                    // Computes the unavailable items map and the available case count for this
                    // template, store and distribution center.
                    OrderTemplateCalculatorInfo templateInfo = OrderTemplateInfoManager.INSTANCE.getOrderTemplateInfo(retrieveLocalOrderTemplate, store, findDistCenterWithStore);
                    TextView textView = view.findViewById(R.id.itemsCount);
                    Intrinsics.checkNotNullExpressionValue(textView, "sourceView.itemsCount");
                    // Shows how many entries the unavailable items map has, for example 2. The
                    // next line colors this text red when that count is above zero and gray when
                    // it is zero.
                    textView.setText(ContextExtensionsKt.resolveString(R.string.unavailable_items_count, Integer.valueOf(templateInfo.getUnavailableOrderTemplateItemsMap().size())));
                    ((TextView) view.findViewById(R.id.itemsCount)).setTextColor(!templateInfo.getUnavailableOrderTemplateItemsMap().isEmpty() ? Color.RED : Color.GRAY);
                    ((NewInputTextRow) view.findViewById(R.id.totalCaseCountRow)).setValue(Utilities.getUtilities().localeTwoDecimalFormatter(templateInfo.getAvailableCaseCount()));
                }
            }
        }
    }
}
