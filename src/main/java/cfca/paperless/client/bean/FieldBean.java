/*
 * Holds one form field (id, name, value, value hash, type code, template index and font family)
 * and renders it as a <Field> XML fragment through toString. The constructors differ only in which
 * of these they accept. Those without a templateIndex argument set it to 0, and only the
 * six-argument form sets fontFamily. String values are escaped by escapeXml before they are placed
 * between tags.
 */
package cfca.paperless.client.bean;

/** 
 * 单域信息 域值+域类型+域值hash 
 * 
 */
public class FieldBean {

	private String fieldId;
	
	private String fieldName;
	
	private String fieldValue;
	
	private String fieldValueHash;
	
	/** 域类型 0：文本，1：数字，图片:2，条码 3*/
	private String fieldType;
	
	/** 模板下标（接口上送时默认为全文印版，即0） */
	private int templateIndex;
	
	/** 字体族 */
	private String fontFamily;

	public FieldBean() {
		super();
	}

	/** 
	 * @return 域ID
	 */
	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	/** 
	 * @return 域名称
	 */
	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	/** 
	 * @return 域值
	 */
	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	/** 
	 * @return 域值哈希值
	 */
	public String getFieldValueHash() {
		return fieldValueHash;
	}

	public void setFieldValueHash(String fieldValueHash) {
		this.fieldValueHash = fieldValueHash;
	}

	/** 
	 * @return 域类型(0：文本，1：数字，2：图片，3：条码)
	 */
	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	/** 
	 * @return 模板下标
	 */
	public int getTemplateIndex() {
		return templateIndex;
	}

	public void setTemplateIndex(int templateIndex) {
		this.templateIndex = templateIndex;
	}

	/**
	 * Leaves fieldName and fontFamily null, so toString writes the text "null" inside both
	 * elements.
	 */
	public FieldBean(String fieldId, String fieldValue,
			String fieldValueHash, String fieldType) {
		super();
		this.fieldId = fieldId;
		this.fieldValue = fieldValue;
		this.fieldValueHash = fieldValueHash;
		this.fieldType = fieldType;
		this.templateIndex = 0;
	}

	/**
	 * The only constructor that takes a template index; no range is checked, so a negative value
	 * goes straight into the TemplateIndex element.
	 */
	public FieldBean(String fieldId, String fieldValue,
			String fieldValueHash, String fieldType, int templateIndex) {
		super();
		this.fieldId = fieldId;
		this.fieldValue = fieldValue;
		this.fieldValueHash = fieldValueHash;
		this.fieldType = fieldType;
		this.templateIndex = templateIndex;
	}

	public FieldBean(String fieldId, String fieldName, String fieldValue,
			String fieldValueHash, String fieldType) {
		super();
		this.fieldId = fieldId;
		this.fieldName = fieldName;
		this.fieldValue = fieldValue;
		this.fieldValueHash = fieldValueHash;
		this.fieldType = fieldType;
		this.templateIndex = 0;
	}
	
	public FieldBean(String fieldId, String fieldName, String fieldValue,
			String fieldValueHash, String fieldType, String fontFamily) {
		super();
		this.fieldId = fieldId;
		this.fieldName = fieldName;
		this.fieldValue = fieldValue;
		this.fieldValueHash = fieldValueHash;
		this.fieldType = fieldType;
		this.templateIndex = 0;
		this.fontFamily = fontFamily;
	}
	
	/**
	 * Writes all seven elements in a fixed order on every call, with none of them optional; a
	 * field id of a<b becomes <FieldId>a&lt;b</FieldId>. TemplateIndex is an int and is appended
	 * without escaping.
	 */
	@Override
	public String toString() {
		StringBuilder fieldBeanString = new StringBuilder("");
		fieldBeanString.append("<Field>");
		fieldBeanString.append("<FieldId>" + escapeXml(this.getFieldId()) + "</FieldId>");
		fieldBeanString.append("<FieldName>" + escapeXml(this.getFieldName()) + "</FieldName>");
		fieldBeanString.append("<FieldValue>" + escapeXml(this.getFieldValue()) + "</FieldValue>");
		fieldBeanString.append("<FieldValueHash>" + escapeXml(this.getFieldValueHash()) + "</FieldValueHash>");
		fieldBeanString.append("<FieldType>" + escapeXml(this.getFieldType()) + "</FieldType>");
		fieldBeanString.append("<TemplateIndex>" + this.getTemplateIndex() + "</TemplateIndex>");
		fieldBeanString.append("<FontFamily>" + escapeXml(this.getFontFamily()) + "</FontFamily>");
		fieldBeanString.append("</Field>");
		return fieldBeanString.toString();
	}

	/**
	 * Maps &, <, >, the double quote and the single quote to their XML entities and copies every
	 * other character unchanged. Null comes back as null rather than as an empty string.
	 */
	private static String escapeXml(String value) {
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/** 
	 * @return 域值字体族
	 */
	public String getFontFamily() {
		return fontFamily;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}
	
}
