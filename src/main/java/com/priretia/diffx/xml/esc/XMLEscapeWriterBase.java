/*
 * Shared base for XML escape writers: it holds the target Writer and an encoding label, and routes
 * String input to the char-array methods. The String forms return early on null or empty input,
 * then pass the whole string on. writeText over an array escapes one character at a time through
 * writeText(char), which subclasses supply.
 */
package com.priretia.diffx.xml.esc;

import java.io.IOException;
import java.io.Writer;
import java.util.Objects;

/**
 * The base class from which all XML escape implementations should inherit from.
 */
abstract class XMLEscapeWriterBase implements XMLEscapeWriter {

  /**
   * The target writer.
   */
  final Writer w;

  /**
   * The encoding.
   */
  private final String encoding;

  /**
   * Constructor.
   *
   * @param writer
   *          The target writer.
   *
   * @throws NullPointerException If the specified writer is <code>null</code>.
   */
  XMLEscapeWriterBase(Writer writer, String encoding)
      throws NullPointerException {
    this.w = Objects.requireNonNull(writer, "Cannot construct XML escape for null writer.");
    // Unlike the writer, the encoding is stored without a null check and is only handed back by
    // getEncoding.
    this.encoding = encoding;
  }

  @Override
  public final void writeAttValue(String s) throws IOException {
    if (s == null || "".equals(s))
      return;
    writeAttValue(s.toCharArray(), 0, s.length());
  }

  @Override
  public final void writeText(String s) throws IOException {
    if (s == null || "".equals(s))
      return;
    writeText(s.toCharArray(), 0, s.length());
  }

  @Override
  public void writeText(char[] cs, int off, int len) throws IOException {
    // Visits indexes off through off+len-1. For example, off 2 and len 3 writes cs[2], cs[3] and
    // cs[4].
    for (int i = off; i < off + len; i++) {
      writeText(cs[i]);
    }
  }

  @Override
  public final String getEncoding() {
    return this.encoding;
  }

}
