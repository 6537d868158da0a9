/*
 * Entry screen of the entity explorer: it lists every entity class that ReflectionUtils reports,
 * one row per class. Each row is tagged with its Class object, and a click opens
 * EntityExplorerListActivity for that class. POP_TO_ROOT is the result code the list and detail
 * screens return to unwind back here.
 */
package com.bridabex.inventoryapp.settings.entityexplorer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.utilities.SubwayLog;

import java.util.List;

public class EntityExplorerHomeActivity extends BaseFragmentActivity
{
    public List<Class<?>> entities = null;
    public LinearLayout entityList = null;
    public LayoutInflater inflater = null;
    public TextView titleHeader = null;
    public TextView topBarTitleText = null;

    public static final int POP_TO_ROOT = 100;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
    }

    @Override
    public void onResume()
    {
        // Re-setting the layout on each resume gives an empty container, so populateList does not
        // duplicate rows. The class list is also reloaded.
        setContentView(R.layout.entity_explorer_home_view);
        super.onResume();
        entityList = (LinearLayout) findViewById(R.id.entity_explorer_home_listview);
        titleHeader = (TextView) findViewById(R.id.entity_explorer_home_header);
        entities = ReflectionUtils.getEntityClasses();
        titleHeader.setText(titleForHeader());
        topBarTitleText = (TextView) findViewById(R.id.entity_explorer_top_bar_title);
        topBarTitleText.setText("Entities");
        populateList();
    }

    private void populateList()
    {
        View row;
        TextView title;

        for (Class clazz : entities)
        {
            row = inflater.inflate(R.layout.entity_explorer_home_row, null);
            title = (TextView) row.findViewById(R.id.entity_explorer_home_title);
            title.setText(clazz.getSimpleName());
            row.setTag(clazz);
            entityList.addView(row);
        }
    }

    private String titleForHeader()
    {
        // For example, 12 classes give "12 Entity Types".
        return(String.format("%d Entity Types", entities.size()));
    }

    /**
     * The tag read here is the Class object set in populateList.
     */
    public void onRowClick(View view)
    {
        Class clazz = (Class)view.getTag();
        SubwayLog.v("clicked on: %s", clazz.getSimpleName());
        Intent intent = new Intent(getApplicationContext(), EntityExplorerListActivity.class);
        intent.putExtra("class", clazz);
        startActivity(intent);
    }
}
