package com.dranevex.lm.smscrawler.util.AES;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Base64 编码
 *
 */
public class Base64
{
  /**
   * Encode the String's bytes in the platform default charset.
   * @param source String to use for encoding.
   * @return String with the Base64 encoding spec.
   * @throws RuntimeException if there is a problem with the ASCII algorithm, or if any unexpected errors arise.
   */
  public static String encode(String source) throws RuntimeException
  {
    byte buf[] = encode(source.getBytes());
    try { return new String(buf, "ASCII"); }
    catch(UnsupportedEncodingException uee) {
      throw new RuntimeException("ASCII is not supported!", uee);
    }
  }

  /**
   * Encode the String as if encoded in the suppied character encoding.
   * @param source String to use for encoding.
   * @param characterEncoding charset used to get the String's bytes.
   * @return String with the Base64 encoding spec.
   * @throws RuntimeException if there is a problem with the ASCII algorithm,
   * character encoding, or if any unexpected errors arise.
   */
  public static String encode(String source, String characterEncoding)
    throws RuntimeException
  {
    byte srcBuf[];

    try { srcBuf = source.getBytes(characterEncoding); }
    catch(UnsupportedEncodingException uee) {
      throw new RuntimeException(
        "Unsupported charset: " +characterEncoding, uee);
    }
    byte buf[] = encode(srcBuf);
    try { return new String(buf, "ASCII"); }
    catch(UnsupportedEncodingException uee) {
      throw new RuntimeException("ASCII is not supported!", uee);
    }
  }

  /**
   * Decodes a Base64 String into characters of the platform default charset.
   * @param source Base64 String to decode.
   * @return String decoded from the Base64 String, interpreted in the platform default charset.
   * @throws RuntimeException if there is a problem with the ASCII algorithm, or if any unexpected errors arise.
   */
  public static String decode(String source) throws RuntimeException
  {
    byte buf[];
    try { buf = source.getBytes("ASCII"); }
    catch(UnsupportedEncodingException uee) {
      throw new RuntimeException("ASCII is not supported!", uee);
    }
    byte outBuf[] = decode(buf);
    return new String(outBuf);
  }

  /**
   * Decodes a Base64 String assuming it represents characters in the supplied encoding.
   * @param source Base64 String to decode.
   * @param characterEncoding charset of the decoded characters.
   * @return String decoded from the Base64 String, interpreted in the supplied encoding.
   * @throws RuntimeException if there is a problem with the ASCII algorithm, or if any unexpected errors arise.
   */
  public static String decode(String source, String characterEncoding)
    throws RuntimeException
  {
    byte buf[];
    try { buf = source.getBytes("ASCII"); }
    catch(UnsupportedEncodingException uee) {
      throw new RuntimeException("ASCII is not supported!", uee);
    }
    byte outBuf[] = decode(buf);

    try { return new String(outBuf, characterEncoding); }
    catch(UnsupportedEncodingException uee) {
      throw new RuntimeException(
        "Unsupported charset: " +characterEncoding, uee);
    }
  }

  /**
   * Encode the byte[] as a Base64 byte[] without line breaks.
   * @param source byte[] data to be encoded
   * @return byte[] containing encoded data.
   * @throws RuntimeException if there is a problem with the ASCII algorithm, or if any unexpected errors arise.
   */
  public static byte[] encode(byte[] source) throws RuntimeException
  {
    return encode(source, 0);
  }

