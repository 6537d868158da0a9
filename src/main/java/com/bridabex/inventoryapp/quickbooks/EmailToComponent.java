/*
 * A LinearLayout that inflates email_to_component and shows a title and an editable email address,
 * filled from titleValue and emailValue when they are non-empty. Every constructor calls build,
 * which inflates the layout, finds the two views in init and then adds the inflated view as this
 * layout's child.
 */
package com.bridabex.inventoryapp.quickbooks;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bridabex.inventoryapp.R;

public class EmailToComponent extends LinearLayout {


    public TextView title;
    public EditText emailEditText;

    public String titleValue;
    public String emailValue;


    private void build(Context context){
        // attachToRoot is false, so inflate returns the layout's own root view, which addView
        // attaches afterwards.
        View view = LayoutInflater.from(context).inflate(R.layout.email_to_component, this, false);

        this.init(view);

        this.addView(view);
    }

    private void init(View view){
        this.title = view.findViewById(com.google.firebase.R.id.title);
        if(!TextUtils.isEmpty(titleValue)) {
            title.setText(titleValue);
        }

        this.emailEditText = view.findViewById(R.id.emailEditText);
        if (!TextUtils.isEmpty(emailValue)) {
            emailEditText.setText(emailValue);
        }
    }

    /**
     * The XML constructors run build while titleValue and emailValue are still null, so both views
     * keep the layout's own text.
     */
    public EmailToComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.build(context);
    }

    public EmailToComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.build(context);
    }

    public EmailToComponent(Context context, String titleValue, String emailValue) {
        super(context);
        // The fields are set before build so that init can copy them into the views.
        this.titleValue = titleValue;
        this.emailValue = emailValue;
        this.build(context);
    }


    public EditText getEmailEditText() {
        return emailEditText;
    }

    /**
     * A null or empty value is stored but leaves the old text on screen, because setText runs only
     * for non-empty text.
     */
    public void setEmailValue(String emailValue) {
        this.emailValue =emailValue;
        if (!TextUtils.isEmpty(emailValue)) {
            emailEditText.setText(emailValue);
        }
    }

    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
        if(!TextUtils.isEmpty(titleValue)) {
            title.setText(titleValue);
        }
    }


}
