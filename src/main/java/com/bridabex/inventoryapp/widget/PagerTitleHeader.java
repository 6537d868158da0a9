/*
 * Shows a three-part header for a ViewPager, with the previous, current and next page titles and a
 * date ticker. Tapping the previous or next title moves the pager one page with animation. Before
 * the move, a CustomViewPager's listener is notified when MainActivity.allowSwitch is false. Taps
 * do nothing until setPager is called. updateText refreshes the titles from a given position and
 * adapter; nothing in this class calls it, so the owner must call it when the page changes.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.itemCalculation.CustomViewPager;
import com.bridabex.inventoryapp.main.MainActivity;

public class PagerTitleHeader extends LinearLayout {
    public TextView inventoryDate;
    public ViewPager mPager;

    public TextView mPrevText;
    public BrandHeaderView mCurrText;
    public TextView mNextText;

    public PagerTitleHeader(Context context) {
        super(context);
        addView(initView(context));
    }

    public PagerTitleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(initView(context));
    }

    public PagerTitleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(initView(context));
    }

    private View initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated unattached because each constructor adds the returned view itself.
        View view = inflater.inflate(R.layout.pager_title_header, this, false);
        mPrevText = view.findViewById(R.id.prev_text);
        mCurrText = view.findViewById(R.id.current_text);
        mNextText = view.findViewById(R.id.next_text);
        inventoryDate = view.findViewById(R.id.txtTicker);
        mPrevText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page, or with no pager set, the tap does nothing.
                if (mPager != null && mPager.getCurrentItem() != 0) {
                    if (mPager instanceof CustomViewPager) {
                        // The listener is only notified; the page still changes afterwards either
                        // way.
                        if (!MainActivity.allowSwitch) {
                            if (((CustomViewPager) mPager).listener != null) {
                                ((CustomViewPager) mPager).listener.onChangePage();
                            }
                        }
                    }
                    mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
                }
            }
        });
        mNextText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a pager is set it must have an adapter, since its count is read here on
                // every tap.
                if (mPager != null && mPager.getCurrentItem() != mPager.getAdapter().getCount() - 1) {
                    if (mPager instanceof CustomViewPager) {
                        if (!MainActivity.allowSwitch) {
                            if (((CustomViewPager) mPager).listener != null) {
                                ((CustomViewPager) mPager).listener.onChangePage();
                            }
                        }
                    }
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                }
            }
        });
        return view;
    }

    public void setPager(ViewPager pager) {
        mPager = pager;
    }

    public void hideInventoryDate() {
        inventoryDate.setVisibility(View.GONE);
    }

    public void updateText(int position, PagerAdapter adapter) {
        // With a null adapter the count stays 0, so all three titles are cleared.
        int count = 0;
        CharSequence text = null;
        if (adapter != null) {
            count = adapter.getCount();
        }

        // With 3 pages: position 0 leaves the previous title blank, shows title 0 and shows title
        // 1 as next; position 2 shows title 1 as previous, shows title 2 and leaves next blank.
        if (position >= 1 && adapter != null) {
            text = adapter.getPageTitle(position - 1);
        }
        // A null title clears the text view.
        mPrevText.setText(text);

        String currentTitle = null;
        // A position at or beyond the count leaves the current title empty.
        if (adapter != null && position < count) {
            currentTitle = String.valueOf(adapter.getPageTitle(position));
        }
        mCurrText.setText(currentTitle);

        text = null;
        if (position + 1 < count && adapter != null) {
            text = adapter.getPageTitle(position + 1);
        }
        mNextText.setText(text);
    }
}
