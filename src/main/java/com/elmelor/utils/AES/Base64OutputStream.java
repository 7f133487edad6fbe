/*
 * Encodes the bytes written to it as Base64 on the wrapped stream. write() packs up to three bytes
 * into pendingBits and encodes each full group. close() must be called to flush a final one- or
 * two-byte group with padding.
 */
package com.elmelor.utils.AES;

import java.io.IOException;
import java.io.OutputStream;

public class Base64OutputStream extends OutputStream {
	private OutputStream out = null;
	private int pendingBits = 0;
	private int pendingCount = 0;
	private int lineCount = 0;
	private int lineLength = 0;

	public Base64OutputStream(OutputStream out, int lineLength) {
		this.out = out;
		this.lineLength = lineLength;
	}

	public Base64OutputStream(OutputStream out) {
		this(out, 76);
	}

	@Override
	public void write(int b) throws IOException {
		b &= 0xff;
		pendingBits |= b << (16 - pendingCount * 8);
		pendingCount++;
		if(pendingCount == 3) {
			encodeBlock();
		}
	}

	@Override
	public void close() throws IOException {
		encodeBlock();
		out.close();
	}

	protected void encodeBlock() throws IOException {
		if(pendingCount > 0) {
			// lineCount grows by 4, so CRLF is written before a group only when lineLength is a
			// multiple of 4, and a lineLength of zero or less turns line breaks off.
			if(lineLength > 0 && lineCount == lineLength) {
				out.write("\r\n".getBytes());
				lineCount = 0;
			}
			char c1 = Shared.ALPHABET.charAt(pendingBits << 8 >>> 26);
			char c2 = Shared.ALPHABET.charAt(pendingBits << 14 >>> 26);
			char c3 = pendingCount < 2 ? Shared.PAD : Shared.ALPHABET.charAt(pendingBits << 20 >>> 26);
			char c4 = pendingCount < 3 ? Shared.PAD : Shared.ALPHABET.charAt(pendingBits << 26 >>> 26);
			out.write(c1);
			out.write(c2);
			out.write(c3);
			out.write(c4);
			lineCount += 4;
			pendingCount = 0;
			pendingBits = 0;
		}
	}
}
