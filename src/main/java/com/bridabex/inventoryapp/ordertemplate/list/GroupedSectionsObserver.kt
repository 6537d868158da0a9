/*
 * Observes the distribution-center list and, for each non-null update, regroups it through the
 * view model's groupToSections and assigns the result to the target MediatorLiveData; null updates
 * are ignored.
 */
package com.bridabex.inventoryapp.ordertemplate.list

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.bridabex.inventoryapp.ordering.list.DCItem
import com.bridabex.inventoryapp.utilities.ZYLog

class GroupedSectionsObserver(
    private val target: MediatorLiveData<List<OrderTemplateListSectionItem>>,
    private val model: OrderTemplateListViewModel
) : Observer<List<DCItem>>
{
    override fun onChanged(dcItems: List<DCItem>?) {
        dcItems?.let {
            ZYLog.log("latestOrderTemplates update triggered by change in sortedDistCentersLive")
            target.value = model.groupToSections(it)
        }
    }
}
