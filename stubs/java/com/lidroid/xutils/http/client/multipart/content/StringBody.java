// Stand-in for xUtils: a text field of a multipart body.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class StringBody implements ContentBody {
    private final byte[] content;

    public StringBody(String text) throws UnsupportedEncodingException {
        this.content = (text == null ? "" : text).getBytes("UTF-8");
    }

    public String getFilename() {
        return null;
    }

    public String getMimeType() {
        return "text/plain";
    }

    public String getCharset() {
        return "UTF-8";
    }

    public String getTransferEncoding() {
        return "8bit";
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
    }
}
