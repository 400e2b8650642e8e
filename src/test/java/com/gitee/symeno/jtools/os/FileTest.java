/*
 * Exercises File: writing and reading by open mode, text and binary content, line reading with a
 * charset, file facts, creating, listing, renaming, moving, deleting, temporary files and POSIX
 * permissions. Every test works in its own JUnit temporary folder, except one rename that must use
 * the working folder.
 */
package com.gitee.symeno.jtools.os;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTest {

  /**
   * JUnit creates this folder before each test and deletes it after, so file names can repeat
   * between tests.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * path("") names the folder itself, which the list calls rely on.
   */
  private String path(String name) {
    return new java.io.File(tmp.getRoot(), name).getPath();
  }

  @Test
  public void writesReadsAndAppendsByMode() {
    String text = path("text.txt");
    // Reading a file that does not exist gives null rather than an exception.
    assertNull(File.open(text).read());
    File created = File.open(text, "w+");
    assertTrue(created.isExists());
    // In a mode without 'b' a byte array is refused, and in "wb+" a String is refused, each
    // returning false.
    assertFalse(created.write(new byte[] {1}));
    assertTrue(created.write("one\ntwo\n"));
    assertEquals("one\ntwo\n", File.open(text).read());
    assertEquals("one", File.open(text).read(3));

    File appended = File.open(text, "a");
    assertTrue(appended.write("three\n"));
    assertTrue(appended.write("four\n"));
    assertEquals("one\ntwo\nthree\nfour\n", File.open(text, "r").read());
    assertTrue(File.open(path("new.txt"), "a").write("new"));
    assertEquals("new", File.open(path("new.txt")).read());
    // Writing to a folder path returns false instead of throwing.
    assertFalse(File.open(tmp.getRoot().getPath(), "w").write("not a file"));

    String bytes = path("bytes.bin");
    File binary = File.open(bytes, "wb+");
    assertFalse(binary.write("text"));
    assertTrue(binary.write(new byte[] {0, 1, 2}));
    assertArrayEquals(new byte[] {0, 1, 2}, (byte[]) File.open(bytes, "rb").read());
  }

  @Test
  public void readsLineByLine() {
    String text = path("lines.txt");
    File.open(text, "w+").write("one\ntwo\nthree\n");
    File file = File.open(text);
    // readline and readlines share one position: readlines returns what is left, without line
    // ends, and readline then gives null.
    assertEquals("one", file.readline());
    assertEquals(Arrays.asList("two", "three"), file.readlines());
    assertNull(file.readline());

    String wide = path("wide.txt");
    File appended = File.open(wide, "a+");
    // The charset set after opening governs the writes, and the reader needs the same UTF-16LE to
    // decode é and ü.
    appended.setCharset("UTF-16LE");
    assertTrue(appended.write("é\n") && appended.write("ü\n"));
    File decoded = File.open(wide);
    decoded.setCharset("UTF-16LE");
    assertEquals(Arrays.asList("é", "ü"), decoded.readlines());
  }

  @Test
  public void tellsOfItself() {
    String text = path("info.txt");
    File file = File.open(text, "w+");
    file.write("hello");
    assertTrue(file.isExists() && file.isFile() && !file.isDir() && !file.isHidden());
    assertTrue(file.canRead() && file.canWrite() && file.lastModified() > 0);
    assertEquals(5, file.size());
    assertEquals("info.txt", file.name());
    assertEquals(tmp.getRoot().getPath(), file.dirpath());
    assertEquals(new java.io.File(text).getAbsolutePath(), file.absolute());
    assertEquals("text/plain", file.mimeType());
    // open also takes a URI; the folder's URI is not a file.
    assertFalse(File.open(tmp.getRoot().toURI()).isFile());
  }

  @Test
  public void createsListsRenamesMovesAndDeletes() throws Exception {
    File file = new File(new java.io.File(path("a.txt")));
    assertTrue(file.create());
    assertTrue(File.open(path("sub"), "r").mkdir());
    assertTrue(File.open(path("deep/er"), "r").mkdirs());
    List<String> names = File.open(path(""), "r").list();
    Collections.sort(names);
    assertEquals(Arrays.asList("a.txt", "deep", "sub"), names);
    assertEquals(Arrays.asList("a.txt"),
        File.open(path(""), "r").list((dir, name) -> name.endsWith(".txt")));

    // Only the last part of the new name counts: the file becomes b.txt in its own folder, as the
    // next line relies on.
    assertTrue(file.rename("elsewhere/b.txt"));
    assertTrue(new File(new java.io.File(path("b.txt"))).move(path("sub") + "//"));
    // Folder and new name are passed apart and joined into deep/er/c.txt.
    assertTrue(File.open(path("sub/b.txt"), "r").move(path("deep/er/"), "/c.txt"));
    File moved = File.open(path("deep/er/c.txt"), "r");
    assertTrue(moved.isExists());
    assertTrue(moved.delete());
    assertFalse(moved.isExists());

    File inDir = File.template("jtools", ".tmp", path("sub"));
    assertEquals(path("sub"), inDir.dirpath());
    File inTemp = File.template("jtools", ".tmp");
    assertNotNull(inTemp);
    assertTrue(inTemp.isExists() && inTemp.delete());

    // A file named without a folder is renamed in the working folder.
    File here = File.open("jtools-rename-a.txt", "w+");
    // These files live in the working folder, so finally removes both names whichever assertion
    // fails.
    try {
      assertTrue(here.rename("jtools-rename-b.txt"));
      assertTrue(new java.io.File("jtools-rename-b.txt").exists());
    } finally {
      Files.deleteIfExists(Paths.get("jtools-rename-a.txt"));
      Files.deleteIfExists(Paths.get("jtools-rename-b.txt"));
    }
  }

  @Test
  public void setsPermissions() throws Exception {
    String text = path("perm.txt");
    File file = File.open(text, "w+");
    // The decimal 755 is read digit by digit as octal: 7 gives rwx to the owner, 5 gives r-x to
    // group and others.
    file.chmod(755);
    assertEquals("rwxr-xr-x", permissions(text));
    assertTrue(file.onlyread());
    assertEquals("r-xr-xr-x", permissions(text));
    assertTrue(file.writable(true));
    assertTrue(file.executable(false));
    assertTrue(file.readable(false));
    // Only owner bits change: r-x, then rwx after writable, rw- after executable, -w- after
    // readable.
    assertEquals("-w-r-xr-x", permissions(text));
  }

  /**
   * Files.getPosixFilePermissions needs a POSIX file system, so this test cannot pass elsewhere.
   */
  private static String permissions(String path) throws Exception {
    return PosixFilePermissions.toString(Files.getPosixFilePermissions(Paths.get(path)));
  }
}
