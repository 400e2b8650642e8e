/*
 * Static wrappers over java.util.regex; each call compiles the pattern again.
 */
package com.gitee.symeno.jtools.regexp;

import java.util.regex.Pattern;

/**
 * 正则表达式工具
 */
public class Regexp {

    /**
     * 文本中是否有与正则匹配的部分(查找, 不要求整串匹配)
     */
    public static boolean test(String pattern, String text) {
        return Pattern.compile(pattern).matcher(text).find();
    }

    /**
     * 将文本中所有匹配的部分替换为replacement
     */
    public static String replace(String pattern, String text, String replacement) {
        // As with Matcher.replaceAll, "$" and "\" in replacement are read as group references and
        // escapes.
        return Pattern.compile(pattern).matcher(text).replaceAll(replacement);
    }
}
