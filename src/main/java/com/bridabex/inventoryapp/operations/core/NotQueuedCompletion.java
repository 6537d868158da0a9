/*
 * Receives the error when an exclusive operation is neither queued nor joined.
 */
package com.bridabex.inventoryapp.operations.core;

import com.bridabex.inventoryapp.utilities.SVError;

public abstract class NotQueuedCompletion {
	public abstract void callback(SVError error);
}
