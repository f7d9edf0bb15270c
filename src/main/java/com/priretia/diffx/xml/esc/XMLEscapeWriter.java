package com.priretia.diffx.xml.esc;

import java.io.IOException;

/**
 * Writes XML text and attribute values to a writer, escaping the characters that the encoding
 * or XML itself doesn't allow. XMLEscapeWriterBase implements it.
 */
public interface XMLEscapeWriter {

  /** Writes an attribute value, escaped. */
  void writeAttValue(String value) throws IOException;

  /** Writes part of an attribute value, escaped. */
  void writeAttValue(char[] ch, int off, int len) throws IOException;

  /** Writes text, escaped. */
  void writeText(String text) throws IOException;

  /** Writes part of a text, escaped. */
  void writeText(char[] ch, int off, int len) throws IOException;

  /** Writes one character of text, escaped. */
  void writeText(char c) throws IOException;

  /** The encoding that the escaping is for. */
  String getEncoding();

}
