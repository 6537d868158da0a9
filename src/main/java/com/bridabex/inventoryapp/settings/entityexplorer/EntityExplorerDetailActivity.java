/*
 * Shows one Realm-stored entity as two lists built by reflection over the public fields of its
 * class: plain attribute values, and relationships to other entities. onCreate reads the class and
 * id from the intent and fetches the object through RealmService. onResume rebuilds the screen
 * each time. Each relationship row carries a RelationshipTag that onRelationshipClick uses to open
 * either a list screen or another detail screen. A POP_TO_ROOT result, from this screen's Entities
 * button or from a child screen, finishes the activity and passes the code back, unwinding every
 * explorer screen down to the home screen.
 */
package com.bridabex.inventoryapp.settings.entityexplorer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.realm.EntityHelper;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.utilities.SubwayLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

import io.realm.RealmObject;

public class EntityExplorerDetailActivity<T extends RealmObject> extends BaseFragmentActivity
{
    public RealmObject entity = null;
    public Class<T> entityClass = null;

    public LayoutInflater inflater = null;
    public LinearLayout fieldList = null;
    public LinearLayout relationshipList = null;
    public TextView topBarTitleTextView = null;
    public TextView headerAttributes = null;
    public TextView headerRelationships = null;

    public static final int SECTION_ATTRIBUTES = 1;
    public static final int SECTION_RELATIONSHIPS = 2;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.entity_explorer_detail_view);

        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        entityClass = (Class<T>) extras.get("class");
        // getInt yields 0 when "entityId" is absent. The id is matched against the entity's "id"
        // field.
        Integer entityId = extras.getInt("entityId");
        entity = RealmService.getInstance().find("id", entityId, entityClass);
        inflater = LayoutInflater.from(this);
    }

    @Override
    public void onResume() {
        // Setting the layout again on every resume gives empty lists, so returning from a child
        // screen does not add the rows a second time.
        setContentView(R.layout.entity_explorer_detail_view);

        super.onResume();
        fieldList = (LinearLayout) this.findViewById(R.id.entity_explorer_detail_field_list);
        relationshipList = (LinearLayout) this.findViewById(R.id.entity_explorer_detail_relationship_list);

        headerAttributes = (TextView) this.findViewById(R.id.entity_explorer_detail_attributes_header);
        headerRelationships = (TextView) this.findViewById(R.id.entity_explorer_detail_relationships_header);
        topBarTitleTextView = (TextView) this.findViewById(R.id.entity_explorer_top_bar_title);
        Button entitiesButton = this.findViewById(R.id.entitiesButton);

        headerAttributes.setText(titleForHeader(SECTION_ATTRIBUTES));
        headerRelationships.setText(titleForHeader(SECTION_RELATIONSHIPS));

        topBarTitleTextView.setText("Entity Details");
        entitiesButton.setVisibility(View.VISIBLE);

        populateFieldList();
        populateRelationshipList();
    }

    /**
     * Builds the section header from the entity's runtime class, for example "Item - Attributes".
     * Any section other than the two constants gives an empty string.
     */
    public String titleForHeader(int section)
    {
        String title = "";

        switch (section) {
            case SECTION_ATTRIBUTES:
                title = entity.getClass().getSimpleName() + " - Attributes";
                break;

            case SECTION_RELATIONSHIPS:
                title = entity.getClass().getSimpleName() + " - Relationships";
                break;

            default:
                break;
        }
        return(title);
    }

    private void populateFieldList()
    {
        // getFields returns only public fields, including inherited public ones, so non-public
        // fields never appear.
        Field[] fields = entityClass.getFields();
        View fieldRow;
        TextView fieldName;
        TextView fieldValue;

        for (Field field : fields)
        {
            fieldRow = inflater.inflate(R.layout.entity_explorer_detail_field_row, null);
            fieldName = (TextView) fieldRow.findViewById(R.id.entity_explorer_detail_field_name);
            fieldValue = (TextView) fieldRow.findViewById(R.id.entity_explorer_detail_field_value);
            fieldName.setText(field.getName());

            try
            {
                Object o = field.get(entity);

                // Relationship values are skipped here with no row added; populateRelationshipList
                // shows them instead.
                if ((o instanceof EntityHelper) || (o instanceof Collection<?>))
                {
                    continue;
                }
                fieldValue.setText((o != null) ? o.toString() : "<null>");
            }
            catch (Exception e)
            {
                // If reading the field fails, the error is logged and the row is still added, with
                // its name and an empty value.
                SubwayLog.e("Error calling EntityExplorerDetailActivity.populateFieldList", e);
            }
            fieldList.addView(fieldRow);
        }
    }

    private void populateRelationshipList()
    {
        Field[] fields = entityClass.getFields();
        View relationshipRow;
        TextView relationshipName;
        TextView relationshipValue;
        ImageView disclosureArrow;
        EntityHelper child;
        Collection<EntityHelper> children;
        RelationshipTag tag;

        for (Field field : fields)
        {
            relationshipRow = inflater.inflate(R.layout.entity_explorer_detail_relationship_row, null);
            relationshipName = (TextView) relationshipRow.findViewById(R.id.entity_explorer_detail_field_name);
            relationshipValue = (TextView) relationshipRow.findViewById(R.id.entity_explorer_detail_field_value);
            disclosureArrow = (ImageView) relationshipRow.findViewById(R.id.entity_explorer_detail_disclosure_arrow);
            tag = new RelationshipTag();

            relationshipName.setText(field.getName());

            try
            {
                Object o = field.get(entity);

                // Only relationship fields get a row here
                if (!(o instanceof EntityHelper) && !(o instanceof Collection<?>))
                {
                    continue;
                }
                // A single child shows its class name and a disclosure arrow, and the tag keeps
                // that child for onRelationshipClick.
                if (o instanceof EntityHelper)
                {
                    child = (EntityHelper) field.get(entity);
                    relationshipValue.setText(child.getClass().getSimpleName());
                    disclosureArrow.setVisibility(View.VISIBLE);
                    tag.isCollection = false;
                    tag.entity = child;
                }
                else if (o instanceof Collection<?>)
                {
                    // The collection is copied into the tag. Three Item children show "[3 Item]"
                    // with an arrow, named after the first element's class; an empty collection
                    // shows "<no items>" with no arrow.
                    children = (Collection<EntityHelper>)o;
                    tag.entities = new ArrayList<EntityHelper>(children);
                    tag.isCollection = true;

                    if (tag.entities.size() == 0)
                    {
                        relationshipValue.setText("<no items>");
                    }
                    else
                    {
                        relationshipValue.setText("[" + tag.entities.size() + " " + tag.entities.get(0).getClass().getSimpleName() + "]");
                        disclosureArrow.setVisibility(View.VISIBLE);
                    }
                }
                // The tag is attached only if reading the field succeeded, so a failed row is
                // added without one.
                relationshipRow.setTag(tag);
            }
            catch (Exception e)
            {
                SubwayLog.e("Error calling EntityExplorerDetailActivity.populateRelationshipList", e);
            }
            relationshipList.addView(relationshipRow);
        }
    }

    /**
     * Entities button: returns POP_TO_ROOT so that each parent screen, in turn, also finishes.
     */
    public void onEntitiesClick(View view)
    {
        SubwayLog.v("onEntitiesClick(): Entities button clicked.");
        setResult(EntityExplorerHomeActivity.POP_TO_ROOT);
        finish();
    }

    public void onRelationshipClick(View view)
    {
        RelationshipTag tag = (RelationshipTag)view.getTag();

        Log.v("", "onRelationshipClicked: " + view.getId());

        // A collection opens the list screen with the children as an extra. It is started only
        // when there is at least one child, because the class is taken from the first element.
        if (tag.isCollection)
        {
            Intent intent = new Intent(getApplicationContext(), EntityExplorerListActivity.class);
            intent.putExtra("entities", tag.entities);

            if (tag.entities.size() > 0)
            {
                intent.putExtra("class", tag.entities.get(0).getClass());
                startActivityForResult(intent, 1000);
            }
        }
        else
        {
            // A single child opens another detail screen, keyed by its class and its "id" read by
            // reflection.
            Intent intent = new Intent(getApplicationContext(), EntityExplorerDetailActivity.class);
            intent.putExtra("class", tag.entity.getClass());
            intent.putExtra("entityId", ReflectionUtils.intValueForKey(tag.entity, "id"));
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // If user clicks entities button from the next view, pop a stack layer.
        if (resultCode == EntityExplorerHomeActivity.POP_TO_ROOT)
        {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Row payload. isCollection chooses between entity (one child) and entities (a copy of the
     * collection).
     */
    public static class RelationshipTag
    {
        public boolean isCollection = false;
        public EntityHelper entity = null;
        public ArrayList<EntityHelper> entities = new ArrayList<EntityHelper>();
    }
}
