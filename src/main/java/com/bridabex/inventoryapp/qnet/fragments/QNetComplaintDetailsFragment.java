/*
 * Shows one complaint's details as collapsible read-only sections, all read from the
 * ComplaintDetailsModel held by the hosting QNetComplaintListActivity. onCreateView reads the
 * isEIPC and isMENA flags from the arguments. For each section it adds an expandable title to the
 * root view, fills a vertical container with label and value rows through a build method, and
 * hides it so the section starts collapsed. Tapping a title calls the matching show or hide
 * method, which only switches that container's visibility. Either a product or a service section
 * is built, chosen by category, and both case manager sections are skipped when isEIPC is set.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.qnet.QNetComplaintListActivity;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetDoubleTextLayout;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetExpandableListTitle;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetSingleTextLayout;
import com.bridabex.inventoryapp.qnet.model.CaseManager;
import com.bridabex.inventoryapp.qnet.model.CaseManagersDetail;
import com.bridabex.inventoryapp.qnet.model.ComplaintDetailsModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintInformation;
import com.bridabex.inventoryapp.qnet.model.ComplaintQuestionModel;
import com.bridabex.inventoryapp.qnet.model.OriginationInformation;
import com.bridabex.inventoryapp.qnet.model.ProductInformation;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.util.List;

/**
 * Complaint details fragment
 */
public class QNetComplaintDetailsFragment extends BaseFragment
{
    /**
     * Hosting activity, obtained by casting the context in onCreate. The fragment reads the model
     * from it and hands the back button to it, so it can only be attached to a
     * QNetComplaintListActivity.
     */
    public QNetComplaintListActivity qnetComplaintActivity;

    /**
     * Outer container found in the inflated layout; it is passed to initActionBar at the end of
     * onCreateView.
     */
    public LinearLayout parentView;

    /**
     * Read from the "isEIPC" argument in onCreateView and left false when the key is absent. When
     * true, the case managers and contacts sections are not built, so their containers stay empty
     * and are never attached.
     */
    public boolean isEIPC;
    /**
     * Read from the "isMENA" argument in onCreateView and left false when the key is absent.
     */
    public boolean isMENA;

    /**
     * Inflated layout, which onCreateView returns as the fragment's view.
     */
    public View view;
    /**
     * Per-section containers, created anew on each onCreateView call so a rebuilt view never holds
     * rows from an earlier build. Each build method appends rows to its container and then adds it
     * to the root view right after its title. The show and hide methods change only these
     * containers.
     */
    public LinearLayout complaintInfoView;
    public LinearLayout originationInfoView;
    public LinearLayout productInfoView;
    public LinearLayout serviceInfoView;
    public LinearLayout caseManagersView;
    public LinearLayout caseManagerDetailsView;

    /**
     * Reference to the activity's model, taken once in onCreate. onCreateView and every build
     * method read from it, so the activity must hold the model before this fragment is created.
     */
    public ComplaintDetailsModel complaintDetailsModel;

    /**
     * Creates the fragment without arguments. The caller must call setArguments before the view is
     * created, because onCreateView uses getArguments without a null check.
     */
    public static QNetComplaintDetailsFragment newInstance()
    {
        QNetComplaintDetailsFragment f = new QNetComplaintDetailsFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // After the superclass call, getContext is cast to QNetComplaintListActivity, which throws
        // ClassCastException under any other host.
        super.onCreate(savedInstanceState);

        // Initialize
        qnetComplaintActivity = (QNetComplaintListActivity) getContext();
        // The model reference is read once here, so if the activity later assigns a different
        // model to its field, this fragment keeps the old one.
        complaintDetailsModel = qnetComplaintActivity.complaintDetailsModel;
    }

