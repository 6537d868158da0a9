/*
 * A no-argument callback run when an operation or its exclusive group finishes.
 */
package com.bridabex.inventoryapp.operations.core;

public abstract class SimpleOperationClosure {
	public abstract void callback();
}
