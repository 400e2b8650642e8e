/*
 * Wraps java.io.File with path queries, renames and moves, temp-file creation, permission changes
 * and a mode-driven read and write API. The (filename, mode) constructor turns the mode string
 * into flags for write, read, append, byte data and create-if-missing. It then opens only an input
 * stream, for read or append modes. write opens a fresh output stream on each call and closes it
 * afterwards, and append mode copies the whole old content in ahead of the new bytes. Instances
 * built from a URI or a java.io.File have no mode, so read returns null and write returns false.
 */
package com.gitee.symeno.jtools.os;

import com.gitee.symeno.jtools.regexp.Regexp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

public class File {

  /**
   * Defaults to the JVM file.encoding property and is used for every string encode and decode.
   */
  private String charset = System.getProperties().getProperty("file.encoding");
  private String mode;
  private boolean isWrite;
  private boolean isRead;
  private boolean isAppend;
  private boolean isCheckCreate;
  private boolean isByte;
  private java.io.File file;
  private FileOutputStream os;
  private FileInputStream is;
  private BufferedReader reader;

  /**
   * The order matters: checkMode must set the flags before checkIsCreate and openStream read them.
   * Creating the file before the read stream opens keeps FileInputStream from failing on a missing
   * file.
   */
  public File(String filename, String mode) {
    this.mode = mode;
    checkMode();
    this.file = new java.io.File(filename);
    checkIsCreate();
    openStream();
  }

  private void openStream() {
    openReadStream();
  }

  private void openWriteStream() {
    if (isWrite || isAppend) {
      try {
        this.os = new FileOutputStream(this.file);
      } catch (FileNotFoundException e) {
        // A failed open leaves os null, which write checks and reports as false.
        this.os = null;
      }
    }
  }

  private void openReadStream() {
    if (isRead || isAppend) {
      try {
        this.is = new FileInputStream(this.file);
      } catch (FileNotFoundException e) {
        // A null input stream makes readline and read return null instead of throwing.
        this.is = null;
      }
    }
  }

  public void close() {
    try {
      if (this.is != null) {
        this.is.close();
      }
      if (this.os != null) {
        this.os.close();
      }
    } catch (IOException e) {
    }
  }

  public void setCharset(String charset) {
    this.charset = charset;
  }

  public String getCharset() {
    return this.charset;
  }

  @Override
  protected void finalize() throws Throwable {
    close();
  }

  private void checkIsCreate() {
    if (!isExists() && this.isCheckCreate) {
      create();
    }
  }

  public File(URI uri) {
    this.file = new java.io.File(uri);
  }

  public File(java.io.File tfile) {
    this.file = tfile;
  }

  /**
   * Each flag is tested on its own, so "rb" sets isRead and isByte and leaves isWrite and isAppend
   * false.
   */
  private void checkMode() {
    this.isWrite = Regexp.test("w.*", this.mode);
    this.isRead = Regexp.test("r.*", this.mode);
    this.isAppend = Regexp.test("a.*", this.mode);
    this.isByte = Regexp.test(".*b.*", this.mode);
    this.isCheckCreate = Regexp.test("\\+$", this.mode);
  }

  public static File open(String filename, String mode) {
    return new File(filename, mode);
  }

  public static File open(String filename) {
    return new File(filename, "r");
  }

  public static File open(URI uri) {
    return new File(uri);
  }

  public boolean canRead() {
    return this.file.canRead();
  }

  public boolean canWrite() {
    return this.file.canWrite();
  }

  public boolean canExecute() {
    return this.file.canExecute();
  }

  public boolean isExists() {
    return this.file.exists();
  }

  public boolean isDir() {
    return this.file.isDirectory();
  }

  public boolean isFile() {
    return this.file.isFile();
  }

  public boolean isHidden() {
    return this.file.isHidden();
  }

  public long lastModified() {
    return this.file.lastModified();
  }

  public boolean delete() {
    return this.file.delete();
  }

  public void deleteOnExit() {
    this.file.deleteOnExit();
  }

