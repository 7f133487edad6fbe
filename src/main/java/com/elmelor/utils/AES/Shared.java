/*
 * Base64 alphabet, in which each character's index is its 6-bit value, and the pad character.
 */
package com.elmelor.utils.AES;

class Shared {
	static String ALPHABET="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";//变换参数表
	static char PAD='=';//结束标志
}
