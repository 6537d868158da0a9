/*
 * Builds a StoreDetailViewModel for Koin from a String store id at position one and a String store
 * name at position two.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.settings.storedetails.StoreDetailViewModel

import org.koin.core.parameter.ParameterList

object StoreDetailViewModelDefinition : Function1<ParameterList, StoreDetailViewModel> {
    override fun invoke(definitionScope: ParameterList): StoreDetailViewModel {
        val storeId: String = definitionScope.component1()
        // Both values are String, so a caller that swaps the id and the name gets no type error.
        val storeName: String = definitionScope.component2()
        return StoreDetailViewModel(storeId, storeName)
    }
}
