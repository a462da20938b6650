/*
 * Carries a certificate user's name, identification type and number, key algorithm and customer
 * type, with getters and setters. The four-argument constructor can pass the three identity values
 * through PwdEncryptUtil.encrypto and records that choice. The no-argument constructor leaves them
 * null, with customerType "1", keyAlg empty and threeElementIsEncrypt "false".
 */
package cfca.paperless.client.bean;

import cfca.paperless.util.PwdEncryptUtil;
import cfca.paperless.util.exception.CodeException;

/**
 * 用户信息
 */
public class UserInfo {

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
	 * 密钥算法
	 */
	private String keyAlg = "";

	/**
	 * 自然人还是企业0=个人，1=企业
	 */
	private String customerType = "1";
	
	/**
	 * 证件类型、证件号码、证书使用者是否加密 默认false，不加密
	 */
	private String threeElementIsEncrypt = "false";
	
	public UserInfo() {}
	
	public UserInfo(String userName, String identificationType, String identificationNo,String threeElementIsEncrypt) throws CodeException {
		// Only the exact string "true" encrypts, and any other value, including null, stores the
		// three values as given. A CodeException from encryption ends construction.
		if("true".equals(threeElementIsEncrypt)){
			this.userName = PwdEncryptUtil.encrypto(userName);
			this.identificationType = PwdEncryptUtil.encrypto(identificationType);
			this.identificationNo = PwdEncryptUtil.encrypto(identificationNo);
		}else{
			this.userName =  userName;
			this.identificationType = identificationType;
			this.identificationNo = identificationNo;
		}
		this.threeElementIsEncrypt = threeElementIsEncrypt;
	}
	
	

	public String getUserName() {
		return userName;
	}

	/**
	 * Setters never encrypt, whatever threeElementIsEncrypt holds.
	 */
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

	public String getKeyAlg() {
		return keyAlg;
	}

	public void setKeyAlg(String keyAlg) {
		this.keyAlg = keyAlg;
	}

	public String getThreeElementIsEncrypt() {
		return threeElementIsEncrypt;
	}

	public void setThreeElementIsEncrypt(String threeElementIsEncrypt) {
		this.threeElementIsEncrypt = threeElementIsEncrypt;
	}

	public String getCustomerType() {
		return customerType;
	}

	/**
	 * The value is stored as given, with no check that keeps it to 0 or 1.
	 */
	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}
	
	
}
