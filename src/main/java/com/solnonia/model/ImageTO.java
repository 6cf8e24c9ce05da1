package com.solnonia.model;

import android.graphics.Bitmap;

/**
 * A product picture with its "name-code" title for the image grid.
 */
public class ImageTO {
    /**
     * The decoded picture itself, while ProductTO.image holds only a path.
     */
    private Bitmap image;
    private String title;

    public Bitmap getImage() { return image; }
    public void setImage(Bitmap image) { this.image = image; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
