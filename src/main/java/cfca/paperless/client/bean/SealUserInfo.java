/*
 * Holds a signer's identity and the placement and appearance options for a seal, with a getter and
 * setter for each. The four-argument constructor can pass user name, identification type and
 * number through PwdEncryptUtil.encrypto and records that choice in threeElementIsEncrypt. The
 * other constructors and all setters store values unchanged. Defaults are an empty keyAlg, full
 * opacity, a visible seal, image size 0 and threeElementIsEncrypt of "false".
 */
package cfca.paperless.client.bean;

import cfca.paperless.util.PwdEncryptUtil;
import cfca.paperless.util.exception.CodeException;

/** 签署人信息 */
public class SealUserInfo {

	private String userName;
	private String identificationType;
	private String identificationNo;
	private String phoneNo;
	private String email;
	private String sealLocation;
	private String sealReason;
	/** 密钥标识；0：系统默认密钥；1：响应服务器数字签名密钥；2：操作者（实名认证后）数字签名密钥 */
	private String keyAlg = "";
	/** 电子签章不透明度，范围：0到1之间 */
	private float fillOpacity = (float) 1.0;
	/** 是否可见, 默认true。true：可见签章； false:隐形签章 */
	private boolean visible = true;
	/** 印章尺寸 */
	private int sealImageSize = 0;
	/** 预设值自定义验证码 **/
	private String businessCode;
	/** 预设值 渲染参数 **/
	private String businessCodeStyle;
	/** 三要素是否加密 */
	private String threeElementIsEncrypt = "false";

	/**
	 * Leaves every field without a declared default at null, to be filled by the setters.
	 */
	public SealUserInfo() {
	}

	/**
	 * Takes the identity values as plain text, and threeElementIsEncrypt stays "false".
	 */
	public SealUserInfo(String userName, String identificationType,
			String identificationNo, String phoneNo, String sealLocation,
			String sealReason) {
		this.userName = userName;
		this.identificationType = identificationType;
		this.identificationNo = identificationNo;
		this.phoneNo = phoneNo;
		this.sealLocation = sealLocation;
		this.sealReason = sealReason;
	}

	public SealUserInfo(String userName, String identificationType,
			String identificationNo, String threeElementIsEncrypt) throws CodeException {
		// Only the exact lowercase string "true" selects encryption, while "TRUE", "1" or null
		// keep the values as given. The constructor declares CodeException, so a failure in any
		// encrypto call aborts construction.
		if ("true".equals(threeElementIsEncrypt)) {
			this.userName = PwdEncryptUtil.encrypto(userName);
			this.identificationType = PwdEncryptUtil.encrypto(identificationType);
			this.identificationNo = PwdEncryptUtil.encrypto(identificationNo);
		} else {
			this.userName =  userName;
			this.identificationType = identificationType;
			this.identificationNo = identificationNo;
		}
		// The flag is stored as passed, even when null, so the getter reports what the caller
		// supplied rather than the default "false".
		this.threeElementIsEncrypt = threeElementIsEncrypt;
	}

	/**
	 * Only name, location and reason are set, and the identification fields stay null.
	 */
	public SealUserInfo(String userName, String sealLocation, String sealReason) {
		this.userName = userName;
		this.sealLocation = sealLocation;
		this.sealReason = sealReason;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * The value is stored unchanged even when threeElementIsEncrypt is "true". The flag is never
	 * consulted, so the field holds whatever form the caller passes.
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

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSealLocation() {
		return sealLocation;
	}

	public void setSealLocation(String sealLocation) {
		this.sealLocation = sealLocation;
	}

	public String getSealReason() {
		return sealReason;
	}

	public void setSealReason(String sealReason) {
		this.sealReason = sealReason;
	}

	public String getKeyAlg() {
		return keyAlg;
	}

	public void setKeyAlg(String keyAlg) {
		this.keyAlg = keyAlg;
	}

	public float getFillOpacity() {
		return fillOpacity;
	}

	/**
	 * The value is stored with no range check, so keeping it between 0 and 1 rests with the
	 * caller.
	 */
	public void setFillOpacity(float fillOpacity) {
		this.fillOpacity = fillOpacity;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getBusinessCode() {
		return businessCode;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public String getBusinessCodeStyle() {
		return businessCodeStyle;
	}

	public void setBusinessCodeStyle(String businessCodeStyle) {
		this.businessCodeStyle = businessCodeStyle;
	}

	public int getSealImageSize() {
		return sealImageSize;
	}

	public void setSealImageSize(int sealImageSize) {
		this.sealImageSize = sealImageSize;
	}

	public String getThreeElementIsEncrypt() {
		return threeElementIsEncrypt;
	}

	public void setThreeElementIsEncrypt(String threeElementIsEncrypt) {
		this.threeElementIsEncrypt = threeElementIsEncrypt;
	}

	@Override
	public String toString() {
		// Lists every field except email and threeElementIsEncrypt. When encryption was chosen,
		// the three identity fields print in their encrypted form.
		return "SealUserInfo [userName=" + userName + ", identificationType="
				+ identificationType + ", identificationNo=" + identificationNo
				+ ", phoneNo=" + phoneNo + ", sealLocation=" + sealLocation
				+ ", sealReason=" + sealReason + ", keyAlg=" + keyAlg
				+ ", fillOpacity=" + fillOpacity + ", visible=" + visible
				+ ", sealImageSize=" + sealImageSize + ", businessCode="
				+ businessCode + ", businessCodeStyle=" + businessCodeStyle
				+ "]";
	}


}
