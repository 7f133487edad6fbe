/*
 * A LinearLayout that holds a code image together with a rotating loading image. Two flags choose
 * what is visible: loadingMode shows a spinning loader, and otherwise imageOnlyMode chooses
 * between the code image and a still loader. The flags come from styled attributes. The child
 * views are built in onFinishInflate, and the setters and setValidCode need those views to exist.
 * isLoading and isLoaded report the state that the last updateViews call left behind.
 */
package com.elmelor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dkhelperpro.R;

public class ValidCodeView extends LinearLayout {
    private Context context;
    private ImageView codeImage;
    private ImageView loadingImage;
    private ProgressBar progressBar;
    private Animation rotateAnimation;
    private boolean loadingMode;
    private boolean imageOnlyMode;
    private FrameLayout loadingContainer;
    private boolean loading = true;

    public ValidCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Indexes 0 and 1 are the first two attributes of this styleable, and both default to true
        // when they are absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.mz);

        loadingMode = typedArray.getBoolean(0, true);
        imageOnlyMode = typedArray.getBoolean(1, true);

        typedArray.recycle();
    }

    /**
     * Both flags stay false here. The child views come only from onFinishInflate, which runs only
     * when the view is inflated from XML.
     */
    public ValidCodeView(Context context) {
        super(context);
        this.context = context;
    }

    public ImageView getCodeImage() {
        return codeImage;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // Inflated with no parent and added with default params, so the XML root's own layout
        // params are dropped.
        View view = LayoutInflater.from(context).inflate(R.layout.iL, null);
        addView(view);
        codeImage = (ImageView) view.findViewById(R.id.HY);
        loadingImage = (ImageView) view.findViewById(R.id.GQ);
        progressBar = (ProgressBar) view.findViewById(R.id.UU);
        loadingContainer = (FrameLayout) view.findViewById(R.id.yu);

        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.s);
        // A linear interpolator keeps the rotation speed constant across each turn, with no easing
        // at the ends.
        rotateAnimation.setInterpolator(new LinearInterpolator());

        updateViews();
    }

    public void setLoadingMode(boolean loadingMode) {
        this.loadingMode = loadingMode;

        updateViews();
    }

    public void setImageOnlyMode(boolean imageOnlyMode) {
        this.imageOnlyMode = imageOnlyMode;

        updateViews();
    }

    public void setValidCode(Bitmap validCode) {
        codeImage.setImageBitmap(validCode);
    }

    private void updateViews() {
        // The progress bar is hidden in every state; the rotating image acts as the loading
        // indicator instead.
        progressBar.setVisibility(GONE);

        // loadingMode takes priority over imageOnlyMode. The code image is made INVISIBLE rather
        // than GONE, so it keeps its space while the loader spins.
        if (loadingMode) {
            loading = true;

            codeImage.setVisibility(INVISIBLE);
            loadingImage.setVisibility(VISIBLE);
            loadingImage.startAnimation(rotateAnimation);

            loadingContainer.setVisibility(VISIBLE);
        } else {
            // Outside loading mode the animation is stopped. With imageOnlyMode false the loader
            // stays visible but still, and the code image stays hidden.
            loading = false;
            loadingImage.clearAnimation();
            if (imageOnlyMode) {
                loadingImage.setVisibility(GONE);
                loadingContainer.setVisibility(GONE);
                codeImage.setVisibility(VISIBLE);
            } else {
                codeImage.setVisibility(INVISIBLE);
                loadingImage.setVisibility(VISIBLE);
                loadingContainer.setVisibility(VISIBLE);
            }
        }

    }

    public boolean isLoading() {
        return loading;
    }


    /**
     * True only when loading mode is off and image-only mode is on. For example,
     * setLoadingMode(false) with imageOnlyMode false gives isLoading false and isLoaded false.
     */
    public boolean isLoaded() {
        return !loading && imageOnlyMode;
    }
}
