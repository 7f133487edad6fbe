// Stand-in for the kale activityoptions library: runs an activity's enter/exit transition listeners at once, with no animation.
package com.kale.activityoptions.transition;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.kale.activityoptions.anim.ViewAnimationListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TransitionCompat {
    /** True while the running transition is the enter one, false for the exit one. */
    public static boolean isEnter = true;

    private static final List<ViewAnimationListenerAdapter> pendingViewListeners = new ArrayList<ViewAnimationListenerAdapter>();
    private static final List<TransitionListenerAdapter> pendingListeners = new ArrayList<TransitionListenerAdapter>();
    private static List<ViewAnimationListenerAdapter> viewListeners = new ArrayList<ViewAnimationListenerAdapter>();
    private static List<TransitionListenerAdapter> listeners = new ArrayList<TransitionListenerAdapter>();

    /** Listeners added before the next startTransition belong to that activity's transitions. */
    public static void addViewAnimListener(ViewAnimationListenerAdapter listener) {
        pendingViewListeners.add(listener);
    }

    public static void addListener(TransitionListenerAdapter listener) {
        pendingListeners.add(listener);
    }

    /** The enter transition of activity, whose content is layoutId. */
    public static void startTransition(Activity activity, int layoutId) {
        viewListeners = new ArrayList<ViewAnimationListenerAdapter>(pendingViewListeners);
        listeners = new ArrayList<TransitionListenerAdapter>(pendingListeners);
        pendingViewListeners.clear();
        pendingListeners.clear();
        run(activity, true);
    }

    /** The exit transition, then finish. */
    public static void finishAfterTransition(Activity activity) {
        run(activity, false);
        activity.finish();
    }

    private static void run(Activity activity, boolean entering) {
        isEnter = entering;
        View view = activity.getWindow().getDecorView();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        Animation animation = new AlphaAnimation(1f, 1f);
        for (ViewAnimationListenerAdapter listener : viewListeners) {
            listener.onViewAnimationStart(view, animator);
            listener.onViewAnimationUpdate(view, animator, 1f);
            listener.onViewAnimationEnd(view, animator);
        }
        for (TransitionListenerAdapter listener : listeners) {
            listener.onTransitionEnd(animator, animation, entering);
        }
    }
}
