/*
 * Shows the summary of one complaint case and serves as the hub for its detail screens. Creation
 * arguments decide whether the add-message button and the history entry appear. The remaining
 * entries each ask the host QNetComplaintListActivity to load another fragment by FragmentName.
 * Data come from the activity's shared complaintDetailsModel, read in onCreate and again in
 * onCreateView, and fill in the delinquency, severity and date fields.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.qnet.QNetComplaintListActivity;
import com.bridabex.inventoryapp.qnet.model.ComplaintDetailsModel;
import com.bridabex.inventoryapp.utilities.Utilities;

public class QNetComplaintOverviewFragment extends BaseFragment {

    /**
     * Host activity; every navigation button in this screen delegates to its loadFragment.
     */
    public QNetComplaintListActivity qnetComplaintActivity;
    public ComplaintDetailsModel complaintDetailsModel;

    public View rootView;
    public LinearLayout parentView;
    public Button btnAddMessage;
    public LinearLayout btnCaseDetails;
    public LinearLayout btnHistory;
    public LinearLayout btnAttachments;

    public static QNetComplaintOverviewFragment newInstance() {
        QNetComplaintOverviewFragment fragment = new QNetComplaintOverviewFragment();
        return fragment;
    }

    /**
     * Re-reads the host activity and asks it to load the NotSet entry; the action bar's back
     * button below goes through onBackPressed instead.
     */
    public void backPressed() {
        qnetComplaintActivity = (QNetComplaintListActivity) getActivity();
        qnetComplaintActivity.loadFragment(QNetComplaintListActivity.FragmentName.NotSet);
    }

    @Override
    public void initActionBar(final Context context, LinearLayout view) {
        super.initActionBar(context, view);
        actionBar.hideRightButton();
        actionBar.showLeftButton();
        // Back hides the soft keyboard before passing navigation to the host activity.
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
        // The cast throws ClassCastException unless the fragment sits in a
        // QNetComplaintListActivity, and the model read next must be set there before this
        // fragment is created.
        qnetComplaintActivity = (QNetComplaintListActivity) getContext();
        this.complaintDetailsModel = this.qnetComplaintActivity.complaintDetailsModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_qnet_complaint_overview, container, false);
        parentView = (LinearLayout) rootView.findViewById(com.bridabex.GoVentory.R.id.container);

        btnAddMessage = (Button) rootView.findViewById(R.id.btnSubmit);
        btnCaseDetails = (LinearLayout) rootView.findViewById(R.id.btn_case_details);
        btnHistory = (LinearLayout) rootView.findViewById(R.id.btn_history);
        btnAttachments = (LinearLayout) rootView.findViewById(R.id.btn_attachments);
        TextView txtDaysDelinquent = rootView.findViewById(R.id.txt_days_delinquent);
        LinearLayout sectionDaysDelinquent = rootView.findViewById(R.id.section_days_delinquent);
        TextView txtCaseSeverity = rootView.findViewById(R.id.txt_case_severity);
        TextView txtLastUpdated = rootView.findViewById(R.id.txt_last_updated);
        TextView txtCaseCreated = rootView.findViewById(R.id.txt_case_created);
        ImageView btnDelinq = rootView.findViewById(R.id.btn_delinq);
        ImageView btnSeverity = rootView.findViewById(R.id.btn_severity);

        // Arguments must be set before the view is built, since getArguments returns null
        // otherwise and the next line would throw. A missing key reads as false, which leaves both
        // optional entries visible.
        Bundle arguments = getArguments();

        // When adding messages is disabled the button is hidden and never gets a listener.
        if(arguments.getBoolean("addMessageDisabled")) {
            btnAddMessage.setVisibility(View.GONE);
        } else {
            btnAddMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    qnetComplaintActivity.loadFragment(QNetComplaintListActivity.FragmentName.AddMessageAndAttachment);
                }
            });
        }

        // EIPC cases get no history entry; for all other cases it opens the ComplaintHistory page.
        if(arguments.getBoolean("isEIPC")) {
            btnHistory.setVisibility(View.GONE);
        } else {
            btnHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    qnetComplaintActivity.loadFragment(QNetComplaintListActivity.FragmentName.ComplaintHistory);
                }
            });
        }

        // Case details and attachments are always available, whatever the arguments say.
        btnCaseDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qnetComplaintActivity.loadFragment(QNetComplaintListActivity.FragmentName.ComplaintDetails);
            }
        });

        btnAttachments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qnetComplaintActivity.loadFragment(QNetComplaintListActivity.FragmentName.ViewAttachments);
            }
        });

        // Reads the model again from the current context; if that context is null the model from
        // onCreate is kept. Either way it must be non-null for the unguarded calls below.
        qnetComplaintActivity = (QNetComplaintListActivity) getContext();
        if (qnetComplaintActivity != null) {
            complaintDetailsModel = qnetComplaintActivity.complaintDetailsModel;
        }

        // A positive count shows the number and its section, while the warning icon follows the
        // separate isDelinquent flag. So 5 days with the flag false shows 5 with no icon, and zero
        // or negative days hide both the text and the section.
        if (complaintDetailsModel.getComplaintInformation().getDaysDelinquent() > 0) {
            txtDaysDelinquent.setText(String.valueOf(complaintDetailsModel.getComplaintInformation().getDaysDelinquent()));
            sectionDaysDelinquent.setVisibility(View.VISIBLE);
            if(complaintDetailsModel.getComplaintInformation().isDelinquent()) {
                btnDelinq.setVisibility(View.VISIBLE);
            } else {
                btnDelinq.setVisibility(View.GONE);
            }
        } else {
            txtDaysDelinquent.setVisibility(View.GONE);
            sectionDaysDelinquent.setVisibility(View.GONE);
        }

        // Both dates are passed through the activity's static setDateFormat before display.
        txtLastUpdated.setText(QNetComplaintListActivity.setDateFormat(complaintDetailsModel.getComplaintInformation().getLastUpdate()));
        txtCaseCreated.setText(QNetComplaintListActivity.setDateFormat(complaintDetailsModel.getComplaintInformation().getCreatedDate()));

        txtCaseSeverity.setText(complaintDetailsModel.getComplaintInformation().getSeverity());
        // Severity id 3 maps to the high icon, 2 to medium, and any other value, including 0 or
        // unknown ids, to low; the label text comes from getSeverity independently of the id.
        if(complaintDetailsModel.getComplaintInformation().getSeverityId() == 3) {
            btnSeverity.setImageResource(R.drawable.qnet_severity_high);
        } else if (complaintDetailsModel.getComplaintInformation().getSeverityId() == 2) {
            btnSeverity.setImageResource(R.drawable.qnet_severity_medium);
        } else {
            btnSeverity.setImageResource(R.drawable.qnet_severity_low);
        }

        // The action bar is set up last, inside the container found at the top of this method.
        initActionBar(getActivity(), parentView);

        return rootView;
    }
}
