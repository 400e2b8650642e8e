/*
 * Checks that ResponseData returns its body, hands back the very header map it was given, and
 * turns the Set-Cookie values into cookies in their given order.
 */
package com.gitee.symeno.jtools.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class ResponseDataTest {

    @Test
    public void holdsDataHeadersAndCookies() {
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("Set-Cookie", Arrays.asList(
                "sid=ab=c; Path=/; Expires=Tue, 18 Sep 2018 08:11:26 GMT; HttpOnly",
                "lang=zh; Domain=example.org"));
        ResponseData response = new ResponseData("body", headers);

        assertEquals("body", response.getData());
        // The map is kept by reference, not copied.
        assertSame(headers, response.getHeaders());
        List<Cookie> cookies = response.getCookie();
        assertEquals(2, cookies.size());
        assertEquals("sid", cookies.get(0).getName());
        assertEquals("ab=c", cookies.get(0).getValue());
        assertEquals("Tue, 18 Sep 2018 08:11:26 GMT", cookies.get(0).get("Expires"));
        assertEquals("lang", cookies.get(1).getName());
        assertEquals("example.org", cookies.get(1).get("Domain"));

        // With no Set-Cookie header, and even a null body, the cookie list is empty.
        assertTrue(new ResponseData(null, new HashMap<String, List<String>>()).getCookie().isEmpty());
    }
}
