/*
 * Stand-in for the SDK framework's start pipelines: the tasks that run once the tab launcher is up
 * (none here). It records the start in the cloud stand-in's log.
 */
package com.calverex.smart.api.start;

import com.calverex.smart.home.sdk.CloudStore;

public class PipeLineManager {
    public static void startTabLauncherPipeLine() {
        CloudStore.get().record("pipeline tab launcher");
    }
}
