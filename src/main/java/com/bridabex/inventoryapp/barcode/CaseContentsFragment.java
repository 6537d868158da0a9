/*
 * Edits how a case is packed: how many packs it holds and of what type, and for some types the
 * size and unit of each pack. The shared static caseContents is the model. The two number fields
 * write to it when they lose focus, and the two buttons open a ChoiceViewFragment listing types
 * from PackTypes.json, whose pick comes back through choiceSelected.
 * updateControlsAssignFirstResponder redraws every control from caseContents, so the screen shows
 * the model rather than the raw typed text. caseContents must be set before onResume runs, since
 * the redraw reads it.
 */
package com.bridabex.inventoryapp.barcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.productmanager.CaseContents;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.utilities.BundleHelper;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.Utilities;

import org.json.JSONArray;
import org.json.JSONObject;

public class CaseContentsFragment extends BaseFragment {

    /**
     * UI variables
     */
    public View rootView;
    public View packDescriptionCell;
    public View packUOMCell;
    public LinearLayout parentView;
    public EditText packsPerCaseTextField;
    public Button packTypeButton;
    public Button packUOMButton;
    public TextView packComposedOfLabel;
    public EditText packSizeTextField;

    /**
     * Other variables
     */
    public Activity context;
    public boolean isLeaving;
    /**
     * Static, so every instance shares it, and it outlives this fragment while the chooser
     * replaces it on screen.
     */
    public static CaseContents caseContents;
    /**
     * Parsed from PackTypes.json in onCreateView; the two sorted lists read its
     * PackDescriptionTypes and PackUOMTypes arrays.
     */
    public JSONObject packTypesJSON;


    public CaseContentsFragment() {

    }

    /**
     * Returned as a string because the chooser receives it through a Bundle and parses it back
     * into a JSONArray.
     */
    private String sortedPackDescriptionTypes() {
        JSONArray types = packTypesJSON.optJSONArray("PackDescriptionTypes");
        types = JSONHelper.sortedArray(types, "PackTypeDescription@ci", true);
        return types.toString();
    }

    private String sortedPackUOMTypes() {
        JSONArray types = packTypesJSON.optJSONArray("PackUOMTypes");
        types = JSONHelper.sortedArray(types, "PackUOMDescription@ci", true);
        return types.toString();
    }

    private void textFieldDidEndEditing(EditText textField) {

        // An empty field clears the value to null. Any other text is parsed as a double; text
        // that does not parse leaves the stored value as it was. For example, "12" stores 12.0.
        Double value;
        try {
            value = (textField.getText().toString().length() == 0) ? (null) : (Double.valueOf(textField.getText().toString()));
        } catch (NumberFormatException e) {
            // On text that does not parse, the redraw writes the stored value back into the field,
            // replacing what was typed.
            updateControlsAssignFirstResponder(context, !isLeaving);
            return;
        }
        // Only the two number fields store anything; any other EditText is parsed and then
        // ignored.
        if (textField == packsPerCaseTextField) {
            caseContents.setPacksPerCase(value);
        } else {
            if (textField == packSizeTextField) {
                caseContents.setPackSize(value);
            }
        }

        updateControlsAssignFirstResponder(context, !isLeaving);

    }

    public void choiceSelected(JSONObject choice) {
        SubwayLog.i("choice selected: %s", choice.toString());

        // optString with a null fallback is null only when the key is missing, so the key that is
        // present tells which list the choice came from. A choice with both keys sets only the
        // pack type.
        if (choice.optString("PackTypeDescription", null) != null) {
            caseContents.setPackTypeDescription(choice.optString("PackTypeDescription"));
        } else if (choice.optString("PackUOMDescription", null) != null) {
            caseContents.setPackUOMDescription(choice.optString("PackUOMDescription"));
        }
    }

    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Diagnostics.leaveBreadcrumb("CaseContentsFragment");

        this.context = getActivity();
        rootView = inflater.inflate(R.layout.case_contents_main_layout, null);

        String jsonProductNameList = BundleHelper.openResourceAsString(context, "PackTypes.json");
        packTypesJSON = JSONHelper.objectFromJSONString(jsonProductNameList);

        // Both cells use the same ids inside them, so each lookup below is scoped to its cell to
        // tell the pack-type row from the pack-unit row.
        packDescriptionCell = rootView.findViewById(R.id.caseContentBox);
        packUOMCell = rootView.findViewById(R.id.innerContentBox);
        packsPerCaseTextField = packDescriptionCell.findViewById(R.id.contentAmountEditText);
        packTypeButton = packDescriptionCell.findViewById(R.id.packButton);
        packUOMButton = packUOMCell.findViewById(R.id.packButton);
        packSizeTextField = packUOMCell.findViewById(R.id.contentAmountEditText);
        packComposedOfLabel = packUOMCell.findViewById(R.id.contentBoxText);

