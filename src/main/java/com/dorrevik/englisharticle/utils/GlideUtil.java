package com.dorrevik.englisharticle.utils;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Image loading of the lists and the banner.
 */
public class GlideUtil {

    /**
     * Loads url (a web address or a local file path) into imageView, cropped to fill it, with
     * corners rounded by radius dp.
     */
    public static void loadNetwork(Context context, ImageView imageView, String url, int radius) {
        Glide.with(context)
                .load(url)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, SizeUtils.dp2px(radius))))
                .into(imageView);
    }
}
