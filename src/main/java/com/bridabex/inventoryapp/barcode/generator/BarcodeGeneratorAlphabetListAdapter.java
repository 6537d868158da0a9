/*
 * Feeds a sectioned list of products for the barcode generator, where section headers and product
 * rows share one rows list and draw with two layouts. Rows are given through setRows and must be
 * set before the list asks for its count. Each product row shows the product icon, its name greyed
 * when it has no usable barcode, and a checkmark when it is selected. getFilter narrows
 * mOriginalValues by a search text, looking each product up in Realm on the filter's worker
 * thread, and publishResults swaps the matching items in as the new rows.
 */
package com.bridabex.inventoryapp.barcode.generator;

import barcode.generator.BarcodeItem;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.parallelism.ThreadHelper;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.widget.ProductImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BarcodeGeneratorAlphabetListAdapter extends BaseAdapter implements Filterable {


    /**
     * Common type of the two kinds of row, so headers and products fit in one list.
     */
    public static abstract class AdapterRow {
    }

    /**
     * A product row: its label text, an image name, and the BarcodeItem whose code and selection
     * state drive the cell.
     */
    public static final class Item extends AdapterRow {

        public final String text;
        public final String imageName;
        public final BarcodeItem barcodeProductEntity;


    public Item(final String text, final String imageName, final BarcodeItem barcodeProductEntity) {
            this.text = text;
            this.imageName = imageName;
            this.barcodeProductEntity = barcodeProductEntity;
        }

    }

    /**
     * A header row that shows only its text.
     */
    public static final class Section extends AdapterRow {

        public final String text;

        public Section(final String text) {
            this.text = text;
        }

    }

    /**
     * Read by getCount, getItem and getView, and replaced by setRows and by each filter result.
     */
    public List<AdapterRow> rows;
    public Context context;
    public boolean addEditingAccessoryView;
    /**
     * mOriginalValues is the unfiltered source for every search, and mDisplayedValues holds the
     * last result.
     */
    public ArrayList<Item> mOriginalValues; // Original Values
    public ArrayList<Item> mDisplayedValues;    // Values to be displayed

    public BarcodeGeneratorAlphabetListAdapter() {
        super();
    }

    public BarcodeGeneratorAlphabetListAdapter(final Context context, final ArrayList<Item> objects, boolean addEditingAccessoryView) {
        mOriginalValues = objects;
        mDisplayedValues = objects;
        this.context = context;
    }

    @Override
    public int getCount() {

        return this.rows.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.rows.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getItemViewType(final int position) {
        // Section rows are type 1 and items are type 0. With getViewTypeCount returning 2, the
        // list hands back only recycled views of the same type, which the casts in getView rely
        // on.
        return getItem(position) instanceof Section ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Caches a row's child views in the view's tag, so reused rows skip findViewById.
     */
    public class RowHolder {

        public ImageView checkmark;
        public ProductImageView productIcon;
        public TextView label;


    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        if (getItemViewType(position) == 0) {
            RowHolder holder;
            // A new item row is inflated once and its holder stored in the tag, while a recycled
            // row brings its holder back from the tag.
            if (view == null) {
                final LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.row_item_alphabet_barcode_generator, parent, false);
                holder = new RowHolder();
                holder.productIcon = (ProductImageView) view.findViewById(R.id.itemIcon);
                holder.label = (TextView) view.findViewById(R.id.textView1);
                holder.checkmark = (ImageView) view.findViewById(R.id.checkmark);
                view.setTag(holder);
            }  else {

               holder = (RowHolder) view.getTag();
            }
            updateCellWithViewHolder(holder, position);
        } else {
            View v = convertView;
            if (v == null) {
                final LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.row_section_alphabet, parent, false);
            }
            final Section section = (Section) getItem(position);
            final TextView sectionView = v.findViewById(R.id.textView1);
            sectionView.setText(section.text);
            return v;
        }
        return view;
    }

    private int colorWithResource(View cell, int value) {
        // Resolves a color resource through the cell's Resources.
        return cell.getResources().getColor(value);
    }

    private void updateCellWithViewHolder(RowHolder holder, int position) {
        TextView label = (holder.label);
        BarcodeGeneratorAlphabetListAdapter.Item item = ((BarcodeGeneratorAlphabetListAdapter.Item) getItem(position));



        Utilities utilities = Utilities.getUtilities();

        BarcodeItem barcodeItem = item.barcodeProductEntity;
        // The barcode is looked up once and stored on the BarcodeItem, so later binds of the same
        // row reuse it.
        if(barcodeItem.code == null){
            barcodeItem.code = barcodeItem.findCustomBarcodeWithProduct(barcodeItem.product);
        }
        // True when stringIsNotNullOrEmpty rejects the code, meaning the product has no usable
        // barcode. Such rows get the grey label and all others get black.
        Boolean shouldTurnLabelRed = !utilities.stringIsNotNullOrEmpty(barcodeItem.code);

        int greyColor = colorWithResource(label, R.color.grey);
        int blackColor = colorWithResource(label, R.color.black);

        label.setTextColor((shouldTurnLabelRed) ? greyColor : blackColor);
        holder.label.setText(item.text);

        int fontColor = (shouldTurnLabelRed) ? greyColor : blackColor;
        holder.label.setTextColor(fontColor);
        TextUtils.isEmpty(item.imageName);
        // The icon draws without its own checkmark, because selection shows through the row's
        // checkmark below.
        holder.productIcon.setCheckmarkVisibility(false);
        holder.productIcon.updateWithProductSQLite(this.context, item.barcodeProductEntity.product, null, false, false);


        holder.checkmark.setVisibility((item.barcodeProductEntity.isSelected().booleanValue()) ? View.VISIBLE : View.INVISIBLE);
    }

    public Filter getFilter() {

        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // Android runs performFiltering on a worker thread, so a Realm instance is
                // registered for this thread id. It is released in the finally block even if a
                // lookup throws.
                long threadId = ThreadHelper.getCurrentThreadId();

                FilterResults oReturn;
                try {
                    RealmManager.currentInstance().addInstance(threadId);
                    oReturn = new FilterResults();
                    final ArrayList<Item> values = new ArrayList<Item>();

                    // If no source list was given, the values currently shown become the source.
                    if (mOriginalValues == null)
                        mOriginalValues = new ArrayList<Item>(mDisplayedValues);

                    // A null or empty search returns the full source list unchanged. Otherwise the
                    // search is lowercased with the default locale before matching.
                    if (!(constraint == null || constraint.length() == 0)) {

                        constraint = constraint.toString().toLowerCase(Locale.getDefault());





                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            // Each item's product is fetched by id from its BarcodeItem index, and
                            // ProductManager.isMatchingProduct decides whether it matches. Matches
                            // are new Item objects that share the same BarcodeItem, so selection
                            // and code state carry over.
                            Product product = RealmService.getInstance().find("id", Integer.valueOf(mOriginalValues.get(i).barcodeProductEntity.index), Product.class);

                            if (ProductManager.isMatchingProduct(product, constraint.toString())) {
                                values.add(new BarcodeGeneratorAlphabetListAdapter.Item(mOriginalValues.get(i).text, mOriginalValues.get(i).imageName, mOriginalValues.get(i).barcodeProductEntity));

                            }
                        }

                        oReturn.count = values.size();
                        oReturn.values = values;
                    } else {
                        oReturn.count = mOriginalValues.size();
                        oReturn.values = mOriginalValues;
                    }
                } finally {
                    RealmManager.currentInstance().removeInstance(threadId);
                }


                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Runs on the UI thread. The result list holds only Item rows, so after filtering,
                // rows has no section headers, and rows and mDisplayedValues are the same list.
                mDisplayedValues = (ArrayList<BarcodeGeneratorAlphabetListAdapter.Item>) results.values;

                rows = (List<AdapterRow>) results.values;

                notifyDataSetChanged();
            }
        };
    }

    /**
     * Must be called before the adapter is shown, since getCount reads rows directly.
     */
    public void setRows(final List<AdapterRow> rows) {
        this.rows = rows;
    }

}
