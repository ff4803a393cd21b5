package com.dalmelia.zmgm.util;

/**
 * This class converts bytes and Strings into Base64 encoding.
 * <p/>
 * This class handles Strings in the JVM's default character encoding. It isn't
 * possible to use a different encoding with the convenience methods.
 */
public class Base64 {
	/**
	 * Used by encodeLines, so chunked lines end with the platform separator, not always "\n".
	 */
	private static final String LINE_SEPARATOR = System
			.getProperty("line.separator");
	/**
	 * Filled in the static block with A-Z, a-z, 0-9, '+' and '/' at indices 0-63.
	 */
	private static char[] ENCODE_TABLE = new char[64];
	/**
	 * Indexed by char code and covers only 0-127, so decodeRange rejects chars above 127 before
	 * the lookup.
	 */
	private static byte[] DECODE_TABLE = new byte[128];
	static {
		int pos = 0;
		char c = 'A';
		while (c <= 'Z') {
			ENCODE_TABLE[pos++] = c++;
		}
		c = 'a';
		while (c <= 'z') {
			ENCODE_TABLE[pos++] = c++;
		}
		c = '0';
		while (c <= '9') {
			ENCODE_TABLE[pos++] = c++;
		}
		ENCODE_TABLE[pos++] = '+';
		ENCODE_TABLE[pos++] = '/';
		// Every char outside the alphabet, '=' included, maps to -1, which decodeRange treats as
		// illegal.
		for (int ii = 0; ii < DECODE_TABLE.length; ii++) {
			DECODE_TABLE[ii] = -1;
		}
		// Reverse map, from 'A' to 0 through '/' to 63. A byte counter is enough because the loop
		// stops at 64.
		for (byte ii = 0; ii < 64; ii++) {
			DECODE_TABLE[ENCODE_TABLE[ii]] = ii;
		}
	}

	/**
	 * Encodes a String of text into a Base64 String, to be used when sending
	 * binary data by text channels eg.
	 * 
	 * @param text
	 *            The text to encode, using encodeChars method
	 * @return The String encoded in Bas64
	 */
	public static String encode(String text) {
		// Text bytes use the JVM default charset, so non-ASCII output depends on the platform.
		return new String(encodeToChars(text.getBytes()));
	}

	/**
	 * Simple convenience method that returns a String in Base 64 encoding,
	 * chunked at every 76 encoded characters using the default end-of-line
	 * marker.
	 * 
	 * @param data
	 *            byte array to be Base64 encoded
	 * @return String representing the parameter in Base64
	 * @see #encodeChunked(byte[], int, int, int, String)
	 */
	public static String encodeLines(byte[] data) {
		return encodeChunked(data, 0, data.length, 76, Base64.LINE_SEPARATOR);
	}

	/**
	 * Simple convenience method that returns a char array in Base64 encoding.
	 * 
	 * @param data
	 *            byte array to be Base64 encoded
	 * @param length
	 *            number of bytes from the start of the array to encode
	 * @return char array containing Base64 representation of the parameter
	 * @see #encodeRange(byte[], int, int)
	 */
	public static char[] encodeLeading(byte[] data, int length) {
		return encodeRange(data, 0, length);
	}

	/**
	 * Encodes a given byte array using Base64 encoding into chunked strings
	 * containing up to <code>chunkSizeChars</code> Base64 characters per line
	 * using the lineSeparator to terminate lines. </p>
	 * 
	 * @param data
	 *            the byte array to encode
	 * @param offset
	 *            offset into the byte array at which to start encoded bytes
	 * @param length
	 *            the number of bytes to encode starting from <code>offset</code>
	 * @param chunkMaxSizeChars
	 *            the maximum number of Base64 characters per line, must be
	 *            multiple of 4.
	 * @param lineSeparator
	 *            - the String to use to separate each chunk of Base64
	 *            characters, eg, "\n" or "\r\n"
	 * @return the encoded lines, each terminated by lineSeparator
	 */
	public static String encodeChunked(byte[] data, int offset, int length,
			int chunkMaxSizeChars, String lineSeparator) {
		// 3 bytes become 4 chars, so 76 chars per line hold 57 bytes. A chunkMaxSizeChars below 2
		// gives 0 bytes per chunk and throws.
		int bytesPerChunk = chunkMaxSizeChars * 3 / 4;
		if (bytesPerChunk <= 0) {
			throw new IllegalArgumentException();
		}
		// Ceiling division: 100 bytes at 57 per chunk give 2 chunks. A length of 0 gives no chunks
		// and an empty string.
		int numChunks = (length + bytesPerChunk - 1) / bytesPerChunk;
		// Capacity hint only: padded chars plus one separator per chunk, e.g. 136 chars plus 2
		// separators for 100 bytes.
		int stringSize = (length + 2) / 3 * 4
				+ numChunks * lineSeparator.length();
		StringBuilder sb = new StringBuilder(stringSize);
		int start = 0;
		while (start < length) {
			// Every chunk except the last is full, so only the last can carry '=' padding.
			int thisLength = Math.min(length - start, bytesPerChunk);
			sb.append(encodeRange(data, offset + start, thisLength));
			sb.append(lineSeparator);
			start += thisLength;
		}
		return sb.toString();
	}

