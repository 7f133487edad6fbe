// Stand-in for xUtils: a URL-encoded form body built from name/value pairs.
package com.lidroid.xutils.http.client.entity;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

import java.util.List;

public class BodyParamsEntity extends StringEntity {

    public BodyParamsEntity(List<NameValuePair> params, String charset) {
        super(URLEncodedUtils.format(params, charset == null ? "UTF-8" : charset),
                ContentType.create(URLEncodedUtils.CONTENT_TYPE, charset == null ? "UTF-8" : charset));
    }
}
