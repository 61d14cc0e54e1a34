package com.weldatro.adapter;

/**
 * One tutorials row: the texts and type of a FAQ row plus a drawable resource shown as its image.
 */
public class DataTraining extends DataFaq
{
    int imageResource;

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }
}
