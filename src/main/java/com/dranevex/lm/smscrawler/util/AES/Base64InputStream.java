package com.dranevex.lm.smscrawler.util.AES;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base64 编码输入流.
 */
public class Base64InputStream extends InputStream
{
  private InputStream source = null;
  private int buffer[] = null;
  private int position = 0;
  private boolean eof = false;
  /**
   * 初始化.
   * @param source InputStream containing Base64 encoded data.
   */
  public Base64InputStream(InputStream source)
  {
    this.source = source;
  }

  /**
   * 返回流中的下一个字节, 到达流的尾部时返回 -1.
   * @throws IOException if there is trouble reading the source stream or Base64 decoding problems occur.
   */
  public int read() throws IOException
  {
    int returnValue = -1;
    // If buffer is null, time to fill it.
    if(buffer == null || position == buffer.length) {
      if(eof)
        return returnValue;
      else
        fillBuffer();
      if(buffer.length == 0) {
        buffer = null;
        return returnValue;
      }
      // else buffer was filled successfully!
      position = 0;
    }
    returnValue = buffer[position++];
    return returnValue;
  }

  /**
   * Fills the decoded buffer by reading from the source stream, expanding, and
   * decoding the data.
   * This method's read pointer - the <I>source</I> stream's pointer - should
   * be at the beginning of the next Base64 encoded group of data. When the
   * method completes, the source stream's read pointer will also be pointing
   * to the beginning of the next Base64 encoded group of data.
   * The buffer will be empty if the stream has reached end-of-file.
   * @throws IOException if there is trouble reading the stream.
   */
  private void fillBuffer() throws IOException
  {
    int first = 1; // number of bytes decoded from this block
    char toDecode[] = new char[4];
    int readed = 0;
    // Read, ignoring newlines, until we have a full Base64 block
    while(readed < 4) {
      int inputInt = source.read();
      // If the source returns a -1, we're at end-of-file
      if(inputInt == -1) {
        if(readed == 0) {
          buffer = new int[0];
          eof = true;
          return;
        } else { // no EOF during middle of a (4 in length) block!
           throw new IOException("Bad base64 stream");
        }
      }
      char inputChar = (char)inputInt;
      if(Shared.ALPHABET.indexOf(inputChar) != -1 ||
         inputChar == Shared.PAD) {
        toDecode[readed++] = inputChar;
      } else if(inputChar == '\r' || inputChar == '\n') {
        // ignore newlines, line-feeds
      } else {
        throw new IOException("Bad base64 stream");
      }
    }
    // once a PAD is found, only PAD characters may follow
    int pads = 0;
    for(int i = 0; i < 4; i++) {
      if(toDecode[i] == Shared.PAD) {
        if(pads == 0) pads = 1; // mark the first 1 pad found
      } else { // is a non PAD char
        if(pads == 1) { // can't have a non PAD after a PAD
          throw new IOException("Bad base64 stream");
        }
      }
    }
    // a padded block (XXX= or XX==) must be the last one in the stream
    if(toDecode[3] == Shared.PAD) {
      int next = source.read();
      while(next == '\r' || next == '\n') next = source.read();
      if(next != -1) {
        throw new IOException("Bad base64 stream");
      } else {
        eof = true;
        if(toDecode[2] != Shared.PAD) {
          first = 2;
        }
      }
    } else {
      first = 3;
    }
    int b64val = 0;
    for(int i = 0; i < 4; i++) {
      if(toDecode[i] == Shared.PAD) continue;
      b64val |=
        (Shared.ALPHABET.indexOf(toDecode[i]) << ((3-i) * 6));
    }
    buffer = new int[first];
    for(int i = 0; i < first; i++) {
      buffer[i] = (b64val >>> ((2-i) * 8)) & 0xff;
    }

    return;
  }

  /**
   * Closes the source stream ending the decoding process.
   * @throws IOException if the source stream throws an exception.
   */
  public void close() throws IOException
  {
    source.close();
  }
}
