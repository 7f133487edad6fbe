// Stand-in for the kale activityoptions library: told when an activity's enter or exit transition ends.
package com.kale.activityoptions.transition;

import android.animation.Animator;
import android.view.animation.Animation;

public class TransitionListenerAdapter {

    public void onTransitionEnd(Animator animator, Animation animation, boolean isEntering) {
    }
}
