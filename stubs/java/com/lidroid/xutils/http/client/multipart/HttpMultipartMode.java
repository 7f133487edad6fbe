// Stand-in for xUtils: how strictly a multipart body writes its part headers.
package com.lidroid.xutils.http.client.multipart;

public enum HttpMultipartMode {
    /** Every part header, Content-Transfer-Encoding included. */
    STRICT,
    /** Only Content-Disposition and Content-Type, as browsers send. */
    BROWSER_COMPATIBLE
}
