/*
 * Collects HTTP request body data and turns it into one HttpEntity on demand. Plain name/value
 * pairs go into bodyParams and file or stream parts into contentBodyParams. Both lists are created
 * on first add and keep insertion order. getEntity picks the body by priority: an explicitly set
 * entity first, then a multipart body when any file or stream part exists, then a form body built
 * from the text pairs, and null when there is nothing. setBodyEntity discards both lists, and
 * getEntity checks bodyEntity first, so parameters added after it have no effect on the entity
 * returned.
 */
package com.elmelor.net.util;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.content.ContentBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.InputStreamBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Every body-parameter overload below stores its data in this class's own fields and never calls
 * the parent's version.
 */
public class ExpandRequestParams extends RequestParams {

    public ExpandRequestParams() {
        super();
    }

    public ExpandRequestParams(String charset) {
        super(charset);
    }

    // body params
    private List<ContentBodyParam> contentBodyParams; // lazy load
    private List<NameValuePair> bodyParams; // lazy load
    /**
     * When non-null, getEntity returns this as is and ignores both parameter lists.
     */
    private HttpEntity bodyEntity = null;

    /**
     * add text params
     * @param params
     */

    private void addBodyParamList(java.util.List<NameValuePair> params) {
        // The list is created even when params is null or empty, so after any call bodyParams is
        // non-null until setBodyEntity clears it.
        if (bodyParams == null) {
            bodyParams = new ArrayList();
        }
        if (params != null && params.size() > 0) {
            // Pairs are appended in order and duplicate names are kept, so the same field can be
            // sent several times.
            for (NameValuePair param : params) {
                bodyParams.add(param);
            }
        }
    }

    private void addBodyParamArray(NameValuePair... params) {
        // Arrays.asList wraps the varargs array, so the single-pair overloads share the list path.
        addBodyParamList(Arrays.asList(params));
    }

    @Override
    public void addBodyParameter(String name, String value) {
        addBodyParamArray(new BasicNameValuePair(name, value));
    }

    @Override
    public void addBodyParameter(NameValuePair nameValuePair) {

        addBodyParamArray(nameValuePair);
    }

    @Override
    public void addBodyParameter(java.util.List<NameValuePair> nameValuePairs) {

        addBodyParamList(nameValuePairs);
    }


    /**
     * add content body param
     * @param name
     * @param contentBody
     */

    private void addContentBodyParam(String name, ContentBody contentBody) {
        // Created on first use; a non-empty list is what makes getEntity build a multipart body
        // instead of a plain form body.
        if (contentBodyParams == null) {
            contentBodyParams = new ArrayList();
        }
        contentBodyParams.add(new ContentBodyParam(name, contentBody));
    }

    @Override
    public void addBodyParameter(String name, File file) {
        ContentBody param = new FileBody(file);
        addContentBodyParam(name, param);
    }

    @Override
    public void addBodyParameter(String name, File file, String mimeType) {
        ContentBody param = new FileBody(file, mimeType);
        addContentBodyParam(name, param);
    }

    @Override
    public void addBodyParameter(String name, File file, String mimeType, String charset) {
        ContentBody param = new FileBody(file, mimeType, charset);
        addContentBodyParam(name, param);
    }

    @Override
    public void addBodyParameter(String name, File file, String mimeType, String charset, String transferEncoding) {
        ContentBody param = new FileBody(file, mimeType, charset, transferEncoding);
        addContentBodyParam(name, param);
    }

    /**
     * add inputStream param
     * @param name form name
     * @param stream content stream
     * @param length content length
     */
    @Override
    public void addBodyParameter(String name, InputStream stream, long length) {
        // The stream is only wrapped here and not read, and the caller-supplied length is passed
        // through unchanged.
        ContentBody param = new InputStreamBody(stream, length);
        addContentBodyParam(name, param);
    }

    @Override
    public void addBodyParameter(String name, InputStream stream, long length, String fileName) {
        ContentBody param = new InputStreamBody(stream, length, fileName);
        addContentBodyParam(name, param);
    }

    @Override
    public void addBodyParameter(String name, InputStream stream, long length, String fileName, String mimeType) {
        ContentBody param = new InputStreamBody(stream, length, fileName, mimeType);
        addContentBodyParam(name, param);
    }

    @Override
    public void setBodyEntity(HttpEntity bodyEntity) {
        // Passing null clears both the entity and all parameters, so getEntity then returns null
        // until new parameters are added.
        this.bodyEntity = bodyEntity;
        if (bodyParams != null) {
            bodyParams.clear();
            bodyParams = null;
        }
        if (contentBodyParams != null) {
            contentBodyParams.clear();
            contentBodyParams = null;
        }
    }

    @Override
    public HttpEntity getEntity() {
        HttpEntity entity = null;

        if (this.bodyEntity != null) {
            entity = this.bodyEntity;
        } else if (contentBodyParams != null && !contentBodyParams.isEmpty()) {
            // A new multipart entity is built on each call, in STRICT mode with the charset from
            // getCharset(); Charset.forName throws if that name is not a supported charset.
            com.lidroid.xutils.http.client.multipart.MultipartEntity multipartEntity =
                    new com.lidroid.xutils.http.client.multipart.MultipartEntity(HttpMultipartMode.STRICT, null, Charset.forName(getCharset()));

            // set extra params
            if (bodyParams != null && !bodyParams.isEmpty()) {
                // Text pairs are added as parts before the file and stream parts, so they come
                // first in the multipart body.
                for (NameValuePair param : bodyParams) {
                    try {
                        multipartEntity.addPart(param.getName(), new StringBody(param.getValue()));
                    } catch (UnsupportedEncodingException e) {
                        // A pair whose value cannot be encoded is logged and left out, and the
                        // remaining parts are still added.
                        LogUtils.e(e.getMessage(), e);
                    }
                }
            }

            // add content body params
            for (ContentBodyParam contentBodyParam : contentBodyParams) {
                multipartEntity.addPart(contentBodyParam.getName(), contentBodyParam.getBody());
            }
            entity = multipartEntity;
        } else if (bodyParams != null && !bodyParams.isEmpty()) {
            // Reached only when there are no file or stream parts, for example just a=1 and b=2,
            // so the body comes from the pairs and the charset alone.
            entity = new BodyParamsEntity(bodyParams, getCharset());
        }
        return entity;
    }


    /**
     * Pairs a form field name with its part body. It is non-static, so each instance holds a
     * reference to the enclosing params object.
     */
    public class ContentBodyParam {
        public final String name;
        public final ContentBody body;

        public ContentBodyParam(String name, ContentBody body) {
            super();
            this.name = name;
            this.body = body;
        }

        public String getName() {
            return name;
        }

        public ContentBody getBody() {
            return body;
        }
    }
}
