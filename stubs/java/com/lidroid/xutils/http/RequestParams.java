// Stand-in for xUtils: the fields and files of a request, turned into a form or multipart body.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.entity.BodyParamsEntity;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ContentBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.InputStreamBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private String charset = "UTF-8";
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private final List<String> partNames = new ArrayList<String>();
    private final List<ContentBody> parts = new ArrayList<ContentBody>();
    private HttpEntity bodyEntity;

    public RequestParams() {
    }

    public RequestParams(String charset) {
        if (charset != null && charset.length() > 0) {
            this.charset = charset;
        }
    }

    public String getCharset() {
        return charset;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(NameValuePair nameValuePair) {
        bodyParams.add(nameValuePair);
    }

    public void addBodyParameter(List<NameValuePair> nameValuePairs) {
        if (nameValuePairs != null) {
            bodyParams.addAll(nameValuePairs);
        }
    }

    private void addPart(String name, ContentBody body) {
        partNames.add(name);
        parts.add(body);
    }

    public void addBodyParameter(String name, File file) {
        addPart(name, new FileBody(file));
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        addPart(name, new FileBody(file, mimeType));
    }

    public void addBodyParameter(String name, File file, String mimeType, String charset) {
        addPart(name, new FileBody(file, mimeType, charset));
    }

    public void addBodyParameter(String name, File file, String mimeType, String charset, String transferEncoding) {
        addPart(name, new FileBody(file, mimeType, charset, transferEncoding));
    }

    public void addBodyParameter(String name, InputStream stream, long length) {
        addPart(name, new InputStreamBody(stream, length));
    }

    public void addBodyParameter(String name, InputStream stream, long length, String fileName) {
        addPart(name, new InputStreamBody(stream, length, fileName));
    }

    public void addBodyParameter(String name, InputStream stream, long length, String fileName, String mimeType) {
        addPart(name, new InputStreamBody(stream, length, fileName, mimeType));
    }

    /** An entity sent as it is, in place of the fields and files. */
    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    /** The given entity; else a multipart body when there are files; else a URL-encoded form; else null. */
    public HttpEntity getEntity() {
        if (bodyEntity != null) {
            return bodyEntity;
        }
        if (!parts.isEmpty()) {
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.STRICT, null, Charset.forName(charset));
            for (NameValuePair param : bodyParams) {
                try {
                    entity.addPart(param.getName(), new StringBody(param.getValue()));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (int i = 0; i < parts.size(); i++) {
                entity.addPart(partNames.get(i), parts.get(i));
            }
            return entity;
        }
        if (!bodyParams.isEmpty()) {
            return new BodyParamsEntity(bodyParams, charset);
        }
        return null;
    }
}
