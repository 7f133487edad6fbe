// Stand-in for the ConvenientBanner library: told which page of the banner was tapped.
package com.bigkoo.convenientbanner;

public interface OnItemClickListener {
    void onItemClick(int position);
}
