// Stand-in for xUtils: a part of a multipart body read from a stream (length bytes, or to its end when length < 0).
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InputStreamBody implements ContentBody {
    private final InputStream in;
    private final long length;
    private final String filename;
    private final String mimeType;

    public InputStreamBody(InputStream in, long length) {
        this(in, length, "no_name");
    }

    public InputStreamBody(InputStream in, long length, String filename) {
        this(in, length, filename, "application/octet-stream");
    }

    public InputStreamBody(InputStream in, long length, String filename, String mimeType) {
        this.in = in;
        this.length = length;
        this.filename = filename;
        this.mimeType = mimeType;
    }

    public String getFilename() {
        return filename;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getCharset() {
        return null;
    }

    public String getTransferEncoding() {
        return "binary";
    }

    public void writeTo(OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            long left = length < 0 ? Long.MAX_VALUE : length;
            int n;
            while (left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                out.write(buffer, 0, n);
                left -= n;
            }
        } finally {
            in.close();
        }
    }
}
