/*
 * Records when a task was created, started and finished, so its queue wait and run time can be
 * reported. `startTime` and `finishTime` are public and stay 0 until the caller sets them.
 */
package com.calverex.smart.asynclib.schedulers.io;

import com.calverex.smart.asynclib.schedulers.ITaskTracker;

public class TaskTracker implements ITaskTracker {
    public long createdTime;
    public long startTime, finishTime;
    private int state;
    private String className;

    public TaskTracker() {
        this.createdTime = System.currentTimeMillis();
        this.startTime = 0;
        this.finishTime = 0;
        this.state = 0;
    }

    public TaskTracker(String className) {
        this.className = className;

        createdTime = System.currentTimeMillis();
        startTime = 0;
        finishTime = 0;
        state = 0;
    }

    @Override
    public long costTime() {
        // Meaningful only after both `startTime` and `finishTime` have been set.
        return finishTime - startTime;
    }

    @Override
    public String taskClassName() {
        return className;
    }

    @Override
    public long waitTime() {
        return startTime - createdTime;
    }

    @Override
    public String statePrint() {
        // State is derived from the timestamps on each call: both set means finished (2), only
        // start set means running (1). Otherwise the stored value is kept, 0 at construction.
        if (startTime > 0 && finishTime > 0)
            state = 2;
        else if (startTime > 0)
            state = 1;
        String detailString = "createTime: " + createdTime + " waitTime: "
                + waitTime() + " costTime: " + costTime();
        switch (state) {
            case 1:
                return "running " + detailString;
            case 2:
                return "finish " + detailString;
            default:
                return "waiting " + detailString;
        }
    }
}