  /**
   * Encode the byte[] as a Base64 byte[] with optional line breaks.
   * @param originalData byte[] data to be encoded
   * @param maxPerLine Enter a value greater than zero to include line breaks.
   * for line break every maxPerLine characters.
   * @return byte[] containing encoded data.
   * @throws RuntimeException if there is a problem with the ASCII algorithm, or if any unexpected errors arise.
   */
  public static byte[] encode(byte[] originalData, int maxPerLine)
    throws RuntimeException
  {
    ByteArrayInputStream bais = new ByteArrayInputStream(originalData);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
      encode(bais, baos, maxPerLine);
    }
    catch(IOException ioe) {
      throw new RuntimeException("Unexpected I/O error", ioe);
    }
    finally {
      try { bais.close(); } catch(Throwable t) {}
      try { baos.close(); } catch(Throwable t) {}
    }
    return baos.toByteArray();
  }

  /**
   * Decodes a Base64 byte[].
   * @param b byte[] to decode
   * @throws RuntimeException if there is a problem with the ASCII algorithm, or if any unexpected errors arise.
   */
  public static byte[] decode(byte[] b) throws RuntimeException
  {
    ByteArrayInputStream bais = new ByteArrayInputStream(b);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
      decode(bais, baos);
    }
    catch(IOException ioe) {
      throw new RuntimeException("Unexpected I/O error", ioe);
    }
    finally {
      try { bais.close(); } catch(Throwable t) {}
      try { baos.close(); } catch(Throwable t) {}
    }
    return baos.toByteArray();
  }

  /* I/O stream encoders/decoders */
  /**
   * Encode an InputStream to an OutputStream as Base64 encoded data.
   * No line breaks are included, per se.
   * @param is InputStream to encode to Base64.
   * @param os OutputStream to accept Base 64 encoded data.
   * @throws IOException if an I/O error occurs.
   */
  public static void encode(InputStream is, OutputStream os)
    throws IOException
  {
    encode(is, os, 0);
  }

  /**
   * Encode an InputStream to an OutputStream as Base64 encoded data,
   * including line breaks.
   * @param is InputStream to encode to Base64.
   * @param os OutputStream to accept Base 64 encoded data.
   * @throws IOException if an I/O error occurs.
   */
  public static void encode(InputStream is, OutputStream os, int maxPerLine)
    throws IOException
  {
    Base64OutputStream b64os = new Base64OutputStream(os, maxPerLine);
    copy(is, b64os);
    b64os.flushBuffer();
  }

  /**
   * Decode Base64 encoded data from an InputStream to an OutputStream as raw
   * data.
   * @param is InputStream containing Base64 encoded data.
   * @param os OutputStream to accept de-coded data.
   * @throws IOException if an I/O error occurs.
   */
  public static void decode(InputStream is, OutputStream os)
    throws IOException
  {
    Base64InputStream b64is = new Base64InputStream(is);
    copy(b64is, os);
  }

  /**
   * Encode a File to a new File as Base64 data.
   * @param f File with raw data stream
   * @param b64file File with where Base64 encoded data stream will go
   * @param maxPerLine
   * @throws IOException if a file I/O error occurs.
   */
  public static void encode(File f, File b64file, int maxPerLine)
    throws IOException
  {
    InputStream is = null;
    OutputStream os = null;
    try {
      is = new FileInputStream(f);
      os = new FileOutputStream(b64file);
      encode(is, os, maxPerLine);
    }
    finally {
      if(os != null) try { os.close(); } catch(Throwable t) {}
      if(is != null) try { is.close(); } catch(Throwable t) {}
    }
  }

  /**
   * Encode a File to a new File as Base64 data without new lines.
   * @param f File with raw data stream
   * @param b64file File with where Base64 encoded data stream will go
   * @throws IOException if a file I/O error occurs.
   */
  public static void encode(File f, File b64file)
    throws IOException
  {
    InputStream is = null;
    OutputStream os = null;
    try {
      is = new FileInputStream(f);
      os = new FileOutputStream(b64file);
      encode(is, os);
    }
    finally {
      if(os != null) try { os.close(); } catch(Throwable t) {}
      if(is != null) try { is.close(); } catch(Throwable t) {}
    }
  }

  /**
   * Decode a Base64 File to a new File as raw data.
   * @param b64file File with Base64 encoded data.
   * @param f File with raw data stream
   * @throws IOException if a file I/O error occurs.
   */
  public static void decode(File b64file, File f)
    throws IOException
  {
    InputStream is = null;
    OutputStream os = null;
    try {
      is = new FileInputStream(b64file);
      os = new FileOutputStream(f);
      decode(is, os);
    }
    finally {
      if(os != null) try { os.close(); } catch(Throwable t) {}
      if(is != null) try { is.close(); } catch(Throwable t) {}
    }
  }

  /**
   * Basic copy method that moves data from an input stream to an output stream.
   * Not close()d at the end.
   * @param isInputStream InputStream to read.
   * @param os OutputStream to write.
   * @throws IOException if an I/O error occurs.
   */
  private static void copy(InputStream isInputStream, OutputStream os)
    throws IOException
  {
    byte scratch[] = new byte[1024];
    while(true) {
      int readed = isInputStream.read(scratch);
      if(readed == -1) break;
      os.write(scratch, 0, readed);
    }
  }
}
