/*
 * Second step of the post-update chain: once invoices complete, queues the ordering operation,
 * whose completion starts InventoriesOperationClosure. A reference to the first step is kept so
 * later steps can reach the shared context and operations.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager;
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure;

public class OrderingOperationClosure extends SimpleOperationClosure {
	public final PostUpdateOperationsClosure postUpdateClosure;

	public OrderingOperationClosure(PostUpdateOperationsClosure postUpdateClosure) {
		this.postUpdateClosure = postUpdateClosure;
	}

	@Override
	public void callback() {
		BackgroundOperationManager.getInstance().addExclusiveOperation(this.postUpdateClosure.context,
				this.postUpdateClosure.orderingOperation,
				null,
				null,
				null,
				new InventoriesOperationClosure(this));
	}
}
