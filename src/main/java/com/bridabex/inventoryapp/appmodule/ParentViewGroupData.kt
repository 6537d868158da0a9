/*
 * Holds a group's views plus an optional list of child group data whose entries may be null;
 * create only calls the constructor.
 */
package com.bridabex.inventoryapp.appmodule

import android.view.View

class ParentViewGroupData(views: List<View>, val children: List<ChildrenViewGroupData?>? = null): BaseViewGroupData(views) {

    companion object {

        fun create(views: List<View>, children: List<ChildrenViewGroupData?>? = null): ParentViewGroupData {
            return ParentViewGroupData(views, children)
        }
    }
}
