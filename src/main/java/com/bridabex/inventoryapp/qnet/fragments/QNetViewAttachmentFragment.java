/*
 * Lists a complaint case's attachments in two collapsible sections, images and files, built from
 * the attachments list in the host activity's complaint model. For each group onCreateView adds an
 * expandable title followed by its container, fills the container and then hides it, so both start
 * collapsed until their title is tapped. Tapping an image opens QNetBasicAttachmentSlider with the
 * whole image list and the tapped index. Tapping a file opens its public URL in another app
 * through a view intent. getIntentDataAndType maps a path's extension to a MIME type.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.qnet.QNetBasicAttachmentSlider;
import com.bridabex.inventoryapp.qnet.QNetComplaintListActivity;
import com.bridabex.inventoryapp.qnet.customviews.QNetComplaintListHeader;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetAttachmentViewLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetExpandableListTitle;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetSingleTextLayout;
import com.bridabex.inventoryapp.qnet.model.ComplaintDetailsModel;
import com.bridabex.inventoryapp.qnet.model.File;
import com.bridabex.inventoryapp.qnet.model.Image;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;
import java.util.List;

public class QNetViewAttachmentFragment extends BaseFragment {

    /**
     * Intent extra keys used when starting the image slider: IMAGES_LIST carries the image list
     * and IMAGE_POSITION the index to open first.
     */
    public static final String IMAGES_LIST = "IMAGES_LIST";
    public static final String IMAGE_POSITION = "IMAGE_POSITION";
    public static final String IMAGE = "IMAGE";

    /**
     * Host activity and its complaint model, both read in onCreate; the model and its attachments
     * list must be non-null before onCreateView runs.
     */
    public QNetComplaintListActivity qnetComplaintActivity;
    public ComplaintDetailsModel complaintDetailsModel;

    public View v;
    public LinearLayout parentView;
    public QNetComplaintListHeader header;
    public ScrollView scrollView;
    /**
     * Both are created in code in onCreateView; each holds one section's rows and is shown or
     * hidden as a single view.
     */
    public LinearLayout imagesView;
    public LinearLayout attachmentsView;
    public LinearLayout fullScreenImageView;
    public ImageView image;
    public TextView txtImageName;
    public TextView txtUploadedByName;
    public TextView txtDate;
    public TextView btnclose;

    public static QNetViewAttachmentFragment newInstance() {
        QNetViewAttachmentFragment fragment = new QNetViewAttachmentFragment();
        return fragment;
    }

    @Override
    public void initActionBar(final Context context, LinearLayout view) {
        super.initActionBar(context, view);
        actionBar.hideRightButton();
        actionBar.showLeftButton();
        // Back hides the soft keyboard before handing navigation to the host activity.
        actionBar.setLeftButton(context.getString(R.string.back), new View.OnClickListener() {
            public void onClick(View v) {
                Utilities.dismissKeyboard(getContext(), getView());
                qnetComplaintActivity.onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the fragment is hosted by
        // QNetComplaintListActivity.
        qnetComplaintActivity = (QNetComplaintListActivity) getContext();
        this.complaintDetailsModel = qnetComplaintActivity.complaintDetailsModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_qnet_view_attachment, container, false);
        parentView = (LinearLayout) v.findViewById(com.bridabex.GoVentory.R.id.container);
        LinearLayout contentView = v.findViewById(com.bridabex.GoVentory.R.id.rootView);
        header = (QNetComplaintListHeader) v.findViewById(com.bridabex.GoVentory.R.id.header);
        scrollView = (ScrollView) v.findViewById(com.zebra.rfid.api3.R.id.scrollView);
        fullScreenImageView = (LinearLayout) v.findViewById(R.id.fullScreenImageView);
        image = (ImageView) v.findViewById(R.id.image);
        txtImageName = (TextView) v.findViewById(R.id.txtImageName);
        txtUploadedByName = (TextView) v.findViewById(R.id.txtUploadedByName);
        txtDate = (TextView) v.findViewById(com.bridabex.GoVentory.R.id.txtDate);
        btnclose = (TextView) v.findViewById(R.id.btnclose);

        // Full width, wrap-content height and vertical orientation, so rows stack one under
        // another beneath the section title.
        imagesView = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParamsImages = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imagesView.setLayoutParams(layoutParamsImages);
        imagesView.setOrientation(LinearLayout.VERTICAL);

        attachmentsView = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParamsAttachments = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        attachmentsView.setLayoutParams(layoutParamsAttachments);
        attachmentsView.setOrientation(LinearLayout.VERTICAL);

        // A true result from expandCollapse shows the images container and a false one hides it;
        // nothing else changes that visibility.
        QNetExpandableListTitle images = new QNetExpandableListTitle(getActivity(), getString(R.string.images), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( ((QNetExpandableListTitle) view).expandCollapse()) {
                    showImagesSection();
                } else {
                    hideImagesSection();
                }
            }
        });
        // Order matters here: the title is added before buildImagesSection appends the container,
        // so the final order is images title, images, files title, files.
        contentView.addView(images);

        buildImagesSection(contentView);
        // Hidden right after it is filled, so the section starts collapsed.
        hideImagesSection();

        QNetExpandableListTitle files = new QNetExpandableListTitle(getActivity(), getString(R.string.files), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( ((QNetExpandableListTitle) view).expandCollapse()) {
                    showAttachmentsSection();
                } else {
                    hideAttachmentsSection();
                }
            }
        });
        contentView.addView(files);

        buildAttachmentsSection(contentView);
        // Collapsed like the images section, and opened only by tapping the files title.
        hideAttachmentsSection();

        initActionBar(getActivity(), parentView);

        return v;
    }

    private void showImagesSection() {
        imagesView.setVisibility(View.VISIBLE);
    }

    private void hideImagesSection() {
        imagesView.setVisibility(View.GONE);
    }

    private void showAttachmentsSection() {
        attachmentsView.setVisibility(View.VISIBLE);
    }

    private void hideAttachmentsSection() {
        attachmentsView.setVisibility(View.GONE);
    }

    /**
     * Builds one row per image, or a single grey placeholder line when the list is empty. The
     * container is appended to views in either case.
     */
    private void buildImagesSection(LinearLayout views) {
        final ArrayList<Image> images = complaintDetailsModel.getAttachmentsList().getImages();
        // A null list from getImages would throw here, before any row is built.
        if(images.size() > 0) {
            QNetAttachmentViewLayout imageAttachmentView = null;
            for(int i=0; i<images.size(); i++) {
                final Image imageItem = images.get(i);
                imageAttachmentView = null;
                // Each row is built in its own try, so a row whose construction throws is logged
                // and skipped while the others still appear.
                try {
                    // The loop index is copied into a final local so each listener keeps its own
                    // position; the third image opens the slider at index 2.
                    final int imagePosition = i;
                    // Image rows pass the public URL as the fifth argument, while file rows pass
                    // null in that place.
                    imageAttachmentView = new QNetAttachmentViewLayout(
                            getActivity(),
                            imageItem.getOriginalFileName(),
                            "Uploaded by " + imageItem.getUserName(),
                            QNetComplaintListActivity.setDateFormat(imageItem.getUploadDate()),
                            imageItem.getPublicUrl(),
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    Intent intent = new Intent(QNetViewAttachmentFragment.this.getActivity(), QNetBasicAttachmentSlider.class);
                                    // The whole list goes in as a Serializable extra, so every
                                    // Image must be serializable when the intent is sent.
                                    intent.putExtra(IMAGES_LIST, images);
                                    intent.putExtra(IMAGE_POSITION, imagePosition);
                                    startActivity(intent);
                                }
                            }
                    );
                } catch(Exception e) {
                    ZYLog.log("Error while building Images Section. Cause: %s", e.getLocalizedMessage());
                }

                if(imageAttachmentView != null) {
                    imagesView.addView(imageAttachmentView);
                }
            }
        } else {
            QNetSingleTextLayout singleTextLayout = new QNetSingleTextLayout(getActivity(), "Complaint case does not have any images.", false, Color.GRAY);
            imagesView.addView(singleTextLayout);
        }
        views.addView(imagesView);
    }

    /**
     * Follows the same pattern as the image section, but each row opens the file itself, and rows
     * need no index.
     */
    private void buildAttachmentsSection(LinearLayout views) {
        final List<File> files = complaintDetailsModel.getAttachmentsList().getFiles();
        if(files.size() > 0) {
            QNetAttachmentViewLayout fileAttachmentView = null;
            for (final File attachmentFile : files) {
                fileAttachmentView = null;
                try {
                    fileAttachmentView = new QNetAttachmentViewLayout(
                            getActivity(),
                            attachmentFile.getOriginalFileName(),
                            "Uploaded by " + attachmentFile.getUserName(),
                            QNetComplaintListActivity.setDateFormat(attachmentFile.getUploadDate()),
                            null,
                            new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    Uri photoURI = Uri.parse(attachmentFile.getPublicUrl());
                                    Intent returnIntent =
                                            new Intent(Intent.ACTION_VIEW).setDataAndType(photoURI, QNetViewAttachmentFragment.this.getIntentDataAndType(attachmentFile.getPublicUrl()));
                                        // Starts a view intent on the public URL with no explicit
                                        // MIME type, so the system picks a handler from the URI.
                                        // Any exception here happens at click time, outside the
                                        // try that guards row construction.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attachmentFile.getPublicUrl()));
                                        startActivity(intent);
                                    }
                            }
                    );
                } catch (Exception e) {
                    ZYLog.log("Error while building Attachments Section. Cause: %s", e.getLocalizedMessage());
                }

                if(fileAttachmentView != null) {
                    attachmentsView.addView(fileAttachmentView);
                }
            }
        } else {
            // Shown in place of rows when the list is empty, so the expanded section is never
            // blank.
            QNetSingleTextLayout singleTextLayout = new QNetSingleTextLayout(getActivity(), "Complaint case does not have any file attachments.", false, Color.GRAY);
            attachmentsView.addView(singleTextLayout);
        }
        views.addView(attachmentsView);
    }

    private String getIntentDataAndType(String filePath) {
        System.out.println("QNET filePath: " + filePath);
        String extension = "";
        int i = filePath.lastIndexOf('.');
        if (i > 0) {
            extension = filePath.substring(i+1);
        }
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension(extension);
        if(type == null) {
            type = "*/*";
        }
        return type;
    }
}
