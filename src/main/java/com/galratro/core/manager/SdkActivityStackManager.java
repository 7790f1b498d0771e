/*
 * Keeps two last-in-first-out stacks, one of activities and one of dialog fragments, each held
 * through weak references so an entry does not keep its object alive. Each stack is created on its
 * first push. A pop on a never-used or empty stack logs and returns null instead of throwing.
 * Callers receive the WeakReference and must call get() themselves, which can yield null once the
 * object has been collected.
 */
package com.galratro.core.manager;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;

import com.zk.chameleon.channel.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class SdkActivityStackManager {

    /**
     * Being volatile lets the double-checked creation in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile SdkActivityStackManager manager;

    private Stack<WeakReference<Activity>> activityStack;

    private  Stack<WeakReference<DialogFragment>> dialogFragmentStack;

    public static SdkActivityStackManager getInstance(){
        if (manager == null) {
            synchronized (SdkActivityStackManager.class){
                if (manager == null) {
                    manager = new SdkActivityStackManager();
                }
            }
        }
        return manager;
    }

    public void pushActivity(Context context) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }

        // The cast requires an Activity; any other Context, such as an application context, throws
        // ClassCastException here.
        WeakReference<Activity> activityWeakReference = new WeakReference<>((Activity) context);
        activityStack.push(activityWeakReference);
    }

    public void pushDialogFragment(DialogFragment dialogFragment) {
        if (dialogFragmentStack == null) {
            dialogFragmentStack = new Stack<>();
        }

        WeakReference<DialogFragment> dialogFragmentWeakReference = new WeakReference<>(dialogFragment);
        dialogFragmentStack.push(dialogFragmentWeakReference);
    }

    public WeakReference<Activity> popActivity() {
        LogUtil.d("base pop");

        // The null check covers a pop before any push, since the stack is created only in
        // pushActivity.
        if (activityStack == null || activityStack.isEmpty()) {
            LogUtil.d("base pop null");
            return null;
        }

        return activityStack.pop();
    }

    public WeakReference<DialogFragment> popDialogFragment() {
        LogUtil.d("base pop");

        if (dialogFragmentStack == null || dialogFragmentStack.isEmpty()) {
            LogUtil.d("base pop null");
            return null;
        }

        return dialogFragmentStack.pop();
    }
}
