// Stand-in for xUtils: a file part of a multipart body, read from disk when the body is written.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileBody implements ContentBody {
    private final File file;
    private final String mimeType;
    private final String charset;
    private final String transferEncoding;

    public FileBody(File file) {
        this(file, "application/octet-stream");
    }

    public FileBody(File file, String mimeType) {
        this(file, mimeType, null);
    }

    public FileBody(File file, String mimeType, String charset) {
        this(file, mimeType, charset, "binary");
    }

    public FileBody(File file, String mimeType, String charset, String transferEncoding) {
        this.file = file;
        this.mimeType = mimeType;
        this.charset = charset;
        this.transferEncoding = transferEncoding;
    }

    public String getFilename() {
        return file.getName();
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getCharset() {
        return charset;
    }

    public String getTransferEncoding() {
        return transferEncoding;
    }

    public void writeTo(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
