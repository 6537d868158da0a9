/*
 * Builds the speech bar from its layout inside a parent RelativeLayout and keeps handles to its
 * help button, two labels and a live signal plot. The constructor adds the bar, wires the help
 * button to the callback, starts the plot animation on a one-thread scheduler and then hides the
 * bar. Callers drive the bar afterwards through setVisible, the two text setters and
 * setDesiredSignal, and call onDestroy to release the plot.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.UserSpeechEntryPlot;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class SpeechBarControl {
    public final ImageButton helpButton;
    public final TextView textLabel;
    public final TextView modeLabel;
    public final UserSpeechEntryPlot plot;
    /**
     * Created once per control and handed to the plot on each startAnimation call.
     */
    public final ScheduledExecutorService scheduler;
    public final View rootView;

    public final ImageButton getHelpButton() {
        return this.helpButton;
    }

    /**
     * Only the plot is torn down here; the views stay attached to the parent.
     */
    public final void onDestroy() {
        this.plot.onDestroy();
    }

    /**
     * The value goes to the plot unchanged; no range is enforced at this level.
     */
    public final void setDesiredSignal(double signal) {
        this.plot.setEntrySpeechSignal(signal);
    }

    public final void setModeText(String text) {
        // A null text throws before the label is touched.
        Intrinsics.checkNotNullParameter(text, "text");
        this.modeLabel.setText(text);
    }

    public final void setStatusText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.textLabel.setText(text);
    }

    public final void setVisible(boolean visible) {
        View rootView = this.rootView;
        Intrinsics.checkNotNullExpressionValue(rootView, "this.rootView");
        // GONE rather than INVISIBLE, so a hidden bar takes no space in the parent layout.
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void startAnimation() {
        // Passes the shared scheduler and two 20 ms timing values to the plot. Calling this again
        // hands the same scheduler to the plot a second time.
        this.plot.startAnimation(this.scheduler, 20L, 20L, TimeUnit.MILLISECONDS);
    }

    public SpeechBarControl(LayoutInflater inflater, RelativeLayout parentView, SpeechBarControlCallback callback) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parentView, "parentView");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // With attachToRoot false, inflate returns the bar's own root view, which is then added
        // to parentView. rootView is therefore the bar alone, and the lookups below search only it.
        View view = inflater.inflate(R.layout.speech_bar_control, parentView, false);
        // Added before any lookup, so the bar is in the parent's hierarchy by the time the
        // callback can fire.
        parentView.addView(view);
        this.rootView = view;
        view = this.rootView.findViewById(R.id.helpButton);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.helpButton)");
        this.helpButton = (ImageButton)view;
        view = this.rootView.findViewById(R.id.textLabel);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.textLabel)");
        this.textLabel = (TextView)view;
        view = this.rootView.findViewById(R.id.modeLabel);
        Intrinsics.checkNotNullExpressionValue(view, "rootView.findViewById(R.id.modeLabel)");
        this.modeLabel = (TextView)view;
        // A pool of one thread, so all work the plot schedules on it runs one task at a time.
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
        Intrinsics.checkNotNullExpressionValue(service, "Executors.newScheduledThreadPool(1)");
        this.scheduler = service;
        // Unlike the other views, the plot view is cast without a null check, so a layout lacking
        // dynamicXYPlot fails here with a cast or null error.
        view = this.rootView.findViewById(R.id.dynamicXYPlot);
        this.plot = new UserSpeechEntryPlot((XYPlot)view);
        this.helpButton.setOnClickListener(new HelpClickListener(callback));
        this.modeLabel.setTextColor(Brand.shared().color.homeReview);
        // Animation begins while the bar is still hidden, so it is already running when
        // setVisible(true) first shows the bar.
        this.startAnimation();
        this.setVisible(false);
    }

}
