/*
 * Static helpers that start Glide loads into an ImageView, each request tied to that view and so
 * to its lifecycle. The String and File overloads funnel into the Object one. The other variants
 * add circle cropping, fallback images or caller-supplied options.
 */
package com.access.common.tools;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide.
 */
public class ToolsImage {

    public static void loadImage(ImageView imageView, Object model) {
        Glide.with(imageView).load(model).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url) {
        // The cast selects the Object overload; without it the call would resolve to this same
        // method and recurse forever.
        loadImage(imageView, (Object) url);
    }

    public static void loadImage(ImageView imageView, java.io.File file) {
        loadImage(imageView, (Object) file);
    }

    /** Round (avatar) images. */
    public static void loadRadiusImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadRadiusImage(ImageView imageView, java.io.File file) {
        Glide.with(imageView).load(file).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** A round image with defaultRes shown while loading and when the url is empty or fails. */
    public static void loadDefaultRadiusImage(ImageView imageView, int defaultRes, String url) {
        // Glide shows placeholder while loading, error when the load fails and fallback when the
        // url is null.
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()
                .placeholder(defaultRes).error(defaultRes).fallback(defaultRes)).into(imageView);
    }

    public static void loadSampling(ImageView imageView, RequestOptions options, String url) {
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    /** The first frame of a video. */
    public static void loadVideoThumbnail(ImageView imageView, String videoPath) {
        // frameOf takes a time in microseconds, so 0 picks the very first frame.
        Glide.with(imageView).load(videoPath).apply(RequestOptions.frameOf(0)).into(imageView);
    }
}
