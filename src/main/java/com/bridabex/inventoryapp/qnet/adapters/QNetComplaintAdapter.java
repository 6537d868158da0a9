/*
 * Shows complaints in a RecyclerView from a mixed list, where String entries are date headers and
 * every other entry is treated as a ComplaintListItem. Each complaint row gets a "number - status"
 * line, a product or category line chosen by complaintStatus, category and region, a formatted
 * last-updated time, and delinquent and severity icons. Binding also stores the case id and status
 * on the holder, and taps and long presses pass them with the position to AdapterOnclickListener.
 * setObjects swaps the list without notifying, so callers must trigger a notify themselves before
 * the rows change.
 */
package com.bridabex.inventoryapp.qnet.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.inventory.util.InventoryUtils;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.model.ComplaintListItem;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QNetComplaintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    public int COMPLAINT_DATE = 0, COMPLAINT_VIEW = 1;

    public List<Object> objects;
    public Context context;
    public String complaintStatus;
    public QNetBasicActivity.regions currentRegion;
    public AdapterOnclickListener adapterOnclickListener;

    public QNetComplaintAdapter(List<Object> objects, Context context, String complaintStatus, QNetBasicActivity.regions currentRegion, AdapterOnclickListener adapterOnclickListener) {
        this.objects = objects;
        this.context = context;
        this.complaintStatus = complaintStatus;
        this.currentRegion = currentRegion;
        this.adapterOnclickListener = adapterOnclickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return (this.objects != null) ? objects.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Anything that is not a String counts as a complaint and is later cast to
        // ComplaintListItem, so the list may hold only those two types.
        if (objects.get(position) instanceof String)
            return COMPLAINT_DATE;
        else
            return COMPLAINT_VIEW;
    }

    public Object getObjectItem(int position) {
        return objects.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == COMPLAINT_VIEW) {
            v = InventoryUtils.inflateLayout(parent, R.layout.qnet_complaints_viewholder_layout, parent, false);
            viewHolder = new ComplaintViewHolder(v);
        } else if (viewType == COMPLAINT_DATE) {
            v = InventoryUtils.inflateLayout(parent, R.layout.qnet_complaint_list_date_header, parent, false);
            viewHolder = new DateHeaderViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getObjectItem(position);

        if (getItemViewType(position) == COMPLAINT_DATE) {

            DateHeaderViewHolder dateHolder = (DateHeaderViewHolder) holder;
            // Header text is still bound, but the container is set to GONE, so headers take no
            // space.
            dateHolder.dateHeaderText.setText(item.toString());
            //the header container is hidden
            dateHolder.container.setVisibility(View.GONE);
        } else {
            ComplaintViewHolder complaintHolder = (ComplaintViewHolder) holder;
            ComplaintListItem listItem = (ComplaintListItem) item;

            // The project's own StringBuilder with appendString, not java.lang's.
            com.bridabex.inventoryapp.utilities.StringBuilder stringBuilder = new com.bridabex.inventoryapp.utilities.StringBuilder();


            //Qnet does not always have both a caseId and a complaintReference number
            if (!TextUtils.isEmpty(listItem.getReferenceNumber())) {
                // With reference "R-12" and status "Open" this builds the reference_nbr text, then
                // " R-12 - Open"; with no reference it uses case_nbr and the case id instead, for
                // example " 45 - Open".
                stringBuilder.appendString(context.getString(R.string.reference_nbr));
                stringBuilder.appendString(" ");
                stringBuilder.appendString(String.valueOf(listItem.getReferenceNumber()));
                stringBuilder.appendString(" - ");
                stringBuilder.appendString(listItem.getCurrentStatus());
            } else {
                stringBuilder.appendString(context.getString(R.string.case_nbr));
                stringBuilder.appendString(" ");
                stringBuilder.appendString(String.valueOf(listItem.getCaseId()));
                stringBuilder.appendString(" - ");
                stringBuilder.appendString(listItem.getCurrentStatus());
            }

            complaintHolder.caseStatusText.setText(stringBuilder.toString());

            // Status "3" always shows the product name; otherwise category 1 shows it, and any
            // other category shows "distribution" for IPCA and "service" for every other region.
            // complaintStatus and currentRegion must be non-null here.
            if (complaintStatus.equals("3")) {
                complaintHolder.productNameText.setText(listItem.getProductName());
            } else {
                if (listItem.getCategoryTypeId() == 1) {
                    complaintHolder.productNameText.setText(listItem.getProductName());
                } else {
                    if (currentRegion.equals(QNetBasicActivity.regions.IPCA)) {
                        complaintHolder.productNameText.setText(R.string.distribution);
                    } else {
                        complaintHolder.productNameText.setText(R.string.service);
                    }
                }
            }


            complaintHolder.complaintTypeText.setText(listItem.getComplaintTypeName());

            // An empty type name hides the view, so no blank line is left in the row.
            if (TextUtils.isEmpty(listItem.getComplaintTypeName())){
                complaintHolder.complaintTypeText.setVisibility(View.GONE);
            } else {
                complaintHolder.complaintTypeText.setVisibility(View.VISIBLE);
            }

            // last_updated is a format string whose single placeholder takes the result of
            // setDateFormat.
            complaintHolder.lastUpdatedText.setText(String.format(context.getString(R.string.last_updated), setDateFormat(listItem.getLastUpdated())));

            if (listItem.getIsDelinquent()) {
                complaintHolder.delinquentIcon.setVisibility(View.VISIBLE);
            } else {
                complaintHolder.delinquentIcon.setVisibility(View.GONE);
            }

            // Severity 3 is high, 2 is medium, and any other value falls to low.
            if (listItem.getSeverity() == 3) {
                complaintHolder.severityIcon.setImageResource(R.drawable.qnet_severity_high);
            } else if (listItem.getSeverity() == 2) {
                complaintHolder.severityIcon.setImageResource(R.drawable.qnet_severity_medium);
            } else {
                complaintHolder.severityIcon.setImageResource(R.drawable.qnet_severity_low);
            }

            // INVISIBLE keeps the icon's space so rows stay aligned; the region is fixed for the
            // adapter, so all rows are treated alike.
            if (currentRegion.equals(QNetBasicActivity.regions.EIPC) ||
                    currentRegion.equals(QNetBasicActivity.regions.SFSG)) {
                complaintHolder.severityIcon.setVisibility(View.INVISIBLE);
            }

            // Kept on the holder so the click handlers can report them without looking up the
            // list.
            complaintHolder.caseId = listItem.getCaseId();
            complaintHolder.currentStatus = listItem.getCurrentStatus();
            complaintHolder.currentStatusInt = listItem.getCurrentStatusInt();
        }
    }

    /**
     * Reads the API time as "yyyy-MM-dd'T'HH:mm:ss" in the default time zone and rewrites it as
     * "MMM dd, yyyy, h:mm a" in the default locale; text after the seconds, such as fractions, is
     * ignored, and unparseable input yields "NA".
     */
    public static String setDateFormat(String dateTime) {
        String formattedDate;
        // A locale-aware instance is cast to SimpleDateFormat so its pattern can be replaced while
        // month names follow the device locale.
        SimpleDateFormat spf = (SimpleDateFormat) DateFormat.getDateTimeInstance();
        spf.applyPattern("MMM dd, yyyy, h:mm a");
        SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            Date date = apiFormat.parse(dateTime);
            formattedDate = spf.format(date);
        } catch (ParseException e) {
            ZYLog.log(e.getStackTrace().toString());
            formattedDate = "NA";
        }

        return formattedDate;
    }

    /**
     * Only swaps the list reference; the RecyclerView is not notified here.
     */
    public void setObjects(List<Object> objects) {
        this.objects = objects;
    }

    /**
     * Complaint row that keeps the case id and status from its last bind and forwards taps on the
     * whole row to AdapterOnclickListener.
     */
    public class ComplaintViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView caseStatusText;
        public TextView productNameText;
        public TextView complaintTypeText;
        public TextView lastUpdatedText;
        public ImageView severityIcon;
        public ImageView delinquentIcon;
        public int caseId, currentStatusInt;
        public String currentStatus;

        public ComplaintViewHolder(View itemView) {
            super(itemView);

            caseStatusText = itemView.findViewById(R.id.txt_caseid_status);
            productNameText = itemView.findViewById(R.id.txt_product_name);
            complaintTypeText = itemView.findViewById(R.id.txt_complaint_type);
            lastUpdatedText = itemView.findViewById(R.id.txt_lst_updated);
            delinquentIcon = itemView.findViewById(R.id.btn_delinq);
            severityIcon = itemView.findViewById(R.id.btn_severity);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the position as currently drawn, passed along with the
            // values stored at bind time.
            adapterOnclickListener.itemClickedAtPostion(getLayoutPosition(), caseId, currentStatusInt);
        }

        @Override
        public boolean onLongClick(View view) {
            adapterOnclickListener.itemLongClickedAtPostion(getLayoutPosition(), caseId, currentStatusInt);
            // Returning true consumes the long press, so a plain click does not also fire.
            return true;
        }
    }

    /**
     * Holds the date header views; the container is what onBindViewHolder hides.
     */
    public class DateHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView dateHeaderText;
        public LinearLayout container;

        public DateHeaderViewHolder(View itemView) {
            super(itemView);

            dateHeaderText = itemView.findViewById(R.id.txt_date_header);
            container = itemView.findViewById(com.bridabex.GoVentory.R.id.container);
        }
    }

    /**
     * Receives the row position, case id and status int for taps and long presses on complaint
     * rows.
     */
    public interface AdapterOnclickListener {
        void itemClickedAtPostion(int pos, int caseId, int currentStatusInt);

        void itemLongClickedAtPostion(int pos, int caseId, int currentStatusInt);
    }

}
