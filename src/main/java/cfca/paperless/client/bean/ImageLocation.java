/*
 * Holds where a sized image goes in a document: on a given page at a lower-left corner, or beside
 * a keyword with a direction and offsets. Each constructor fills only its own form's fields and
 * sets the type code, so the other form's fields stay null or 0. templateIndex stays 0 unless the
 * setter is called.
 */
package cfca.paperless.client.bean;

import com.lowagie.text.Image;

/**
 * 图片定位信息: 1、按坐标定位(type "2") 2、按关键字定位(type "3")
 */
public class ImageLocation {

	/** 定位方式: "2" 坐标, "3" 关键字 */
	private String type;

	/** 已设置大小的图片 */
	private Image image;

	/** 页码 */
	private int pageNo;

	/** 图片左下角X坐标 */
	private int lX;

	/** 图片左下角Y坐标 */
	private int lY;

	/** 关键字 */
	private String keyword;

	/** 相对关键字的位置: U、D、L、R、C */
	private String locationStyle;

	/** X偏移量 */
	private int offsetX;

	/** Y偏移量 */
	private int offsetY;

	/** 模板下标, 0 表示所有模板 */
	private int templateIndex;

	/**
	 * Coordinate placement: sets type "2".
	 */
	public ImageLocation(Image image, int lX, int lY, int pageNo) {
		this.image = image;
		this.lX = lX;
		this.lY = lY;
		this.pageNo = pageNo;
		// In the coordinate form, keyword, locationStyle and both offsets are never set, so they
		// read null and 0.
		this.type = "2";
	}

	/**
	 * Keyword placement: sets type "3".
	 */
	public ImageLocation(Image image, String keyword, String locationStyle, int offsetX, int offsetY) {
		this.image = image;
		this.keyword = keyword;
		this.locationStyle = locationStyle;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		// The keyword form never sets pageNo, lX or lY, so getPageNo() returns 0 here; readers
		// should go by the type code before trusting either set of fields.
		this.type = "3";
	}

	public String getType() {
		return type;
	}

	public Image getImage() {
		return image;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getLX() {
		return lX;
	}

	public int getLY() {
		return lY;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getLocationStyle() {
		return locationStyle;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public int getTemplateIndex() {
		return templateIndex;
	}

	public void setTemplateIndex(int templateIndex) {
		this.templateIndex = templateIndex;
	}

}
