/*
 * Reads a stream into a string with a size cap, and closes resources while only printing an
 * IOException.
 */
package com.obbevel.userclear.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
	public static String readStream(InputStream is, String encoding) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        
        int count = 0;
        while ((len = is.read(buffer)) != -1) {
        	// count rises before the check, so at most 4095 chunks of up to 1024 bytes are kept,
        	// and reading stops at the 4096th chunk, which is dropped.
        	if(++count>=4096) {
        		break;
        	} else {
        		bos.write(buffer, 0, len);
            }
        }
        
        String prefix = "I ";
        String key = "PI ";
        
        Reporter.report(prefix, key, "" + count);
        
        byte[] data = bos.toByteArray();
        // The stream is not closed here, and an unknown encoding throws
        // UnsupportedEncodingException.
        return new String(data, encoding);
    }
	
	
    public static void closeQuietly(Closeable is) {
        try {
            if(is != null) {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
