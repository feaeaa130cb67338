// Stand-in of the ConvenientBanner library's page holder (com.shinetech.banner, not served by any
// registry here): builds one banner page and fills it with its data.
package com.shinetech.banner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
