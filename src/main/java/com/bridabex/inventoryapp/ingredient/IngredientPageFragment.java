/*
 * Hosts a ViewPager of ingredient detail pages built from the shared static products list, and
 * remembers which page is shown. The start page is read in onCreateView and applied in onResume.
 * The page listener then updates it as the user swipes, and onSaveInstanceState writes it back
 * under the same "pageIndex" key that onCreateView reads.
 */
package com.bridabex.inventoryapp.ingredient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bridabex.inventoryapp.ProductListItem;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;

import java.util.ArrayList;

public class IngredientPageFragment extends BaseFragment {

	/**
	 * Static, so every instance shares one list; the adapter gets this reference when the view is
	 * created, so the list must be filled before then.
	 */
	static public ArrayList<ProductListItem> products = new ArrayList<ProductListItem>();
	public IngredientPageAdapter pagerAdapter;
	public int currentPage;
	public ViewPager itemPager;
	
	public IngredientPageFragment() {}
	
	/**
	 * Asks the adapter for the page at the pager's current position and casts it; this works only
	 * after onCreateView has set both pagerAdapter and itemPager.
	 */
	public IngredientDetailsFragment getChildFragment() {
		return (IngredientDetailsFragment)pagerAdapter.instantiateItem(itemPager, itemPager.getCurrentItem());
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		Context context = getActivity().getApplicationContext();

		// The start page comes from the saved state, else the pageIndex argument, and stays 0 without either.
		if (getArguments() != null)
			currentPage = getArguments().getInt("pageIndex");
		if (savedInstanceState != null)
			currentPage = savedInstanceState.getInt("pageIndex", currentPage);
		
		// With no parent passed, the layout's root parameters are not resolved against the
		// container, which the lint suppression above allows.
		View rootView = inflater.inflate(R.layout.ingredient_page_layout, null);

		itemPager = (ViewPager)rootView.findViewById(com.bridabex.GoVentory.R.id.pager);
		FragmentManager fragmentManager = getChildFragmentManager();
		pagerAdapter = new IngredientPageAdapter(context, fragmentManager, products);
		itemPager.setAdapter(pagerAdapter);
		
		// No listener is attached while the view is built; onResume attaches one only after moving
		// the pager to currentPage.
		itemPager.setOnPageChangeListener(null);

		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The stored page is applied on every resume, so the page from saved state or the argument
		// is the one shown after creation.
		itemPager.setCurrentItem(currentPage);
		itemPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPage = position;
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}
	
	@Override
	public void onSaveInstanceState(Bundle state) {
		// Stored under the key that onCreateView reads back, so the next creation starts on this
		// page.
		state.putInt("pageIndex", currentPage);
		super.onSaveInstanceState(state);
	}
	
	
}
