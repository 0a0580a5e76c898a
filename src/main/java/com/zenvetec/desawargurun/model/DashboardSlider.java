/*
 * One text field, the image URL that SliderAdapter hands to Picasso.
 */
package com.zenvetec.desawargurun.model;

/** A slide of the dashboard's image slider. */
public class DashboardSlider {
    private String image;

    public String getImage() {
        return image;
    }
}
