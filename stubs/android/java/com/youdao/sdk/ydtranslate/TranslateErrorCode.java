// Stand-in of the Youdao translate SDK's com.youdao.sdk.ydtranslate.TranslateErrorCode (the SDK is
// not served by any registry): the error codes the stand-in translator answers with, numbered as
// Youdao's service numbers them.
package com.youdao.sdk.ydtranslate;

public enum TranslateErrorCode {
    /** 101: a required parameter (the input text) is missing. */
    INPUT_PARAM_ILLEGAL(101),
    /** 102: the language pair is not supported. */
    UN_SUPPORT_LANGUAGE_TYPE(102),
    /** 302: the query found no translation. */
    TRANSLATE_FAILED(302);

    private final int code;

    TranslateErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
