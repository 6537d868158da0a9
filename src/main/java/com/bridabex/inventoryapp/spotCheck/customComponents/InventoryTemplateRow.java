/*
 * A swipeable list row for one template, with name, description, optional icons, a drag handle, a
 * remove button and two swipe-revealed buttons. Construction inflates the layout and caches every
 * child view, so each setter afterwards simply forwards to a cached child. Each listener setter
 * accepts only its first non-null listener. Swipe state goes through a ViewBinderHelper keyed by
 * the template guid, and setViewBinderHelper must run before opening or closing the row by that
 * key.
 */
package com.bridabex.inventoryapp.spotCheck.customComponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.bridabex.inventoryapp.R;

/**
 * Only the Context constructor exists, so inflating this class from XML, which needs a Context and
 * AttributeSet constructor, is not possible.
 */
public class InventoryTemplateRow extends LinearLayout {

	public ImageButton removeBtn;
	public ImageView rightArrow;
	public TextView name;
	public TextView description;
	public ImageView dragHandle;
	public ImageView systemTemplateIcon;

	public LinearLayout rootView;

	/**
	 * Each listener field holds the first listener registered. Once it is non-null, its setter
	 * ignores any later listener.
	 */
	public OnClickListener globalOnClickListener;
	public OnClickListener removeButtonOnClickListener;
	public OnClickListener disableButtonOnClickListener;
	public OnClickListener onDuplicateButtonClickListener;

	public OnTouchListener dragHandleOnTouchListener;

	public SwipeRevealLayout swipeRevealLayout;
	public LinearLayout swipeButtonsContainer;

	public TextView swipeDisableBtn;
	public TextView swipeDuplicateBtn;

	public InventoryTemplateRow(Context context) {
		super(context);

		build(context);
	}

	private void build(Context _context) {

		LayoutInflater _layoutInflater = LayoutInflater.from(_context);

		// Inflated unattached and added after init, so the lookups run on the layout before it
		// becomes this row's only child.
		View _view = _layoutInflater.inflate(R.layout.inventory_template_view_layout, this, false);

		init(_view);

		addView(_view);
	}

	private void init(View _view) {

		rootView = (LinearLayout) _view.findViewById(R.id.root_layout);

		// This id, like the drag handle and swipe layout ids, comes from the
		// com.bridabex.GoVentory R class rather than this package's R.
		swipeButtonsContainer = (LinearLayout) _view.findViewById(com.bridabex.GoVentory.R.id.swipeButtonsContainer);

		removeBtn = (ImageButton) _view.findViewById(R.id.ic_remove_btn);
		name = (TextView) _view.findViewById(R.id.template_title);
		description = (TextView) _view.findViewById(R.id.subtitle_template);
		rightArrow = (ImageView) _view.findViewById(R.id.ic_template_right_arrow);
		dragHandle = (ImageView) _view.findViewById(com.bridabex.GoVentory.R.id.ic_template_drag);
		systemTemplateIcon = (ImageView) _view.findViewById(R.id.ic_template_home);

		swipeRevealLayout = (SwipeRevealLayout) _view.findViewById(com.bridabex.GoVentory.R.id.swipeLayout);
		swipeDisableBtn = (TextView) _view.findViewById(R.id.swipe_disable_btn);
		swipeDuplicateBtn = (TextView) _view.findViewById(R.id.swipe_duplicate_btn);
	}

	public void addDisableButtonClickListener(OnClickListener _onClickListener) {
		// Set-once: a second call is ignored even with a different listener. A first call with
		// null leaves the field null, so a later call can still set one.
		if (disableButtonOnClickListener != null) {
			return;
		}

		disableButtonOnClickListener = _onClickListener;
		swipeDisableBtn.setOnClickListener(disableButtonOnClickListener);
	}

	public void addRemoveButtonClickListener(OnClickListener _onClickListener) {
		if (removeButtonOnClickListener != null) {
			return;
		}

		removeButtonOnClickListener = _onClickListener;
		removeBtn.setOnClickListener(removeButtonOnClickListener);
	}

