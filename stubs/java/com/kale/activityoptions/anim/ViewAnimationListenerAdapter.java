// Stand-in for the kale activityoptions library: told when a transition's view animation starts, moves and ends.
package com.kale.activityoptions.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public class ViewAnimationListenerAdapter {

    public void onViewAnimationStart(View view, Animator animator) {
    }

    public void onViewAnimationUpdate(View view, ValueAnimator animator, float currentValue) {
    }

    public void onViewAnimationEnd(View view, Animator animator) {
    }
}
