/*
 * Builds a multipart/form-data request body entirely in memory. Each add call writes a complete
 * part straight into the output buffer: a boundary line, headers, a blank line, the content and a
 * CRLF. Parts therefore appear in the order they were added and cannot be removed. The random
 * boundary is fixed at construction and is used both by getContentType and in the closing
 * delimiter, which only writeTo appends and getContentLength counts.
 */
package com.elmelor.net.util;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

public class MultipartEntity implements HttpEntity {

    private final String NEW_LINE = "\r\n";
    private final String contentTypeHeader = "Content-Type: ";
    private final String contentDispositionHeader = "Content-Disposition: ";
    private final String textPlainContentType = "text/plain; charset=UTF-8";
    private final String octetStreamContentType = "application/octet-stream";
    private final byte[] binaryTransferEncoding = ("Content-Transfer-Encoding: binary" + NEW_LINE + NEW_LINE).getBytes();
    private final byte[] eightBitTransferEncoding = ("Content-Transfer-Encoding: 8bit" + NEW_LINE + NEW_LINE).getBytes();

    /**
     * The set holds 64 characters, so each of the 30 boundary characters is one of 64 choices.
     */
    private static final char[] BOUNDARY_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private String boundary = null;
    /**
     * Holds every part written so far, without the closing delimiter.
     */
    ByteArrayOutputStream output;

    public MultipartEntity() {
        boundary = generateBoundary();
        output = new ByteArrayOutputStream();
    }

    private final String generateBoundary() {
        final StringBuffer buffer = new StringBuffer();
        final Random rand = new Random();
        // Each call draws 30 characters uniformly from BOUNDARY_CHARS using a new Random.
        final int count = 30;
        for (int i = 0; i < count; i++) {
            buffer.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
        }
        return buffer.toString();
    }

    private void writeBoundary() throws IOException {
        output.write(("--" + boundary + NEW_LINE).getBytes());
    }

    public void addFormField(String name, String value) {
        // The empty filename makes buildContentDisposition leave out the filename attribute, so
        // this is a plain form field.
        writePart(name, value.getBytes(), textPlainContentType, eightBitTransferEncoding, "");
    }

    /**
     * Headers are written as Content-Type and then Content-Disposition, and the transfer-encoding
     * bytes end with the blank line that closes the header block. An IOException is printed and
     * not rethrown.
     */
    private void writePart(String name, byte[] content, String contentType, byte[] transferEncodingBytes, String filename) {
        try {
            writeBoundary();
            output.write((contentTypeHeader + contentType + NEW_LINE).getBytes());
            output.write(buildContentDisposition(name, filename));
            output.write(transferEncodingBytes);
            output.write(content);
            output.write(NEW_LINE.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addBinaryPart(String name, byte[] content) {
        // The literal filename no-file gives the part a filename attribute even though there is no
        // real file.
        writePart(name, content, octetStreamContentType, binaryTransferEncoding, "no-file");
    }

    public void addFilePart(String name, final File file) throws IOException {
        InputStream input = null;
        try {
            input = new FileInputStream(file);
            writeBoundary();
            // Unlike writePart, Content-Disposition comes before Content-Type here, and the
            // filename is the file's own name.
            output.write(buildContentDisposition(name, file.getName()));
            output.write((contentTypeHeader + octetStreamContentType + NEW_LINE).getBytes());
            output.write(binaryTransferEncoding);

            // The file is copied in 4096-byte chunks, so a 10000-byte file takes reads of 4096,
            // 4096 and 1808 bytes before read returns -1.
            final byte[] tmp = new byte[4096];
            int l;
            while ((l = input.read(tmp)) != -1) {
                output.write(tmp, 0, l);
            }
            output.write(NEW_LINE.getBytes());
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after printing, so callers see open and read failures, while the finally
            // block still closes the stream.
            throw e;
        } finally {
            closeQuietly(input);
        }
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private byte[] buildContentDisposition(String fieldName, String fileName) {
        StringBuilder contentDisposition = new StringBuilder();
        contentDisposition.append(contentDispositionHeader + "form-data; name=\"" + fieldName + "\"");
        // TextUtils.isEmpty is true for both null and an empty string, so either one leaves out
        // the filename attribute.
        if (!TextUtils.isEmpty(fileName)) {
            contentDisposition.append("; filename=\"" + fileName + "\"");
        }
        contentDisposition.append(NEW_LINE);
        return contentDisposition.toString().getBytes();
    }

    @Override
    public long getContentLength() {
        byte[] bytes = output.toByteArray();
        // Buffer size plus the closing delimiter; with the 30-character boundary that delimiter is
        // 2 + 30 + 2 + 2 = 36 bytes.
        long length = bytes.length + ("--" + boundary + "--" + NEW_LINE).getBytes().length;
        return length;
    }

    @Override
    public Header getContentType() {
        final String contentType = "multipart/form-data; boundary=" + boundary;
        return new BasicHeader("Content-Type", contentType);
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public boolean isRepeatable() {
        // The body is reported as not repeatable.
        return false;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public void writeTo(OutputStream stream) throws IOException {
        final String endString = "--" + boundary + "--" + NEW_LINE;
        // The buffered parts are written first and the closing delimiter last, so the byte count
        // matches getContentLength.
        stream.write(output.toByteArray());
        stream.write(endString.getBytes());
    }

    @Override
    public Header getContentEncoding() {
        return null;
    }

    @Override
    public void consumeContent() throws IOException, UnsupportedOperationException {
        // isStreaming always returns false, so this never throws and releases nothing.
        if (isStreaming()) {
            throw new UnsupportedOperationException("Streaming entity does not implement #consumeContent()");
        }
    }

    @Override
    public InputStream getContent() {
        // Returns a fresh stream over the current buffer, holding only the parts and not the
        // closing delimiter that writeTo appends.
        return new ByteArrayInputStream(output.toByteArray());
    }
}
