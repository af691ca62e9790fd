/*
 * Banner image loader that unwraps an ad bean to its img value, hands any other path object to
 * Glide unchanged, and loads the result into the given view.
 */
package com.melvitra.www.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvitra.www.entity.response.AdvertisingBean;
import com.youth.banner.loader.ImageLoader;

/**
 * 广告轮播图加载
 */
public class ImageLoaderUtils extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Object image = path instanceof AdvertisingBean.DataBean.ad ? ((AdvertisingBean.DataBean.ad) path).getImg() : path;
        Glide.with(context).load(image).into(imageView);
    }
}