    @Override
    public void initActionBar(Context c, LinearLayout parent)
    {
        // The superclass call sets up actionBar, which the lines below use; only the left button
        // is shown, labelled with the back string.
        super.initActionBar(c, parent);

        actionBar.hideRightButton();
        actionBar.showLeftButton();
        actionBar.setLeftButton(c.getString(R.string.back), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The keyboard is dismissed first, then navigation is left to the activity's
                // onBackPressed.
                Utilities.dismissKeyboard(getContext(), getView());
                qnetComplaintActivity.onBackPressed();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Get view
        view = inflater.inflate(R.layout.fragment_qnet_complaint_details, container, false);

        // Outer container
        parentView = view.findViewById(com.bridabex.GoVentory.R.id.container);

        // Root view
        LinearLayout rootView = view.findViewById(com.bridabex.GoVentory.R.id.rootView);

        // Each section container is a full-width, wrap-content vertical LinearLayout. All of them
        // are created before any build method runs, because those methods append to these fields.
        originationInfoView = new LinearLayout(getActivity());
        originationInfoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        originationInfoView.setOrientation(LinearLayout.VERTICAL);

        complaintInfoView = new LinearLayout(getActivity());
        complaintInfoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        complaintInfoView.setOrientation(LinearLayout.VERTICAL);

        productInfoView = new LinearLayout(getActivity());
        productInfoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        productInfoView.setOrientation(LinearLayout.VERTICAL);

        serviceInfoView = new LinearLayout(getActivity());
        serviceInfoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        serviceInfoView.setOrientation(LinearLayout.VERTICAL);

        caseManagersView = new LinearLayout(getActivity());
        caseManagersView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        caseManagersView.setOrientation(LinearLayout.VERTICAL);

        caseManagerDetailsView = new LinearLayout(getActivity());
        caseManagerDetailsView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        caseManagerDetailsView.setOrientation(LinearLayout.VERTICAL);

        // Arguments must be non-null here. Each flag keeps its false default when its key is
        // missing.
        final Bundle extras = getArguments();
        if (extras.containsKey("isEIPC"))
            isEIPC = extras.getBoolean("isEIPC");
        if (extras.containsKey("isMENA"))
            isMENA = extras.getBoolean("isMENA");

        // Origination info section
        QNetExpandableListTitle poiItem = new QNetExpandableListTitle(getActivity(), getString(R.string.origination_information), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The tapped title's expandCollapse result decides the state: when it returns true
                // the section is shown, otherwise it is hidden. Every section below follows the
                // same pattern.
                if (((QNetExpandableListTitle) v).expandCollapse())
                    showOriginationInformation();
                else
                    hideOriginationInformation();
            }
        });
        // The title is added before its content so the content sits directly under it. Hiding the
        // content after building makes the section start collapsed.
        rootView.addView(poiItem);
        buildOriginationInformation(rootView);
        hideOriginationInformation();

