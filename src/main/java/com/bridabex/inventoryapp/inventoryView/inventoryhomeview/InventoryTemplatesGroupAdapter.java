/*
 * Fills a list view with one row per InventoryHomeColumnInfo, each showing a title and start,
 * update and review image buttons. Rows are recycled through a TemplateRowViewHolder kept in the
 * view tag. Each bind stores the row's info in the holder and enables or greys out each button by
 * the row's allowed actions. A button click is resolved by view id into an action and passed, with
 * the holder's current info, to the shared InventoryHomeActionHandler.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryhomeview;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.ImageUtils;

import java.util.List;

public class InventoryTemplatesGroupAdapter extends BaseAdapter {

   public List<InventoryHomeColumnInfo> popupModel;
   public InventoryHomeActionHandler inventoryHomeActionHandler;

   public InventoryTemplatesGroupAdapter(List<InventoryHomeColumnInfo> popupModel,
                                         InventoryHomeActionHandler actionHandler) {
      this.popupModel = popupModel;
      this.inventoryHomeActionHandler = actionHandler;
   }

   public int getCount() {
      return popupModel.size();
   }

   public Object getItem(int position) {
      return popupModel.get(position);
   }

   public long getItemId(int position) {
      return position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {

      InventoryHomeColumnInfo info = popupModel.get(position);
      TemplateRowViewHolder holder;
      if (convertView == null) {
         convertView = LayoutInflater.from(parent.getContext())
                 .inflate(R.layout.inventory_template_popover_row, parent, false);
         holder = new TemplateRowViewHolder(convertView);
         convertView.setTag(holder);
      } else {
         holder = (TemplateRowViewHolder) convertView.getTag();
      }
      // Refreshed on every bind because a recycled holder still points to the info of the row it
      // last showed, and clicks read this field.
      holder.info = info;
      holder.titleView.setText(info.title);
      // Each button is set in both directions, since a recycled row may still carry the enabled
      // state and grey filter of another template.
      holder.setButtonEnabled(info.allowedActions.contains(InventoryHomeAction.start), holder.startButton);
      holder.setButtonEnabled(info.allowedActions.contains(InventoryHomeAction.update), holder.updateButton);
      holder.setButtonEnabled(info.allowedActions.contains(InventoryHomeAction.review), holder.reviewButton);
      InventoryHomeActionHandler actionHandler = this.inventoryHomeActionHandler;
      // Only the first bind of a holder sets its handler, so a handler assigned to the adapter
      // later does not reach rows already created.
      if (holder.actionHandler == null) {
         holder.actionHandler = actionHandler;
      }
      return convertView;
   }

   /**
    * Holds a row's views and listens to its three buttons, so a click resolves against whatever
    * info was last bound into it.
    */
   public static class TemplateRowViewHolder implements View.OnClickListener {

      public TextView titleView;
      public ImageView startButton;
      public ImageView updateButton;
      public ImageView reviewButton;
      public InventoryHomeActionHandler actionHandler;

      public InventoryHomeColumnInfo info;

      /**
       * Looks up the row's views, tints each button icon with its colour from Brand.shared(), and
       * registers this holder as each button's listener; this runs once per inflated row.
       */
      public TemplateRowViewHolder(View row) {
         Context context = row.getContext();
         titleView = (TextView) row.findViewById(R.id.inventoryTitle);
         startButton = (ImageView) row.findViewById(R.id.startButton);
         updateButton = (ImageView) row.findViewById(R.id.updateButton);
         reviewButton = (ImageView) row.findViewById(R.id.reviewButton);
         Drawable drawable = context.getResources().getDrawable(R.drawable.invhomestart);
         drawable = ImageUtils.tintDrawable(drawable, Brand.shared().color.homeStart);
         startButton.setImageDrawable(drawable);
         Drawable drawable2 = context.getResources().getDrawable(R.drawable.invhomeupdate);
         drawable2 = ImageUtils.tintDrawable(drawable2, Brand.shared().color.homeUpdate);
         updateButton.setImageDrawable(drawable2);
         Drawable drawable3 = context.getResources().getDrawable(R.drawable.invhomereview);
         drawable3 = ImageUtils.tintDrawable(drawable3, Brand.shared().color.homeReview);
         reviewButton.setImageDrawable(drawable3);
         startButton.setOnClickListener(this);
         updateButton.setOnClickListener(this);
         reviewButton.setOnClickListener(this);
      }

      // Disabled buttons are shown greyed out
      public final void setButtonEnabled(boolean enabled, ImageView button) {
         // A disabled view does not deliver clicks, so onClick is reached only for allowed
         // actions.
         button.setEnabled(enabled);
         if (!enabled) {
            // Saturation 0 turns the tinted icon fully grey; the else branch removes the filter
            // and restores the brand tint.
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
            button.setColorFilter(cf);
         } else {
            button.clearColorFilter();
         }
      }

      public void onClick(View v) {
         // Buttons are told apart by view id, and any other id is ignored. This relies on getView
         // having set actionHandler and info first.
         switch (v.getId()) {
            case R.id.startButton:  this.actionHandler.callback(this.info, InventoryHomeAction.start); break;
            case R.id.updateButton: this.actionHandler.callback(this.info, InventoryHomeAction.update); break;
            case R.id.reviewButton: this.actionHandler.callback(this.info, InventoryHomeAction.review); break;
            default: break;
         }
      }
   }
}
