package com.dorrevik.englisharticle.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Youdao translate result (the JSON of Translate.getJson(), read with Gson) and one row of the
 * `WordBean` table, keyed by query, with the reader's own state (beiStatus, favorite,
 * favoriteTime). The nested beans are stored as JSON by the converters in database/room/converters.
 */
public class WordBean {
    /**
     * The looked-up text; the table's primary key.
     */
    private String query;
    private String errorCode;
    /**
     * Language pair, e.g. "en2zh-CHS".
     */
    private String l;
    /**
     * Audio of the translation.
     */
    private String tSpeakUrl;
    private String requestId;
    private DictBean dict;
    private WebdictBean webdict;
    private BasicBean basic;
    private Boolean isWord;
    /**
     * Audio of the query.
     */
    private String speakUrl;
    private List<String> returnPhrase;
    private List<WebBean> web;
    private List<String> translation;
    /**
     * 0 = not recited, 1 = reciting, 2 = recited.
     */
    private int beiStatus;
    private long favoriteTime;
    /**
     * 1 = favourite, 0 = not.
     */
    private int favorite;

    /**
     * Dictionary entry: phonetics and short meanings.
     */
    public static class BasicBean {
        private String phonetic;
        @SerializedName("uk-phonetic")
        private String ukPhonetic;
        @SerializedName("us-phonetic")
        private String usPhonetic;
        private List<String> explains;

        public String getPhonetic() {
            return phonetic;
        }

        public String getUkPhonetic() {
            return ukPhonetic;
        }

        public String getUsPhonetic() {
            return usPhonetic;
        }

        public List<String> getExplains() {
            return explains;
        }
    }

    /**
     * Link into the Youdao dictionary app.
     */
    public static class DictBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * Link to the Youdao web dictionary.
     */
    public static class WebdictBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * A web meaning: a phrase (key) and its translations (value).
     */
    public static class WebBean {
        private String key;
        private List<String> value;

        public String getKey() {
            return key;
        }

        public List<String> getValue() {
            return value;
        }
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public String getTSpeakUrl() {
        return tSpeakUrl;
    }

    public void setTSpeakUrl(String tSpeakUrl) {
        this.tSpeakUrl = tSpeakUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public DictBean getDict() {
        return dict;
    }

    public void setDict(DictBean dict) {
        this.dict = dict;
    }

    public WebdictBean getWebdict() {
        return webdict;
    }

    public void setWebdict(WebdictBean webdict) {
        this.webdict = webdict;
    }

    public BasicBean getBasic() {
        return basic;
    }

    public void setBasic(BasicBean basic) {
        this.basic = basic;
    }

    public Boolean isIsWord() {
        return isWord;
    }

    public void setIsWord(Boolean isWord) {
        this.isWord = isWord;
    }

    public String getSpeakUrl() {
        return speakUrl;
    }

    public void setSpeakUrl(String speakUrl) {
        this.speakUrl = speakUrl;
    }

    public List<String> getReturnPhrase() {
        return returnPhrase;
    }

    public void setReturnPhrase(List<String> returnPhrase) {
        this.returnPhrase = returnPhrase;
    }

    public List<WebBean> getWeb() {
        return web;
    }

    public void setWeb(List<WebBean> web) {
        this.web = web;
    }

    public List<String> getTranslation() {
        return translation;
    }

    public void setTranslation(List<String> translation) {
        this.translation = translation;
    }

    public int getBeiStatus() {
        return beiStatus;
    }

    public void setBeiStatus(int beiStatus) {
        this.beiStatus = beiStatus;
    }

    public long getFavoriteTime() {
        return favoriteTime;
    }

    public void setFavoriteTime(long favoriteTime) {
        this.favoriteTime = favoriteTime;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
}
