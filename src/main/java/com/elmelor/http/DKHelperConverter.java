package com.elmelor.http;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit converter: responses come back as raw Strings whatever type is requested, and request
 * bodies go out as Gson JSON.
 */
public class DKHelperConverter implements Converter {

    private final static String TAG = "DKHelperConverter";
    private final Gson gson = new Gson();
    private String charset;

    public DKHelperConverter(String charset) {
        this.charset = charset;
    }

    @Override
    public Object fromBody(TypedInput typedInput, java.lang.reflect.Type type) throws ConversionException {
        String ret = "";
        if(typedInput != null){
            String charset = this.charset;
            if(typedInput.mimeType() != null){
                charset = MimeUtil.parseCharset(typedInput.mimeType(),charset);
            }
            Reader reader;
            Writer writer = new StringWriter();
            InputStream in = null;
            char[] buf = new char[1024];
            int l;
            try {
                in = typedInput.in();
                reader = new BufferedReader(new InputStreamReader(in, charset));
                while((l = reader.read(buf)) != -1){
                    writer.write(buf,0,l);
                }
            } catch (UnsupportedEncodingException e) {
                // Read or decode failures surface to Retrofit as ConversionException.
                throw new ConversionException(e);
            } catch (IOException e) {
                throw new ConversionException(e);
            } finally {
                // Close errors are ignored so they cannot replace a read error or fail a read that
                // already completed.
                if(in != null){
                    try {
                        in.close();
                    } catch (IOException ex) {
                        ;
                    }
                }
            }
            ret = writer.toString();
        }
        return ret;
    }

    @Override
    public TypedOutput toBody(Object o) {
        try {
            return new JsonTypedOutput(gson.toJson(o).getBytes(charset),charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name only fails here, at call time. The shown clients pass
            // "UTF-8".
            throw new AssertionError(e);
        }
    }
    /**
     * Fixed byte body. length() is exactly body.length, so the declared size matches what writeTo
     * sends.
     */
    private static class JsonTypedOutput implements TypedOutput {
        private final byte[] body;
        private final String contentType;
        JsonTypedOutput(byte[] body,String charSet) {
            this.body = body;
            this.contentType = "application/json; charset=" + charSet;
        }

        @Override
        public String fileName() { return null; }

        @Override
        public String mimeType() {
            return contentType;
        }

        @Override
        public long length() { return body.length; }

        @Override public void writeTo(OutputStream out) throws IOException {
            out.write(body);
        }
    }
}
