/*
 * Writes PNG IDAT chunks by buffering bytes up to segmentLength and turning each full buffer, or
 * whatever is pending at flush or close, into one chunk. Each chunk is a 4-byte big-endian length,
 * the type bytes, the data, and a CRC over type and data from CRC.updateCRC.
 */
package org.apache.xmlgraphics.image.codec.png;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class IDATOutputStream extends FilterOutputStream {

  private static final byte[] typeSignature = {
    (byte)'I', (byte)'D', (byte)'A', (byte)'T'
  };

  private int bytesWritten = 0;
  private int segmentLength;
  private byte[] buffer;

  public IDATOutputStream(OutputStream out, int segmentLength) {
    super(out);
    this.segmentLength = segmentLength;
    this.buffer = new byte[segmentLength];
  }

    /**
     * Only emits the pending partial chunk; the wrapped stream is not closed.
     */
    public void close() throws IOException {

    flush();    
  }

  private void writeInt(int value) throws IOException {
    // OutputStream.write(int) keeps only the low 8 bits, so the top byte needs no mask; the order
    // is big-endian.
    out.write(value >> 24);
    out.write((value >> 16) & 0xFF);
    out.write((value >>  8) & 0xFF);
    out.write(value         & 0xFF);
  }

  public void flush() throws IOException {

    // An empty buffer writes nothing, so no zero-length chunk is emitted.
    if (bytesWritten == 0) {
      return;
    }

    // Write length
    writeInt(bytesWritten);

        // Write type signature
        out.write(typeSignature);

    // Write segment data
    out.write(buffer, 0, bytesWritten);

    // Compute the CRC
    int crc = CRC.updateCRC(0xffffffff, typeSignature, 0, 4);
    // The CRC starts at all ones, covers the type and then the data, and is inverted at the end.
    crc = ~CRC.updateCRC(crc, buffer, 0, bytesWritten);

    // Write the CRC
    writeInt(crc);

    bytesWritten = 0;
  }

  public void write(byte b[]) throws IOException {
    write(b, 0, b.length);
  } 

  public void write(byte b[], int off, int len) throws IOException {

    // With segmentLength 8192, writing 10000 bytes emits one 8192-byte chunk and keeps 1808 bytes
    // until a later fill, flush or close.
    while(len > 0) {
      int bytes = Math.min(segmentLength - bytesWritten, len);
      System.arraycopy(b, off, buffer, bytesWritten, bytes);
      off += bytes;
      len -= bytes;
      bytesWritten += bytes;
      if (bytesWritten == segmentLength) {
        flush();
      }
    }
  }

  public void write(int b) throws IOException {
    buffer[bytesWritten++] = (byte)b;
    if (bytesWritten == segmentLength) {
      flush();
    }
  }
}