        parentView = rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(context, parentView);

        return rootView;
    }

    public void onResume() {
        super.onResume();

        //Listener
        View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    textFieldDidEndEditing((EditText) v);
                }
            }
        };
        // The bundle keys prompt, choiceItems and textKeyPaths match what ChoiceViewFragment
        // reads, and a single key path gives each row one title line. Any view other than
        // packTypeButton gets the unit list.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoiceViewFragment chooser = new ChoiceViewFragment();
                Bundle bundle;
                if (v == packTypeButton) {
                    bundle = new Bundle();
                    bundle.putString("prompt", "Select a pack type:");
                    bundle.putString("choiceItems", sortedPackDescriptionTypes());
                    bundle.putStringArray("textKeyPaths", new String[]{"PackTypeDescription"});
                    chooser.setArguments(bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putString("prompt", "Select a pack unit type:");
                    bundle.putString("choiceItems", sortedPackUOMTypes());
                    bundle.putStringArray("textKeyPaths", new String[]{"PackUOMDescription"});
                    chooser.setArguments(bundle);
                }
                // The chooser replaces this fragment and goes on the back stack, so going back
                // recreates this view and runs onResume, which redraws from caseContents.
                FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
                t.replace(R.id.main_frame, chooser, null);
                t.addToBackStack(null);
                t.commitAllowingStateLoss();
            }
        };
        packsPerCaseTextField.setOnFocusChangeListener(listener);
        packSizeTextField.setOnFocusChangeListener(listener);
        packTypeButton.setOnClickListener(click);
        packUOMButton.setOnClickListener(click);

        // Passing true moves the keyboard to the first empty number field.
        updateControlsAssignFirstResponder(context, true);
    }

    /**
     * For example, with packs per case 12 and a type that has inner packs but no pack size: the
     * first field shows the formatted 12, the inner row becomes visible with an empty size field,
     * and the keyboard opens for that field.
     */
    public void updateControlsAssignFirstResponder(Context context, boolean assignFirstResponder) {
        if (caseContents.getPacksPerCase() != null) {
            packsPerCaseTextField.setText(Utilities.getUtilities().formatNumber(caseContents.getPacksPerCase().floatValue()));
        } else {
            packsPerCaseTextField.setText("");
            // An empty packs-per-case field takes focus first, before anything below is
            // considered.
            if (assignFirstResponder) {
                packsPerCaseTextField.requestFocus();
                Utilities.showKeyboard(this.context, packsPerCaseTextField);
            }
        }
        // Whether the pack type has inner packs decides whether the size and unit row is shown at
        // all.
        boolean includeInner = CaseContents.Companion.includePackUOMDescriptionWithPackTypeDescription(caseContents.getPackTypeDescription());

        String typeDesc = CaseContents.Companion.adjustDescription(context, caseContents.getPackTypeDescription(), caseContents.getPacksPerCase());
        // A null description, as when no type has been chosen yet, shows the select prompt
        // instead.
        packTypeButton.setText((typeDesc == null) ? getString(R.string.select_pack_type) : typeDesc);
        if (includeInner) {
            packComposedOfLabel.setText(String.format(context.getString(R.string.a_s_is_composed_of_), caseContents.getPackTypeDescription()));
            if (caseContents.getPackSize() != null) {
                packSizeTextField.setText(Utilities.getUtilities().formatNumber(caseContents.getPackSize().floatValue()));
            } else {
                packSizeTextField.setText("");
                // The size field gets the keyboard only once packs per case has a value, so the
                // keyboard does not leave an empty first field.
                if (assignFirstResponder && caseContents.getPacksPerCase() != null) {
                    Utilities.showKeyboard(this.context, packSizeTextField);
                }
            }
            String unitDesc = CaseContents.Companion.adjustDescription(context, caseContents.getPackUOMDescription(), caseContents.getPackSize());
            packUOMButton.setText((unitDesc == null) ? getString(R.string.select_pack_unit) : unitDesc);
            packUOMCell.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the row's space in the layout, so the screen does not shift when the
            // type changes.
            packUOMCell.setVisibility(View.INVISIBLE);
        }
        SubwayLog.i("contents: %s", caseContents.contentsDescription(context));
    }
}
