/*
 * Supplies banner pages that load images from URLs into one ImageView per holder, so createView
 * must run before UpdateUI. The options use the same placeholder drawable while loading, for an
 * empty URI and on failure, and they cache images in memory and on disk. All holders share a
 * static list of URIs, so the fade-in animation plays only the first time a given URI finishes
 * loading.
 */
package com.elmelor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Banner page holder: createView(Context) builds the ImageView and its load options, and UpdateUI(context,
 * position, data) loads the URL data into it.
 */
public class NetworkImageHolderView implements CBPageAdapter.Holder<String> {
    private ImageView imageView;
    private DisplayImageOptions options;
    /**
     * Each holder has its own listener instance, but the list of displayed URIs is static and
     * shared.
     */
    private ImageLoadingListener imageLoadingListener = new AnimateFirstDisplayListener();

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bn)// 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.bn)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.bn)// 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new RoundedBitmapDisplayer(0))// 圆角半径为0
                .build();// 创建配置过得DisplayImageOption对象
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // A null URL skips loading and leaves whatever the view showed before.
        if (data != null) {
            ImageLoader.getInstance().displayImage(data, imageView, options, imageLoadingListener);
        }
    }


    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Access is synchronized and the list only grows; contains scans it linearly.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // On the first completion for a URI, the listener sets the bitmap, fades it in
                // over 500 ms and records the URI; later completions for the same URI do nothing
                // here.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    imageView.setImageBitmap(loadedImage);
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
