/*
 * Tracks the app's activities and whether the app is in the foreground, as an
 * Application.ActivityLifecycleCallbacks. Created, started and resumed activities are moved to the
 * front of a most-recent-first stack, and destroyed ones are removed. A count of started
 * activities, corrected for restarts caused by configuration changes, decides when the app goes to
 * the background. A flag set at that point lets the next resume report the return to the
 * foreground to every listener.
 */
package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

class GZLLifecycleManager : Application.ActivityLifecycleCallbacks{
    private val activityStack: LinkedList<Activity> = LinkedList()
    private val statusListeners = CopyOnWriteArrayList<OnApplicationStatusChangedListener>();

    /**
     * Activities currently started; when onActivityStopped takes it to zero or below, nothing is
     * visible and the background is reported.
     */
    private var startedCount = 0

    /**
     * Goes negative when an activity stops for a configuration change, so that its restart is
     * absorbed here instead of being counted in startedCount. For example, during a rotation the
     * stop takes this from 0 to -1 and the recreated activity's start brings it back to 0, leaving
     * startedCount unchanged.
     */
    private var configChangingCount = 0

    private var inBackground = false
    /**
     * 分发状态变更给其他对象
     */
    private fun dispatchStatusChanged(activity: Activity,
                                      foreground: Boolean){
        if (statusListeners.isEmpty()){
            return
        }
        for (listener in statusListeners) {
            if (foreground){
                listener.onForeground()
            }else{
                listener.onBackground()
            }
        }
    }


    /**
     * 把activity放在栈顶
     * @param activity
     */
    private fun moveToTop(activity: Activity) {
        // The front of the list is the top, and an activity is never held twice.
        if (activityStack.contains(activity)) {
            if (activityStack.first != activity) {
                activityStack.remove(activity)
                activityStack.addFirst(activity)
            }
        } else {
            activityStack.addFirst(activity)
        }
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activityStack.size == 0){
            dispatchStatusChanged(activity,true)
        }
        moveToTop(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        if (!inBackground){
            moveToTop(activity)
        }
        if (configChangingCount < 0){
            configChangingCount++
        }else{
            startedCount++
        }
    }

    override fun onActivityResumed(activity: Activity) {
        moveToTop(activity)
        if (inBackground){
            inBackground = false
            dispatchStatusChanged(activity,true)
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        if (activity.isChangingConfigurations){
            configChangingCount--
        }else{
            startedCount--
            if (startedCount <= 0){
                inBackground = true
                dispatchStatusChanged(activity,false)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        activityStack.remove(activity)
    }

    companion object {
        private val lifecycleManager: GZLLifecycleManager = GZLLifecycleManager()
    }
}
