package com.ui.inventory.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation cropping a picture to the largest centred circle.
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap circle = circleCrop(source);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle();
        return circle;
    }

    @Override
    public String key() {
        // Picasso caches results under this key, so a change to the output needs a new key.
        return "circle";
    }

    /**
     * A new bitmap holding the largest circle centred in the source, transparent outside it.
     */
    static Bitmap circleCrop(Bitmap source) {
        // The side of the square is the shorter edge.
        int size = Math.min(source.getWidth(), source.getHeight());
        Matrix centre = new Matrix();
        // Moves the source's centre onto the square's centre. For example, a 300x200 source gives
        // size 200 and a shift of (-50, 0).
        centre.setTranslate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(centre);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The circle touches all four edges, and the corners stay transparent.
        float radius = size / 2f;
        new Canvas(circle).drawCircle(radius, radius, radius, paint);
        return circle;
    }
}
