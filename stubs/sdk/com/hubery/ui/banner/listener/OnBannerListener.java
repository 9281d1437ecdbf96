// Stand-in for the hubery banner library's click listener (the real library is not available).
package com.hubery.ui.banner.listener;

/** Told which page was tapped, as a 0-based index into the list given to Banner.setImages. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
