/*
 * Runs operations one at a time on a shared single-thread executor and keeps two operations with
 * the same identifier from being pending together. addExclusiveOperation records an
 * ExclusiveOperationInfo for each identifier in a static map, guarded by the manager's lock, and a
 * later caller with a completion joins the pending entry. addOperation installs the closure an
 * operation calls when it finishes. That closure broadcasts a ResultOperation's result locally,
 * then lets the exclusive wrapper drop the map entry and run the collected completions.
 */
package com.bridabex.inventoryapp.operations.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.utilities.SVError;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundOperationManager {
	/**
	 * Returns true when the operation was queued or the completion joined a pending one, and false
	 * otherwise. Example: a first call with id "Sync" queues; a second with a completion returns
	 * true, its own operation never runs, and its completion waits for the first; a third without
	 * a completion returns false and receives error -1000.
	 */
	public Boolean addExclusiveOperation(Context context, final ConcurrentOperation operation, String identifier, String notificationName, final NotQueuedCompletion _notQueuedCompletion, SimpleOperationClosure completion) {
		// The application context is what the finishing closure later captures for the local
		// broadcast.
		context = context.getApplicationContext();
		if (TextUtils.isEmpty(identifier)) {
			// An empty identifier becomes the class name, so unnamed operations of the same class
			// exclude each other.
			identifier = operation.getClass().getSimpleName();
		}
		final String operationIdentifier = identifier;
		Boolean addedToQueue = false;
		final BackgroundOperationManager manager = BackgroundOperationManager.this;
		synchronized (BackgroundOperationManager.this) {
			ExclusiveOperationInfo operationInfo;

			operationInfo = exclusiveOperationLookup.get(operationIdentifier);
			if (operationInfo != null) {
				Diagnostics.leaveBreadcrumb("Operation already in queue for id: %s", operationIdentifier);
				if (completion != null) {
					Diagnostics.leaveBreadcrumb("  Latching onto completion!");
					operationInfo.completions.add(completion);
					addedToQueue = true;
				}
			} else {
				operationInfo = new ExclusiveOperationInfo();
				if( completion != null ){
					operationInfo.completions.add(completion);
				}
				exclusiveOperationLookup.put(operationIdentifier, operationInfo);
				addedToQueue = true;

				manager.addOperation(context, operation, notificationName, new SimpleOperationClosure() {
					@Override
					public void callback() {
						ExclusiveOperationInfo operationInfo;
						synchronized (manager) {
							// Removed under the same lock before the completions run, so later
							// callers queue a fresh operation. The entry is null if stopAllTasks
							// cleared the map.
							operationInfo = exclusiveOperationLookup.remove(operationIdentifier);
						}

						if (operationInfo != null && operationInfo.completions != null && operationInfo.completions.size() > 0) {
							Diagnostics.leaveBreadcrumb("  Invoking completions(" + operationInfo.completions.size() + ") for " + operationIdentifier);
							for(SimpleOperationClosure completion : operationInfo.completions ) {
								completion.callback();
							}
						}
					}
				});
			}

		}

		if( !addedToQueue ) {
			String message = "Operation already in progress. Please try again later. (identifier: " + operationIdentifier + ")";
			SVError error = new SVError(-1000, message);
			if( _notQueuedCompletion != null ){
				_notQueuedCompletion.callback(error);
			}
		}

		return addedToQueue;
	}

	private void addOperation(Context context, final ConcurrentOperation operation, String notificationName, final SimpleOperationClosure _simpleOperationClosure) {
		Diagnostics.leaveBreadcrumb( new StringBuilder( "Operation added to queue. type: " ).append(operation.getClass().getSimpleName()).toString() );
		// Replaces any closure already set on the operation.
		operation.simpleOperationClosure = new SimpleOperationClosure() {
			@Override
			public void callback() {
				Diagnostics.leaveBreadcrumb( new StringBuilder( "Operation complete. type: " ).append(operation.getClass().getSimpleName()).toString() );
				// An explicit notificationName takes precedence over a NotificationOperation's own
				// name; with neither, nothing is broadcast.
				String name = notificationName;
				if( TextUtils.isEmpty(name) ){
					if( operation instanceof NotificationOperation){
						name = ((NotificationOperation)operation).getNotificationName();
					}
				}
				if( !TextUtils.isEmpty(name)) {
					Diagnostics.leaveBreadcrumb("  notification: " + name);
					// Only a ResultOperation with a non-null result is broadcast, with its
					// serialized JSON in the "result" extra.
					if( operation instanceof ResultOperation) {
						UpdateOperationResult result = ((ResultOperation) operation).result;
						if( result != null ){
								Intent i = new Intent();
								i.setAction(name);
								i.addCategory(Intent.CATEGORY_DEFAULT);
								i.putExtra("result", result.serialize());
							LocalBroadcastManager.getInstance(context).sendBroadcast(i);
						}
					}
				}
				if( _simpleOperationClosure != null ){
					_simpleOperationClosure.callback();
				}
			}
		};
		// The executor starts the next task as soon as run returns, which can be before
		// fireFinished for an operation that finishes in a callback.
		operationQueue.execute(operation);
	}

	public static BackgroundOperationManager mInstance;
	public static ExecutorService operationQueue;
	public static HashMap<String, ExclusiveOperationInfo> exclusiveOperationLookup = new HashMap<String, ExclusiveOperationInfo>();

	public static BackgroundOperationManager getInstance()
	{
		if( mInstance == null ) {
			mInstance = new BackgroundOperationManager();
			operationQueue = Executors.newSingleThreadExecutor();
		}
		return mInstance;
	}

	public synchronized void stopAllTasks() {
		// Queued tasks are dropped and their completions never fire; clearing the map lets the
		// same identifiers be queued again on the fresh executor.
		operationQueue.shutdownNow();
		exclusiveOperationLookup.clear();
		operationQueue = Executors.newSingleThreadExecutor();
	}

}
