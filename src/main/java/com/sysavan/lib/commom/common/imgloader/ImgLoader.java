/*
 * Singleton Glide wrapper that shows the given drawable resource while the image loads and again
 * if loading fails.
 */
package com.sysavan.lib.commom.common.imgloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（单例），加载中与失败时显示占位图
 */
public class ImgLoader {

    private static final ImgLoader instance = new ImgLoader();

    public static ImgLoader getInstance() {
        return instance;
    }

    public void displayFit(Context context, ImageView imageView, String url, int placeholder) {
        // fitCenter scales the whole image to fit inside the view; displayCrop below fills the
        // view instead and crops the overflow.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).fitCenter().into(imageView);
    }

    public void displayCrop(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).centerCrop().into(imageView);
    }
}
