// Stand-in of the Youdao translate SDK's com.youdao.sdk.app.Language (the SDK is not served by any
// registry): the two languages TranslateActivity and the word lookups pick by their Chinese names.
package com.youdao.sdk.app;

public enum Language {
    CHINESE("中文", "zh-CHS"),
    ENGLISH("英文", "en");

    private final String name;
    private final String code;

    Language(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The language with this display name, or null when the stand-in does not know it.
     */
    public static Language getLanguageByName(String name) {
        for (Language language : values()) {
            if (language.name.equals(name)) {
                return language;
            }
        }
        return null;
    }
}
