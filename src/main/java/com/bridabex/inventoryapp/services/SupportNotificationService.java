/*
 * Runs SupportNotificationManager.performSync as background work queued through JobIntentService.
 * Each onHandleWork registers the worker thread with RealmManager before the sync and unregisters
 * it in finally, so the registration is dropped even if performSync throws.
 */
package com.bridabex.inventoryapp.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.bridabex.inventoryapp.database.manager.SupportNotificationManager;
import com.bridabex.inventoryapp.parallelism.ThreadHelper;
import com.bridabex.inventoryapp.realm.RealmManager;

public final class SupportNotificationService extends JobIntentService {
  public static final Companion Companion = new Companion();
  public static final int JOB_ID = 100;

  @Override
  public void onHandleWork(Intent intent) {
    long currentThreadId = ThreadHelper.getCurrentThreadId();
    RealmManager.currentInstance().addInstance(currentThreadId);

    try {
      SupportNotificationManager.performSync(this);
    } finally {
      RealmManager.currentInstance().removeInstance(currentThreadId);
    }

  }

  public static final class Companion {
    public Companion() {
    }

    public final void enqueueWork(Context context, Intent work) {
      // JobIntentService requires the same job id for all work queued to one service class, so
      // every call passes JOB_ID.
      JobIntentService.enqueueWork(context, SupportNotificationService.class, this.getJOB_ID(), work);
    }

    public final int getJOB_ID() {
      return SupportNotificationService.JOB_ID;
    }
  }
}
