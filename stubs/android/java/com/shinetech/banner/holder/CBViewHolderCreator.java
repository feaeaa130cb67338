// Stand-in of the ConvenientBanner library's holder factory (com.shinetech.banner, not served by
// any registry here): the banner asks it for one Holder per page it builds.
package com.shinetech.banner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
