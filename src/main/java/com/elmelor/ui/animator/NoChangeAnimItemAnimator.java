package com.elmelor.ui.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * 条目内容变化(notifyItemChanged)时不做淡入淡出，避免刷新时闪烁
 */
public class NoChangeAnimItemAnimator extends DefaultItemAnimator {

    public NoChangeAnimItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
