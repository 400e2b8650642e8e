/*
 * Checks that test searches rather than matching the whole text, and that replace rewrites every
 * match.
 */
package com.gitee.symeno.jtools.regexp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegexpTest {

    @Test
    public void testSearchesAnywhereInTheText() {
        assertTrue(Regexp.test("\\+$", "ab+"));
        assertFalse(Regexp.test("\\+$", "a+b"));
        assertTrue(Regexp.test(".*b.*", "rb"));
        assertFalse(Regexp.test("w.*", "r+"));
    }

    @Test
    public void replaceReplacesEveryMatch() {
        assertEquals("bonono", Regexp.replace("a", "banana", "o"));
        // The regex [\\/]*$ takes any trailing run of slashes and backslashes, leaving /tmp/x.
        assertEquals("/tmp/x", Regexp.replace("[\\\\/]*$", "/tmp/x/\\/", ""));
    }
}
