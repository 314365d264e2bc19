/*
 * Integer identifiers for an ad layout and its image view.
 */
package com.brirovia.adlibs;

public final class OpenxAdIds {
    public static final int openx_ad_layout = 2130903050;
    public static final int openx_ad_image_view = 2130903049;
}
