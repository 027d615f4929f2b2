/*
 * Tracks whether any of the app's activities is started, using lifecycle callbacks registered
 * through startMonitor, and decides whether uploads may run. In the foreground uploads are always
 * allowed. After the last activity stops without finishing, exactly one canUpload call returns
 * true, and later calls return false until an activity starts again.
 */
package com.calverex.smart.statsdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

public class AppStateUtil implements Application.ActivityLifecycleCallbacks {
    /**
     * 判断应用是否在前台，只要一个activity可见就返回true
     */
    private boolean isAppFront = true;


    /**
     * Started minus stopped activities; it reaches 0 when none are visible.
     */
    private AtomicInteger activityCount = new AtomicInteger();

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        activityCount.getAndIncrement();
        // While any activity is started, the background allowance is held at 0.
        BACKGROUND_UPLOAD_NUM = 0;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        isAppFront = true;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // If the last activity stops while finishing, the app stays marked as front.
        if (activityCount.decrementAndGet() == 0 && !activity.isFinishing()) {
            isAppFront = false;
            BACKGROUND_UPLOAD_NUM = 1;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * 退出后只允许上传一次，防止反反复复上传
     */
    private int BACKGROUND_UPLOAD_NUM = 1;

    /**
     * Background trace: 1 becomes 0 and returns true. The next call turns 0 into -1, resets it to
     * 0 and returns false, and every call after that repeats this and returns false.
     */
    public boolean canUpload() {
        if (!isAppFront) {
            BACKGROUND_UPLOAD_NUM--;
            if (BACKGROUND_UPLOAD_NUM == 0) {
                return true;
            }
            BACKGROUND_UPLOAD_NUM = 0;
        }
        return isAppFront;
    }

    /**
     * Until this is called, isAppFront keeps its initial true, so canUpload always allows uploads.
     */
    public void startMonitor(Application app){
        if(app!=null){
            app.registerActivityLifecycleCallbacks(this);
        }
    }


    public static final AppStateUtil getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder{

        private static final AppStateUtil INSTANCE=new AppStateUtil();

        private InstanceHolder(){

        }
    }

    private AppStateUtil(){

    }

}
