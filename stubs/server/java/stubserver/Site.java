/*
 * Reads the data files once, when constructed, and keeps WordPress-shaped JSON for posts, pages,
 * word pages, categories and media in lists and id maps for the server to answer from. The word
 * list is read first because its meanings build the CrossLinker that every article and word page
 * passes through. Categories are built after posts because their counts are tallied from the
 * posts' category ids. Media entries register the upload paths that image() later turns into PNGs,
 * so image() gives null for any path no media entry named.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The site's content, read from the data folder and rendered once into WordPress's JSON shapes.
 * <ul>
 * <li>categories.json: id, name, slug, description, parent (count is worked out from the posts)</li>
 * <li>posts.json / pages.json: id, date, title, featured_media, categories and tags (posts), parent
 * (pages), and either paragraphs ([english, chinese] pairs) or html</li>
 * <li>words.json: id, word, meaning (short, shown in links), html (the word page)</li>
 * <li>media.json: id, file (under wp-content/uploads), color (the picture is a plain square)</li>
 * <li>site.json: closing (the block that ends every article)</li>
 * <li>app_update.json: the update notice, served as it is</li>
 * </ul>
 * "{HOME}" in any file stands for the server's address.
 */
final class Site {

    /** Between two paragraph blocks of an article. */
    static final String BLOCK_SEPARATOR = "<p>&weierp;</p>";
    /** Between a paragraph and its translation. */
    static final String TRANSLATION_SEPARATOR = "<p>&alefsym;</p>";

    private static final int FULL_WIDTH = 300;
    private static final int FULL_HEIGHT = 200;
    private static final int THUMB_SIZE = 150;

    final List<JsonObject> categories = new ArrayList<>();
    final List<JsonObject> posts = new ArrayList<>();
    final List<JsonObject> pages = new ArrayList<>();
    final List<JsonObject> words = new ArrayList<>();
    final Map<Integer, JsonObject> postsById = new HashMap<>();
    final Map<Integer, JsonObject> pagesById = new HashMap<>();
    final Map<Integer, JsonObject> mediaById = new HashMap<>();
    private final Map<String, JsonObject> wordsByName = new HashMap<>();
    /** Path of an uploaded picture → {colour, width, height}. */
    private final Map<String, String[]> images = new HashMap<>();
    final JsonObject update;
    final CrossLinker linker;

    private final String home;
    private final Path folder;

    private Site(Path folder, String home) {
        this.folder = folder;
        this.home = home;
        Map<String, String> meanings = new LinkedHashMap<>();
        for (JsonElement e : read("words.json").getAsJsonArray()) {
            JsonObject w = e.getAsJsonObject();
            meanings.put(w.get("word").getAsString().toLowerCase(Locale.ROOT), w.get("meaning").getAsString());
        }
        linker = new CrossLinker(home, meanings);
        String closing = read("site.json").getAsJsonObject().get("closing").getAsString();
        update = read("app_update.json").getAsJsonObject();

        for (JsonElement e : read("posts.json").getAsJsonArray()) {
            JsonObject post = article(e.getAsJsonObject(), "post", closing);
            posts.add(post);
            postsById.put(post.get("id").getAsInt(), post);
        }
        for (JsonElement e : read("pages.json").getAsJsonArray()) {
            JsonObject page = article(e.getAsJsonObject(), "page", closing);
            pages.add(page);
            pagesById.put(page.get("id").getAsInt(), page);
        }
        for (JsonElement e : read("words.json").getAsJsonArray()) {
            JsonObject word = word(e.getAsJsonObject());
            words.add(word);
            wordsByName.put(word.get("slug").getAsString(), word);
        }
        for (JsonElement e : read("categories.json").getAsJsonArray()) {
            categories.add(category(e.getAsJsonObject()));
        }
        for (JsonElement e : read("media.json").getAsJsonArray()) {
            JsonObject media = media(e.getAsJsonObject());
            mediaById.put(media.get("id").getAsInt(), media);
        }
    }

    /** -Dstubserver.data, else stubs/server/data under the working folder (the project root). */
    static Path dataFolder() {
        return Path.of(System.getProperty("stubserver.data", "stubs/server/data")).toAbsolutePath().normalize();
    }

    static Site load(Path folder, String home) {
        if (!Files.isDirectory(folder)) {
            throw new IllegalStateException("no data folder " + folder
                    + ": run from the project root or set -Dstubserver.data");
        }
        return new Site(folder, home);
    }

