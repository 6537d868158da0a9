/*
 * Third step of the post-update chain: when the ordering operation completes, queues the
 * inventories operation, and OrderTemplatesOperationClosure queues order templates once that
 * completes. The context and operations come from the PostUpdateOperationsClosure reached through
 * orderingClosure.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager;
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure;

public class InventoriesOperationClosure extends SimpleOperationClosure {
	public final OrderingOperationClosure orderingClosure;

	public InventoriesOperationClosure(OrderingOperationClosure orderingClosure) {
		this.orderingClosure = orderingClosure;
	}

	@Override
	public void callback() {
		BackgroundOperationManager.getInstance().addExclusiveOperation(this.orderingClosure.postUpdateClosure.context,
				this.orderingClosure.postUpdateClosure.inventoriesOperation,
				null,
				null,
				null,
				new OrderTemplatesOperationClosure(this));

	}
}