  /**
   * Call this only on a readable directory: java.io.File.list returns null otherwise, and
   * iterating that null throws NullPointerException.
   */
  public ArrayList<String> list() {
    String[] arr = this.file.list();
    ArrayList<String> larr = new ArrayList<>();
    for (String path: arr) {
      larr.add(path);
    }
    return larr;
  }

  public ArrayList<String> list(FilenameFilter filter) {
    String[] arr = this.file.list(filter);
    ArrayList<String> larr = new ArrayList<>();
    for (String path: arr) {
      larr.add(path);
    }
    return larr;
  }

  public long size() {
    return this.file.length();
  }

  public String absolute() {
    return this.file.getAbsolutePath();
  }

  public String dirpath() {
    return this.file.getParent();
  }

  public String name() {
    return this.file.getName();
  }

  public boolean mkdir() {
    return this.file.mkdir();
  }

  public boolean mkdirs() {
    return this.file.mkdirs();
  }

  /**
   * Keeps the current parent directory and uses only the last name of the argument, so
   * rename("x/y/new.txt") on /tmp/a.txt targets /tmp/new.txt.
   */
  public boolean rename(String filename) {
    java.io.File dest = new java.io.File(filename);
    String newName = dest.getName();
    String path = dirpath();
    dest = new java.io.File(path, newName);
    return this.file.renameTo(dest);
  }

  public boolean move(String dir) {
    // Strips trailing slashes and backslashes so the join has exactly one separator;
    // move("/data//") on a.txt targets /data/a.txt with a / separator.
    dir = Regexp.replace("[\\\\/]*$", dir, "");
    java.io.File dest = new java.io.File(dir + separator() + name());
    return this.file.renameTo(dest);
  }

  public boolean move(String dir, String filename) {
    dir = Regexp.replace("[\\\\/]*$", dir, "");
    // Leading separators on the name are stripped as well, for the same single-separator join.
    filename = Regexp.replace("^[\\\\/]*", filename, "");
    java.io.File dest = new java.io.File(dir + separator() + filename);
    return this.file.renameTo(dest);
  }

  public String separator() {
    return java.io.File.separator;
  }

  @Override
  public String toString() {
    return this.file.toString();
  }

  /**
   * Returns false both when the file already exists and on IOException.
   */
  public boolean create() {
    boolean res;
    try {
      res = this.file.createNewFile();
    } catch (IOException e) {
      res = false;
    }
    return res;
  }

  public static File template(String prefix, String suffix, String directory) {
    File xfile;
    try {
      java.io.File tfile = java.io.File.createTempFile(prefix, suffix, new java.io.File(directory));
      xfile = new File(tfile);
    } catch (IOException e) {
      xfile = null;
    }
    return xfile;
  }

  public static File template(String prefix, String suffix) {
    File xfile;
    try {
      java.io.File tfile = java.io.File.createTempFile(prefix, suffix);
      xfile = new File(tfile);
    } catch (IOException e) {
      xfile = null;
    }
    return xfile;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof File ? this.file.equals(((File)obj).file) : this.file.equals(obj);
  }

  public int compareTo(java.io.File pathname) {
    return this.file.compareTo(pathname);
  }

  public boolean onlyread() {
    return this.file.setReadOnly();
  }

  public boolean executable(boolean executable) {
    return this.file.setExecutable(executable);
  }

  public boolean readable(boolean readable) {
    return this.file.setReadable(readable);
  }

  public boolean writable(boolean writable) {
    return this.file.setWritable(writable);
  }

