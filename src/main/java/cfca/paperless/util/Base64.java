package cfca.paperless.util;

import java.io.UnsupportedEncodingException;

/**
 * Standard Base64 (RFC 4648, with padding, no line breaks) as the clients send and read it.
 */
public class Base64 {

    /**
     * @return the Base64 text of the data, as ASCII bytes
     */
    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    /**
     * @return the Base64 text of the data, read in the given charset
     */
    public static String encode(byte[] data, String charset) throws UnsupportedEncodingException {
        return new String(encode(data), charset);
    }

    /**
     * @return the Base64 text of the string's bytes in the given charset
     */
    public static String encode(String text, String charset) throws UnsupportedEncodingException {
        return encode(text.getBytes(charset), charset);
    }

    public static byte[] decode(String base64) {
        return java.util.Base64.getDecoder().decode(base64);
    }

    public static byte[] decode(byte[] base64) {
        return java.util.Base64.getDecoder().decode(base64);
    }
}
