/*
 * Bottom sheet dialog whose content is a vertical RecyclerView driven by an adapter the caller
 * supplies. Callers chain provideAdapter and shouldShowDividers, then call build, then show. build
 * creates the views and assigns bottomSheetBehavior, which show uses, so show before build fails
 * on a null field. Dragging the sheet to the hidden state dismisses the dialog through
 * bottomSheetCallback.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A simple list based component. It can be used to provide list based interactions with the user.
 * It uses a RecyclerView as the layout.
 * <p>
 * Uses a {@link BottomSheetDialog} to show the component.
 */
public class BottomSheetOptionsListComponent extends BottomSheetDialog {

    public static final String TAG = BottomSheetOptionsListComponent.class.getSimpleName();
    public RecyclerView.Adapter adapter;
    /**
     * Read only in build, so changing it after build has no effect on the list.
     */
    public boolean shouldShowDividers;

    public BottomSheetOptionsListComponent(Context context) {
        super(context);
    }

    public BottomSheetOptionsListComponent(Context context, int theme) {
        super(context, theme);
    }

    public BottomSheetOptionsListComponent(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Null until build runs, and replaced on each build.
     */
    public BottomSheetBehavior bottomSheetBehavior;

    private void guard() {
        // Called at the start of build, so building without an adapter throws
        // IllegalStateException.
        if (adapter == null) {
            throw new IllegalStateException("Consider passing a Non-Null adapter");
        }
    }

    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Only the hidden state is acted on; the dialog is dismissed so it does not stay open
            // with the sheet off screen. Other states and slide offsets are ignored.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    public BottomSheetOptionsListComponent provideAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public BottomSheetOptionsListComponent shouldShowDividers(boolean shouldShowDividers) {
        this.shouldShowDividers = shouldShowDividers;
        return this;
    }


    @Override
    public void show() {
        // Sets the state before showing so the sheet opens fully expanded rather than at its
        // collapsed height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        super.show();
    }

    /**
     * Must be called before show() to build the bottom sheet dialog with the adapter and set it as content view.
     */
    public void build() {
        guard();

        // Internal view
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);

        // Recycler view
        RecyclerView recyclerView = new RecyclerView(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        if (shouldShowDividers) {
            // Dividers follow the layout manager's orientation, which is vertical by default.
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation()));
        }

        linearLayout.addView(recyclerView);

        setContentView(linearLayout);
        // setContentView puts the layout inside the sheet container, and its parent is the view
        // that carries the BottomSheetBehavior, so this lookup must come after setContentView.
        bottomSheetBehavior = BottomSheetBehavior.from((View) linearLayout.getParent());
        // With skipCollapsed false, dragging the sheet down stops at the collapsed state before
        // reaching hidden.
        bottomSheetBehavior.setSkipCollapsed(false);
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
        }
    }


    public interface BottomSheetOptionsListItemClickListener {

        /**
         * Gives the tapped row's view and its adapter position.
         */
        void onItemClicked(View view, int position);
    }
}
