package cfca.paperless.util;

/**
 * String checks shared by the beans and the clients.
 */
public class StringUtil {

    /**
     * @return true when the value is null or has no characters
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * @return true when the value has at least one character
     */
    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * @return true when the value has at least one character and is not the text "null"
     */
    public static boolean isNotEmptyAndNull(String value) {
        return isNotEmpty(value) && !"null".equals(value);
    }
}
