package CyvoRix;

import java.security.MessageDigest;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Message digests and HMACs. */
public class CryptoUtil {

	/** The HMAC (algorithm such as "SHA256") of a text under a key given as bytes or as text. */
	public static byte[] hmac(Object key, String data, String algorithm) throws ConnectorException {
		try {
			Mac mac = Mac.getInstance("Hmac" + algorithm);
			mac.init(new SecretKeySpec(SettingsUtil.toByteArray(key), "Hmac" + algorithm));
			return mac.doFinal(SettingsUtil.getBytes(data));
		} catch (Exception e) {
			throw Errors.wrap(e);
		}
	}

	/** The SHA-256 digest of the bytes. */
	public static byte[] digest(byte[] data) throws ConnectorException {
		try {
			return MessageDigest.getInstance("SHA-256").digest(data);
		} catch (Exception e) {
			throw Errors.wrap(e);
		}
	}
}
