package com.dranevex.lm.smscrawler.util.AES;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 编码输出流.
 */
public class Base64OutputStream extends OutputStream
{
  private OutputStream out = null;
  private int buffer = 0, bufferedCount = 0, lineLength = 0, lineMax = 0;

  /**
   * 初始化.
   * @param out OutputStream to receive the Base64 encoded, written data.
   * @param maxPerLine int that specifies the maximum number of characters
   * acceptable before a line break should be inserted.
   */
  public Base64OutputStream(OutputStream out, int maxPerLine)
  {
    this.out = out;
    lineMax = maxPerLine;
  }

  /**
   * Initializes Base64OutputStream to automatically put in line breaks (every 76 characters). Uses <A HREF="#Base64OutputStream(java.io.OutputStream, int)" >Base64OutputStream(OutputStream outRaw, int max)</A>
   * @param out OutputStream to receive the Base64 encoded data.
   */
  public Base64OutputStream(OutputStream out)
  {
    this(out, 76);
  }

  /**
   * Marks data for encoding as Base64 and writes it to the output stream.
   * @param i int value that contains the next byte for encoding.
   * @throws IOException if something bad happens to the stream.
   */
  public void write(int i) throws IOException
  {
    buffer |= (i & 0xff) << 16 - bufferedCount++ * 8;
    if (bufferedCount == 3)
      flushBuffer();
  }

  /**
   * Closes this output stream.
   * @throws IOException if there was an I/O problem closing the underlying stream.
   */
  public void close() throws IOException
  {
    flushBuffer();
    out.close();
  }

  /**
   * Flushes the buffer of three bytes. Will flush four bytes. If the less than
   * three bytes are written, then the PAD character ("=") is written as well.
   * This method will be called when 3 bytes have been written by the write() method or when close() is called.
   * @throws IOException if the underlying stream throws an IOException during write() or close() operations.
   */
  protected void flushBuffer() throws IOException
  {
    if (bufferedCount > 0) {
      if (lineMax > 0 && lineLength == lineMax) {
        out.write("\r\n".getBytes());
        lineLength = 0;
      }

      char c1 = Shared.ALPHABET.charAt(buffer << 8 >>> 26);
      char c2 = Shared.ALPHABET.charAt(buffer << 14 >>> 26);
      char c3 = bufferedCount < 2 ? Shared.PAD : Shared.ALPHABET
          .charAt(buffer << 20 >>> 26);
      char c4 = bufferedCount < 3 ? Shared.PAD : Shared.ALPHABET
          .charAt(buffer << 26 >>> 26);
      out.write(c1);
      out.write(c2);
      out.write(c3);
      out.write(c4);
      lineLength += 4;
      bufferedCount = buffer = 0;
    }
  }
}
