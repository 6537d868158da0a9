/*
 * Order entry row that pairs a label (singleText) with an EditText, plus cut-off and warning texts
 * that appear only when set. Constructor values are stored before build, so init can write them
 * into the inflated views. When the EditText is disabled and interceptEvents has supplied a parent
 * callback, the layout takes every touch from its children and turns a single tap into that
 * callback. Otherwise touches flow normally.
 */
package com.bridabex.inventoryapp.orderviews;

import android.content.Context;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.widget.ClickInterceptor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class EditTextOrderComponent extends LinearLayout implements ClickInterceptor {
    public TextView singleText;
    public EditText editText;
    public TextView serverCutOffText;
    /**
     * Holds the last text given to the constructor or setText. Typing in the EditText does not
     * update it, so getText does not return live input.
     */
    private String text;
    public String value;
    /**
     * Built in init, so onTouchEvent can rely on it from construction onward.
     */
    public GestureDetectorCompat detector;
    public Function0<Unit> parentClickEvent;
    public TextView warningText;

    public EditTextOrderComponent(Context context, String mainValue, String editValue) {
        super(context);
        value = mainValue;
        text = editValue;
        build(context);
    }

    private void build(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View viewGroup = inflater.inflate(R.layout.component_edit_text_order, this, false);
        init(viewGroup);
        addView(viewGroup);
    }

    private void init(View viewGroup) {
        singleText = (TextView) viewGroup.findViewById(R.id.singleText);
        serverCutOffText = (TextView) viewGroup.findViewById(R.id.serverCutOff);
        warningText = (TextView) viewGroup.findViewById(R.id.warningText);
        editText = (EditText) viewGroup.findViewById(com.bridabex.GoVentory.R.id.editText);

        if (value != null) {
            singleText.setText(value);
        }

        if (text != null) {
            editText.setText(text);
        }

        detector = new GestureDetectorCompat(viewGroup.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // Consumes the tap whether or not a callback is present.
                if (parentClickEvent != null) {
                    parentClickEvent.invoke();
                }
                return true;
            }
        });
    }

    /**
     * A null text leaves the view as it was; nothing here hides the cut-off text again once it is
     * shown.
     */
    public void setServerCutOffText(String cutOffText) {
        if (cutOffText != null) {
            serverCutOffText.setText(cutOffText);
            serverCutOffText.setVisibility(View.VISIBLE);
        }
    }

    public void setWarningText(String warningTextString) {
        if (warningTextString != null) {
            warningText.setText(warningTextString);
            warningText.setVisibility(View.VISIBLE);
        } else {
            // Uses INVISIBLE rather than GONE, so clearing the warning keeps its space.
            warningText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Redirected to the EditText, so focus listeners see the field's focus rather than this
     * layout's.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        editText.setOnFocusChangeListener(onFocusChangeListener);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        editText.setText(text);
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    public void removeTextWatcher(TextWatcher textWatcher) {
        editText.removeTextChangedListener(textWatcher);
    }

    public void putTag(String tag) {
        editText.setTag(tag);
    }

    public void setCanModify(boolean canModify) {
        singleText.setEnabled(canModify);
        editText.setEnabled(canModify);
        serverCutOffText.setEnabled(canModify);
        // Disabling the EditText here also turns on touch interception if a parent callback is
        // set.
        int textColor = canModify ? getContext().getResources().getColor(R.color.black) : getContext().getResources().getColor(R.color.disbaled_grey);
        singleText.setTextColor(textColor);
        editText.setTextColor(textColor);
        serverCutOffText.setTextColor(textColor);
    }

    public void setInputType(int inputType) { editText.setInputType(inputType); }

    @Override
    public void interceptEvents(Function0<Unit> eventCompletion) {
        parentClickEvent = eventCompletion;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return parentViewShouldInterceptEvents();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While intercepting, every event goes to the detector and is consumed; otherwise
        // LinearLayout's own handling runs.
        if (parentViewShouldInterceptEvents()) {
            detector.onTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Both conditions are required, so an enabled field always keeps normal touch handling.
     */
    private boolean parentViewShouldInterceptEvents() {
        return !editText.isEnabled() && (parentClickEvent != null);
    }
}
