// Stand-in of the Youdao translate SDK's com.youdao.sdk.ydtranslate.TranslateListener (the SDK is
// not served by any registry).
package com.youdao.sdk.ydtranslate;

import java.util.List;

public interface TranslateListener {
    void onError(TranslateErrorCode error, String requestId);

    void onResult(Translate result, String input, String requestId);

    void onResult(List<Translate> results, List<String> inputs, List<TranslateErrorCode> errors, String requestId);
}
