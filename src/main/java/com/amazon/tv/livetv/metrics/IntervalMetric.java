/*
 * Measures elapsed time in nanoseconds across one or more start/stop pairs and reports the total
 * in milliseconds when it exceeds a minimum threshold. A start time of -1 marks the timer as idle,
 * and stop adds the span since start to the running total.
 */
package com.amazon.tv.livetv.metrics;

import java.util.concurrent.TimeUnit;

public class IntervalMetric extends MetricData {
    private long mStartTime;
    private long mRecordedTime;
    private long mMinimumReportThresholdMillis;

    IntervalMetric(MetricDefinition metricDefinition) {
        super(metricDefinition);
        mStartTime = -1;
        mRecordedTime = 0;
        mMinimumReportThresholdMillis = 0;
        reset();
    }

    @Override
    public boolean validate() {
        return getTimer() >= 0;
    }

    @Override
    public synchronized void reset() {
        resetTime();
        super.reset();
    }

    public synchronized void resetTime() {
        mStartTime = -1;
        mRecordedTime = 0;
    }

    public synchronized IntervalMetric start() {
        // Starting an already running timer keeps the earlier start, and separate start/stop pairs
        // add up: a 2 ms run followed by a 3 ms run records 5 ms.
        if (mStartTime == -1) {
            mStartTime = System.nanoTime();
        }

        return this;
    }

    /**
     * The value must be on the System.nanoTime scale, because stop subtracts it from
     * System.nanoTime.
     */
    public synchronized IntervalMetric startAt(final long startTime) {
        mStartTime = startTime;
        return this;
    }

    public synchronized IntervalMetric startWithReset() {
        reset();
        mStartTime = System.nanoTime();
        return this;
    }

    public synchronized IntervalMetric stop() {
        if (mStartTime != -1) {
            mRecordedTime += (System.nanoTime() - mStartTime);
            mStartTime = -1;
        }
        return this;
    }

    public synchronized IntervalMetric stopAndReport() {
        stop();
        report();
        return this;
    }

    @Override
    public synchronized void report() {
        final long timerValue = TimeUnit.NANOSECONDS.toMillis(mRecordedTime);

        // The comparison is strict and milliseconds are truncated. With the default threshold of
        // 0, 1,900,000 ns becomes 1 ms and is reported, while 900,000 ns becomes 0 ms and is
        // dropped. Reporting does not clear the recorded total.
        if (timerValue > mMinimumReportThresholdMillis) {
            setTimer(timerValue);
            super.report();
        }
    }

    public synchronized IntervalMetric setMinimumReportTimeMillis(final long millis) {
        mMinimumReportThresholdMillis = millis;
        return this;
    }

    public IntervalMetric addMetaData(final String key, final String value) {
        putAttribute(key, value);
        return this;
    }

    public long getRecordedTime() {
        return mRecordedTime;
    }
}
