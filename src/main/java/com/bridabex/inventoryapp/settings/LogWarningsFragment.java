/*
 * Lets the user switch individual load-log warning types on or off and keeps the choice as one bit
 * mask in UserDefaultsHelper. onCreateView builds a fixed list of five LogWarning entries, each
 * pairing a label with its flag from UpdateContext.LogWarnings, and reads the stored mask into
 * currentLogWarning. The Adapter shows one switch per entry, checked when that entry's bit is set.
 * Toggling a switch calls enabledSwitchValueChanged, which updates the mask and saves it at once.
 */
package com.bridabex.inventoryapp.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.loadconfiguration.updater.UpdateContext;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.widget.BrandSwitch;

import java.util.ArrayList;

public class LogWarningsFragment extends BaseFragment {

    public Context context;
    public ArrayList<LogWarning> array;
    public LayoutInflater inflater;
    public Adapter adapter;
    public ListView list;
    /**
     * Bit mask of enabled warnings, loaded in onCreateView and rewritten on every toggle; each
     * switch reads its checked state from it.
     */
    public int currentLogWarning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, and so its fields, across configuration changes while the
        // view is rebuilt.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = this.getActivity();
        this.inflater = inflater;

        array = new ArrayList<>();
        // The titles are shown as row labels exactly as written, and the order here is the order
        // on screen.
        array.add(new LogWarning("Images", UpdateContext.LogWarnings.Images.rawValue()));
        array.add(new LogWarning("ExtraSpaces", UpdateContext.LogWarnings.ExtraSpaces.rawValue()));
        array.add(new LogWarning("ConversionFactors", UpdateContext.LogWarnings.ConversionFactors.rawValue()));
        array.add(new LogWarning("InactiveItems", UpdateContext.LogWarnings.InactiveItems.rawValue()));
        array.add(new LogWarning("DeletedItems", UpdateContext.LogWarnings.DeletedItems.rawValue()));

        View convertView = inflater.inflate(R.layout.fragment_log_warnings, null);

        this.list = convertView.findViewById(com.bridabex.GoVentory.R.id.list);
        adapter = new Adapter();
        this.list.setAdapter(adapter);

        this.currentLogWarning = UserDefaultsHelper.getInstance().logWarnings();

        // Init action bar
        LinearLayout parentView = convertView.findViewById(com.bridabex.GoVentory.R.id.container);
        this.initActionBar(context, parentView);

        return convertView;
    }

    private void enabledSwitchValueChanged(Context context, LogWarning logWarning, boolean state)
    {
        // Set or clear this warning's bit in the stored mask
        if (state)
        {
            // For example, mask 1 with flag 4 gives 1 | 4 = 5; setting a bit that is already set
            // leaves the mask unchanged.
            this.currentLogWarning = this.currentLogWarning | logWarning.flag;
        }
        else
        {
            // For example, mask 5 with flag 4 gives 5 & ~4 = 1; clearing a bit that is not set
            // changes nothing.
            this.currentLogWarning = this.currentLogWarning & ~logWarning.flag;
        }

        // The mask is saved on every change, so there is no separate save step.
        UserDefaultsHelper.getInstance().setLogWarnings(context, this.currentLogWarning);
    }

    public class Adapter extends BaseAdapter
    {
        public class WarningRowHolder {
            public TextView labelView;
            public BrandSwitch toggle;
        }

        /**
         * One holder field is shared by all getView calls and only refers to the row being bound
         * at that moment.
         */
        public WarningRowHolder holder;

        @Override
        public int getCount() {
            return array.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                holder = new WarningRowHolder();
                convertView = inflater.inflate(R.layout.switch_row, null);

                holder.labelView = convertView.findViewById(R.id.rowTitle);
                holder.toggle = convertView.findViewById(com.bridabex.GoVentory.R.id.switchButton);

                convertView.setTag(holder);
            } else {
                holder = (WarningRowHolder) convertView.getTag();
            }

            final LogWarning logWarning = array.get(position);
            holder.labelView.setText(logWarning.title);
            // The old listener is removed before setChecked; otherwise a recycled row's listener
            // would fire for its previous warning and write the wrong bit into the mask.
            holder.toggle.setOnCheckedChangeListener(null);
            holder.toggle.setChecked((LogWarningsFragment.this.currentLogWarning & logWarning.flag) != 0);
            holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    enabledSwitchValueChanged(context,logWarning,isChecked);
                    // Rebinds the visible rows so every switch reflects the updated mask.
                    Adapter.this.notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }


    public class LogWarning {
        public String title;
        /**
         * ORed into the mask to enable and cleared with AND-NOT to disable, so only the bits set
         * in flag are affected.
         */
        public int flag;

        public LogWarning(String title, int flag) {
            this.title = title;
            this.flag = flag;
        }
    }
}
