/*
 * Holds the certificate request sent for a signing operation and renders it as a SealCert XML
 * fragment through toString. One constructor carries the applicant details used to issue a
 * certificate. The other carries an existing base64 PKCS#12 certificate with its password. Fields
 * a constructor does not set keep their defaults: empty strings for phoneNo, pkcs12 and
 * pkcs12Password, and null for the rest. Setters can fill any of them afterwards.
 */
package cfca.paperless.client.bean;

/****
 * 签章证书信息
 *
 */
public class SealCertBean {

	/**
	 * 0=个人，1=企业
	 */
	private String customerType;
	/**
	 * 密钥算法1=SM2；2=RSA
	 */
	private String keyAlg;
	/**
	 * 密钥长度（1024、2048）
	 */
	private String keyLength;
	/**
	 * 证书使用者
	 */
	private String userName;
	/**
	 * 证件类型 
	 */
	private String identificationType;
	/**
	 * 证件号码
	 */
	private String identificationNo;
	/**
	 * 预留手机号
	 */
	private String phoneNo = "";
	/**
	 * 本地用户证书的base64
	 */
	private String pkcs12 = "";
	/**
	 * 用户证书密码
	 */
	private String pkcs12Password = "";
	
	/**
	 * 制章申请信息
	 * @param customerType
	 * @param keyAlg
	 * @param keyLength
	 * @param userName
	 * @param identificationType
	 * @param identificationNo
	 */
	public SealCertBean(String customerType, String keyAlg, String keyLength,
			String userName, String identificationType,
			String identificationNo) {
		super();
		// Fills only the applicant fields, so pkcs12, pkcs12Password and phoneNo stay empty
		// strings and their XML elements come out empty.
		this.customerType = customerType;
		this.keyAlg = keyAlg;
		this.keyLength = keyLength;
		this.userName = userName;
		this.identificationType = identificationType;
		this.identificationNo = identificationNo;
	}
	
	/**
	 * 传入证书内容
	 * @param pkcs12
	 * @param pkcs12Password
	 */
	public SealCertBean(String pkcs12, String pkcs12Password) {
		// The applicant fields stay null here. String concatenation in toString writes each of
		// them as the text null, e.g. <KeyAlg>null</KeyAlg>.
		this.pkcs12 = pkcs12;
		this.pkcs12Password = pkcs12Password;
	}

	@Override
	public String toString() {
		// Writes all nine fields in a fixed order, each value inserted exactly as stored, and
		// rebuilds the whole string on every call.
		String sealCertXml = "<SealCert>" +
								"<Pkcs12>" + pkcs12 + "</Pkcs12>" +
								"<PkcsPassword>" + pkcs12Password + "</PkcsPassword>" +
								"<CustomerType>" + customerType + "</CustomerType>" +
								"<KeyAlg>" + keyAlg + "</KeyAlg>" +
								"<KeyLength>" + keyLength + "</KeyLength>" +
								"<UserName>" + userName + "</UserName>" +
								"<IdentificationType>" + identificationType + "</IdentificationType>" +
								"<IdentificationNo>" + identificationNo + "</IdentificationNo>" +
								"<PhoneNo>" + phoneNo + "</PhoneNo>" +
								"</SealCert>";
		
		return sealCertXml;
	}

	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public String getKeyAlg() {
		return keyAlg;
	}

	public void setKeyAlg(String keyAlg) {
		this.keyAlg = keyAlg;
	}

	public String getKeyLength() {
		return keyLength;
	}

	public void setKeyLength(String keyLength) {
		this.keyLength = keyLength;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIdentificationType() {
		return identificationType;
	}

	public void setIdentificationType(String identificationType) {
		this.identificationType = identificationType;
	}

	public String getIdentificationNo() {
		return identificationNo;
	}

	public void setIdentificationNo(String identificationNo) {
		this.identificationNo = identificationNo;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getPkcs12() {
		return pkcs12;
	}

	public void setPkcs12(String pkcs12) {
		this.pkcs12 = pkcs12;
	}

	public String getPkcs12Password() {
		return pkcs12Password;
	}

	public void setPkcs12Password(String pkcs12Password) {
		this.pkcs12Password = pkcs12Password;
	}

	/**
	 * This setter is the only way to give phoneNo a value, since neither constructor takes it.
	 */
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
}
