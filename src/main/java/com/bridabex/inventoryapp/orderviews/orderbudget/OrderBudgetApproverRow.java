/*
 * A swipeable list row that shows an approver's name and title, optional email and phone icons,
 * and a delete button revealed by swiping. Each constructor ends in initUI, which inflates the row
 * layout, caches each child view in a field and adds the swipe layout as this row's child. Every
 * public method then reads one of those fields and throws Kotlin's
 * UninitializedPropertyAccessException if it is null. Callers supply behaviour through callbacks
 * for row taps and delete taps. They also bind the swipe layout to a ViewBinderHelper under a row
 * id.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.bridabex.inventoryapp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderBudgetApproverRow extends LinearLayout {
    public ImageView emailImageView;
    public TextView swipeDeleteTextView;
    public LinearLayout buttonsContainer;
    public LinearLayout rowLayout;
    public TextView approverNameTextView;
    public TextView approverTitleTextView;
    public ImageView phoneImageView;
    /**
     * Set once by initUI, and the root for every other view lookup, so the other view fields
     * depend on it being assigned first.
     */
    public SwipeRevealLayout swipeRevealLayout;

    /**
     * Called once from the main constructor. Inflating with attachToRoot false lets the row pick
     * out the swipe layout and add only that. Lookups run inside the swipe layout, so every id
     * below must sit in its subtree. A missing id fails fast with NullPointerException from
     * checkNotNullExpressionValue, and a view of the wrong type fails its cast with
     * ClassCastException.
     */
    private final void initUI() {
        View rowView = LayoutInflater.from(getContext()).inflate(R.layout.order_budget_approvers_row, this, false);
        Intrinsics.checkNotNullExpressionValue(rowView, "LayoutInflater.from(cont…provers_row, this, false)");
        View swipeLayoutView = rowView.findViewById(R.id.swipeLayout);
        Intrinsics.checkNotNullExpressionValue(swipeLayoutView, "LayoutInflater.from(cont… this, false).swipeLayout");
        this.swipeRevealLayout = (SwipeRevealLayout) swipeLayoutView;
        SwipeRevealLayout swipeRevealLayout = this.swipeRevealLayout;
        if (swipeRevealLayout != null) {
            View buttonsContainerView = swipeRevealLayout.findViewById(R.id.swipeButtonsContainer);
            Intrinsics.checkNotNullExpressionValue(buttonsContainerView, "swipeRevealLayout.swipeButtonsContainer");
            this.buttonsContainer = (LinearLayout) buttonsContainerView;
            SwipeRevealLayout swipeRevealLayout2 = this.swipeRevealLayout;
            if (swipeRevealLayout2 != null) {
                View rowLayoutView = swipeRevealLayout2.findViewById(R.id.row_layout);
                Intrinsics.checkNotNullExpressionValue(rowLayoutView, "swipeRevealLayout.row_layout");
                this.rowLayout = (LinearLayout) rowLayoutView;
                SwipeRevealLayout swipeRevealLayout3 = this.swipeRevealLayout;
                if (swipeRevealLayout3 != null) {
                    View approverNameView = swipeRevealLayout3.findViewById(R.id.approver_name);
                    Intrinsics.checkNotNullExpressionValue(approverNameView, "swipeRevealLayout.approver_name");
                    this.approverNameTextView = (TextView) approverNameView;
                    SwipeRevealLayout swipeRevealLayout4 = this.swipeRevealLayout;
                    if (swipeRevealLayout4 != null) {
                        View approverTitleView = swipeRevealLayout4.findViewById(R.id.approver_title);
                        Intrinsics.checkNotNullExpressionValue(approverTitleView, "swipeRevealLayout.approver_title");
                        this.approverTitleTextView = (TextView) approverTitleView;
                        SwipeRevealLayout swipeRevealLayout5 = this.swipeRevealLayout;
                        if (swipeRevealLayout5 != null) {
                            View swipeDeleteView = swipeRevealLayout5.findViewById(R.id.swipe_delete_btn);
                            Intrinsics.checkNotNullExpressionValue(swipeDeleteView, "swipeRevealLayout.swipe_delete_btn");
                            this.swipeDeleteTextView = (TextView) swipeDeleteView;
                            SwipeRevealLayout swipeRevealLayout6 = this.swipeRevealLayout;
                            if (swipeRevealLayout6 != null) {
                                View emailImageViewFound = swipeRevealLayout6.findViewById(R.id.email_image);
                                Intrinsics.checkNotNullExpressionValue(emailImageViewFound, "swipeRevealLayout.email_image");
                                this.emailImageView = (ImageView) emailImageViewFound;
                                SwipeRevealLayout swipeRevealLayout7 = this.swipeRevealLayout;
                                if (swipeRevealLayout7 != null) {
                                    View phoneImageViewFound = swipeRevealLayout7.findViewById(R.id.phone_image);
                                    Intrinsics.checkNotNullExpressionValue(phoneImageViewFound, "swipeRevealLayout.phone_image");
                                    this.phoneImageView = (ImageView) phoneImageViewFound;
                                    SwipeRevealLayout swipeRevealLayout8 = this.swipeRevealLayout;
                                    if (swipeRevealLayout8 != null) {
                                        // This return is the normal exit; the throw after the
                                        // nested checks runs only if a field reads back as null.
                                        addView(swipeRevealLayout8);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("swipeRevealLayout");
        throw null;
    }

    /**
     * Returns the text currently shown. Throws UninitializedPropertyAccessException if the field
     * is null, for example after a caller clears the public field.
     */
    public final String getApproverName() {
        TextView textView = this.approverNameTextView;
        if (textView != null) {
            return textView.getText().toString();
        }
        Intrinsics.throwUninitializedPropertyAccessException("approverNameTextView");
        throw null;
    }

    public final String getApproverTitle() {
        TextView textView = this.approverTitleTextView;
        if (textView != null) {
            return textView.getText().toString();
        }
        Intrinsics.throwUninitializedPropertyAccessException("approverTitleTextView");
        throw null;
    }

    /**
     * Passing true stops the user from dragging the row open to reveal the delete button; false
     * allows it again.
     */
    public final void lockRow(boolean locked) {
        SwipeRevealLayout swipeRevealLayout = this.swipeRevealLayout;
        if (swipeRevealLayout != null) {
            swipeRevealLayout.setLockDrag(locked);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("swipeRevealLayout");
            throw null;
        }
    }

    /**
     * Null text is rejected by checkNotNullParameter before the view is touched.
     */
    public final void setApproverName(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        TextView textView = this.approverNameTextView;
        if (textView != null) {
            textView.setText(text);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("approverNameTextView");
            throw null;
        }
    }

    public final void setApproverTitle(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        TextView textView = this.approverTitleTextView;
        if (textView != null) {
            textView.setText(text);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("approverTitleTextView");
            throw null;
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden icon also gives up its layout space;
     * setEmailImage(false) lets the neighbouring views close the gap.
     */
    public final void setEmailImage(boolean visible) {
        ImageView imageView = this.emailImageView;
        if (imageView != null) {
            imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("emailImageView");
            throw null;
        }
    }

    /**
     * A view keeps one click listener, so each call replaces the delete text's previous listener.
     * The callback runs on every tap of the swipe delete text.
     */
    public final void setOnDeleteListener(Function0<Unit> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        TextView textView = this.swipeDeleteTextView;
        if (textView != null) {
            textView.setOnClickListener(new DeleteClickListener(completion));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("swipeDeleteTextView");
            throw null;
        }
    }

    /**
     * Same visibility rule as setEmailImage, applied to the phone icon.
     */
    public final void setPhoneImage(boolean visible) {
        ImageView imageView = this.phoneImageView;
        if (imageView != null) {
            imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("phoneImageView");
            throw null;
        }
    }

    /**
     * Taps on the inner row layout run the callback. As with the delete listener, a later call
     * replaces an earlier one.
     */
    public final void setRowClickListener(Function0<Unit> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        LinearLayout linearLayout = this.rowLayout;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new RowClickListener(completion));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rowLayout");
            throw null;
        }
    }

    /**
     * Controls only whether the delete text shows; swiping stays possible unless lockRow(true) is
     * also called.
     */
    public final void setSwipeDeleteButtonVisibility(boolean visible) {
        TextView textView = this.swipeDeleteTextView;
        if (textView != null) {
            textView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("swipeDeleteTextView");
            throw null;
        }
    }

    /**
     * Hands the swipe layout to the helper under rowId, so the helper can track this row's open or
     * closed state by that id. Both arguments must be non-null.
     */
    public final void setViewBinderHelper(ViewBinderHelper viewBinderHelper, String rowId) {
        Intrinsics.checkNotNullParameter(viewBinderHelper, "viewBinderHelper");
        Intrinsics.checkNotNullParameter(rowId, "rowId");
        SwipeRevealLayout swipeRevealLayout = this.swipeRevealLayout;
        if (swipeRevealLayout != null) {
            viewBinderHelper.bind(swipeRevealLayout, rowId);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("swipeRevealLayout");
            throw null;
        }
    }

    public OrderBudgetApproverRow(Context context) {
        // Mask 6 sets bits 2 and 4, so the defaulting constructor passes null attributes and style
        // 0.
        this(context, null, 0, 6, null);
    }

    public OrderBudgetApproverRow(Context context, AttributeSet attributeSet) {
        // Mask 4 sets only bit 4: the given attribute set is kept and defStyleAttr becomes 0.
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * The only constructor that calls super. It checks context only after the superclass is built,
     * then builds the child views.
     */
    public OrderBudgetApproverRow(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        initUI();
    }

    // Applies default arguments for the parameters flagged in the mask.
    public OrderBudgetApproverRow(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // With mask 6, 6 & 2 = 2, so attributeSet becomes null; 6 & 4 = 4, so defStyleAttr becomes
        // 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