	/**
	 * Encodes the data bytes into Base64 as a char[].
	 * 
	 * @param data
	 *            byte array whose contents to represent in Base64
	 * @return char array representing in Base64 the parameter passed as an
	 *         argument.
	 */
	public static char[] encodeToChars(byte[] data) {
		return encodeRange(data, 0, data.length);
	}

	/**
	 * Encodes bytes in a byte array into Base64 into an array of chars.
	 * <p/>
	 * 
	 * @param data
	 *            the byte array to encode
	 * @param offset
	 *            position in the byte array of the first byte to be encoded.
	 * @param numBytes
	 *            the number of bytes to encode
	 * @return char array containing the encoded bytes
	 */
	public static char[] encodeRange(byte[] data, int offset, int numBytes) {
		// numChars counts the real chars and stringLength rounds up to whole 4-char groups. 1 byte
		// gives 2 and 4, so "xx=="; 2 bytes give 3 and 4, so one '='.
		int numChars = (numBytes * 4 + 2) / 3;
		int stringLength = (numBytes + 2) / 3 * 4;
		char[] result = new char[stringLength];
		int pos = 0;
		int ii = offset;
		int end = offset + numBytes;
		while (ii < end) { // process batches of 3 bytes:
			int b0 = data[ii++] & 0xff;
			// Missing tail bytes read as 0; their chars become '=' below.
			int b1 = ii < end ? data[ii++] & 0xff : 0;
			int b2 = ii < end ? data[ii++] & 0xff : 0;
			int char0 = b0 >>> 2;
			int char1 = ((b0 & 0x3) << 4) | (b1 >>> 4);
			int char2 = ((b1 & 0x0f) << 2) | (b2 >>> 6);
			int char3 = b2 & 0x3f;
			result[pos++] = ENCODE_TABLE[char0];
			result[pos++] = ENCODE_TABLE[char1];
			// Positions at or past numChars in the last group become '='.
			result[pos] = pos < numChars ? ENCODE_TABLE[char2] : '=';
			pos++;
			result[pos] = pos < numChars ? ENCODE_TABLE[char3] : '=';
			pos++;
		}
		return result;
	}

	/**
	 * Decodes a Base64 encoded String.
	 * <p/>
	 * This method does not insist on "=" padding characters at the end of the
	 * encoded data, but you do have to give it the correct number of padding
	 * characters, no more and no less.
	 * 
	 * @param encodedString
	 *            the Base64 encoded String
	 * @return the decoded String
	 */
	public static String decodeToString(String encodedString) {
		return new String(decodeToBytes(encodedString));
	}

	/**
	 * Decodes a base64-encoded string into a byte array.
	 * <p/>
	 * This method does not insist on "=" padding characters at the end of the
	 * encoded data, but you do have to give it the correct number of padding
	 * characters, no more and no less.
	 * <p/>
	 * Whitespace (space, CR, LF and tab chars) are completely ignored
	 * everywhere in the input string.
	 * 
	 * @param base64String
	 *            The base64-encoded string to decode
	 * @return The decoded byte array
	 */
	public static byte[] decodeIgnoringWhitespace(String base64String) {
		// Three spare slots hold the padding added below, which never exceeds 3 chars.
		char[] chars = new char[base64String.length() + 3];
		int numChars = 0;

		for (int ii = 0; ii < base64String.length(); ii++) {
			char nextChar = base64String.charAt(ii);
			if (nextChar != ' ' && nextChar != '\r' && nextChar != '\n'
					&& nextChar != '\t') {
				chars[numChars++] = nextChar;
			}
		}

		// Brings the count to a multiple of 4 with '=' padding, because decodeRange rejects any
		// other length.
		while (numChars % 4 != 0) {
			chars[numChars++] = '=';
		}

		return decodeRange(chars, 0, numChars);
	}

