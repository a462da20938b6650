/*
 * Carries the seal a signing request uses, chosen by code and password or also by name, legal
 * person and organization code, and renders it as a SealInfo XML fragment via toString. Neither
 * constructor sets sealFlag or invokeWay, so they start at 0 and 1 unless the setters change them.
 */
package cfca.paperless.client.bean;

/**
 * 签章印章信息
 *
 */
public class SealInfoBean {

	/**
	 * 印章编号
	 */
	private String sealCode;
	/**
	 * 印章密码
	 */
	private String sealPassword;
	/**
	 * 印章名称
	 */
    private String sealName;
    /**
     * 法定代表人
     */
    private String sealPerson;
    /**
     * 机构代码
     */
    private String sealOrg;
    /**
     * 印章获取标识(0：印章名称  1：印章编号)
     */
    private int  sealFlag;
    /**
     * 印章调用方式（1：根据编号调用  2：根据名称扫描调用）
     */
    private int invokeWay = 1;

	/**
	 * 按印章编号签署
	 * @param sealCode
	 * @param sealPassword
	 */
	public SealInfoBean(String sealCode, String sealPassword) {
		// The name, person and organization fields stay null and print as the text null in
		// toString.
		this.sealCode = sealCode;
		this.sealPassword = sealPassword;
	}

    /**
     *  按印章名称签署
     * @param sealCode
     * @param sealPassword
     * @param sealName
     * @param sealPerson
     * @param sealOrg
     */
	public SealInfoBean(String sealCode, String sealPassword,String sealName, String sealPerson, String sealOrg) {
		this.sealCode = sealCode;
		this.sealPassword = sealPassword;
		this.sealName = sealName;
		this.sealPerson = sealPerson;
		this.sealOrg = sealOrg;
	}

	@Override
	public String toString() {
		// sealFlag and invokeWay are ints, so they always print as digits. An object built by
		// either constructor with no setter calls gives
		// <SealFlag>0</SealFlag><InvokeWay>1</InvokeWay>.
		String sealInfoXml = "<SealInfo>" +
								"<SealCode>" + sealCode + "</SealCode>" +
								"<SealPassword>" + sealPassword + "</SealPassword>" +
								"<SealName>" + sealName + "</SealName>" +
								"<SealPerson>" + sealPerson + "</SealPerson>" +
								"<SealOrg>" + sealOrg + "</SealOrg>" +
								"<SealFlag>" + sealFlag + "</SealFlag>" +
								"<InvokeWay>" + invokeWay + "</InvokeWay>" +
								"</SealInfo>";

		return sealInfoXml;
	}

	public String getSealCode() {
		return sealCode;
	}

	public void setSealCode(String sealCode) {
		this.sealCode = sealCode;
	}

	public String getSealName() {
		return sealName;
	}

	public void setSealName(String sealName) {
		this.sealName = sealName;
	}

	public String getSealPerson() {
		return sealPerson;
	}

	public void setSealPerson(String sealPerson) {
		this.sealPerson = sealPerson;
	}

	public String getSealOrg() {
		return sealOrg;
	}

	public void setSealOrg(String sealOrg) {
		this.sealOrg = sealOrg;
	}

	public int getSealFlag() {
		return sealFlag;
	}

	public int getInvokeWay() {
		return invokeWay;
	}

	/**
	 * This setter is the only way to move the invocation mode off its default of 1.
	 */
	public void setInvokeWay(int invokeWay) {
		this.invokeWay = invokeWay;
	}

	public String getSealPassword() {
		return sealPassword;
	}

	/**
	 * The selector between lookup by name and by code changes only through this setter and
	 * otherwise stays 0.
	 */
	public void setSealFlag(int sealFlag) {
		this.sealFlag = sealFlag;
	}

	public void setSealPassword(String sealPassword) {
		this.sealPassword = sealPassword;
	}

}
