package com.dorrevik.englisharticle.utils;

import java.util.regex.Pattern;

/**
 * String helpers of the OCR import.
 */
public class StringUtil {

    /**
     * Breaks s into lines at every match of regex (a sentence end): each match, with the spaces
     * after it, becomes one line break. "Hi there. How are you? Fine" with the pattern of
     * sentence ends gives "Hi there\nHow are you\nFine".
     */
    public static String replaceAll(String s, String regex) {
        return Pattern.compile("(?:" + regex + ")\\s*").matcher(s).replaceAll("\n");
    }
}
