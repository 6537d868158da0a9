/*
 * Adds a context and the run lifecycle: run registers a Realm instance for the current thread,
 * skips mainWithQueue when cancelled, and finishes through fireFinished.
 */
package com.bridabex.inventoryapp.operations.core;

import android.content.Context;

import com.bridabex.inventoryapp.parallelism.ThreadHelper;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.services.Diagnostics;

public class UnderlyingConcurrentOperation extends ConcurrentOperation {
	public Context context;

	public UnderlyingConcurrentOperation(Context context) {
		super();
		this.context = context;
	}

	public void mainWithQueue(){
		// The base work is empty, so the operation finishes at once.
		fireFinished();
	}

	public void fireFinished() {
		Diagnostics.leaveBreadcrumb(new StringBuilder("finishing: ").append(this.getClass().getSimpleName()).toString());
		state = State.Finished;
		if( simpleOperationClosure != null ){
			simpleOperationClosure.callback();
		}
	}

	@Override
	public void run() {
		long threadId = ThreadHelper.getCurrentThreadId();
		try {
			RealmManager.currentInstance().addInstance(threadId);
			Diagnostics.leaveBreadcrumb("start: " + this.getClass().getSimpleName());
			if (cancelled) {
				fireFinished();
			} else {
				state = State.Executing;
				mainWithQueue();
			}
		} finally {
			// Runs when mainWithQueue returns, even if the operation finishes later in a callback.
			RealmManager.currentInstance().removeInstance(threadId);
		}
	}

}
