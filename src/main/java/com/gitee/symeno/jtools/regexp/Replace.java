/*
 * The constructor itself runs the search, handing repl the group texts of each match in order.
 */
package com.gitee.symeno.jtools.regexp;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按正则查找文本, 对每个匹配依次调用repl
 */
public abstract class Replace {

    /**
     * repl runs here, before a subclass's own field initializers, so it cannot rely on them.
     */
    public Replace(String pattern, String text) {
        Matcher matcher = Pattern.compile(pattern).matcher(text);
        while (matcher.find()) {
            // 下标即分组号, 0为整个匹配
            ArrayList<String> groups = new ArrayList<>();
            for (int i = 0; i <= matcher.groupCount(); i++) {
                // An optional group that took no part in the match adds null.
                groups.add(matcher.group(i));
            }
            repl(groups);
        }
    }

    public abstract String repl(ArrayList<String> groups);
}
