/*
 * Displays the text of a file whose name and path come in the fragment arguments "fileName" and
 * "fullPath", in a scroll view under a header. onCreateView reads the file through FileCenter and
 * shows an error message in its place if the read fails. It then builds the action bar, whose
 * toggle jumps between the top and the end of the text and whose export button shares the file;
 * these handlers use the textScroll and file fields set earlier in onCreateView.
 */
package com.bridabex.inventoryapp.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.loadconfiguration.FileCenter;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.reportview.ReportSharing;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.widget.BrandHeaderView;

public class TextFileFragment extends BaseFragment  {
    public View rootView;
    public BrandHeaderView headerView;
    public TextView fileText;
    public ScrollView textScroll;
    public FileCenter.SIFile file;
    public LinearLayout parentView;

    @Override
    public void initActionBar(Context context, LinearLayout parent) {
        super.initActionBar(context, parent);
        actionBar.setRightToggleButtonText(getString(R.string.top), getString(R.string.end));
        // The first handler scrolls to the end and the second to the top; each posts the scroll to
        // the view's queue so it runs after any pending layout.
        actionBar.setRightToggleButton(0,
                msg -> {
                    textScroll.post(() -> textScroll.fullScroll(ScrollView.FOCUS_DOWN));
                    return false;
                },
                msg -> {
                    textScroll.post(() -> textScroll.fullScroll(ScrollView.FOCUS_UP));
                    return false;
                });
        actionBar.setRightImageButton(R.drawable.icon_export, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the path given in the arguments; this is null when no "fullPath" argument
                // was passed.
                ReportSharing.share(requireContext(), Intent.ACTION_SEND,file.fullPath, "Save JSON");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Diagnostics.leaveBreadcrumb("TextFileFragment");
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.loadlog_view, null);
        fileText = (TextView) rootView.findViewById(R.id.loadlog_text);
        textScroll = (ScrollView) rootView.findViewById(R.id.loadlog_scroll_view);

        // A new SIFile is made on each view creation, and its name and path stay null when there
        // are no arguments.
        file = new FileCenter.SIFile();

        // Get information about the file to display.
        Bundle args = getArguments();
        if (args != null) {
            file.name = args.getString("fileName", null);
            file.fullPath = args.getString("fullPath", null);
        }

        headerView = (BrandHeaderView) rootView.findViewById(com.bridabex.GoVentory.R.id.headerView);
        headerView.setText(file.name);

        // Without a path, no file is read and the text view keeps the text its layout gives it.
        if (file.fullPath != null) {
            // Read the file data itself
            FileCenter fc = new FileCenter();

            // The one-element array serves as an out parameter through which readFile reports an
            // error.
            com.bridabex.inventoryapp.utilities.Error[] error = {null};
            String fileContents = fc.readFile(getActivity(), file.fullPath, error);
            if (error[0] != null) {
                // On error, the displayed text is the formatted prefix followed by the error
                // description, and any returned contents are discarded.
                String message = String.format(getActivity().getString(R.string.unable_to_load_file_from_s_), file.fullPath);
                message = message.concat(error[0].description);
                fileContents = message;
            }
            fileText.setText(fileContents);
        }

        parentView = (LinearLayout) rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(getContext(), parentView);

        return rootView;
    }

}
