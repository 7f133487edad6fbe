// Stand-in for xUtils: one part of a multipart body.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody {
    /** The file name sent in Content-Disposition, or null for a plain field. */
    String getFilename();

    String getMimeType();

    String getCharset();

    String getTransferEncoding();

    void writeTo(OutputStream out) throws IOException;
}
