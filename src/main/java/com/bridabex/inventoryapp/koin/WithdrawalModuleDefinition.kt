/*
 * Registers the withdrawal feature's bindings by appending BeanDefinition entries straight onto a
 * Koin ModuleDefinition. The formatter, mapper, DAO, manager and repository are lazy singletons.
 * The two adapters are tied to named scopes. The view models are factories that mix
 * caller-supplied parameters with singletons resolved from module.koinContext.instanceRegistry.
 * That resolution runs only when a view model is requested, so the singletons it needs must
 * already be registered in the context by then.
 */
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

import org.koin.dsl.context.setScope

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

/**
 * Implementing Function1 lets this object be invoked directly with the ModuleDefinition that it
 * fills.
 */
object WithdrawalModuleDefinition: Function1<ModuleDefinition, Unit> {
	override fun invoke(module: ModuleDefinition) {
		// With isEager false, Context is resolved from the registry only when the formatter is
		// first requested, and that single instance is then reused.
		module.definitions.add(BeanDefinition("", WithdrawalFormatter::class, kind = Kind.Single, isEager = false, allowOverride = false,
					definition = { _ -> WithdrawalFormatter(module.koinContext.instanceRegistry.resolve(InstanceRequest("", Context::class, null,
					emptyParameterDefinition()))) }))
		
		module.definitions.add(BeanDefinition("", WithdrawalEntityMapper::class, kind = Kind.Single, isEager = false,
					allowOverride = false, definition = { _ -> WithdrawalEntityMapper() }))
		
		fun withdrawalDaoDefinition(): WithdrawalDao {
			return WithdrawalDao()
		}
		// The DAO and manager definitions wrap local helper functions, which build a new instance
		// each time the lambda runs; Kind.Single makes that happen once.
		module.definitions.add(BeanDefinition("", WithdrawalDao::class, kind = Kind.Single, isEager = false, allowOverride = false,
					definition = { _ -> withdrawalDaoDefinition() }))
		
		fun withdrawalManagerDefinition(): WithdrawalManager {
			return WithdrawalManager()
		}
		module.definitions.add(BeanDefinition("", WithdrawalManager::class, kind = Kind.Single, isEager = false, allowOverride = false,
					definition = { _ -> withdrawalManagerDefinition() }))
		
		// Construction is handed to WithdrawalRepositoryFactory, which receives the module so it
		// can reach the same koinContext.
		module.definitions.add(BeanDefinition("", WithdrawalRepository::class, kind = Kind.Single, isEager = false, allowOverride = false,
					definition = WithdrawalRepositoryFactory(module)))
		
		val flowPagerAdapterDefinition = BeanDefinition("", WithdrawalFlowPagerAdapter::class,
					kind = Kind.Scope, isEager = false, allowOverride = false, definition = WithdrawalFlowPagerAdapterFactory)
		module.definitions.add(flowPagerAdapterDefinition)
		// The scope name is set on the definition after it is added, binding this adapter to the
		// "WithdrawalFlow" scope.
		setScope(flowPagerAdapterDefinition, "WithdrawalFlow")
		
		val detailAdapterDefinition = BeanDefinition("", WithdrawalDetailAdapter::class, kind = Kind.Scope,
					isEager = false, allowOverride = false, definition = { _ -> WithdrawalDetailAdapter() })
		module.definitions.add(detailAdapterDefinition)
		// The detail adapter gets its own scope, "WithdrawalDetail", separate from the flow
		// adapter's.
		setScope(detailAdapterDefinition, "WithdrawalDetail")
		
		// The first two constructor arguments are taken by position from the caller's parameters,
		// so callers must pass them in matching order. The last three come from the singletons
		// registered above.
		fun withdrawalViewModelDefinition(parameters: ParameterList): WithdrawalViewModel {
			return WithdrawalViewModel(
						parameters.component1(),
						parameters.component2(),
						module.koinContext.instanceRegistry.resolve(InstanceRequest("", WithdrawalRepository::class, null,
					emptyParameterDefinition())),
						module.koinContext.instanceRegistry.resolve(InstanceRequest("", WithdrawalManager::class, null,
					emptyParameterDefinition())),
						module.koinContext.instanceRegistry.resolve(InstanceRequest("", WithdrawalFormatter::class, null,
					emptyParameterDefinition())))
					
		}
		// Kind.Factory builds a new view model on every request, so each one gets its own
		// parameters.
		module.definitions.add(BeanDefinition("", WithdrawalViewModel::class, kind = Kind.Factory, isEager = false,
					allowOverride = false, definition = { parameters -> withdrawalViewModelDefinition(parameters) }))
		
		fun withdrawalNoticeViewModelDefinition(parameters: ParameterList): WithdrawalNoticeViewModel {
			return WithdrawalNoticeViewModel(
						parameters.component1<InventoryHomeAction>())
					
		}
		module.definitions.add(BeanDefinition("", WithdrawalNoticeViewModel::class, kind = Kind.Factory, isEager = false,
					allowOverride = false, definition = { parameters -> withdrawalNoticeViewModelDefinition(parameters) }))
		
		// Construction is handed to WithdrawalItemViewModelFactory, which is given the module in
		// the same way as the repository factory.
		module.definitions.add(BeanDefinition("", WithdrawalItemViewModel::class, kind = Kind.Factory, isEager = false,
					allowOverride = false, definition = WithdrawalItemViewModelFactory(module)))
		
	}
}
