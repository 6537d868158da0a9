/*
 * Adapts a Kotlin no-argument function into a NotifyThread.ThreadCompletion, calling that function
 * and discarding its result when onThreadCompleted fires.
 */
package com.bridabex.inventoryapp.realm.kotlinhelpers;

import com.bridabex.inventoryapp.realm.NotifyThread;

import kotlin.jvm.functions.Function0;

public final class CompletionForwarder implements NotifyThread.ThreadCompletion {
   public final Function0 onComplete;

   @Override
   public final void onThreadCompleted() {
      this.onComplete.invoke();
   }

   public CompletionForwarder(Function0 onComplete) {
      this.onComplete = onComplete;
   }
}
