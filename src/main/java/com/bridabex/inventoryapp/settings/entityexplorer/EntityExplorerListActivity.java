/*
 * Lists objects of one entity class. They come either from the "entities" extra, sent by the
 * detail screen for a relationship, or from RealmService for all stored objects of the class,
 * sorted by a chosen title attribute. The list and the title attribute names go to
 * EntityExplorerListAdapter. A row click opens the detail screen by id, and the Entities button
 * and POP_TO_ROOT results unwind to the home screen.
 */
package com.bridabex.inventoryapp.settings.entityexplorer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.realm.EntityHelper;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.utilities.SubwayLog;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.realm.RealmObject;
import io.realm.RealmResults;

public class EntityExplorerListActivity<T extends RealmObject> extends BaseFragmentActivity
{
    public Context context = null;
    public List<RealmObject> entities = new ArrayList<RealmObject>();
    public LayoutInflater inflater = null;
    public ListView entityListView = null;
    public TextView topBarTextView = null;
    public List<String> titleAttributeNames = null;
    public Class<T> entityClass = null;
    public ArrayList<? extends Parcelable> receivedEntities = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        Bundle extras = getIntent().getExtras();
        entityClass = (Class<T>) extras.get("class");

        inflater = LayoutInflater.from(this);
        // This is null when the screen is opened from the home screen, which sends only "class".
        receivedEntities = extras.getParcelableArrayList("entities");
        SubwayLog.v("receivedEntities:" + receivedEntities);
    }

    @Override
    public void onResume()
    {
        setContentView(R.layout.entity_explorer_list_view);
        super.onResume();
        entityListView = (ListView) findViewById(R.id.entity_explorer_list);

        // Passed-in entities take precedence and are recopied on each resume. Otherwise stored
        // objects are fetched only while the list is still empty, so they are loaded once and kept
        // across resumes.
        if (receivedEntities != null)
        {
            copyEntities();
        }
        else if (entities.size() == 0)
        {
            // Collects at most two names: an identifier ("key" before "itemKey"), then a label
            // ("displayName", then "title", then "name"). A class with itemKey and name gives
            // ["itemKey", "name"] and is sorted by itemKey.
            List<String> titleAttributeNames = new ArrayList<String>();
            String titleAttributeName = null;

            if (ReflectionUtils.hasAttribute(entityClass, "key"))
            {
                titleAttributeNames.add("key");
            }
            else if (ReflectionUtils.hasAttribute(entityClass, "itemKey"))
            {
                titleAttributeNames.add("itemKey");
            }

            if (ReflectionUtils.hasAttribute(entityClass, "displayName"))
            {
                titleAttributeNames.add("displayName");
            }
            else if (ReflectionUtils.hasAttribute(entityClass, "title"))
            {
                titleAttributeNames.add("title");
            }
            else if (ReflectionUtils.hasAttribute(entityClass, "name"))
            {
                titleAttributeNames.add("name");
            }

            this.titleAttributeNames = titleAttributeNames;
            SubwayLog.v("titleAttributeName: %s", this.titleAttributeNames);

            // Only the first name is used for sorting. With no matching attribute it stays null
            // and the results are left unsorted.
            if (titleAttributeNames != null && this.titleAttributeNames.size() > 0)
            {
                titleAttributeName = this.titleAttributeNames.get(0);
            }
            retrieveStoredObjects(titleAttributeName);
        }

        TextView headerTextView = findViewById(R.id.entity_explorer_list_header);
        headerTextView.setText(titleForHeader());

        topBarTextView = (TextView) findViewById(R.id.entity_explorer_top_bar_title);
        topBarTextView.setText("Entity List");

        Button entitiesButton = findViewById(R.id.entitiesButton);
        entitiesButton.setVisibility(View.VISIBLE);

        // When entities were passed in, titleAttributeNames is still null here, because the field
        // is set only on the fetch path.
        EntityExplorerListAdapter adapter = new EntityExplorerListAdapter
                (
                        inflater,
                        entities,
                        titleAttributeNames
                );
        entityListView.setAdapter(adapter);
    }

    /**
     * Clears first so that repeated resumes do not duplicate entries; each received element is
     * cast to EntityHelper.
     */
    private void copyEntities()
    {
        entities.clear();

        for (Object o : receivedEntities)
        {
            entities.add((EntityHelper)o);
        }
    }

    private void retrieveStoredObjects(String titleAttributeName)
    {
        RealmResults results = RealmService.getInstance().findAll(this.entityClass);

        if (titleAttributeName != null)
        {
            // sort returns a new RealmResults ordered by that field, which replaces the unsorted
            // one.
            results = results.sort(titleAttributeName, Sort.ASCENDING);
        }

        if (results != null)
        {
            Iterator iterator = results.iterator();

            while (iterator.hasNext())
            {
                Object result = iterator.next();
                entities.add((RealmObject) result);
            }
        }
    }

    public String titleForHeader()
    {
        // For example, five Item objects give "Item: 5 object(s)". The count is the number of
        // entries currently listed.
        return(String.format("%s: %d object(s)", entityClass.getSimpleName(), entities.size()));
    }

    public void onRowClick(View view)
    {
        // Expects the row's tag to hold the entity shown in that row.
        RealmObject entity = (RealmObject)view.getTag();
        SubwayLog.v("clicked on: " + entity.toString());
        Intent intent = new Intent(getApplicationContext(), EntityExplorerDetailActivity.class);
        // The detail screen looks the object up again by its reflected "id" and this screen's
        // entityClass.
        intent.putExtra("entityId", ReflectionUtils.intValueForKey(entity, "id"));
        intent.putExtra("class", entityClass);
        startActivityForResult(intent, 1000);
    }

    public void onEntitiesClick(View view)
    {
        SubwayLog.v("onEntitiesClick");
        setResult(EntityExplorerHomeActivity.POP_TO_ROOT);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // If user clicks entities button from the next view, make returning view pop to root.
        if (resultCode == EntityExplorerHomeActivity.POP_TO_ROOT)
        {
            setResult(resultCode);
            finish();
        }
    }
}
