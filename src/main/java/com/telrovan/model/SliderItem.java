package com.telrovan.model;

/**
 * One slide of the home screen's slider: its title and image.
 */
public class SliderItem {
    private final String title;
    private final String image;

    public SliderItem(String title, String image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
