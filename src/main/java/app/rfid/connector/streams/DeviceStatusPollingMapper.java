/*
 * Turns a reader into an endless stream of Long ticks, where each tick triggers one device status
 * query for that reader through DeviceStatusPoller. The ticks and the queries keep running until
 * the subscriber disposes the stream.
 */
package app.rfid.connector.streams;

import com.zebra.rfid.api3.RFIDReader;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2;

import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableInterval;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceStatusPollingMapper<T, R> implements Function<RFIDReader, ObservableSource<Long>> {

    public DeviceStatusPollingMapper(RFIDConnector2 statusPolling) {
        this.connector = statusPolling;
    }

    public final ObservableSource<Long> apply(RFIDReader rfidReader) {
        Intrinsics.checkNotNullParameter(rfidReader, "rfidReader");
        TimeUnit unit = TimeUnit.SECONDS;
        // Ticks are emitted on an io scheduler worker, and doOnNext runs on that same thread, so
        // the reader calls stay off the subscribing thread.
        Scheduler scheduler = Schedulers.io();
        // These are the same null checks that RxJava's own interval factory makes before it builds
        // the source.
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // first status query right away, then every 60 seconds
        return io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableInterval(Math.max(0L, 0L), Math.max(0L, 60L), unit, scheduler)).doOnNext(new DeviceStatusPoller<>(this, rfidReader));
    }

    public final RFIDConnector2 connector;
}
