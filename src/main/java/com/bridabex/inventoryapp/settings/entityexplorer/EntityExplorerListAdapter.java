package com.bridabex.inventoryapp.settings.entityexplorer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

import java.util.List;

import io.realm.RealmObject;

public class EntityExplorerListAdapter<T extends RealmObject> extends BaseAdapter {

	public List<T> entities = null;
	public LayoutInflater inflater = null;
	public List<String> titleAttributeNames = null;
	
	public EntityExplorerListAdapter(LayoutInflater inflater, List<T> entities, List<String> titleAttributeNames) {
		this.inflater = inflater;
		this.entities = entities;
		this.titleAttributeNames = titleAttributeNames;
	}
	
	/**
	 * Titles use at most the first two attribute names, and any further names are ignored. Two
	 * names give "first: second". With no names the title is the simple class name and id, such as
	 * "Product/id:42". If the id is null or the id field cannot be read, the title stays as
	 * inflated.
	 */
	private void fillRow(View row, RealmObject entity) {
		TextView rowTitle = row.findViewById(R.id.entity_explorer_home_title);
		row.findViewById(R.id.entity_explorer_row_divider).setVisibility(View.INVISIBLE);
		
		if (titleAttributeNames != null && titleAttributeNames.size() > 0) {
			if (titleAttributeNames.size() == 1) {
				rowTitle.setText(ReflectionUtils.stringValueForKey(entity, titleAttributeNames.get(0)));
			} else {
				rowTitle.setText(String.format("%s: %s", ReflectionUtils.stringValueForKey(entity, titleAttributeNames.get(0)), ReflectionUtils.stringValueForKey(entity, titleAttributeNames.get(1))));
			}
		} else {

			Integer id = ReflectionUtils.intValueForKey(entity, "id");
			if (id != null)
				// No title attributes defined, so use the class name and id.
				rowTitle.setText(entity.getClass().getSimpleName() + "/id:" + id);
		}
	}
	
	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int i) {
		return entities.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and the passed-in recycled convertView is not reused. The
		// entity is stored as the row tag so click handlers can read it back from the row.
		View row = inflater.inflate(R.layout.entity_explorer_home_row, null);
		RealmObject rElement = (RealmObject) getItem(position);
		fillRow(row, rElement);
		row.setTag(rElement);
		return row;
	}
	
}
