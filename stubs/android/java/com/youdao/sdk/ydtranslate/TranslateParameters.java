// Stand-in of the Youdao translate SDK's com.youdao.sdk.ydtranslate.TranslateParameters (the SDK is
// not served by any registry): the source and target language of a lookup. The stand-in has one
// word list and answers exact entries only, so source ("youdao") and strict select nothing here.
package com.youdao.sdk.ydtranslate;

import com.youdao.sdk.app.Language;

public class TranslateParameters {
    private final Language from;
    private final Language to;

    private TranslateParameters(Builder builder) {
        this.from = builder.from;
        this.to = builder.to;
    }

    public Language getFrom() {
        return from;
    }

    public Language getTo() {
        return to;
    }

    public static class Builder {
        private Language from;
        private Language to;

        public Builder source(String source) {
            return this;
        }

        public Builder from(Language from) {
            this.from = from;
            return this;
        }

        public Builder to(Language to) {
            this.to = to;
            return this;
        }

        public Builder strict(String strict) {
            return this;
        }

        public TranslateParameters build() {
            return new TranslateParameters(this);
        }
    }
}
