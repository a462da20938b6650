package cfca.paperless.util;

import cfca.paperless.util.exception.CodeException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;

/**
 * Encrypts the identity elements (name, identification type and number) before they are sent.
 * The same input always gives the same output, so the server can match encrypted values.
 */
public class PwdEncryptUtil {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    private static final byte[] KEY = "PaperlessCli2024".getBytes(StandardCharsets.US_ASCII);

    /**
     * @return the AES encryption of the UTF-8 text, as Base64 text
     * @throws CodeException when the text can't be encrypted, a null text included
     */
    public static String encrypto(String plainText) throws CodeException {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encode(encrypted, "UTF-8");
        } catch (Exception e) {
            throw new CodeException("encrypto fail", e);
        }
    }
}
