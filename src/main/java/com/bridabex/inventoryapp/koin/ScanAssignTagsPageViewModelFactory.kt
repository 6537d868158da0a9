/*
 * Builds a ScanAssignTagsPageViewModel from one nullable task id passed as the first call-site
 * parameter.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsPageViewModel

import org.koin.core.parameter.DefinitionParameters

val ScanAssignTagsPageViewModelFactory: (DefinitionParameters) -> ScanAssignTagsPageViewModel = {
    val taskId = it.component1<Int?>()
    ScanAssignTagsPageViewModel(taskId)
}
