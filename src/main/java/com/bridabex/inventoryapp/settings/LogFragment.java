/*
 * Shows the configuration-load log as text and lets the user send it by email or upload it to
 * Dropbox. onCreateView gets the log path from ConfigManager, zips the log beside itself, reads
 * the plain file into a TextView and builds the action bar. The overridden initActionBar adds an
 * export button whose click calls showPopUp, which offers the zipped copy to the two share
 * targets. showPopUp relies on context, filePathCompressed and view, which onCreateView sets
 * first.
 */
package com.bridabex.inventoryapp.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.loadconfiguration.FileCenter;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.reportview.EmailActivity;
import com.bridabex.inventoryapp.reportview.SIActivity;
import com.bridabex.inventoryapp.reportview.UploadToDropBox;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.utilities.CompressFile;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class LogFragment extends BaseFragment {
    public View view;
    public Context context;
    /**
     * Set in onCreateView; filePathCompressed is this path plus .zip, and only the zipped path is
     * shared.
     */
    public String filePath;
    public String filePathCompressed;
    public LinearLayout parentView;

    @Override
    public void initActionBar(Context context, LinearLayout parentView) {
        super.initActionBar(context, parentView);
        actionBar.setRightImageButton(R.drawable.icon_export, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp(LogFragment.this.context);
            }
        });
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Diagnostics.leaveBreadcrumb("LogFragment");
        // Application context, not the activity: showPopUp uses it for strings and the email
        // activity, while the popup window and started activities use getActivity().
        this.context = this.getActivity().getApplicationContext();

        this.view = inflater.inflate(R.layout.loadlog_view, null);
        TextView loadlog_text = view.findViewById(R.id.loadlog_text);

        // Determine the log file path
        this.filePath = ConfigManager.loadLogPath(this.getActivity());
        // For example, a log at /data/load.log gets the target /data/load.log.zip; the zip step
        // runs on every view creation, before the text is read.
        this.filePathCompressed = this.filePath + ".zip";

        CompressFile compressFile = new CompressFile(new String[] { this.filePath },this.filePathCompressed);
        compressFile.zip();

        // Load the log file contents
        com.bridabex.inventoryapp.utilities.Error[] readError = new com.bridabex.inventoryapp.utilities.Error[1];
        // One-slot array used as an out parameter: readFile may store an Error in slot 0, and a
        // non-null entry afterwards is treated as failure.
        readError[0] = null;
        FileCenter fileCenter = new FileCenter();
        String contents = fileCenter.readFile(this.getActivity(), this.filePath, readError);
        if (readError[0] != null) {
            // On failure the view shows the localized message formatted with the log path,
            // followed directly by the error's description, instead of the file contents.
            contents = String.format(this.getActivity().getString(R.string.unable_to_load_log_from_s_), Utilities.loadLogPath(this.getActivity())).concat(readError[0].description);
        }
        loadlog_text.setText(contents);

        this.parentView = this.view.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(this.context,this.parentView);

        return this.view;
    }

    public void showPopUp(final Context context) {
        // Title and subject share one string and the body is a fixed note; unlike the log file
        // list, no recipient array is passed.
        SIActivity emailActivity = EmailActivity.emailActivityWithTitle(
                context,
                context.getString(R.string.load_configuration_log),
                context.getString(R.string.load_configuration_log),
                context.getString(R.string.log_attached),
                false
            );
        emailActivity.prepareWithActivityItems(new String[]{ this.filePathCompressed });

        final List<SIActivity> activities = new ArrayList<>();
        activities.add(emailActivity);
        // Both targets receive the zipped path, and their order in activities fixes the indexes 0
        // and 1 used for the buttons.
        SIActivity uploadToDropbox = UploadToDropBox.uploadToDOPActivityWithStoreNumber(new String[]{ this.filePathCompressed },null,this.getActivity());
        uploadToDropbox.prepareWithActivityItems(new String[]{ this.filePathCompressed });
        activities.add(uploadToDropbox);

        IPhoneStylePopupWindow popup = new IPhoneStylePopupWindow(this.getActivity(),true,true);
        IPhoneStylePopupWindow.OnItemClickListener itemClickListener = new IPhoneStylePopupWindow.OnItemClickListener() {
            @Override
            public void itemClick(View v) {
                // -1 returns without starting anything; other tags index activities.
                int tag = (int) ((Button)v).getTag();
                if (tag == -1) {
                    return;
                }
                SIActivity activity = activities.get(tag);
                if (activity != null) {
                    activity.start(LogFragment.this.getActivity());
                }
            }
        };
        popup.addCancelButton(context.getString(R.string.cancel),itemClickListener);
        popup.addButton(activities.get(0).activityTitle(),itemClickListener,0);
        popup.addButton(activities.get(1).activityTitle(),itemClickListener,1);
        // Anchored to this fragment's root view, so showPopUp needs onCreateView to have run
        // first.
        popup.showAtLocation(this.view, Gravity.BOTTOM,0,0);
    }
}
