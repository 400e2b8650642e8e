/*
 * Feeds Cookie.loads one line without '=' and one padded line whose value holds '=' and whose
 * attribute names differ in case from the lookups.
 */
package com.gitee.symeno.jtools.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class CookieTest {

    @Test
    public void parsesSetCookieLines() {
        List<Cookie> cookies = Cookie.loads(Arrays.asList(
                "no-pair; Path=/",
                " sid = ab=c ;PATH=/a; HttpOnly"));
        assertEquals(1, cookies.size());
        Cookie cookie = cookies.get(0);
        assertEquals("sid", cookie.getName());
        assertEquals("ab=c", cookie.getValue());
        assertEquals("/a", cookie.get("path"));
        // The valueless HttpOnly reads as "", while the absent Domain reads as null.
        assertEquals("", cookie.get("httponly"));
        assertNull(cookie.get("Domain"));
    }
}
