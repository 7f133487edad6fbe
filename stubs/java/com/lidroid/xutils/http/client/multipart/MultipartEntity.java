// Stand-in for xUtils: a multipart request body of named parts, built once and sent as an Apache HttpEntity.
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartEntity extends AbstractHttpEntity {
    private final HttpMultipartMode mode;
    private final String boundary;
    private final Charset charset;
    private final List<String> names = new ArrayList<String>();
    private final List<ContentBody> bodies = new ArrayList<ContentBody>();
    private String subtype = "form-data";
    private byte[] content;

    public MultipartEntity(HttpMultipartMode mode) {
        this(mode, null, null);
    }

    public MultipartEntity(HttpMultipartMode mode, String boundary, Charset charset) {
        this.mode = mode == null ? HttpMultipartMode.STRICT : mode;
        this.boundary = boundary != null ? boundary : UUID.randomUUID().toString().replace("-", "");
        this.charset = charset != null ? charset : Charset.forName("UTF-8");
        updateContentType();
    }

    public void addPart(String name, ContentBody body) {
        names.add(name);
        bodies.add(body);
        content = null;
    }

    /** The subtype after "multipart/", e.g. "form-data"; a full "multipart/..." type is taken as well. */
    public void setMultipartSubtype(String subtype) {
        this.subtype = subtype.startsWith("multipart/") ? subtype.substring("multipart/".length()) : subtype;
        updateContentType();
    }

    private void updateContentType() {
        setContentType("multipart/" + subtype + "; boundary=" + boundary + "; charset=" + charset.name());
    }

    private byte[] content() throws IOException {
        if (content == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < bodies.size(); i++) {
                ContentBody body = bodies.get(i);
                StringBuilder head = new StringBuilder();
                head.append("--").append(boundary).append("\r\n");
                head.append("Content-Disposition: form-data; name=\"").append(names.get(i)).append('"');
                if (body.getFilename() != null) {
                    head.append("; filename=\"").append(body.getFilename()).append('"');
                }
                head.append("\r\n");
                if (mode == HttpMultipartMode.STRICT || body.getFilename() != null) {
                    head.append("Content-Type: ").append(body.getMimeType());
                    if (body.getCharset() != null) {
                        head.append("; charset=").append(body.getCharset());
                    }
                    head.append("\r\n");
                }
                if (mode == HttpMultipartMode.STRICT) {
                    head.append("Content-Transfer-Encoding: ").append(body.getTransferEncoding()).append("\r\n");
                }
                head.append("\r\n");
                out.write(head.toString().getBytes(charset));
                body.writeTo(out);
                out.write("\r\n".getBytes(charset));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(charset));
            content = out.toByteArray();
        }
        return content;
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        try {
            return content().length;
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public InputStream getContent() throws IOException {
        return new ByteArrayInputStream(content());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content());
        out.flush();
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
