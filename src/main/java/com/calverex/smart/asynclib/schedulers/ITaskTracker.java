/*
 * Timing record of one task that a worker pool runs: how long it waited, how long it ran, and its
 * state as text.
 */
package com.calverex.smart.asynclib.schedulers;

public interface ITaskTracker {
    long costTime();

    String taskClassName();

    long waitTime();

    String statePrint();
}
