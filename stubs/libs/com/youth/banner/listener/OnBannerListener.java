/*
 * Stand-in for the banner library 1.4.x (com.youth.banner): a tap on a banner page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
