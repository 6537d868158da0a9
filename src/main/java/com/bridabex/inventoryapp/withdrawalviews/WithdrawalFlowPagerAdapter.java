/*
 * Supplies the withdrawal flow's step fragments to a ViewPager and remembers which one is showing.
 * The constructor fixes the page count, and getItem maps positions 0, 1 and 2 to the detail,
 * report and item summary fragments.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class WithdrawalFlowPagerAdapter extends FragmentPagerAdapter {

    public WithdrawalFlowPagerAdapter(FragmentManager fragmentManager, int stepsNumbers) {
        super(fragmentManager);
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        this.stepsNumbers = stepsNumbers;
    }

    @Override
    public int getCount() {
        return this.stepsNumbers;
    }

    public final Fragment getCurrentFragment() {
        return this.currentFragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // each call builds a new instance. The cases must stay in step with the count passed in.
        switch (position) {
            case 0:
                return new WithdrawalDetailFragment();
            case 1:
                return new WithdrawalReportFragment();
            case 2:
                return new WithdrawalItemSummaryFragment();
            default:
                throw new IllegalArgumentException("Unknown Position!");
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "frag");
        // Updates currentFragment whenever the pager reports a new primary page, so
        // getCurrentFragment returns the visible step; it is null until the first call.
        if (!Intrinsics.areEqual(this.getCurrentFragment(), object)) {
            this.currentFragment = (Fragment)object;
        }

        super.setPrimaryItem(container, position, object);
    }

    public final int stepsNumbers;
    @Nullable
    public Fragment currentFragment;
}
