/*
 * First step of a chain of exclusive background operations for a store, started when the
 * transfer-in invoice operation completes. It holds the context and the four remaining operations
 * built in beginPostStoreConfigUpdateTasks. Each later closure keeps a reference to the one
 * before, so the queue order is always invoices, ordering, inventories, then order templates, and
 * each is added only from the previous one's completion closure.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.content.Context;

import com.bridabex.inventoryapp.operations.InventoriesUpdateOperation;
import com.bridabex.inventoryapp.operations.LoadInvoicesOperation;
import com.bridabex.inventoryapp.operations.OrderTemplatesUpdateOperation;
import com.bridabex.inventoryapp.operations.OrderingUpdateOperation;
import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager;
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure;

final public class PostUpdateOperationsClosure extends SimpleOperationClosure {
	/**
	 * These fields are read by the later closures through their postUpdateClosure references.
	 */
	public final Context context;
	public final LoadInvoicesOperation invoicesOperation;
	public final OrderingUpdateOperation orderingOperation;
	public final InventoriesUpdateOperation inventoriesOperation;
	public final OrderTemplatesUpdateOperation orderTemplatesOperation;

	public PostUpdateOperationsClosure(Context context,
	                                   LoadInvoicesOperation invoicesOperation,
	                                   OrderingUpdateOperation orderingOperation,
	                                   InventoriesUpdateOperation inventoriesOperation,
	                                   OrderTemplatesUpdateOperation orderTemplatesOperation) {
		this.context = context;
		this.invoicesOperation = invoicesOperation;
		this.orderingOperation = orderingOperation;
		this.inventoriesOperation = inventoriesOperation;
		this.orderTemplatesOperation = orderTemplatesOperation;
	}

	@Override
	public void callback() {

		// Run the remaining operations in order
		BackgroundOperationManager.getInstance().addExclusiveOperation(this.context,
				this.invoicesOperation,
				null,
				null,
				null,
				new OrderingOperationClosure(this));
	}
}
