/*
 * Adapts the shared circle crop to Glide, so both image loaders produce the same round picture.
 */
package com.ui.inventory.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation cropping a picture to a circle, as CircleTransform does for Picasso.
 */
public class GlideCircleTransformation extends BitmapTransformation {

    public GlideCircleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and the requested size are not used: the result is a new square whose side is
        // the shorter side of the input, e.g. 300×200 gives 200×200, and the input bitmap is left
        // as it is.
        return CircleTransform.circleCrop(toTransform);
    }

    @Override
    public String getId() {
        return GlideCircleTransformation.class.getName();
    }
}
