/*
 * Lists the log files returned by FileCenter.loadLogFiles in a ListView, sorted by name in
 * descending order, and lets the user act on each one. onCreateView loads and sorts the list, then
 * hands that same list to FileListAdapter. The adapter shows each row's file name and stores the
 * file in the row and action-button tags. Tapping a row pushes a TextFileFragment for that file
 * onto the back stack. Tapping the action button zips the file and shows a bottom popup that
 * offers an email to the brand's support address or a Dropbox upload.
 */
package com.bridabex.inventoryapp.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.loadconfiguration.FileCenter;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.reportview.EmailActivity;
import com.bridabex.inventoryapp.reportview.SIActivity;
import com.bridabex.inventoryapp.reportview.UploadToDropBox;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.utilities.CompressFile;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;
import com.bridabex.inventoryapp.utilities.SubwayLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LogFileListFragment extends BaseFragment {

    public ListView logList;
    /**
     * The same List object is passed to FileListAdapter, which reads it on every getCount and
     * getView call.
     */
    public List<FileCenter.SIFile> logFiles;
    public FileListAdapter logListAdapter;
    public View rootView;
    public LinearLayout parentView;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Diagnostics.leaveBreadcrumb("LogFileListFragment");
        rootView = inflater.inflate(R.layout.log_list_view, null);
        logList = rootView.findViewById(R.id.loglistView);
        // The list is sorted in place below, before the adapter is created, so rows appear in
        // sorted order from the start.
        logFiles = (new FileCenter()).loadLogFiles();
        // Newest-named files first (descending, case-insensitive)
        Collections.sort(logFiles, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                FileCenter.SIFile file1 = (FileCenter.SIFile) o1;
                FileCenter.SIFile file2 = (FileCenter.SIFile) o2;
                // Swapping the arguments reverses the order, and names compare as text, so "2.log"
                // sorts before "10.log" because '2' is greater than '1'.
                return file2.name.compareToIgnoreCase(file1.name);
            }
        });
        // getActivity() supplies the FragmentActivity that the adapter later uses for strings, the
        // fragment manager and the popup window.
        logListAdapter = new FileListAdapter(getActivity(), inflater, logFiles);
        logList.setAdapter(logListAdapter);
        // Taken from the GoVentory R class rather than the app's own R, and passed to
        // initActionBar.
        parentView = rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(this.getContext(),this.parentView);
        return rootView;
    }

    /**
     * Holds the child views of one row and is stored as the row's tag, so findViewById runs only
     * when a row is first inflated.
     */
    public static class FileRowHolder {
        public View rowView;
        public ImageView actionButton;
        public TextView fileNameText;
    }

    /**
     * Binds the shared list of log files to rows, and reaches all screens and popups through the
     * activity passed in.
     */
    public static class FileListAdapter extends BaseAdapter {

        public LayoutInflater inflater;
        public List<FileCenter.SIFile> files;
        public FragmentActivity activity;

        public FileListAdapter(FragmentActivity activity, LayoutInflater inflater, List<FileCenter.SIFile> files) {
            this.inflater = inflater;
            this.files = files;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            FileRowHolder holder;

            // Rows are recycled: a null convertView means a fresh inflate and a new holder,
            // otherwise the holder saved in the tag is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.log_file_row, null);
                holder = new FileRowHolder();
                holder.rowView = convertView.findViewById(R.id.logRow);
                holder.actionButton = convertView.findViewById(R.id.actionButton);
                holder.fileNameText = convertView.findViewById(R.id.fileNameText);
                convertView.setTag(holder);
            } else {
                holder = (FileRowHolder) convertView.getTag();
            }

            FileCenter.SIFile file = files.get(position);
            holder.fileNameText.setText(file.name);
            // The file is stored in the button's tag and read back on click, so a recycled row
            // acts on the file it currently shows, not the one it was first bound to.
            holder.actionButton.setTag(file);
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileCenter.SIFile file = (FileCenter.SIFile) v.getTag();
                    shareLogFile(file);
                }
            });

            // The row uses the same tag pattern, so tapping it opens whichever file it displays at
            // click time.
            holder.rowView.setTag(file);
            holder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileCenter.SIFile file = (FileCenter.SIFile) v.getTag();
                    openLogFile(file);
                }
            });

            return convertView;
        }

        private void shareLogFile(FileCenter.SIFile file) {
            SubwayLog.i("actionAction: %s, %s", file.name, file.fullPath);
            // The archive sits beside the log with .zip appended, for example /logs/a.log becomes
            // /logs/a.log.zip, and both share targets below get this path, not the raw log.
            String compressedFile = file.fullPath + ".zip";
            CompressFile compressFile = new CompressFile(new String[]{file.fullPath}, compressedFile);
            compressFile.zip();

            // The localized format string receives the app display name, and the result is used as
            // both title and subject of the email.
            String toFlow = activity.getString(R.string._log_file);
            String emailSubject = String.format(
                    toFlow,
                    Brand.shared().info.appDisplayName()
            );

            String emailBody = "";

            // Addressed to the brand's support address with an empty body; the two false flags are
            // passed through as given.
            SIActivity emailActivity = EmailActivity.emailActivityWithTitle(
                    activity,
                    emailSubject,
                    emailSubject,
                    emailBody,
                    new String[]{Brand.shared().info.supportEmailAddress},
                    false,
                    false
            );
            emailActivity.prepareWithActivityItems(new String[]{compressedFile});

            // Positions in this list must match the integers passed to addButton below: 0 for
            // email, 1 for Dropbox.
            final List<SIActivity> activities = new ArrayList<>();
            activities.add(emailActivity);
            SIActivity uploadToDropbox = UploadToDropBox.uploadToDOPActivityWithStoreNumber(new String[]{compressedFile},null,activity);
            uploadToDropbox.prepareWithActivityItems(new String[]{compressedFile});
            activities.add(uploadToDropbox);

            IPhoneStylePopupWindow popup = new IPhoneStylePopupWindow(activity,true,true);
            IPhoneStylePopupWindow.OnItemClickListener itemClickListener = new IPhoneStylePopupWindow.OnItemClickListener() {
                @Override
                public void itemClick(View v) {
                    // The button tag is unboxed as an int; -1 returns without starting anything,
                    // and any other value indexes activities.
                    int tag = (int) ((Button)v).getTag();
                    if (tag == -1) {
                        return;
                    }
                    SIActivity activity = activities.get(tag);
                    if (activity != null) {
                        // Started with the adapter's FragmentActivity, reached through
                        // FileListAdapter.this because the local variable named activity hides
                        // that field.
                        activity.start(FileListAdapter.this.activity);
                    }
                }
            };
            popup.setTitle(activity.getString(R.string.send_to_),R.color.light_grey);
            popup.addCancelButton(activity.getString(R.string.cancel),itemClickListener);
            popup.addButton(activities.get(0).activityTitle(),itemClickListener,0);
            popup.addButton(activities.get(1).activityTitle(),itemClickListener,1);
            // Anchored at the bottom of the activity's decor view with no offset, so it does not
            // depend on the tapped row.
            popup.showAtLocation(activity.getWindow().getDecorView(),Gravity.BOTTOM,0,0);
        }

        private void openLogFile(FileCenter.SIFile file) {
            SubwayLog.i("rowAction: %s, %s", file.name, file.fullPath);

            // The file name and path travel as string arguments under the keys fileName and
            // fullPath.
            Fragment newFragment = new TextFileFragment();
            Bundle args = new Bundle();
            args.putString("fileName", file.name);
            args.putString("fullPath", file.fullPath);
            newFragment.setArguments(args);

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transition = fragmentManager.beginTransaction();
            // Replacing main_frame and adding to the back stack lets the back button return to
            // this list; commitAllowingStateLoss commits even after the activity state was saved,
            // at the risk of losing this transaction on restore.
            transition.replace(R.id.main_frame, newFragment, null);
            transition.addToBackStack(null);
            transition.commitAllowingStateLoss();
        }
    }


}
