package com.bridabex.inventoryapp.koin

import android.content.Context

import com.bridabex.inventoryapp.database.manager.WithdrawalManager
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.InventoryHomeAction
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalDao
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalDetailAdapter
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalEntityMapper
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalFlowPagerAdapter
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalFormatter
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalRepository
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalViewModel
import com.bridabex.inventoryapp.withdrawalviews.item.WithdrawalItemViewModel
import com.bridabex.inventoryapp.withdrawalviews.notice.WithdrawalNoticeViewModel

import h.w.setScope

import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.definition.Kind

object WithdrawalModuleDefinition: Function1<t.c.c.a.a, Unit> {
	override fun invoke(module: t.c.c.a.a) {
		// Single kind creates one formatter. Its Context is resolved inside the lambda, so only
		// when the formatter is first requested, not at registration.
		module.a_4.add(t.c.c.b.a("", WithdrawalFormatter::class, null, null, Kind.Single, false, false,
					null, { _ -> WithdrawalFormatter(module.f.a_4.resolve(t.c.b.c.c("", Context::class, null,
					emptyParameterDefinition()))) }, 140))
		
		module.a_4.add(t.c.c.b.a("", WithdrawalEntityMapper::class, null, null, Kind.Single, false,
					false, null, { _ -> WithdrawalEntityMapper() }, 140))
		
		fun withdrawalDaoDefinition(): WithdrawalDao {
			return WithdrawalDao()
		}
		module.a_4.add(t.c.c.b.a("", WithdrawalDao::class, null, null, Kind.Single, false, false,
					null, { _ -> withdrawalDaoDefinition() }, 140))
		
		fun withdrawalManagerDefinition(): WithdrawalManager {
			return WithdrawalManager()
		}
		module.a_4.add(t.c.c.b.a("", WithdrawalManager::class, null, null, Kind.Single, false, false,
					null, { _ -> withdrawalManagerDefinition() }, 140))
		
		// The repository and the view models resolve the same single WithdrawalManager and
		// WithdrawalFormatter instances.
		fun withdrawalRepositoryDefinition(): WithdrawalRepository {
			return WithdrawalRepository(
						module.f.a_4.resolve(t.c.b.c.c("", WithdrawalManager::class, null,
					emptyParameterDefinition())),
						module.f.a_4.resolve(t.c.b.c.c("", WithdrawalFormatter::class, null,
					emptyParameterDefinition())))
					
		}
		module.a_4.add(t.c.c.b.a("", WithdrawalRepository::class, null, null, Kind.Single, false, false,
					null, { _ -> withdrawalRepositoryDefinition() }, 140))
		
		// Scope kind binds this adapter to the "WithdrawalFlow" scope name passed to setScope
		// below, not to the whole app.
		val flowPagerAdapterDefinition = t.c.c.b.a("", WithdrawalFlowPagerAdapter::class, null, null,
					Kind.Scope, false, false, null, { _ -> WithdrawalFlowPagerAdapter() }, 140)
		module.a_4.add(flowPagerAdapterDefinition)
		setScope(flowPagerAdapterDefinition, "WithdrawalFlow")
		
		val detailAdapterDefinition = t.c.c.b.a("", WithdrawalDetailAdapter::class, null, null, Kind.Scope,
					false, false, null, { _ -> WithdrawalDetailAdapter() }, 140)
		module.a_4.add(detailAdapterDefinition)
		setScope(detailAdapterDefinition, "WithdrawalDetail")
		
		// The first two constructor arguments are taken by position from the caller's parameters,
		// so callers must pass them in that order. The rest are resolved from existing
		// definitions.
		fun withdrawalViewModelDefinition(parameters: t.c.b.d.a): WithdrawalViewModel {
			return WithdrawalViewModel(
						parameters.component1(),
						parameters.component2(),
						module.f.a_4.resolve(t.c.b.c.c("", WithdrawalRepository::class, null,
					emptyParameterDefinition())),
						module.f.a_4.resolve(t.c.b.c.c("", WithdrawalManager::class, null,
					emptyParameterDefinition())),
						module.f.a_4.resolve(t.c.b.c.c("", WithdrawalFormatter::class, null,
					emptyParameterDefinition())))
					
		}
		// Factory kind creates a new view model on each request, so every request can supply its
		// own parameters.
		module.a_4.add(t.c.c.b.a("", WithdrawalViewModel::class, null, null, Kind.Factory, false,
					false, null, { parameters -> withdrawalViewModelDefinition(parameters) }, 140))
		
		// The first caller parameter must be an InventoryHomeAction.
		fun withdrawalNoticeViewModelDefinition(parameters: t.c.b.d.a): WithdrawalNoticeViewModel {
			return WithdrawalNoticeViewModel(
						parameters.component1<InventoryHomeAction>())
					
		}
		module.a_4.add(t.c.c.b.a("", WithdrawalNoticeViewModel::class, null, null, Kind.Factory, false,
					false, null, { parameters -> withdrawalNoticeViewModelDefinition(parameters) }, 140))
		
		// Each item view model is new, but all of them share the single formatter.
		module.a_4.add(t.c.c.b.a("", WithdrawalItemViewModel::class, null, null, Kind.Factory, false,
					false, null, { _ -> WithdrawalItemViewModel(module.f.a_4.resolve(t.c.b.c.c("",
					WithdrawalFormatter::class, null, emptyParameterDefinition()))) }, 140))
		
	}
}