        // Complaint info section
        QNetExpandableListTitle cpiItem = new QNetExpandableListTitle(getActivity(), getString(R.string.complaint_information), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (((QNetExpandableListTitle) v).expandCollapse())
                    showComplaintInformation();
                else
                    hideComplaintInformation();
            }
        });
        rootView.addView(cpiItem);
        buildComplaintInformation(rootView);
        hideComplaintInformation();

        // Product information
        boolean isProduct = complaintDetailsModel.getComplaintInformation().getCategoryTypeId() == 1;
        // A category type id of 1 selects the product section, and any other id selects the
        // service section. Only one of productInfoView and serviceInfoView is filled and attached.
        if (isProduct)
        {
            QNetExpandableListTitle prodItem = new QNetExpandableListTitle(getActivity(), getString(R.string.product_information), new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (((QNetExpandableListTitle) v).expandCollapse())
                        showProductInformation();
                    else
                        hideProductInformation();
                }
            });
            rootView.addView(prodItem);
            buildProductInformation(rootView);
            hideProductInformation();
        }
        else
        {
            QNetExpandableListTitle servItem = new QNetExpandableListTitle(getActivity(), getString(R.string.service_information), new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (((QNetExpandableListTitle) v).expandCollapse())
                        showServiceInformation();
                    else
                        hideServiceInformation();
                }
            });
            rootView.addView(servItem);
            buildServiceInformation(rootView);
            hideServiceInformation();
        }

        // Case managers and their contacts are built only when isEIPC is false.
        if (!isEIPC)
        {
            // Case managers
            QNetExpandableListTitle caseManagers = new QNetExpandableListTitle(getActivity(), getString(R.string.case_managers), new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (((QNetExpandableListTitle) v).expandCollapse())
                        showCaseManagers();
                    else
                        hideCaseManagers();
                }
            });
            rootView.addView(caseManagers);
            buildCaseManagers(rootView);
            hideCaseManagers();

            // Case managers details
            QNetExpandableListTitle caseManagersDetails = new QNetExpandableListTitle(getActivity(), getString(R.string.case_managers_contacts), new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (((QNetExpandableListTitle) v).expandCollapse())
                        showCaseManagersDetails();
                    else
                        hideCaseManagersDetails();
                }
            });
            rootView.addView(caseManagersDetails);
            buildCaseManagersDetails(rootView);
            hideCaseManagersDetails();
        }

        // Initialize action bar
        initActionBar(getActivity(), parentView);

        // The action bar is set up only after every section has been added, using parentView from
        // the inflated layout.
        return view;
    }

    /**
     * Adds an Assigned To row and an Adopted By row for each case manager, with a gray divider
     * between entries. The list must be non-null; an empty list leaves the container empty with no
     * placeholder row.
     */
    private void buildCaseManagers(LinearLayout rootView)
    {
        QNetDoubleTextLayout customView;
        QNetSingleTextLayout cView;
        int count = 0;

        List<CaseManager> caseManagers = complaintDetailsModel.getCaseManagers();
        for (CaseManager caseManager : caseManagers)
        {
            // Assigned To
            customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.assigned_to), caseManager.getAssignedToName());
            caseManagersView.addView(customView);

            // Adopted By
            customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.adopted_by), TextUtils.isEmpty(caseManager.getAdoptedByName()) ? getString(R.string.ownership_not_assigned): caseManager.getAdoptedByName());
            // Adopted By falls back to the ownership-not-assigned text when the name is null or
            // empty, since TextUtils.isEmpty treats both cases alike.
            caseManagersView.addView(customView);

            // count is raised before the check, so a divider follows every entry except the last.
            // With three managers, dividers come after the first (1 < 3) and the second (2 < 3)
            // but not after the third (3 < 3 is false).
            count++;
            // Divider
            if (caseManagers.size() > 1 && count < caseManagers.size())
            {
                // A divider is an empty single-text row drawn in gray.
                cView = new QNetSingleTextLayout(getActivity(), "", false, Color.GRAY);
                caseManagersView.addView(cView);
            }
        }
        // The filled container is attached last, so it lands directly under the case managers
        // title added just before this call.
        rootView.addView(caseManagersView);
    }

    /**
     * Adds Name, Email and Phone rows for each contact, with the same between-entries divider
     * rule. Unlike buildCaseManagers, an empty list adds a single gray no-contact-info row
     * instead.
     */
    private void buildCaseManagersDetails(LinearLayout rootView)
    {
        QNetDoubleTextLayout customView;
        QNetSingleTextLayout cView;
        int count = 0;

        List<CaseManagersDetail> caseManagers = complaintDetailsModel.getCaseManagersDetails();
        if (caseManagers.isEmpty())
        {
            cView = new QNetSingleTextLayout(getActivity(), getString(R.string.no_contact_info), false, Color.GRAY);
            caseManagerDetailsView.addView(cView);
        }
        else
        {
            for (CaseManagersDetail caseManager : caseManagers)
            {
                // Assigned To
                customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.Name), caseManager.getAssignedToName());
                caseManagerDetailsView.addView(customView);

                // Email
                customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.email), caseManager.getEmail());
                caseManagerDetailsView.addView(customView);

                // Phone
                customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.phone), caseManager.getPhone());
                caseManagerDetailsView.addView(customView);

                // Same counting as in buildCaseManagers: with two contacts, one divider sits
                // between them and none follows the second.
                count++;
                // Divider
                if (caseManagers.size() > 1 && count < caseManagers.size())
                {
                    cView = new QNetSingleTextLayout(getActivity(), "", false, Color.GRAY);
                    caseManagerDetailsView.addView(cView);
                }
            }
        }
        rootView.addView(caseManagerDetailsView);
    }

    /**
     * Adds fixed rows for status, severity, category, type and customer affected. Customer details
     * follow only when the customer is affected, then the notes and any questions. A null
     * ComplaintInformation returns before complaintInfoView is attached, so the title then has no
     * content below it.
     */
    private void buildComplaintInformation(LinearLayout rootView)
    {
        QNetDoubleTextLayout customView;
        QNetSingleTextLayout cView;

        ComplaintInformation complaintInformation = complaintDetailsModel.getComplaintInformation();
        if (complaintInformation == null)
            return;

        // Status
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.status), complaintInformation.getLocalizedStatus());
        complaintInfoView.addView(customView);

        // Severity
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.severity), complaintInformation.getSeverity());
        complaintInfoView.addView(customView);

        // Category
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.category), complaintInformation.getCategory());
        complaintInfoView.addView(customView);

        // Complaint type
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.complaint_type_camel), complaintInformation.getComplaintType());
        complaintInfoView.addView(customView);

        // Customer affected
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.customer_affected_camel), getString(complaintInformation.isCustomerAffected() ? R.string.yes : R.string.no));
        complaintInfoView.addView(customView);

        // The three customer contact rows and the affected notes are added only when
        // isCustomerAffected is true; the same flag picks the yes or no text in the row above.
        if (complaintInformation.isCustomerAffected())
        {
            // Customer name
            customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.customer_name_camel), complaintInformation.getCustomerName());
            complaintInfoView.addView(customView);

            // Customer email
            customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.customer_email_camel), complaintInformation.getCustomerEmail());
            complaintInfoView.addView(customView);

            // Customer phone
            customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.customer_phone_camel), complaintInformation.getCustomerPhone());
            complaintInfoView.addView(customView);

            // Affected notes label
            cView = new QNetSingleTextLayout(getActivity(), getString(R.string.customer_affected_notes_camel), false, Color.BLACK);
            complaintInfoView.addView(cView);

            // Affected notes
            cView = new QNetSingleTextLayout(getActivity(), complaintInformation.getAffectedNotes().replace("\n", "\t"), false, Color.GRAY);
            // Affected notes are not null-checked, so getAffectedNotes must return non-null
            // whenever the customer is affected. Newlines are replaced with tabs before display.
            complaintInfoView.addView(cView);
        }

        // Complaint notes label
        cView = new QNetSingleTextLayout(getActivity(), getString(R.string.complaint_notes_camel), false, Color.BLACK);
        complaintInfoView.addView(cView);

        // Complaint notes
        String complaintNotes = "";
        // Null complaint notes become an empty string, so the notes value row is skipped while the
        // label row above is still added.
        if(complaintInformation.getComplaintNotes() != null)
            complaintNotes = complaintInformation.getComplaintNotes().replace("\n", "\t");
        if (!TextUtils.isEmpty(complaintNotes))
        {
            cView = new QNetSingleTextLayout(getActivity(), complaintNotes, false, Color.GRAY);
            // The line limit is lifted only for complaint notes, so long notes show in full.
            cView.setMaxLines(Integer.MAX_VALUE);
            complaintInfoView.addView(cView);
        }

        // Complaint questions
        List<ComplaintQuestionModel> questions = complaintInformation.getComplaintQuestions();
        // The Questions header is added only when the list has at least one item; the list itself
        // must be non-null.
        if (questions.size() > 0)
        {
            // Questions
            cView = new QNetSingleTextLayout(getActivity(), getString(R.string.questions), true, Color.BLACK);
            complaintInfoView.addView(cView);

            // Each question adds its text row and then its answer row, with newlines in the answer
            // turned into tabs. Answers are not null-checked, so each must be non-null.
            for (ComplaintQuestionModel question : questions)
            {
                // Question description
                cView = new QNetSingleTextLayout(getActivity(), question.getText(), true, Color.BLACK);
                complaintInfoView.addView(cView);

                // Answer
                cView = new QNetSingleTextLayout(getActivity(), question.getAnswer().replace("\n", "\t"), false, Color.GRAY);
                complaintInfoView.addView(cView);
            }
        }

        // Reached only when complaint information exists, so only then does this container appear
        // under its title.
        rootView.addView(complaintInfoView);
    }

    /**
     * Adds restaurant number, address and creator rows, then three contact groups (primary,
     * secondary and alternate), each a header row followed by Name, Phone and Email. The localized
     * complaint source comes last. getOriginationInformation is not null-checked, so it must
     * return non-null.
     */
    private void buildOriginationInformation(LinearLayout rootView)
    {
        QNetDoubleTextLayout customView;
        QNetSingleTextLayout cView;

        OriginationInformation originationInformation = complaintDetailsModel.getOriginationInformation();

        // Restaurant
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.restaurant_number), originationInformation.getStoreNumber());
        originationInfoView.addView(customView);

        // Address
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.address), originationInformation.getFullAddress());
        originationInfoView.addView(customView);

        // Created By
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.created_by), originationInformation.getCreatedByName());
        originationInfoView.addView(customView);

        // Primary contact
        cView = new QNetSingleTextLayout(getActivity(), getString(R.string.primary_contact), true, Color.BLACK);
        originationInfoView.addView(cView);

        // Name
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.Name), originationInformation.getPrimaryContactName());
        originationInfoView.addView(customView);

        // Phone
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.phone), originationInformation.getPrimaryContactPhone());
        originationInfoView.addView(customView);

        // Email
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.email), originationInformation.getPrimaryContactEmail());
        originationInfoView.addView(customView);

        // Secondary contact
        cView = new QNetSingleTextLayout(getActivity(), getString(R.string.secondary_contact), true, Color.BLACK);
        originationInfoView.addView(cView);

        // Name
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.Name), originationInformation.getSecondaryContactName());
        originationInfoView.addView(customView);

        // Phone
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.phone), originationInformation.getSecondaryContactPhone());
        originationInfoView.addView(customView);

        // Email
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.email), originationInformation.getSecondaryContactEmail());
        originationInfoView.addView(customView);

        // Alternate contact
        cView = new QNetSingleTextLayout(getActivity(), getString(R.string.alternate_contact), true, Color.BLACK);
        originationInfoView.addView(cView);

        // Name
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.Name), originationInformation.getAlternateContactName());
        originationInfoView.addView(customView);

        // Phone
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.phone), originationInformation.getAlternateContactPhone());
        originationInfoView.addView(customView);

        // Email
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.email), originationInformation.getAlternateContactEmail());
        originationInfoView.addView(customView);

        // Complaint source
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.complaint_source), originationInformation.getComplaintSourceLocalized());
        originationInfoView.addView(customView);

        // The container is attached after all rows are added, directly under the origination
        // title.
        rootView.addView(originationInfoView);
    }

    /**
     * Reads getProductInformation, which must be non-null. It adds identifier and quantity rows,
     * then five dates, each formatted by the activity's static setDateFormatNoTime, and finally an
     * optional missing-fields row.
     */
    private void buildProductInformation(LinearLayout rootView)
    {
        QNetDoubleTextLayout customView;

        ProductInformation productInformation = complaintDetailsModel.getProductInformation();

        // Product number
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.product_number), productInformation.getProductNumber());
        productInfoView.addView(customView);

        // Product name
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.product_name), productInformation.getProductName());
        productInfoView.addView(customView);

        // Number aff units
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.number_aff_units), String.valueOf(productInformation.getNumAffectedUnits()));
        // The affected-units count is converted to text with String.valueOf before it is passed to
        // the row.
        productInfoView.addView(customView);

        // Units of measure
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.units_of_measure_camel), productInformation.getUnitsOfMeasureName());
        productInfoView.addView(customView);

        // Batch/lot number
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.Batch_Lot_), productInformation.getBatchLotNumber());
        productInfoView.addView(customView);

        // DC invoice number
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.dc_invoice_camel), productInformation.getDcInvoiceNumber());
        productInfoView.addView(customView);

        // Distribution center
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.dc_camel), productInformation.getDistributionCenter());
        productInfoView.addView(customView);

        // Supplier plant
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.supplier_plant_camel), productInformation.getSupplierPlant());
        productInfoView.addView(customView);

        // Delivery date
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.del_date_camel), QNetComplaintListActivity.setDateFormatNoTime(productInformation.getDeliveryDate()));
        productInfoView.addView(customView);

        // Production date
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.prod_date_camel), QNetComplaintListActivity.setDateFormatNoTime(productInformation.getProductionDate()));
        productInfoView.addView(customView);

        // Expiration date
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.exp_date_camel), QNetComplaintListActivity.setDateFormatNoTime(productInformation.getExpirationDate()));
        productInfoView.addView(customView);

        // Repack date
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.repack_date_camel), QNetComplaintListActivity.setDateFormatNoTime(productInformation.getRepackDate()));
        productInfoView.addView(customView);

        // Pack date
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.pack_date), QNetComplaintListActivity.setDateFormatNoTime(productInformation.getPackDate()));
        productInfoView.addView(customView);

        // Missing Required Fields
        if (!TextUtils.isEmpty(productInformation.getMissingRequiredFieldsNote()))
        {
            // The missing-fields reason row appears only when the note is non-null and non-empty.
            customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.missing_fields_reason), productInformation.getMissingRequiredFieldsNote());
            productInfoView.addView(customView);
        }

        rootView.addView(productInfoView);
    }

    /**
     * Takes the incident date from the complaint information and the distribution center from the
     * product information. Both must therefore be non-null even for a service complaint.
     */
    private void buildServiceInformation(LinearLayout rootView)
    {
        QNetDoubleTextLayout customView;

        ComplaintInformation complaintInformation = complaintDetailsModel.getComplaintInformation();
        ProductInformation productInformation = complaintDetailsModel.getProductInformation();

        // Incident Date
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.incident_date_camel), QNetComplaintListActivity.setDateFormatNoTime(complaintInformation.getIncidentDate()));
        serviceInfoView.addView(customView);

        // Distribution center
        customView = new QNetDoubleTextLayout(getActivity(), getString(R.string.dc_camel), productInformation.getDistributionCenter());
        serviceInfoView.addView(customView);

        // Attached directly under the service title added just before this call in onCreateView.
        rootView.addView(serviceInfoView);
    }

    /**
     * Shows the origination information section
     */
    private void showOriginationInformation()
    {
        // VISIBLE puts the container back into the layout. The hide counterpart uses GONE, which
        // removes it from layout so a collapsed section takes no space.
        originationInfoView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides origination information section
     */
    private void hideOriginationInformation()
    {
        originationInfoView.setVisibility(View.GONE);
    }

    /**
     * Shows the complaint information section
     */
    private void showComplaintInformation()
    {
        complaintInfoView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides complaint information section
     */
    private void hideComplaintInformation()
    {
        complaintInfoView.setVisibility(View.GONE);
    }

    /**
     * Shows product information section
     */
    private void showProductInformation()
    {
        productInfoView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides product information section
     */
    private void hideProductInformation()
    {
        productInfoView.setVisibility(View.GONE);
    }

    /**
     * Shows service information section
     */
    private void showServiceInformation()
    {
        serviceInfoView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides service information section
     */
    private void hideServiceInformation()
    {
        serviceInfoView.setVisibility(View.GONE);
    }

    /**
     * Like the other show and hide pairs, these only switch visibility and never rebuild rows, so
     * the content stays as it was built in onCreateView.
     */
    private void showCaseManagers()
    {
        caseManagersView.setVisibility(View.VISIBLE);
    }

    private void hideCaseManagers()
    {
        caseManagersView.setVisibility(View.GONE);
    }

    /**
     * Toggles the contacts container that buildCaseManagersDetails filled, including its
     * no-contact-info placeholder when there were no contacts.
     */
    private void showCaseManagersDetails()
    {
        caseManagerDetailsView.setVisibility(View.VISIBLE);
    }

    private void hideCaseManagersDetails()
    {
        caseManagerDetailsView.setVisibility(View.GONE);
    }
}
