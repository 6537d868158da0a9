/*
 * Polls available memory once a second on a background timer thread and exposes the latest
 * percentage as LiveData for observers. Polling happens only when the memory-usage setting is on
 * when the ViewModel is created, and clearing the ViewModel stops the timer.
 */
package com.bridabex.inventoryapp.memoryusage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.calculateMemory

import java.util.Timer
import java.util.TimerTask

class MemoryTrackingViewModel: ViewModel() {

    private val _percentageAvailable = MutableLiveData<Long>()

    val percentageAvailable: LiveData<Long> = _percentageAvailable

    private val timer = Timer("memory")
    private val checkMemoryTask = object : TimerTask() {
        override fun run() {
            // This runs on the timer thread, so the result goes through postValue rather than
            // setValue.
            SubWayApplication.appContext.calculateMemory { percentageAvail ->
                _percentageAvailable.postValue(percentageAvail)
            }
        }
    }
    init {
        if (UserDefaultsHelper.getInstance().showMemoryUsage()) {
            timer.schedule(checkMemoryTask, 0, 1000)
        }
    }
    override fun onCleared() {
        super.onCleared()
        timer.cancel()
        timer.purge()
    }
}
