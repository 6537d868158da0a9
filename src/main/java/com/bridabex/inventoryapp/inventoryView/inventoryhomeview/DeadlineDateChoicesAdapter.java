/*
 * Supplies list rows from a list of DeadlineChoicesItem, showing each item's dateString in one
 * text view and recycling row views through a holder cached in the view tag.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryhomeview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

import java.util.List;

public class DeadlineDateChoicesAdapter extends BaseAdapter {

   /**
    * Kept as passed rather than copied, so getCount and getView always read the caller's current
    * list.
    */
   public List<DeadlineChoicesItem> deadlineChoicesItems;

   public DeadlineDateChoicesAdapter (List<DeadlineChoicesItem> deadlineChoicesItems) {
      this.deadlineChoicesItems = deadlineChoicesItems;
   }

   public int getCount() {
      return deadlineChoicesItems.size();
   }

   public Object getItem(int position) {
      return deadlineChoicesItems.get(position);
   }

   public long getItemId(int position) {
      // The row id is just the position, so ids are not stable when items are inserted or removed.
      return position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {

      DateChoiceViewHolder holder;
      // A null convertView means there is no recycled row: inflate one and store its holder in the
      // view tag, so later reuse of the row skips findViewById.
      if (convertView == null) {
         convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_item, parent, false);
         holder = new DateChoiceViewHolder(convertView);
         convertView.setTag(holder);
      } else {
         holder = (DateChoiceViewHolder) convertView.getTag();
      }

      DeadlineChoicesItem deadlineChoicesItem = deadlineChoicesItems.get(position);
      holder.textView.setText(deadlineChoicesItem.dateString);

      return convertView;
   }

   public static class DateChoiceViewHolder {
      public TextView textView;

      public DateChoiceViewHolder(View row) {
         textView = (TextView) row.findViewById(R.id.rowDialogTextView);
      }
   }
}