    /** The word page, found whatever the word's case; null when there is none. */
    JsonObject word(String word) {
        return wordsByName.get(word.toLowerCase(Locale.ROOT));
    }

    /** The PNG at an uploads path (a plain square of the media's colour), or null. */
    byte[] image(String path) {
        String[] spec = images.get(path);
        if (spec == null) {
            return null;
        }
        // Unlike WordPress, which serves stored uploads, the picture is drawn afresh on each call
        // as a plain square of the media colour; the full size is always 300 by 200 and the
        // thumbnail 150 by 150.
        BufferedImage image = new BufferedImage(Integer.parseInt(spec[1]), Integer.parseInt(spec[2]),
                BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(spec[0]).getRGB();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- rendering -------------------------------------------------------------------------

    private JsonObject article(JsonObject src, String type, String closing) {
        int id = src.get("id").getAsInt();
        String title = src.get("title").getAsString();
        String date = src.get("date").getAsString();
        String slug = slug(title, type + "-" + id);
        String link = home + "/" + slug + "/";

        String content;
        String excerpt;
        if (src.has("paragraphs")) {
            StringBuilder html = new StringBuilder();
            for (JsonElement e : src.getAsJsonArray("paragraphs")) {
                JsonArray pair = e.getAsJsonArray();
                html.append("<p>").append(pair.get(0).getAsString()).append("</p>")
                        .append(TRANSLATION_SEPARATOR)
                        .append("<p>").append(pair.get(1).getAsString()).append("</p>")
                        .append(BLOCK_SEPARATOR);
            }
            html.append(closing);
            content = linker.link(html.toString(), null);
            excerpt = "<p>" + src.getAsJsonArray("paragraphs").get(0).getAsJsonArray().get(0).getAsString() + "</p>\n";
        } else {
            content = linker.link(src.get("html").getAsString(), null);
            // WordPress trims an automatic excerpt to a set number of words, but here an html
            // article's excerpt keeps all of its tag-stripped text. A paragraph article's excerpt
            // is the first text of its first pair.
            excerpt = "<p>" + content.replaceAll("<[^>]*>", " ").trim().replaceAll("\\s+", " ") + "</p>\n";
        }

        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("date", date);
        // Unlike WordPress, which keeps GMT and last-edit times apart, date_gmt, modified and
        // modified_gmt all copy date.
        out.addProperty("date_gmt", date);
        out.add("guid", rendered(home + "/?" + (type.equals("page") ? "page_id" : "p") + "=" + id));
        out.addProperty("modified", date);
        out.addProperty("modified_gmt", date);
        out.addProperty("slug", slug);
        out.addProperty("status", "publish");
        out.addProperty("type", type);
        out.addProperty("link", link);
        out.add("title", rendered(title));
        out.add("content", rendered(content));
        out.add("excerpt", rendered(excerpt));
        out.addProperty("author", 1);
        out.addProperty("featured_media", src.get("featured_media").getAsInt());
        out.addProperty("comment_status", type.equals("page") ? "closed" : "open");
        out.addProperty("ping_status", type.equals("page") ? "closed" : "open");
        out.addProperty("template", "");
        if (type.equals("page")) {
            out.addProperty("parent", src.get("parent").getAsInt());
            out.addProperty("menu_order", 0);
        } else {
            out.addProperty("sticky", false);
            out.addProperty("format", "standard");
            out.add("categories", src.getAsJsonArray("categories"));
            out.add("tags", src.getAsJsonArray("tags"));
        }
        out.add("meta", new JsonArray());
        out.addProperty("yoast_head", yoastHead(title, link));
        return out;
    }

    /** A word page: title the word, content its meaning (linking the other words). */
    private JsonObject word(JsonObject src) {
        int id = src.get("id").getAsInt();
        String word = src.get("word").getAsString();
        String slug = word.toLowerCase(Locale.ROOT);
        String link = home + "/word/" + slug + "/";
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("date", "2021-01-01T08:00:00");
        out.addProperty("modified", "2021-01-01T08:00:00");
        out.addProperty("slug", slug);
        out.addProperty("status", "publish");
        out.addProperty("type", "encyclopedia");
        out.addProperty("link", link);
        out.add("title", rendered(word));
        out.add("content", rendered(linker.link(src.get("html").getAsString(), slug)));
        out.add("excerpt", rendered("<p>" + src.get("meaning").getAsString() + "</p>\n"));
        out.addProperty("author", 1);
        out.addProperty("featured_media", 0);
        out.addProperty("comment_status", "closed");
        out.addProperty("ping_status", "closed");
        out.addProperty("template", "");
        out.addProperty("format", "standard");
        out.addProperty("yoast_head", yoastHead(word, link));
        return out;
    }

    private JsonObject category(JsonObject src) {
        int id = src.get("id").getAsInt();
        int count = 0;
        for (JsonObject post : posts) {
            for (JsonElement c : post.getAsJsonArray("categories")) {
                if (c.getAsInt() == id) {
                    count++;
                }
            }
        }
        String slug = src.get("slug").getAsString();
        String link = home + "/category/" + slug + "/";
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("count", count);
        out.addProperty("description", src.get("description").getAsString());
        out.addProperty("link", link);
        out.addProperty("name", src.get("name").getAsString());
        out.addProperty("slug", slug);
        out.addProperty("taxonomy", "category");
        out.addProperty("parent", src.get("parent").getAsInt());
        out.add("meta", new JsonArray());
        out.addProperty("yoast_head", yoastHead(src.get("name").getAsString(), link));
        return out;
    }

    private JsonObject media(JsonObject src) {
        int id = src.get("id").getAsInt();
        String file = src.get("file").getAsString();
        String color = src.get("color").getAsString();
        String name = file.substring(file.lastIndexOf('/') + 1);
        String base = name.substring(0, name.lastIndexOf('.'));
        String thumbFile = file.substring(0, file.length() - name.length()) + base + "-" + THUMB_SIZE + "x" + THUMB_SIZE + ".png";
        String fullPath = "/wp-content/uploads/" + file;
        String thumbPath = "/wp-content/uploads/" + thumbFile;
        images.put(fullPath, new String[]{color, String.valueOf(FULL_WIDTH), String.valueOf(FULL_HEIGHT)});
        images.put(thumbPath, new String[]{color, String.valueOf(THUMB_SIZE), String.valueOf(THUMB_SIZE)});

        JsonObject sizes = new JsonObject();
        sizes.add("thumbnail", size(thumbFile, THUMB_SIZE, THUMB_SIZE, home + thumbPath));
        sizes.add("full", size(name, FULL_WIDTH, FULL_HEIGHT, home + fullPath));
        JsonObject details = new JsonObject();
        details.addProperty("width", FULL_WIDTH);
        details.addProperty("height", FULL_HEIGHT);
        details.addProperty("file", file);
        details.add("sizes", sizes);

        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("date", "2021-01-01T08:00:00");
        out.addProperty("slug", base);
        out.addProperty("type", "attachment");
        out.addProperty("link", home + "/" + base + "/");
        out.add("title", rendered(base));
        out.addProperty("author", 1);
        out.addProperty("media_type", "image");
        out.addProperty("mime_type", "image/png");
        out.add("media_details", details);
        out.addProperty("source_url", home + fullPath);
        return out;
    }

    private static JsonObject size(String file, int width, int height, String url) {
        JsonObject size = new JsonObject();
        size.addProperty("file", file.substring(file.lastIndexOf('/') + 1));
        size.addProperty("width", width);
        size.addProperty("height", height);
        size.addProperty("mime_type", "image/png");
        size.addProperty("source_url", url);
        return size;
    }

    private static JsonObject rendered(String html) {
        JsonObject o = new JsonObject();
        o.addProperty("rendered", html);
        return o;
    }

    private static String yoastHead(String title, String link) {
        return "<title>" + title + " - English Article</title>\n<link rel=\"canonical\" href=\"" + link + "\" />\n";
    }

    /** WordPress-like slug of an English title; titles with no latin letters get the fallback. */
    private static String slug(String title, String fallback) {
        // Unlike WordPress, which keeps non-latin letters in a slug percent-encoded, this drops
        // everything outside a-z and 0-9, so a title written only in Chinese gets the type-id
        // fallback, such as post-7.
        String slug = title.toLowerCase(Locale.ROOT).replace("'", "").replaceAll("[^a-z0-9]+", "-")
                .replaceAll("^-+|-+$", "");
        return slug.isEmpty() ? fallback : slug;
    }

    private JsonElement read(String name) {
        try {
            String text = Files.readString(folder.resolve(name), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{HOME}", home));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + folder.resolve(name), e);
        }
    }
}
