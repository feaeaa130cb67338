// Stand-in of the Youdao translate SDK's com.youdao.sdk.ydonlinetranslate.Translator (the SDK and
// its online service are not served here). It answers from a small English-Chinese word and phrase
// list of its own (class-path resource youdao/dict.tsv), in both directions, with Youdao's JSON
// shape, and reports input it does not hold as TRANSLATE_FAILED (302). Like the SDK, it calls the
// listener back on the main thread.
package com.youdao.sdk.ydonlinetranslate;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.youdao.sdk.app.Language;
import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateListener;
import com.youdao.sdk.ydtranslate.TranslateParameters;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Translator {

    /** One line of the word list: word, phonetic, explains ("|"-separated), translation. */
    private static final class Entry {
        final String word;
        final String phonetic;
        final String[] explains;
        final String translation;

        Entry(String word, String phonetic, String[] explains, String translation) {
            this.word = word;
            this.phonetic = phonetic;
            this.explains = explains;
            this.translation = translation;
        }
    }

    private static Map<String, Entry> english;
    private static Map<String, Entry> chinese;

    private final TranslateParameters parameters;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Translator(TranslateParameters parameters) {
        this.parameters = parameters;
    }

    public static Translator getInstance(TranslateParameters parameters) {
        return new Translator(parameters);
    }

    public void lookup(final String input, final String requestId, final TranslateListener listener) {
        final String query = input == null ? "" : input.trim();
        Language from = parameters.getFrom();
        Language to = parameters.getTo();
        final TranslateErrorCode error;
        String json = null;
        if (query.isEmpty()) {
            error = TranslateErrorCode.INPUT_PARAM_ILLEGAL;
        } else if (from == null || to == null || from == to) {
            error = TranslateErrorCode.UN_SUPPORT_LANGUAGE_TYPE;
        } else {
            loadWordList();
            Entry entry = from == Language.ENGLISH
                    ? english.get(query.toLowerCase(Locale.ROOT))
                    : chinese.get(query);
            if (entry == null) {
                error = TranslateErrorCode.TRANSLATE_FAILED;
            } else {
                error = null;
                json = toJson(query, entry, from, to, requestId);
            }
        }
        final String result = json;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error, requestId);
                } else {
                    listener.onResult(new Translate(result), input, requestId);
                }
            }
        });
    }

    private static String toJson(String query, Entry entry, Language from, Language to, String requestId) {
        boolean toChinese = from == Language.ENGLISH;
        try {
            JSONObject json = new JSONObject();
            json.put("errorCode", "0");
            json.put("query", query);
            json.put("requestId", requestId);
            json.put("l", from.getCode() + "2" + to.getCode());
            json.put("isWord", !query.contains(" "));
            json.put("returnPhrase", new JSONArray().put(toChinese ? entry.word : entry.translation));
            String translation = toChinese ? entry.translation : entry.word;
            json.put("translation", new JSONArray().put(translation));

            JSONObject basic = new JSONObject();
            JSONArray explains = new JSONArray();
            if (toChinese) {
                // Youdao reports British and American phonetics separately, but here phonetic,
                // uk-phonetic and us-phonetic all carry the one phonetic column.
                if (!entry.phonetic.isEmpty()) {
                    basic.put("phonetic", entry.phonetic);
                    basic.put("uk-phonetic", entry.phonetic);
                    basic.put("us-phonetic", entry.phonetic);
                }
                for (String explain : entry.explains) {
                    explains.put(explain);
                }
            } else {
                explains.put(entry.word);
            }
            basic.put("explains", explains);
            json.put("basic", basic);

            JSONObject web = new JSONObject();
            web.put("key", query);
            web.put("value", new JSONArray().put(translation));
            // Unlike Youdao's web field, which lists phrases gathered from the web, web here holds
            // a single pair: the query and its own translation.
            json.put("web", new JSONArray().put(web));

            json.put("speakUrl", speakUrl(query, from));
            json.put("tSpeakUrl", speakUrl(translation, to));
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String speakUrl(String text, Language language) {
        return "https://dict.youdao.com/dictvoice?audio=" + Uri.encode(text)
                + "&le=" + (language == Language.ENGLISH ? "eng" : "zh");
    }

    private static synchronized void loadWordList() {
        if (english != null) {
            return;
        }
        Map<String, Entry> en = new HashMap<>();
        Map<String, Entry> zh = new HashMap<>();
        InputStream in = Translator.class.getClassLoader().getResourceAsStream("youdao/dict.tsv");
        if (in == null) {
            throw new IllegalStateException("youdao/dict.tsv is not on the class path");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] cols = line.split("\t");
                if (cols.length < 4) {
                    continue;
                }
                Entry entry = new Entry(cols[0].trim(), cols[1].trim(), cols[2].trim().split("\\|"), cols[3].trim());
                en.put(entry.word.toLowerCase(Locale.ROOT), entry);
                // When several lines share a Chinese translation, the first line read answers
                // Chinese lookups. English keys keep the last line with that word.
                if (!zh.containsKey(entry.translation)) {
                    zh.put(entry.translation, entry);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        english = en;
        chinese = zh;
    }
}
