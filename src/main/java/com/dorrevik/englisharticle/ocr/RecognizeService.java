package com.dorrevik.englisharticle.ocr;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Text recognition of a picture by the general OCR service (Baidu's general_basic interface): the
 * picture goes out base64-encoded as the form field "image", and the JSON answer
 * (log_id, words_result[].words, words_result_num) comes back to the listener.
 */
public class RecognizeService {

    /**
     * Baidu's general OCR; the system property "englisharticle.ocr" names another service of the
     * same interface.
     */
    public static final String GENERAL_BASIC_URL = "https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public interface ServiceListener {
        /**
         * @param result the service's JSON answer
         */
        void onResult(String result);

        /**
         * @param result why the picture was not recognised
         */
        void onError(String result);
    }

    /**
     * Recognises the text of the picture at filePath on a background thread; the listener is
     * called on the main thread.
     */
    public static void recGeneral(Context ctx, String filePath, ServiceListener listener) {
        Handler mainHandler = new Handler(ctx.getMainLooper());
        new Thread(() -> {
            String result;
            try {
                result = request(filePath);
            } catch (IOException | JSONException e) {
                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                mainHandler.post(() -> listener.onError(message));
                return;
            }
            mainHandler.post(() -> listener.onResult(result));
        }, "ocr-general").start();
    }

    private static String request(String filePath) throws IOException, JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(filePath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        }
        FormBody body = new FormBody.Builder()
                .add("image", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
                .build();
        Request request = new Request.Builder()
                .url(System.getProperty("englisharticle.ocr", GENERAL_BASIC_URL))
                .post(body)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String json = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new IOException("OCR HTTP " + response.code());
            }
            // The service answers its errors with HTTP 200 and error_code/error_msg.
            JSONObject object = new JSONObject(json);
            if (object.has("error_code")) {
                throw new IOException(object.optString("error_msg", "OCR error " + object.opt("error_code")));
            }
            return json;
        }
    }
}
