package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in of Baidu's general OCR (general_basic): reads the text of the picture with Debian's
 * tesseract and answers in Baidu's JSON, one words_result entry per non-empty line. Errors come,
 * as Baidu sends them, with HTTP 200 and error_code / error_msg.
 */
final class Ocr {

    private static final long TIMEOUT_SECONDS = 60;
    private final AtomicLong logId = new AtomicLong(System.currentTimeMillis() * 1000);

    /**
     * @param imageBase64 the form field "image": the picture's bytes in base64, or null
     */
    JsonObject recognize(String imageBase64) {
        if (imageBase64 == null || imageBase64.trim().isEmpty()) {
            return error(216200, "empty image");
        }
        byte[] bytes;
        try {
            // The MIME decoder skips line breaks (Android's Base64.DEFAULT adds them).
            bytes = Base64.getMimeDecoder().decode(imageBase64.trim());
        } catch (IllegalArgumentException e) {
            return error(216201, "image format error");
        }
        if (bytes.length == 0) {
            return error(216200, "empty image");
        }
        Path file = null;
        try {
            file = Files.createTempFile("stubserver-ocr", ".img");
            Files.write(file, bytes);
            Process process = new ProcessBuilder("tesseract", file.toString(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            String text;
            try (InputStream in = process.getInputStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                return error(282000, "internal error");
            }
            if (process.exitValue() != 0) {
                // tesseract fails on bytes that are no picture it can read
                return error(216201, "image format error");
            }
            JsonArray lines = new JsonArray();
            for (String line : text.split("\\R")) {
                String words = line.trim();
                if (!words.isEmpty()) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("words", words);
                    lines.add(entry);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("log_id", logId.incrementAndGet());
            answer.addProperty("words_result_num", lines.size());
            answer.add("words_result", lines);
            return answer;
        } catch (IOException e) {
            return error(282000, "internal error");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return error(282000, "internal error");
        } finally {
            if (file != null) {
                try {
                    Files.deleteIfExists(file);
                } catch (IOException ignored) {
                    // a temp file left behind is harmless
                }
            }
        }
    }

    private JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("log_id", logId.incrementAndGet());
        error.addProperty("error_code", code);
        error.addProperty("error_msg", message);
        return error;
    }
}
