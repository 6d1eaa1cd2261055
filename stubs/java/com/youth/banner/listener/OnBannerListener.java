/*
 * Stand-in for com.youth.banner.listener.OnBannerListener (youth Banner 1.4, which no registry serves): told the
 * position, in the list given to Banner.setImages, of the picture that was clicked.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
