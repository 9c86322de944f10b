package com.taltavan.photocallerscreen.model;

/**
 * One button style of ButtonActivity's grid.
 */
public class Btn {

    /**
     * The drawable resource id shown as this grid image.
     */
    private int image;

    public Btn(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
