package com.zm.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True when the text is null or holds only blanks. */
    public static boolean trimToEmptyNull(String text) {
        // Blank means trim() leaves nothing: "  " is blank, "a " is not.
        return text == null || text.trim().length() == 0;
    }

    public static String trimToEmpty(String text) {
        return text == null ? "" : text.trim();
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int toInt(String text) {
        return toInt(text, 0);
    }

    public static int toInt(String text, int defaultValue) {
        try {
            // Surrounding blanks are allowed: " 42 " gives 42. Null, empty, "4.2" or a value past
            // Int range give the default.
            return Integer.parseInt(trimToEmpty(text));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The parts between separators, empty parts left out. */
    public static List<String> split(String text, String separator) {
        List<String> parts = new ArrayList<>();
        if (isEmpty(text)) {
            return parts;
        }
        // The separator is matched literally, not as a regex: split("a..b", ".") gives [a, b].
        for (String part : text.split(java.util.regex.Pattern.quote(separator))) {
            if (!isEmpty(part)) {
                parts.add(part);
            }
        }
        return parts;
    }
}
