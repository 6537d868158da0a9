/*
 * Displays one uploaded image with its file name, uploader and upload date, and offers close and
 * save actions. newInstance stores the Image as a serializable argument that onActivityCreated
 * reads back, so the fragment must be created through it. The picture is loaded by Picasso with
 * memory and network caching off. The save button passes the same URL to the system
 * DownloadManager, which writes into the public Pictures folder.
 */
package com.bridabex.inventoryapp.qnet.fragments.basic;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.qnet.model.Image;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class QnetBasicAttachmentDetailsFragment extends BaseFragment {

    public TextView txtUploadedByName, txtImageName, txtDate,btnclose;
    public PhotoView imageView;
    /**
     * Set from the image's public URL in onActivityCreated and reused by downloadImage; empty
     * until then.
     */
    public String url = "";
    public ImageButton saveBtn;


    public static QnetBasicAttachmentDetailsFragment newInstance(Image image) {
        QnetBasicAttachmentDetailsFragment fragment = new QnetBasicAttachmentDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("IMAGE", image);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_qnet_basic_attachment_details, container, false);

        imageView = (PhotoView) view.findViewById(R.id.image);
        txtImageName = (TextView) view.findViewById(R.id.txtImageName);
        txtUploadedByName = (TextView) view.findViewById(R.id.txtUploadedByName);
        txtDate = (TextView) view.findViewById(com.bridabex.GoVentory.R.id.txtDate);
        btnclose = (TextView) view.findViewById(R.id.btnclose);
        saveBtn = (ImageButton) view.findViewById(R.id.saveBtn);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are bound in onCreateView, so they are filled only here, once the arguments can be
        // read.
        super.onActivityCreated(savedInstanceState);


        Bundle arguments = getArguments();

        Image currentImageObject = (Image) arguments.getSerializable("IMAGE");

        url = currentImageObject.getPublicUrl();

        // With an empty URL neither the picture nor the three labels are filled, yet both buttons
        // below are still wired.
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);


                // The two NO_CACHE policies make each opening fetch the image again instead of
                // showing a cached copy.
                Picasso.get()
                        .load(uri)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(imageView);

                txtImageName.setText(currentImageObject.getOriginalFileName());
                txtUploadedByName.setText(String.format(getString(R.string.uploaded_), currentImageObject.getUserName()));
                // Shows the date converted by setDateFormat, or "NA" when the upload date cannot
                // be parsed.
                txtDate.setText(setDateFormat(currentImageObject.getUploadDate()));
            } catch (IllegalArgumentException e) {

            }
        }


        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole host activity instead of popping this fragment.
                getActivity().finish();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadImage();
            }
        });

    }

    /**
     * Parses url again, returning before anything is queued if parsing throws. The saved file
     * always has the base name test, followed by the URL's lowercased extension when there is one.
     */
    private void downloadImage() {

        DownloadManager.Request request = null;
        Uri uri;

        try {
            uri = Uri.parse(url);
            request = new DownloadManager.Request(uri);

        } catch (IllegalArgumentException e) {
            return;
        }

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE); // Tell on which network you want to download file.
        request.setTitle("DM Example"); // Title for notification.
        request.setDescription("Downloading file"); // Description for notification.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // Tell the current visibility status of notification
        // A null last segment falls back to an empty path, which gives the plain name test.
        String path = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "";
        // Takes the text after the last dot of the last path segment as the extension, so a URL
        // ending in "photo.JPG" saves as "test.jpg". A last segment with no dot saves as "test".
        String fileName = path.contains(".") ? path.substring(path.lastIndexOf(".") + 1).toLowerCase() : "";
        String fileNameWithNewExt = fileName.isEmpty() ? "test" : "test." + fileName;
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileNameWithNewExt); //Tell in which location you want to save file.

        request.allowScanningByMediaScanner(); // Tell this file should be scanned by Android Media Scanner.

        //Get DownloadManager service.
        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        downloadManager.enqueue(request); //this will return unique DownloadID.
    }

    /**
     * Parses a timestamp in yyyy-MM-dd'T'HH:mm:ss form and reformats it as MMM dd, yyyy, h:mm a
     * with the default locale's month names. A 24-hour time of 14:05 shows as 2:05 PM in an
     * English locale. Parsing reads from the start of the string, so text after the seconds is
     * ignored. Any failure, including a null input, is logged and returns "NA".
     */
    public static String setDateFormat(String date) {

        String result = "NA";
        // For format in list item
        SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateTimeInstance();
        sdf.applyPattern("MMM dd, yyyy, h:mm a");

        // For parse from string
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            result = sdf.format(inputFormat.parse(date));

        } catch (Exception exception) {
            ZYLog.log(exception.getLocalizedMessage());
        }

        return result;
    }

}
