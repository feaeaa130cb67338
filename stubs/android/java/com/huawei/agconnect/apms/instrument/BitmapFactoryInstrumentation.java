// Stand-in of Huawei AGConnect APMS's BitmapFactoryInstrumentation (not served by any registry
// here): it wraps BitmapFactory to time image decoding; this one hands the call on unchanged.
package com.huawei.agconnect.apms.instrument;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapFactoryInstrumentation {

    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }
}