	/**
	 * Closes through the helper by key, which only works after setViewBinderHelper has bound the
	 * layout under the same guid.
	 */
	public void closeRow(ViewBinderHelper viewBinderHelper, String templateGuid) {
		viewBinderHelper.closeLayout(templateGuid);
	}

	public void lockRow(boolean isLock) {
		// Passing true stops the user from dragging the row open.
		swipeRevealLayout.setLockDrag(isLock);
	}

	public void openRowSwiped(ViewBinderHelper viewBinderHelper, String templateGuid) {
		viewBinderHelper.openLayout(templateGuid);
	}

	public void setDescriptionVisibility(int _visibility) {
		description.setVisibility(_visibility);
	}

	public void setDragHandleVisibility(int _visibility) {
		dragHandle.setVisibility(_visibility);
	}

	public void setHomeIconVisibility(int _visibility) {
		systemTemplateIcon.setVisibility(_visibility);
	}

	@Override
	public void setOnClickListener(OnClickListener _onClickListener) {
		if (globalOnClickListener != null) {
			return;
		}

		globalOnClickListener = _onClickListener;
		rootView.setOnClickListener(globalOnClickListener);
	}

	public void setOnDragHandleTouchListener(OnTouchListener _onTouchListener) {
		if (dragHandleOnTouchListener != null) {
			return;
		}

		dragHandleOnTouchListener = _onTouchListener;
		// The touch listener is attached to the drag handle only, so touches elsewhere on the row
		// do not reach it.
		dragHandle.setOnTouchListener(dragHandleOnTouchListener);
	}

	public void setOnDuplicateButtonClickLister(OnClickListener _onClickListener) {
		if (onDuplicateButtonClickListener != null) {
			return;
		}

		onDuplicateButtonClickListener = _onClickListener;
		swipeDuplicateBtn.setOnClickListener(onDuplicateButtonClickListener);
	}

	/*
	* Visibilities
	* */
	public void setRemoveButtonVisibility(int _visibility) {
		removeBtn.setVisibility(_visibility);
	}

	public void setRightArrowVisibility(int _visibility) {
		rightArrow.setVisibility(_visibility);
	}

	public void setSwipeButtonsContainerVisibility(int _visibility) {
		swipeButtonsContainer.setVisibility(_visibility);
	}

	public void setSwipeDisableButtonVisibilty(int _visibility) {
		swipeDisableBtn.setVisibility(_visibility);
	}

	public void setSwipeDuplicateButtonVisibility(int _visibility) {
		swipeDuplicateBtn.setVisibility(_visibility);
	}

	/*
	 * Templates details
	 *  */
	public void setTemplateDescription(String _value) {
		description.setText(_value);
	}

	public void setTemplateDescriptionColor(int _resource) {
		// The value goes straight to setTextColor, so it must already be a resolved colour int,
		// not a resource id.
		description.setTextColor(_resource);
	}

	public void setTemplateName(String _value) {
		name.setText(_value);
	}

	public void setTemplateNameColor(int _resource) {
		// Same as the description colour: a colour int is expected.
		name.setTextColor(_resource);
	}

	/**
	 * Binds the row's swipeRevealLayout to the given ViewBinderHelper.
	 *
	 * @param viewBinderHelper The ViewBinderHelper instance for binding swipeRevealLayout
	 * @param templateGuid The unique String identifier for swipeRevealLayout
	 */
	public void setViewBinderHelper(ViewBinderHelper viewBinderHelper, String templateGuid) {
		// Registers the swipe layout under templateGuid. openRowSwiped and the two-argument
		// closeRow rely on this key.
		viewBinderHelper.bind(swipeRevealLayout, templateGuid);
	}

	public void closeRow() {
		// Closes this row's swipe layout directly with animation, without going through a
		// ViewBinderHelper.
		swipeRevealLayout.close(true);
	}
}
