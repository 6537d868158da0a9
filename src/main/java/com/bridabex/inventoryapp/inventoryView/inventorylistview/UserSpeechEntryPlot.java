/*
 * Draws an animated three-line sine wave on an Androidplot XYPlot as feedback while the user
 * speaks. SignalGenerator holds the shared animation state. Each run, scheduled by startAnimation,
 * advances tick, moves amplitude between 10 and 100 and notifies PlotRedrawObserver, which redraws
 * the plot. During the redraw, the three SineSeries ask the same generator for points, computed on
 * demand from tick, amplitude and the outer actualSpeechSignalAmplitude, which creeps toward the
 * value given to setEntrySpeechSignal. onDestroy detaches the observer, so later ticks no longer
 * redraw.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import android.graphics.Color;
import android.graphics.Paint;

import com.androidplot.Plot;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.utilities.Utilities;

import com.androidplot.xy.LineAndPointFormatter;

import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Animated sine-wave plot built on a custom Series that generates samples on the fly from an
 * index.
 */
public class UserSpeechEntryPlot {

    /**
     * Uses an Observer pattern to ensure that the Plot redraws itself when the underlying data source
     * is updated.
     */
    public class PlotRedrawObserver implements Observer {

        public Plot plot;

        public PlotRedrawObserver(Plot plot) {
            this.plot = plot;
        }

        @Override
        public void update(Observable o, Object arg) {
            // Runs synchronously on whatever thread calls notifyObservers; for scheduled ticks
            // that is the executor's thread.
            plot.redraw();
        }
    }

    /**
     * Produces the sine-wave samples for the three series and notifies observers on every tick.
     */
    public class SignalGenerator implements Runnable {

        /**
         * Advances by one per run and shifts the sine phase, which makes the wave scroll.
         */
        public int tick = 0;
        /**
         * Starts at 1, climbs to 100, then bounces between 100 and 10.
         */
        public int amplitude = 1;
        public boolean rising = true;

        public class SignalObservable extends Observable {
            @Override
            public void notifyObservers() {
                // java.util.Observable only notifies after setChanged, so this override makes
                // every plain notifyObservers call reach the observers.
                setChanged();
                super.notifyObservers();
            }
        }

        public SignalObservable notifier;

        public SignalGenerator() {
            notifier = new SignalObservable();
        }

        /**
         * X is the sample index itself, 0 to 30; larger indexes are rejected.
         */
        public final Number toX(int index) {
            if (index >= getPointCount()) {
                throw new IllegalArgumentException();
            }
            return index;
        }

        public final int getPointCount() {
            // Each series has 31 points, indexes 0 to 30.
            return 31;
        }

        public final Number computeSample(int series, int index) {
            if (index >= getPointCount()) {
                throw new IllegalArgumentException();
            }

            // Time Index is the index along a time (x) axis corresponding to bucket of data indexes
            double timeIndex = index + tick;

            // Dividing by 3 stretches the wave: tick 6 and index 3 give 9/3 = 3.0 radians, and one
            // full period spans about 19 points.
            timeIndex = timeIndex/3;

            // Moves the actual amplitude 0.0001 toward the desired one on every sample read, not
            // once per tick. With 93 reads per redraw, a change from 1.0 to 2.0 takes 10,000
            // reads, about 108 redraws.
            if (actualSpeechSignalAmplitude < desiredSpeechSignalAmplitude) {
                actualSpeechSignalAmplitude = actualSpeechSignalAmplitude + 0.0001;
            } else if (actualSpeechSignalAmplitude > desiredSpeechSignalAmplitude) {
                actualSpeechSignalAmplitude = actualSpeechSignalAmplitude - 0.0001;
            }

            double sinVal = amplitude * Math.sin(timeIndex);

            sinVal = sinVal * UserSpeechEntryPlot.this.actualSpeechSignalAmplitude;

            // Series 1 and 2 are 75% and 50% copies of series 0, drawn in the same colour with
            // lower alpha.
            switch (series) {
                case 0:
                    return sinVal;
                case 1:
                    return sinVal * 0.75;
                case 2:
                    return sinVal * 0.5;
                default:
                    throw new IllegalArgumentException();
            }
        }

        @Override
        public void run() {
            tick++;
            // At 100 the direction turns down and at 10 back up. For example, at 100 rising
            // becomes false and the value drops to 99, while from the initial 1 it climbs straight
            // to 100.
            if (amplitude >= 100) {
                rising = false;
            } else if (amplitude <= 10) {
                rising = true;
            }
            if (rising) {
                amplitude++;
            } else {
                amplitude--;
            }
            // Fires PlotRedrawObserver's redraw for this tick.
            notifier.notifyObservers();
        }
    }

    /**
     * Adapts one series index of the shared generator to XYSeries; it stores no samples of its
     * own.
     */
    public class SineSeries implements XYSeries {

