/*
 * Carries descriptive data for one certificate: an id, serial number, DN, key algorithm and
 * length, hash and key identifier. It is a plain holder with no checks, so the full constructor
 * and each setter store exactly what they are given. With the no-argument constructor, keyLength
 * defaults to 0 and the strings to null.
 */
package cfca.paperless.client.bean;

/**
 * 证书信息
 * 
 */
public class CertInfo {

	private String certId;

	private String certSn;

	private String certDn;

	private String keyAlg;

	private int keyLength;

	private String certHash;

	private String certKeyIdentifier;

	public CertInfo() {
		super();
	}

	/**
	 * Argument order matches the field order; because six of the seven parameters are Strings,
	 * swapping two of them still compiles without any warning.
	 */
	public CertInfo(String certId, String certSn, String certDn,
			String keyAlg, int keyLength, String certHash,
			String certKeyIdentifier) {
		super();
		this.certId = certId;
		this.certSn = certSn;
		this.certDn = certDn;
		this.keyAlg = keyAlg;
		this.keyLength = keyLength;
		this.certHash = certHash;
		this.certKeyIdentifier = certKeyIdentifier;
	}

	public String getCertId() {
		return certId;
	}

	public void setCertId(String certId) {
		this.certId = certId;
	}

	public String getCertSn() {
		return certSn;
	}

	public void setCertSn(String certSn) {
		this.certSn = certSn;
	}

	public String getCertDn() {
		return certDn;
	}

	public void setCertDn(String certDn) {
		this.certDn = certDn;
	}

	public String getKeyAlg() {
		return keyAlg;
	}

	public void setKeyAlg(String keyAlg) {
		this.keyAlg = keyAlg;
	}

	public int getKeyLength() {
		return keyLength;
	}

	public void setKeyLength(int keyLength) {
		this.keyLength = keyLength;
	}

	public String getCertHash() {
		return certHash;
	}

	public void setCertHash(String certHash) {
		this.certHash = certHash;
	}

	public String getCertKeyIdentifier() {
		return certKeyIdentifier;
	}

	public void setCertKeyIdentifier(String certKeyIdentifier) {
		this.certKeyIdentifier = certKeyIdentifier;
	}
	
}
