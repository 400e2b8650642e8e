/*
 * Runs three utilities in turn and prints the results without checking them. One instant is
 * formatted in a named zone, written as a GMT string and replaced by a parsed one. A temporary
 * file is written, appended to and read back whole and line by line. Two Set-Cookie values are
 * turned into cookies through ResponseData.
 */
import com.gitee.symeno.jtools.date.Date;
import com.gitee.symeno.jtools.net.Cookie;
import com.gitee.symeno.jtools.net.ResponseData;
import com.gitee.symeno.jtools.os.File;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Run after the build: java -cp target/classes examples/Example.java
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Date date = new Date().setTimezone("Asia/Shanghai").setMillisecond(1537258286123L);
        System.out.println("format:      " + date.format("yyyy-MM-dd HH:mm:ss"));
        System.out.println("toGMTString: " + date.setTimezone("GMT").toGMTString());
        System.out.println("parseGMT:    " + date.parseGMT("Wed, 02 Jan 2019 03:04:05 GMT").format("yyyy-MM-dd HH:mm:ss"));

        // Only the folder is created here; opening the path with "w+" then creates the file.
        String path = Files.createTempDirectory("jtools").resolve("notes.txt").toString();
        File.open(path, "w+").write("one\ntwo\n");
        // Newlines are shown as \n so the content prints on one line.
        System.out.println("read:        " + File.open(path).read().toString().replace("\n", "\\n"));
        File.open(path, "a").write("three\n");
        System.out.println("readlines:   " + File.open(path).readlines());

        Map<String, List<String>> headers = new HashMap<>();
        headers.put("Set-Cookie", Arrays.asList("sid=ab=c; Path=/; HttpOnly", "lang=zh; Domain=example.org"));
        for (Cookie cookie : new ResponseData("body", headers).getCookie()) {
            // Attribute names are looked up ignoring case, so "path" finds "Path"; each cookie
            // lacks one of the two attributes, which prints as null.
            System.out.println("cookie:      " + cookie.getName() + "=" + cookie.getValue()
                    + " Path=" + cookie.get("path") + " Domain=" + cookie.get("domain"));
        }
    }
}
