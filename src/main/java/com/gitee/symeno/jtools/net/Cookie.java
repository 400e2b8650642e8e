/*
 * Turns Set-Cookie header lines into Cookie objects. Each line is cut at ';', its first piece
 * gives the name and value, and each further piece becomes an attribute in a map whose lookups
 * ignore case.
 */
package com.gitee.symeno.jtools.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 由Set-Cookie行解析出的Cookie
 */
public class Cookie {

    private String name;
    private String value;
    /**
     * CASE_INSENSITIVE_ORDER makes "PATH" and "path" one key.
     */
    private Map<String, String> attributes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /**
     * 每个Set-Cookie行生成一个Cookie, lines为null时返回空列表
     */
    public static ArrayList<Cookie> loads(List<String> lines) {
        ArrayList<Cookie> cookies = new ArrayList<>();
        if (lines == null) {
            return cookies;
        }
        for (String line : lines) {
            String[] parts = line.split(";");
            // 在第一个'='处分开名和值, 没有'='的行不生成Cookie
            String[] pair = parts[0].split("=", 2);
            // A first piece without '=', such as "no-pair", drops the whole line together with its
            // attributes.
            if (pair.length < 2) {
                continue;
            }
            Cookie cookie = new Cookie();
            cookie.name = pair[0].trim();
            cookie.value = pair[1].trim();
            for (int i = 1; i < parts.length; i++) {
                // HttpOnly等没有值的属性记为""
                String[] attribute = parts[i].split("=", 2);
                // "PATH=/a" stores "/a" under "PATH"; a repeated attribute name keeps the later
                // value.
                cookie.attributes.put(attribute[0].trim(), attribute.length < 2 ? "" : attribute[1].trim());
            }
            cookies.add(cookie);
        }
        return cookies;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * 获取属性值, 属性名不区分大小写, 没有该属性时为null
     */
    public String get(String attribute) {
        return this.attributes.get(attribute);
    }
}
