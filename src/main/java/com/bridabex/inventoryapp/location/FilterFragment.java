/*
 * Edits an inventory filter through one switch per category and per vendor (distribution center)
 * plus two ordering radio buttons. onCreate loads non-virtual categories from Realm and the dist
 * centers of the inventory's store, sorts both by name, records the full key sets, and seeds
 * working sets from FilterActivity.filter, where null means all. onCreateView inflates a switch
 * row for each item; the switches and the include/exclude-all popups edit the working sets. Done
 * turns a full selection into null, builds an InventoryFilter and hands it to the static delegate
 * with the host activity; Cancel hands null. Without a delegate or host, the activity just
 * finishes.
 */
package com.bridabex.inventoryapp.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.DistCenterManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;
import com.bridabex.inventoryapp.viewmodel.InventoryFilter;
import com.bridabex.inventoryapp.viewmodel.InventoryFilter.InventoryFilterOrdering;
import com.bridabex.inventoryapp.widget.BrandSwitch;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterFragment extends BaseFragment implements View.OnClickListener {


	public static FilterFragment newInstance() {
		return new FilterFragment();
	}

	/**
	 * Host activity, set in onAttach and cleared in onDetach. The delegate is called only while it
	 * is non-null.
	 */
	public FragmentActivity callback;
	public View rootView;
	public LinearLayout parentView;
	public Context context;
	/**
	 * Name-sorted Category list built in onCreate; onCreateView casts it back to create the rows.
	 */
	public Collection<?> categories;
	/**
	 * Name-sorted DistCenter list for the inventory's store, used the same way.
	 */
	public Collection<?> vendors;
	/**
	 * Row roots. The popups read child 1 of each row as its BrandSwitch, so switch_layout must
	 * keep the switch at that position.
	 */
	public List<View> vendorsView;
	public List<View> categoryViews;
	public Button vendorAll;
	public Button categoryAll;
	/**
	 * Every key shown on screen; used to tell whether the selection covers everything.
	 */
	public Set<String> allCategoryKeys;
	public Set<String> allVendorKeys;
	/**
	 * Keys currently switched on, changed by the row switches and by the popups.
	 */
	public Set<String> filterCategoryKeySet;
	public Set<String> filterVendorKeySet;
	public int filterInventoried;
	public InventoryFilterOrdering filterOrdering;
	public RadioButton orderingRadioButton;
	public RadioButton wisrRadioButton;

	private void showCategoriesPopup() {
		IPhoneStylePopupWindow popupWindow = new IPhoneStylePopupWindow(getActivity(), true, true);
		if (!MainActivity.isPortrait) {
			popupWindow.alterPadding(5);
		}
		IPhoneStylePopupWindow.OnItemClickListener listener = new IPhoneStylePopupWindow.OnItemClickListener() {
			public void itemClick(View v) {
				final Button button = (Button) v;
				final int tag = (Integer) button.getTag();

				// Tag -1 leaves everything unchanged; tags 0 and 1 are the two buttons added
				// below.
				if (tag == -1) {
					return;
				} else if (tag == 0) { // all categories

					// Keys are added before the switches are checked. The switch listeners add the
					// same keys again, which the set absorbs.
					filterCategoryKeySet.addAll(allCategoryKeys);

					for (final ViewGroup vendorsCLayout : (List<ViewGroup>) (List) categoryViews) {
						BrandSwitch brandSwitch = (BrandSwitch) vendorsCLayout.getChildAt(1);
						brandSwitch.setChecked(true);
					}
				} else if (tag == 1) { // no categories
					// After the clear, the remove calls from the switch listeners find nothing
					// left to remove.
					filterCategoryKeySet.clear();
					for (final ViewGroup vendorsCLayout : (List<ViewGroup>) (List) categoryViews) {
						BrandSwitch brandSwitch = (BrandSwitch) vendorsCLayout.getChildAt(1);
						brandSwitch.setChecked(false);
					}
				}
			}
		};
		popupWindow.setTitle(getActivity().getString(R.string.filter_categories), R.color.light_grey);
		popupWindow.addButton(getActivity().getString(R.string.include_all_categories), listener, 0);
		popupWindow.addButton(getActivity().getString(R.string.exclude_all_categories), listener, 1);
		popupWindow.addCancelButton(getActivity().getString(R.string.cancel), listener);
		popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}

	private void showVendorsPopup() {
		IPhoneStylePopupWindow popupWindow = new IPhoneStylePopupWindow(getActivity(), true, true);
		if (!MainActivity.isPortrait) {
			popupWindow.alterPadding(5);
		}
		IPhoneStylePopupWindow.OnItemClickListener listener = new IPhoneStylePopupWindow.OnItemClickListener() {
			public void itemClick(View v) {
				final Button button = (Button) v;
				final int tag = (Integer) button.getTag();

				// Same tag scheme as the categories popup, applied to the vendor set and rows.
				if (tag == -1) {
					return;
				} else if (tag == 0) { // all vendors

					filterVendorKeySet.addAll(allVendorKeys);

					for (final ViewGroup vendorsCLayout : (List<ViewGroup>) (List) vendorsView) {
						BrandSwitch brandSwitch = (BrandSwitch) vendorsCLayout.getChildAt(1);
						brandSwitch.setChecked(true);
					}
				} else if (tag == 1) { // no vendors
					filterVendorKeySet.clear();
					for (final ViewGroup vendorsCLayout : (List<ViewGroup>) (List) vendorsView) {
						BrandSwitch brandSwitch = (BrandSwitch) vendorsCLayout.getChildAt(1);
						brandSwitch.setChecked(false);
					}
				}
			}
		};
		popupWindow.setTitle(getActivity().getString(R.string.filter_vendors), R.color.light_grey);
		popupWindow.addButton(getActivity().getString(R.string.include_all_vendors), listener, 0);
		popupWindow.addButton(getActivity().getString(R.string.exclude_all_vendors), listener, 1);
		popupWindow.addCancelButton(getActivity().getString(R.string.cancel), listener);
		popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}

	public void cancelAction() {
		// A null filter tells the delegate that the user cancelled. Closing is left to the
		// delegate when one exists and a host is attached.
		FilterActivity.FilterActivityDelegate filterActivityDelegate = (FilterActivity.FilterActivityDelegate) FilterActivity.inventoryFilterViewControllerDelegate;
		if (filterActivityDelegate != null) {
			if (callback != null) {
				filterActivityDelegate.inventoryFilterViewControllerDoneSelectedWithFilter(callback, null);
				return;
			}
		}
		getActivity().finish();
	}

	public void doneAction() {
		// if all vendors, don't filter by vendors
		Set<String> vendorKeys = filterVendorKeySet;
		// A selection covering every key becomes null, meaning no vendor filter. With all = {A,B}:
		// {A,B} gives null, {A} gives {A}. An empty selection stays an empty set, and an empty
		// all-key set also gives null.
		if (vendorKeys.containsAll(allVendorKeys)) {
			vendorKeys = null;
		}

		// same for categories
		Set<String> categoryKeys = filterCategoryKeySet;
		if (categoryKeys.containsAll(allCategoryKeys)) {
			categoryKeys = null;
		}

		InventoryFilter localFilter = InventoryFilter.filterWithCategoryKeys(categoryKeys,
				vendorKeys,
				filterInventoried,
				filterOrdering);

		// With a delegate and an attached host the delegate decides what happens next; otherwise
		// the activity finishes without reporting.
		FilterActivity.FilterActivityDelegate filterActivityDelegate = (FilterActivity.FilterActivityDelegate) FilterActivity.inventoryFilterViewControllerDelegate;
		if (filterActivityDelegate != null) {
			if (callback != null) {
				filterActivityDelegate.inventoryFilterViewControllerDoneSelectedWithFilter(callback, localFilter);
				return;
			}
		}
		getActivity().finish();
	}

	@Override
	public void initActionBar(Context paramActivity, LinearLayout paramLinearLayout) {
		super.initActionBar(paramActivity, paramLinearLayout);
		this.actionBar.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
			public void onClick(View paramView) {
				FilterFragment.this.cancelAction();
			}
		});
		this.actionBar.setRightButton(getString(R.string.done), new View.OnClickListener() {
			public void onClick(View paramView) {
				FilterFragment.this.doneAction();
			}
		});
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so that done and cancel can pass the host activity to the delegate.
		callback = (FragmentActivity) activity;
	}

	@Override
	public void onClick(View v) {
		// Clears the highlight on every row, then greys the clicked row.
		resetFilterItems();
		v.setBackgroundColor(getResources().getColor(R.color.grey));

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained so the working sets survive rotation; FilterActivity skips adding a new
		// fragment on recreation.
		this.setRetainInstance(true);
		context = getActivity().getApplicationContext();
		// The inventory chosen by FilterActivity.inventoryId supplies the store whose dist centers
		// form the vendor list.
		Inventory inventory = RealmService.getInstance().find("id", FilterActivity.inventoryId, Inventory.class);
		Realm localRealm = RealmService.getmRealm();

		RealmQuery<Category> localRealmQuery = localRealm.where(Category.class);
		localRealmQuery.equalTo("isVirtual", Boolean.valueOf(false));
		RealmResults<Category> results = localRealmQuery.findAll();

		// as this is a non-managed copy, we can change the order.
		List<Category> categoryList = new ArrayList<>(results);
		Collections.sort(categoryList, new Comparator<Object>() {
			public int compare(Object paramObject1, Object paramObject2) {
				Category category1 = (Category) paramObject1;
				Category category2 = (Category) paramObject2;
				return category1.getName().compareToIgnoreCase(category2.getName());
			}
		});
		this.categories = categoryList;

		// Keys come from the unsorted results; order does not matter because they go into a set.
		List<String> categoryKeys = new ArrayList<>();

		for (Category category : results) {
			categoryKeys.add(category.getKey());
		}
		allCategoryKeys = new HashSet<>(categoryKeys);

		List<DistCenter> distCenterList = DistCenterManager.distCentersWithStoreDistCenters(inventory.getStore().getDistCenters());
		Collections.sort(distCenterList, new Comparator<Object>() {
			public int compare(Object paramObject1, Object paramObject2) {
				DistCenter distCenter1 = (DistCenter) paramObject1;
				DistCenter distCenter2 = (DistCenter) paramObject2;
				return distCenter1.getName().compareToIgnoreCase(distCenter2.getName());
			}
		});
		this.vendors = distCenterList;

		List<String> vendorKeys = new ArrayList<>();

		for (DistCenter vendor : distCenterList) {
			vendorKeys.add(vendor.getKey());
		}
		allVendorKeys = new HashSet<String>(vendorKeys);

		// initialize from existing filter, if available
		Set<String> categoryKeys2 = FilterActivity.filter.categoryKeys;
		// A copy, so toggling does not change the set inside FilterActivity.filter before done. A
		// null key set means every category is selected.
		filterCategoryKeySet = new HashSet<String>(categoryKeys2 == null ? allCategoryKeys : categoryKeys2);

		Set<String> vendorKeys2 = FilterActivity.filter.vendorKeys;
		filterVendorKeySet = new HashSet<String>(vendorKeys2 == null ? allVendorKeys : vendorKeys2);

		// Kept apart from FilterActivity.filter and changed by the radio buttons below.
		filterOrdering = FilterActivity.filter.ordering;
	}

	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		Diagnostics.leaveBreadcrumb("FilterFragment");
		rootView = inflater.inflate(R.layout.filter_layout, parent, false);

		getActivity().getApplicationContext();
		vendorAll = (Button) rootView.findViewById(R.id.vendorAll);
		categoryAll = (Button) rootView.findViewById(R.id.categoryAll);
		vendorsView = new ArrayList<View>();
		LinearLayout vendorsLinearLayout = rootView.findViewById(R.id.vendorsLinearLayout);

		final float scale = getResources().getDisplayMetrics().density;
		// 50dp converted to pixels with rounding: density 2.0 gives 100.5, truncated to 100;
		// density 1.5 gives 75.5, truncated to 75.
		final int height = (int) (50 * scale + 0.5f);
		// One full-width, 50dp-high params object, applied to every vendor row.
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.FILL_PARENT, height);
		for (final DistCenter vendor : (Collection<DistCenter>) vendors) {
			// Make Toggle Buttons, set text, and toggle status
			View view = getActivity().getLayoutInflater().inflate(R.layout.switch_layout, null);
			final TextView textView = view.findViewById(R.id.switchText);
			textView.setText(vendor.getName());
			RelativeLayout relativeLayout = view.findViewById(R.id.switchRelativeLayout);
			relativeLayout.setLayoutParams(relativeLayoutParams);
			final BrandSwitch brandSwitch = view.findViewById(com.bridabex.GoVentory.R.id.switchButton);
			// The initial state is set before the listener is attached, so it does not change the
			// working set.
			brandSwitch.setChecked(filterVendorKeySet.contains(vendor.getKey()));
			// vendor is captured per row, so each switch adds or removes only its own key.
			brandSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
					if (isChecked)
						FilterFragment.this.filterVendorKeySet.add(vendor.getKey());
					else
						FilterFragment.this.filterVendorKeySet.remove(vendor.getKey());

				}
			});
			vendorsView.add(view);
			vendorsLinearLayout.addView(view);
		}

		for (View r : vendorsView)
			r.setOnClickListener(this);

		vendorAll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				FilterFragment.this.showVendorsPopup();
			}
		});

		categoryAll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				FilterFragment.this.showCategoriesPopup();
			}
		});

		categoryViews = new ArrayList<View>();
		LinearLayout categoryLinearLayout = rootView.findViewById(R.id.filterLinear);
		RelativeLayout.LayoutParams categoryRelativeLayoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.FILL_PARENT, height);
		for (final Category category : (Collection<Category>) categories) {
			// Make Toggle Buttons, set text, and toggle status
			View view = getActivity().getLayoutInflater().inflate(R.layout.switch_layout, null);
			final TextView textView = view.findViewById(R.id.switchText);
			textView.setText(category.getName());
			RelativeLayout relativeLayout = view.findViewById(R.id.switchRelativeLayout);
			relativeLayout.setLayoutParams(categoryRelativeLayoutParams);
			final BrandSwitch brandSwitch = view.findViewById(com.bridabex.GoVentory.R.id.switchButton);
			// Same scheme as the vendor rows: initial state from the working set, then the
			// listener toggles this category's key.
			brandSwitch.setChecked(filterCategoryKeySet.contains(category.getKey()));
			brandSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton paramButtonView,
											 boolean paramBoolean) {
					if (paramBoolean)
						FilterFragment.this.filterCategoryKeySet.add(category.getKey());
					else
						FilterFragment.this.filterCategoryKeySet.remove(category.getKey());
				}
			});
			categoryViews.add(view);
			categoryLinearLayout.addView(view);
		}

		for (View s : categoryViews)
			s.setOnClickListener(this);

		orderingRadioButton = (RadioButton) rootView.findViewById(R.id.filterOrderingId);
		wisrRadioButton = (RadioButton) rootView.findViewById(R.id.filterWisrId);

		// Any ordering other than WISR checks the ordering button instead.
		boolean isWisr = FilterActivity.filter.ordering == InventoryFilterOrdering.WISR;
		wisrRadioButton.setChecked(isWisr);
		orderingRadioButton.setChecked(!isWisr);

		// The label depends on whether the brand uses WISR.
		String wisrStr = Brand.shared().info.usesWISR ? getString(R.string.wisr) : getString(R.string.inventory);
		wisrRadioButton.setText(wisrStr);

		// Only the checked event sets the ordering; the unchecked event is ignored.
		wisrRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton paramButtonView, boolean paramBoolean) {
				if (paramBoolean)
					filterOrdering = InventoryFilterOrdering.WISR;
			}
		});

		orderingRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton paramButtonView, boolean paramBoolean) {
				if (paramBoolean)
					filterOrdering = InventoryFilterOrdering.All;
			}
		});

		parentView = (LinearLayout) rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);
		// The Cancel and Done buttons are wired here to cancelAction and doneAction, using the
		// host stored in onAttach.
		initActionBar(callback, parentView);
		return rootView;
	}

	public void onDetach() {
		super.onDetach();
		// Cleared so that done and cancel never pass a detached activity to the delegate.
		this.callback = null;
	}


	/**
	 * Removes the highlight that onClick sets, by making every vendor and category row white.
	 */
	public void resetFilterItems() {
		for (View r : vendorsView)
			r.setBackgroundColor(getResources().getColor(R.color.white));

		for (View s : categoryViews)
			s.setBackgroundColor(getResources().getColor(R.color.white));
	}
}
