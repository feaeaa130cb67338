// Stand-in of the Youdao translate SDK's com.youdao.sdk.ydtranslate.Translate (the SDK is not
// served by any registry): one result, carrying Youdao's JSON answer.
package com.youdao.sdk.ydtranslate;

public class Translate {
    private final String json;

    public Translate(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
