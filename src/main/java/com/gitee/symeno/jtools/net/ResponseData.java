/*
 * Bundles a response body with its header map and the cookies parsed from its Set-Cookie values at
 * construction.
 */
package com.gitee.symeno.jtools.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResponseData {

    private Object data;
    private Map<String, List<String>> headers;
    private ArrayList<Cookie> cookie;

    /**
     * The header map must be non-null, because the constructor reads its Set-Cookie entry straight
     * away.
     */
    public ResponseData(Object data, Map<String, List<String>> fields) {
        this.data = data;
        this.headers = fields;
        this.cookie = Cookie.loads(this.headers.get("Set-Cookie"));
    }

    public ArrayList<Cookie> getCookie() {
        return this.cookie;
    }

    public Object getData() {
        return this.data;
    }

    public Map<String, List<String>> getHeaders() {
        return this.headers;
    }
}
