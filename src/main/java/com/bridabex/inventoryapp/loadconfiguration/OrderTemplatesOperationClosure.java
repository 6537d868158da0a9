/*
 * Last step of the post-update chain: once inventories complete, queues the order-templates
 * operation, reaching it through inventoriesClosure and orderingClosure to the
 * PostUpdateOperationsClosure.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager;
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure;

public class OrderTemplatesOperationClosure extends SimpleOperationClosure {
	public final InventoriesOperationClosure inventoriesClosure;

	public OrderTemplatesOperationClosure(InventoriesOperationClosure inventoriesClosure) {
		this.inventoriesClosure = inventoriesClosure;
	}

	@Override
	public void callback() {
		BackgroundOperationManager.getInstance().addExclusiveOperation(this.inventoriesClosure.orderingClosure.postUpdateClosure.context,
				this.inventoriesClosure.orderingClosure.postUpdateClosure.orderTemplatesOperation,
				null,
				null,
				null,
				new SimpleOperationClosure() {
					// Nothing follows order templates, so this completion does nothing and the
					// chain ends here.
					@Override
					public void callback() {

					}
				});

	}
}
