/*
 * Switches one screen between its content view and an error or empty page. Both pages live in
 * ViewStubs with ids vs_error_page and vs_empty_page, looked up from an activity or from a
 * fragment's root view. Each stub is inflated on its first show, and after that only its
 * visibility changes. The three showXxxPage methods show one view and set the other two to GONE.
 */
package com.elmelor.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import com.dkhelperpro.R;

public class ErrorPageHelper {

    private View contentView;
    private ViewStub errorViewStub;
    private ViewStub emptyViewStub;
    private Button reloadButton;
    private View errorView;
    private View emptyView;
    private OnReloadBtnClickListener reloadListener;

    public ErrorPageHelper(Activity activity, View contentView) {
        this.contentView = contentView;
        errorViewStub = (ViewStub) activity.findViewById(R.id.vs_error_page);
        emptyViewStub = (ViewStub) activity.findViewById(R.id.vs_empty_page);
    }

    public ErrorPageHelper(View fragmentView, View contentView) {
        this.contentView = contentView;
        errorViewStub = (ViewStub) fragmentView.findViewById(R.id.vs_error_page);
        emptyViewStub = (ViewStub) fragmentView.findViewById(R.id.vs_empty_page);
    }

    public void setReloadBtnClickListener(OnReloadBtnClickListener listener) {
        this.reloadListener = listener;
    }

    public void showContentPage() {
        showContentView();
        hideErrorView();
        hideEmptyView();
    }

    public void showErrorPage() {
        showErrorView();
        hideContentView();
        hideEmptyView();
    }

    public void showEmptyPage() {
        showEmptyView();
        hideContentView();
        hideErrorView();
    }

    public void showErrorView() {
        // A ViewStub can be inflated only once, so the inflated view is kept and the stub is not
        // used again; if the layout has no such stub, the method does nothing.
        if (null == errorView && errorViewStub != null) {
            errorView = errorViewStub.inflate();
            reloadButton = (Button) errorView.findViewById(R.id.btn_reload);
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after the
                    // error page is first shown.
                    if (reloadListener != null) {
                        reloadListener.onReloadClick();
                    }
                }
            });
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding before the first show is a no-op because nothing has been inflated yet.
     */
    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void showEmptyView() {
        if (null == emptyView && emptyViewStub != null) {
            emptyView = emptyViewStub.inflate();
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void showContentView() {
        // A null content view is allowed and simply skipped.
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void hideContentView() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    public interface OnReloadBtnClickListener {
        void onReloadClick();
    }
}