	/**
	 * Decodes Base64 encoded characters in a String, returning an array of
	 * bytes.
	 * <p/>
	 * This method does not insist on "=" padding characters at the end of the
	 * encoded data, but you do have to give it the correct number of padding
	 * characters, no more and no less.
	 * 
	 * @param encodedString
	 *            the Base64-encoded data as a String.
	 * @return array of decoded bytes.
	 */
	public static byte[] decodeToBytes(String encodedString) {
		return decodeChars(encodedString.toCharArray());
	}

	/**
	 * Decodes the Base64 encoded text of a character array, returning the
	 * decoded data as a byte array.
	 * <p/>
	 * This method does not insist on "=" padding characters at the end of the
	 * encoded data, but you do have to give it the correct number of padding
	 * characters, no more and no less.
	 * 
	 * @param encodedString
	 *            the Base64-encoded data as a char array.
	 * @return array of decoded bytes.
	 */
	public static byte[] decodeChars(char[] encodedString) {
		return decodeRange(encodedString, 0, encodedString.length);
	}

	/**
	 * Decodes Base64 encoded characters in a char array range, returning an
	 * array of bytes.
	 * <p/>
	 * This method does not insist on "=" padding characters at the end of the
	 * encoded data, but you do have to give it the correct number of padding
	 * characters, no more and no less.
	 * <p/>
	 * Characters outside the Base64 character set are an error.
	 * 
	 * @param base64Chars
	 *            the Base64-encoded data as a char array.
	 * @param offset
	 *            offset into the char array to the first character to be
	 *            decoded.
	 * @param length
	 *            the number of characters to be decoded.
	 * @return array of decoded bytes.
	 */
	public static byte[] decodeRange(char[] base64Chars, int offset, int length) {
		// Input must be whole 4-char groups, padding included.
		if (length % 4 != 0) {
			throw new IllegalArgumentException(
					"Length of Base64 encoded input string is not a multiple of 4.");
		}

		// Trailing '=' is stripped first, because the table maps it to -1.
		while (length > 0 && base64Chars[offset + length - 1] == '=') {
			length--;
		}

		// Each char carries 6 bits, so 4 chars give 3 bytes, 3 give 2 and 2 give 1. E.g. "QQ=="
		// leaves 2 chars and 1 byte.
		int resultLength = length * 3 / 4;
		byte[] result = new byte[resultLength];
		int resultIndex = 0;

		int cc = offset;
		int end = offset + length;

		while (cc < end) {
			char char0 = base64Chars[cc++];
			char char1 = base64Chars[cc++];
			// A short last group is filled with 'A' (value 0). The bytes it would add are dropped
			// by the resultLength checks below.
			char char2 = cc < end ? base64Chars[cc++] : 'A';
			char char3 = cc < end ? base64Chars[cc++] : 'A';
			// Must come before the table lookup, since DECODE_TABLE has only 128 entries.
			if (char0 > 127 || char1 > 127 || char2 > 127 || char3 > 127) {
				throw new IllegalArgumentException(
						"Illegal character in Base64 encoded data.");
			}
			byte b0 = DECODE_TABLE[char0];
			byte b1 = DECODE_TABLE[char1];
			byte b2 = DECODE_TABLE[char2];
			byte b3 = DECODE_TABLE[char3];
			if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
				throw new IllegalArgumentException(
						"Illegal character in Base64 encoded data.");
			}

			// Rebuilds 24 bits from four 6-bit values; the (byte) cast keeps the low 8 bits.
			byte byte0 = (byte) ((b0 << 2) | (b1 >>> 4));
			byte byte1 = (byte) (((b1 & 0x0f) << 4) | (b2 >>> 2));
			byte byte2 = (byte) (((b2 & 0x3) << 6) | b3);

			result[resultIndex++] = byte0;
			// The last group may yield only 1 or 2 bytes; resultLength stops any extra ones.
			if (resultIndex < resultLength) {
				result[resultIndex++] = byte1;
			}
			if (resultIndex < resultLength) {
				result[resultIndex++] = byte2;
			}
		}
		return result;
	}

	/**
	 * Static helpers only; the class is not meant to be instantiated.
	 */
	private Base64() {
	}
}
