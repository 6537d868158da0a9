/*
 * Operation that carries a result for the manager to broadcast on finish; the default result has
 * count 0 and no error.
 */
package com.bridabex.inventoryapp.operations.core;

import android.content.Context;

import com.bridabex.inventoryapp.utilities.SVError;

public class ResultOperation extends UnderlyingConcurrentOperation implements NotificationOperation {
	public UpdateOperationResult result = new UpdateOperationResult();
	public String notificationName;

	public ResultOperation(Context context) {
		super(context);
	}

	public void fireFinishedWithCount(int count, SVError error) {
		// Replaces the result before finishing so the manager's closure broadcasts the new count
		// and error.
		result = new UpdateOperationResult(count, error);
		fireFinished();
	}

	@Override
	public String getNotificationName() {
		return notificationName;
	}

	@Override
	public void setNotificationName(String notificationName) {
		this.notificationName = notificationName;
	}
}
