/*
 * Represents one or more settings categories as int constants, kept both as a single value and as
 * a set in groupSettings. Names convert to and from the constants through group() and name(). For
 * example, "ordering" maps to suggestiveOrdering and back. The separator constructor and
 * groupNameList use these conversions to parse and produce joined lists of names. The special
 * constant all expands to every group only when it is passed to the int constructor.
 */
package com.bridabex.inventoryapp.settings.selectivegroups;

import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.R;

import java.util.HashSet;

public class SettingsGroup {

    // CONST
    public static final int inventoryItems = 0;
    public static final int containerBottles = 1;
    public static final int suggestiveOrdering = 2;
    public static final int storeGeneral = 3;
    public static final int accountGeneral = 4;
    public static final int inventoryTemplates = 5;
    /**
     * This constant is not in allGroups and has no string name. It is handled only by initGroupSet
     * and localizedDescription.
     */
    public static final int all = 6;

    /**
     * Lists every concrete group, leaving out all. The name-list methods check membership against
     * this array.
     */
    public static final int[]  allGroups = {inventoryItems, inventoryTemplates, containerBottles, suggestiveOrdering, storeGeneral, accountGeneral};

    /**
     * First maps the name to an intermediate index, then maps that index to the group constant.
     * For example, "storeGeneral" becomes 4, which gives storeGeneral (3). An unknown name leaves
     * -1 and returns null.
     */
    public static SettingsGroup group(String groupName){
        int group = -1;
        switch(groupName){
            case "ordering":
                group = 3;
                break;
            case "accountGeneral":
                group = 5;
                break;
            case "storeGeneral":
                group = 4;
                break;
            case "inventoryItems":
                group = 0;
                break;
            case "containerBottles":
                group = 2;
                break;
            case "inventoryTemplates":
                group = 1;
                break;
        }
        // Map the parsed index to the group constant
        switch(group){
            case 0:
                return new SettingsGroup(inventoryItems);
            case 1:
                return new SettingsGroup(inventoryTemplates);
            case 2:
                return new SettingsGroup(containerBottles);
            case 3:
                return new SettingsGroup(suggestiveOrdering);
            case 4:
                return new SettingsGroup(storeGeneral);
            case 5:
                return new SettingsGroup(accountGeneral);
            default:
                return null;
        }
    }

    /**
     * Ids that are not in allGroups are ignored. The names are gathered in a HashSet, so the
     * joined order follows hash iteration, not the order of allGroups.
     */
    public static String getGroupNameList(HashSet<Integer> groups, String separator){
        HashSet<String> names = new HashSet<>();
        for(int i : allGroups){
            if(groups.contains(i)){
                names.add(name(i));
            }
        }
        return TextUtils.join(separator, names);
    }

    /**
     * Leaves value at 0, the same as inventoryItems, with an empty set.
     */
    public SettingsGroup(){
    }

    /**
     * Sets both value and the set. Passing all fills the set with every group.
     */
    public SettingsGroup(int group){
        value = group;
        initGroupSet(group);
    }

    public HashSet<Integer> groupSettings = new HashSet<>();

    /**
     * Stores the given set itself, so later changes made through either reference affect both.
     * value stays at 0.
     */
    public SettingsGroup(HashSet<Integer> groupSettings){
        this.groupSettings = groupSettings;
    }

    /**
     * Same as getGroupNameList but uses this instance's set. The order of the result is also not
     * fixed.
     */
    public String groupNameList(String separator){
        HashSet<String> names = new HashSet<>();
        for(int i : allGroups){
            if(groupSettings.contains(i)){
                names.add(name(i));
            }
        }
        return TextUtils.join(separator, names);
    }

    public SettingsGroup(String grouplist, String separator){
        // String.split treats the separator as a regular expression. Tokens that group() does not
        // recognize are skipped, so unknown names produce an empty set, not an error.
        String[] tokens = grouplist.split(separator);
        for(String token : tokens){
            SettingsGroup sg = group(token);
            if(sg != null){
                groupSettings.add(sg.getValue());
            }
        }
    }

    /**
     * An unknown name leaves value at 0 and the set empty.
     */
    public SettingsGroup(String group){
        SettingsGroup sg = group(group);
        if(sg != null){
            value = sg.getValue();
            groupSettings = sg.getGroupSettings();
        }

    }

    /**
     * Returns "" for all and for unknown values. Those values therefore cannot round-trip through
     * group().
     */
    public String name(){
        switch(value){
            case inventoryItems:
                return "inventoryItems";
            case containerBottles:
                return "containerBottles";
            case suggestiveOrdering:
                return "ordering";
            case inventoryTemplates:
                return "inventoryTemplates";
            case storeGeneral:
                return "storeGeneral";
            case accountGeneral:
                return "accountGeneral";
            default:
                return "";
        }
    }

    public static String name(int group){
        switch(group){
            case inventoryItems:
                return "inventoryItems";
            case containerBottles:
                return "containerBottles";
            case suggestiveOrdering:
                return "ordering";
            case inventoryTemplates:
                return "inventoryTemplates";
            case storeGeneral:
                return "storeGeneral";
            case accountGeneral:
                return "accountGeneral";
            default:
                return "";
        }
    }

    /**
     * Unlike name(), this also covers all. Any other unlisted value gets the Unknown string.
     */
    public String localizedDescription(Context context){
        switch(value){
            case inventoryItems:
                return context.getString(R.string.inventory_items);
            case containerBottles:
                return context.getString(R.string.containers_bottles_settings);
            case suggestiveOrdering:
                return context.getString(R.string.ordering);
            case inventoryTemplates:
                return context.getString(R.string.inventory_templates);
            case storeGeneral:
                return context.getString(R.string.store_general_settings);
            case accountGeneral:
                return context.getString(R.string.account_general_settings);
            case all:
                return context.getString(R.string.all_settings);
            default:
                return context.getString(R.string.Unknown);
        }
    }

    public int getValue(){
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int value;

    public HashSet<Integer> getGroupSettings(){
        return groupSettings;
    }


    /**
     * Copies only the set, so the copy's value is reset to 0.
     */
    public SettingsGroup copy(){
        return new SettingsGroup(new HashSet<>(groupSettings));
    }

    /**
     * Each concrete group adds only itself. all adds the six groups of allGroups. Other values add
     * nothing.
     */
    private void initGroupSet(int group){
        switch(group){
            case inventoryItems:
                groupSettings.add(inventoryItems);
                return;
            case inventoryTemplates:
                groupSettings.add(inventoryTemplates);
                return;
            case containerBottles:
                groupSettings.add(containerBottles);
                return;
            case suggestiveOrdering:
                groupSettings.add(suggestiveOrdering);
                return;
            case storeGeneral:
                groupSettings.add(storeGeneral);
                return;
            case accountGeneral:
                groupSettings.add(accountGeneral);
                return;
            case all:
                groupSettings.add(inventoryItems);
                groupSettings.add(inventoryTemplates);
                groupSettings.add(containerBottles);
                groupSettings.add(suggestiveOrdering);
                groupSettings.add(storeGeneral);
                groupSettings.add(accountGeneral);
                return;
        }
    }

}
