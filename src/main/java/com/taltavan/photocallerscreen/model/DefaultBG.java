/*
 * Holds one drawable resource ID, which DefaultBGAdapter shows and stores as a URI.
 */
package com.taltavan.photocallerscreen.model;

/**
 * One background of DefaultBGActivity's grid.
 */
public class DefaultBG {

    private int image;

    public DefaultBG(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
