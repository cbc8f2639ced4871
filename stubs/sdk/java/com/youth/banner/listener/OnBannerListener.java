/* Stand-in for Banner 1.4 (com.youth.banner), which no registry here serves: only the members this app calls. */
package com.youth.banner.listener;

/** Called with the index of the image that was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
