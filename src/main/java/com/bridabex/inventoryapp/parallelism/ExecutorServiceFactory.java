/*
 * Wraps one ExecutorService, either a fixed pool or a single thread, chosen at construction.
 * Callers submit Runnables through executeTask and finish with shutDownAndAwaitTermination. That
 * call stops new work and blocks until queued tasks complete; after it the executor rejects
 * further tasks.
 */
package com.bridabex.inventoryapp.parallelism;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ExecutorServiceFactory {
    public static final int POOL_SIZE;

    static {
        // Computed once when the class loads; every pool built by the one-argument constructor has
        // this many threads.
        POOL_SIZE = ThreadHelper.getNumberOfCores();
    }
    public ExecutorService executorService;
    public ExecutorServiceFactory(boolean useThreadPool) {
        this.executorService = useThreadPool ?
                Executors.newFixedThreadPool(POOL_SIZE) :
                Executors.newSingleThreadExecutor();
    }

    /**
     * customPoolSize applies only when useThreadPool is true; it must be at least 1 or
     * newFixedThreadPool throws IllegalArgumentException.
     */
    public ExecutorServiceFactory(boolean useThreadPool, int customPoolSize) {
        this.executorService = useThreadPool ?
                Executors.newFixedThreadPool(customPoolSize) :
                Executors.newSingleThreadExecutor();
    }
    private boolean awaitTermination() {
        boolean returnVal;
        try {
            // Long.MAX_VALUE nanoseconds is roughly 292 years, so this waits in practice until
            // every task ends; an interrupt gives false.
            returnVal = executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
            returnVal = false;
        }
        return returnVal;
    }

    private void shutDown() {
        if (!executorService.isShutdown()) executorService.shutdown();
    }

    /**
     *
     * @param workerTask Any runnable
     * @param <T> Any worker task
     */
    public <T extends Runnable> void executeTask(T workerTask) {
        if (executorService == null) {
            throw new IllegalArgumentException("executor service instance should be initialized");
        }
        if (workerTask == null) {
            throw new IllegalArgumentException("workerTask instance should not be null");
        }
        executorService.execute(workerTask);
    }

    /**
     *
     * @return true if all threads have completed their operations else false
     */
    public boolean isExecutorTerminated() {
        return executorService.isTerminated();
    }

    /**
     *
     * @return true if the executorService terminated threads successfully else false
     */
    public boolean shutDownAndAwaitTermination() {
        shutDown();
        return awaitTermination();
    }
}
