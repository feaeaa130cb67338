// Stand-in of the ConvenientBanner library's click listener (com.shinetech.banner, not served by
// any registry here): told the data position of a tapped banner page.
package com.shinetech.banner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
