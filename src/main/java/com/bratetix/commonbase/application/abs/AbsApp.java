/*
 * Tinker-based application base holding a static reference to itself and a static stack of
 * activities, which callers can finish newest first, one at a time or all at once. onCreate must
 * run first: it sets the instance and creates the stack. Before that, getInstance returns null and
 * the stack methods throw NullPointerException.
 */
package com.bratetix.commonbase.application.abs;

import android.app.Activity;

import com.tencent.tinker.loader.app.TinkerApplication;

import java.util.Stack;

public abstract class AbsApp extends TinkerApplication {

    public final static String TINKER_LOADER_CLASS = "com.tencent.tinker.loader.TinkerLoader";

    private static Stack<Activity> activityStack;
    private static AbsApp instance;

    public static AbsApp getInstance() {
        return instance;
    }

    /**
     * Each activity is popped before it is finished, so the stack ends empty and activities close
     * newest first.
     */
    private void popAllActivities() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            activity.finish();
        }
    }


    private void initActivityStack() {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
    }

    public void addActivity(Activity activity) {
        // An activity already on the stack is ignored, so each one appears at most once.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        // Stack.remove drops the entry wherever it sits, not only at the top.
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public AbsApp(int integratedFlags) {
        super(integratedFlags);
    }

    public AbsApp(int integratedFlags, String delegateClassName, String loaderClassName, boolean tinkerLoadVerifyFlag) {
        super(integratedFlags, delegateClassName, loaderClassName, tinkerLoadVerifyFlag);
    }

    public AbsApp(int integratedFlags, String delegateClassName) {
        super(integratedFlags, delegateClassName);
    }


    public void finishAllActivities() {
        exitApp(true);

    }

    public void finishTopActivity() {
        if (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            activity.finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initActivityStack();
    }

    public void exitApp(boolean isBackground) {
        popAllActivities();
        // With false, the process ends right after the activities are finished.
        // finishAllActivities passes true, which leaves the process running.
        if (!isBackground) {
            System.exit(0);
        }
    }


}
