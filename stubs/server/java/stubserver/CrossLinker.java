package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wraps each word that has a word page in a link to it, the way the site's cross-link plugin
 * does: {@code <a href="HOME/word/{word}?title={meaning}">Word</a>}. The app reads the word from
 * the link's last path segment and the meaning from its "title" parameter. Only text is linked:
 * tags, entities (such as &amp;alefsym;) and text already inside a link stay as they are.
 */
final class CrossLinker {

    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final Pattern TOKEN = Pattern.compile("&#?[A-Za-z0-9]+;|[A-Za-z]+");
    private static final Pattern ANCHOR_OPEN = Pattern.compile("(?i)<a[\\s>].*");
    private static final Pattern ANCHOR_CLOSE = Pattern.compile("(?i)</a\\s*>");

    private final String home;
    /** Lower-case word → short meaning. */
    private final Map<String, String> meanings;

    CrossLinker(String home, Map<String, String> meanings) {
        this.home = home;
        this.meanings = meanings;
    }

    /**
     * @param html    paragraph html
     * @param exclude a word not to link (a word page does not link itself), or null
     */
    String link(String html, String exclude) {
        StringBuilder out = new StringBuilder();
        Matcher tag = TAG.matcher(html);
        int at = 0;
        boolean inAnchor = false;
        while (tag.find()) {
            String text = html.substring(at, tag.start());
            out.append(inAnchor ? text : linkText(text, exclude));
            String t = tag.group();
            if (ANCHOR_OPEN.matcher(t).matches()) {
                inAnchor = true;
            } else if (ANCHOR_CLOSE.matcher(t).matches()) {
                inAnchor = false;
            }
            out.append(t);
            at = tag.end();
        }
        String rest = html.substring(at);
        out.append(inAnchor ? rest : linkText(rest, exclude));
        return out.toString();
    }

    private String linkText(String text, String exclude) {
        StringBuilder out = new StringBuilder();
        Matcher token = TOKEN.matcher(text);
        int at = 0;
        while (token.find()) {
            out.append(text, at, token.start());
            String word = token.group();
            String key = word.toLowerCase(Locale.ROOT);
            String meaning = word.startsWith("&") || key.equals(exclude) ? null : meanings.get(key);
            if (meaning == null) {
                out.append(word);
            } else {
                out.append("<a href=\"").append(home).append("/word/").append(encode(key))
                        .append("?title=").append(encode(meaning)).append("\">").append(word).append("</a>");
            }
            at = token.end();
        }
        out.append(text.substring(at));
        return out.toString();
    }

    /** Percent-encoding with %20 for spaces, which every URL parser reads back the same. */
    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