  /**
   * Accepts a String only in text mode and a byte[] only in byte mode. Any other pairing returns
   * false without touching the file, so write("hi") in mode "wb" fails.
   */
  public boolean write(Object obj) {
    boolean res;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] raw;
    if (obj instanceof String && !this.isByte) {
      raw = ((String)obj).getBytes(Charset.forName(this.charset));
    } else if (obj instanceof byte[] && this.isByte) {
      raw = (byte[])obj;
    } else {
      try {
        bos.close();
      } catch(IOException e) {
      }
      return false;
    }
    try {
      // Append works by reading the whole old content from a new read stream and writing it back
      // ahead of the new data.
      // A missing file has no old content, and is made when the output stream opens.
      if (this.isAppend && isExists()) {
        // Closing first makes the re-opened read stream start at offset zero, whatever earlier
        // reads consumed.
        close();
        openReadStream();
        Object old = read();
        byte[] oraw;
        if (this.isByte) {
          oraw = (byte[])old;
        } else {
          // In text mode the old content is decoded and then re-encoded with the same charset.
          oraw = ((String)old).getBytes(Charset.forName(this.charset));
        }
        bos.write(oraw);
      }
      // FileOutputStream opens without its append flag, so it truncates; this is why the old bytes
      // were buffered first.
      openWriteStream();
      if (this.os == null) {
        return false;
      }
      bos.write(raw);
      this.os.write(bos.toByteArray());
      // Closing after each call means the next write reopens and truncates, so in write mode every
      // call replaces the whole content.
      this.os.close();
      bos.close();
      res = true;
    } catch(IOException e) {
      try {
        this.os.close();
        res = false;
      } catch (IOException e1) {
        res = false;
      }
    } finally {
      try {
        bos.close();
      } catch (IOException e) {
      }
    }
    return res;
  }

  public String readline() {
    if (this.is != null) {
      // The reader is built once and reused. Because it buffers ahead of the input stream, a read
      // after readline starts past the bytes it already buffered.
      if (this.reader == null) {
        this.reader = new BufferedReader(
            new InputStreamReader(this.is, Charset.forName(this.charset)));
      }
      try {
        return this.reader.readLine();
      } catch (IOException e) {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Stops at the first null, which also comes from an IOException or a missing stream, so errors
   * yield a partial or empty list.
   */
  public ArrayList<String> readlines() {
    ArrayList<String> arr = new ArrayList<>();
    String res = null;
    while(true) {
      res = readline();
      if (res == null) {
        return arr;
      }
      arr.add(res);
    }
  }

  /**
   * With size -1 it reads the whole stream in 2048-byte chunks. A positive size does a single read
   * of at most size bytes, so read(10) on a 4-byte file returns 4 bytes. A size of 0 returns empty
   * content.
   */
  private Object readfile(int size) {
    if (this.is == null) {
      return null;
    }
    Object res;
    boolean once = size > -1;
    int bsize = size > -1 ? size : 2048;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    int len;
    byte[] buffer = new byte[bsize];
    try {
      while ((len = this.is.read(buffer)) > 0) {
        bos.write(buffer, 0, len);
        if (once) {
          break;
        }
      }
    } catch(IOException e) { 
    }
    try {
      if (this.isByte) {
        byte[] bres = bos.toByteArray();
        bos.close();
        res = bres;
      } else {
        // An unknown charset name throws UnsupportedEncodingException, an IOException, so the
        // result becomes null.
        String sres =  bos.toString(this.charset);
        bos.close();
        res = sres;
      }
    } catch (IOException e) {
      res = null;
    }
    return res;
  }

  public Object read() {
    return readfile(-1);
  }

  public Object read(int size) {
    return readfile(size);
  }

  /**
   * Runs the external chmod command and waits for it to finish, ignoring failures. The int goes
   * through as its decimal digits, so chmod(755) passes "755", which chmod reads as octal. An
   * interrupt restores the thread's interrupt flag.
   */
  public void chmod(int mod) {
    String filename = toString();
    try {
      Process process = new ProcessBuilder("chmod", "--", String.valueOf(mod), filename).start();
      process.waitFor();
    } catch (IOException e) {
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /**
   * The text/plain default survives only an IOException. When probeContentType cannot determine
   * the type without throwing, null is returned.
   */
  public String mimeType() {
    String type = "text/plain";
    Path path = Paths.get(this.toString());
    try {
      type = Files.probeContentType(path);
    } catch (IOException e) {
    }
    return type;
  }
}
