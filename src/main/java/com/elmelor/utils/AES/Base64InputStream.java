/*
 * Decodes Base64 text from another stream into bytes, one 4-character group at a time: read()
 * hands out the bytes that fillBuffer() buffered and refills when they run out. CR and LF are
 * skipped, while other stray characters or a truncated group throw IOException. The eof flag stops
 * reading once the input has ended or a padded group has been seen.
 */
package com.elmelor.utils.AES;

import java.io.IOException;
import java.io.InputStream;

public class Base64InputStream extends InputStream {
	private InputStream in;
	private int[] buffer;
	private int bufferPos = 0;
	private boolean eof = false;

	public Base64InputStream(InputStream in) {
		this.in = in;
	}

	@Override
	public int read() throws IOException {
		int res = -1;
		// A refill happens only when the buffer is empty, and once eof is set this returns -1
		// without touching the input.
		if(buffer == null || bufferPos == buffer.length) {
			if(eof) {
				return res;
			}
			fillBuffer();
			if(buffer.length == 0) {
				buffer = null;
				return res;
			}
			bufferPos = 0;
		}
		res = buffer[bufferPos++];
		return res;
	}

	private void fillBuffer() throws IOException {
		char[] chars = new char[4];
		int count = 0;
		boolean pad = false;
		int octetCount = 3;
		int val = 0;
		int i;
		do {
			int c = in.read();
			if(c == -1) {
				if(count == 0) {
					buffer = new int[0];
					eof = true;
					return;
				} else {
					throw new IOException("Bad base64 stream");
				}
			}
			char ch = (char)c;
			if(Shared.ALPHABET.indexOf(ch) != -1 || ch == Shared.PAD) {
				chars[count++] = ch;
			} else if(ch != '\r' && ch != '\n') {
				throw new IOException("Bad base64 stream");
			}
		} while(count < 4);
		// Once a pad character appears, every later character in the group must also be a pad.
		for(i = 0; i < 4; i++) {
			if(chars[i] == Shared.PAD) {
				if(!pad) {
					pad = true;
				}
			} else if(pad) {
				throw new IOException("Bad base64 stream");
			}
		}
		// A padded group must be the last thing in the stream apart from line breaks. "QQ=="
		// yields 1 byte and "QUI=" yields 2.
		if(chars[3] == Shared.PAD) {
			int c = in.read();
			while(c == '\r' || c == '\n') c = in.read();
			if(c != -1) {
				throw new IOException("Bad base64 stream");
			}
			eof = true;
			octetCount = chars[2] == Shared.PAD ? 1 : 2;
		}
		for(i = 0; i < 4; i++) {
			if(chars[i] != Shared.PAD) {
				// Each 6-bit index fills its slot of a 24-bit value: for "QUI=", the indices 16,
				// 20 and 8 pack into 4276736, whose top two bytes are 65 and 66.
				val = val | Shared.ALPHABET.indexOf(chars[i]) << (3 - i) * 6;
			}
		}
		buffer = new int[octetCount];
		for(i = 0; i < octetCount; i++) {
			buffer[i] = val >>> (2 - i) * 8 & 0xff;
		}
	}

	@Override
	public void close() throws IOException {
		in.close();
	}
}
