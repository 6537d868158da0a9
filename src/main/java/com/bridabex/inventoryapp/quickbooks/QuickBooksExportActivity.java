/*
 * Hosts the QuickBooks export screens in R.id.main_frame, starting with QuickBooksExportFragment
 * and passing it the storeId extra from the launching intent.
 */
package com.bridabex.inventoryapp.quickbooks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;

public class QuickBooksExportActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.quick_books_export_activity);

        // Runs only on first creation. After a recreation the fragment manager restores whichever
        // fragment was shown, and running this again would replace it with a new list screen.
        if(savedInstanceState == null){
            // Becomes -1 when the intent has no storeId, and the fragment then looks up no store.
            int storeId = this.getIntent().getIntExtra("storeId", -1);

            Fragment fragment = new QuickBooksExportFragment();
            Bundle args = new Bundle();
            args.putInt("storeId", storeId);
            fragment.setArguments(args);

            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.main_frame, fragment,null);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_frame);
        if (fragment instanceof QuickBooksExportDetailFragment) {
            ((QuickBooksExportDetailFragment) fragment).onBackButtonPressed();
        } else {
            finish();
        }
    }
}