        public SignalGenerator generator;
        public int seriesIndex;
        public String title;

        public SineSeries(SignalGenerator generator, int seriesIndex, String title) {
            this.generator = generator;
            this.seriesIndex = seriesIndex;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public Number getX(int index) {
            return generator.toX(index);
        }

        @Override
        public Number getY(int index) {
            return generator.computeSample(seriesIndex, index);
        }

        @Override
        public int size() {
            return generator.getPointCount();
        }
    }

    /**
     * Target scale for the wave, set by setEntrySpeechSignal; actualSpeechSignalAmplitude eases
     * toward it inside computeSample.
     */
    public double desiredSpeechSignalAmplitude = 1.0;
    public double actualSpeechSignalAmplitude = 1.0;

    public SignalGenerator data;

    public UserSpeechEntryPlot(final XYPlot guiPlot) {

        guiPlot.setBackgroundColor(Color.BLACK);
        guiPlot.getGraph().getBackgroundPaint().setColor(Color.BLACK);
        guiPlot.getGraph().getGridBackgroundPaint().setColor(Color.BLACK);

        Observer observer = new PlotRedrawObserver(guiPlot);
        guiPlot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat("0"));

        data = new SignalGenerator();
        SineSeries saw1 = new SineSeries(data, 0, "Sine 1");
        SineSeries saw2 = new SineSeries(data, 1, "Sine 2");
        SineSeries sine3 = new SineSeries(data, 2, "Sine 3");

        // All three lines use the same brand colour; only stroke width and alpha differ.
        LineAndPointFormatter formatter1 = new LineAndPointFormatter(Integer.valueOf(Brand.shared().color.homeReview), null, null, null);
        formatter1.getLinePaint().setStrokeJoin(Paint.Join.ROUND);
        formatter1.getLinePaint().setStrokeWidth(2);

        guiPlot.addSeries(saw1, formatter1);

        LineAndPointFormatter formatter2 = new LineAndPointFormatter(Integer.valueOf(Brand.shared().color.homeReview), null, null, null);
        formatter2.getLinePaint().setStrokeJoin(Paint.Join.ROUND);
        formatter2.getLinePaint().setAlpha(120);
        guiPlot.addSeries(saw2, formatter2);

        LineAndPointFormatter formatter3 = new LineAndPointFormatter(Integer.valueOf(Brand.shared().color.homeReview), null, null, null);
        formatter3.getLinePaint().setStrokeJoin(Paint.Join.ROUND);
        formatter3.getLinePaint().setAlpha(70);
        guiPlot.addSeries(sine3, formatter3);

        // redraw the plot whenever the data source updates
        data.notifier.addObserver(observer);

        guiPlot.setDomainStepMode(StepMode.INCREMENT_BY_VAL);
        guiPlot.setDomainStepValue(100);

        guiPlot.setRangeStepMode(StepMode.INCREMENT_BY_PIXELS);
        guiPlot.setRangeStepValue(1000);

       // label on the range axis
        guiPlot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new DecimalFormat("###.#"));

        // Fixed at ±100 to match the generator's peak amplitude; when actualSpeechSignalAmplitude
        // is above 1, the wave's peaks exceed these bounds.
        guiPlot.setRangeBoundaries(-100, 100, BoundaryMode.FIXED);

        // remove the legend and all titles
        guiPlot.getLayoutManager().remove(guiPlot.getLegend());
        guiPlot.getLayoutManager().remove(guiPlot.getDomainTitle());
        guiPlot.getLayoutManager().remove(guiPlot.getRangeTitle());
        guiPlot.getLayoutManager().remove(guiPlot.getTitle());

        // Negative dp values, converted to pixels, extend the graph area past the plot's default
        // insets.
        guiPlot.setPlotPadding(Utilities.getUtilities().convertDpToPixel(-70.0f, guiPlot.getContext()), 0, Utilities.getUtilities().convertDpToPixel(-70.0f, guiPlot.getContext()), 0);
        guiPlot.setPlotMargins(0, Utilities.getUtilities().convertDpToPixel(-35.0f, guiPlot.getContext()), 0, Utilities.getUtilities().convertDpToPixel(-80.0f, guiPlot.getContext()));
    }

    public void onDestroy() {
        // Removes every observer. Ticks from an executor that is still running keep advancing the
        // generator but no longer redraw.
        data.notifier.deleteObservers();
    }

    public void setEntrySpeechSignal(double signalAmplitude) {
        // Only sets the target; the drawn amplitude follows it gradually in computeSample.
        this.desiredSpeechSignalAmplitude = signalAmplitude;
    }

    public Future<?> startAnimation(ScheduledExecutorService executor, long initialDelay, long period, TimeUnit unit) {
        // With a fixed delay, the period is measured from the end of one run to the start of the
        // next; cancelling the returned Future stops the animation.
        return executor.scheduleWithFixedDelay(data, initialDelay, period, unit);
    }
}
