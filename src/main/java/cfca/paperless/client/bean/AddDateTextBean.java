/*
 * Holds the options for a date text stamp: whether to add it, its text, font size, bottom height,
 * centring, slide, gap, left margin and colour. Constructors and setters store their arguments
 * unchanged, except setColor, which ignores blank input and makes sure a '#' leads the value. Any
 * field a constructor does not take keeps its default.
 */
package cfca.paperless.client.bean;

/**
 * 日期文印
 */
public class AddDateTextBean {

	/** 是否加上日期文印 */
	private boolean isAddDate = false;

	/**
	 * 日期文印文本
	 */
	private String addDateText = "";

	/**
	 * 添加的日期、字体大小
	 */
	private int dateFontSize = 12;

	/**
	 * 日期文印底部高度
	 */
	private int bottomHeght = 20;

	/**
	 * 时间戳是否居中显示
	 */
	private boolean isCenter = true;
	
	/** 时间戳偏移量 */
	private int slide = -5;

	/** 时间戳与盖章区域间隙 */
	private int gap = -2;

	/** 时间戳起始位置 */
	private int marginLeft = 90;
	
	/**
	 * 时间戳颜色
	 */
	public String color = "";

	public AddDateTextBean() {
		super();
	}

	public AddDateTextBean(boolean isAddDate, String addDateText) {
		super();
		this.isAddDate = isAddDate;
		this.addDateText = addDateText;
	}

	public AddDateTextBean(boolean isAddDate, String addDateText, String color) {
		super();
		this.isAddDate = isAddDate;
		this.addDateText = addDateText;
		this.color = color;
	}

	/**
	 * Sets every option except colour, which stays the empty string unless set later. The
	 * bottomHeight argument lands in the field spelt bottomHeght, the name its getter and setter
	 * also use.
	 */
	public AddDateTextBean(boolean isAddDate, String addDateText,
			int dateFontSize, int bottomHeight, boolean isCenter, int slide,
			int gap, int marginLeft) {
		super();
		this.isAddDate = isAddDate;
		this.addDateText = addDateText;
		this.dateFontSize = dateFontSize;
		this.bottomHeght = bottomHeight;
		this.isCenter = isCenter;
		this.slide = slide;
		this.gap = gap;
		this.marginLeft = marginLeft;
	}

	/**
	 * Same as the eight-argument form plus colour, which is stored exactly as passed, so a value
	 * without '#' is not prefixed here the way setColor would do it.
	 */
	public AddDateTextBean(boolean isAddDate, String addDateText,
			int dateFontSize, int bottomHeight, boolean isCenter, int slide,
			int gap, int marginLeft, String color) {
		super();
		this.isAddDate = isAddDate;
		this.addDateText = addDateText;
		this.dateFontSize = dateFontSize;
		this.bottomHeght = bottomHeight;
		this.isCenter = isCenter;
		this.slide = slide;
		this.gap = gap;
		this.marginLeft = marginLeft;
		this.color = color;
	}

	public boolean isAddDate() {
		return isAddDate;
	}

	public void setAddDate(boolean isAddDate) {
		this.isAddDate = isAddDate;
	}

	public String getAddDateText() {
		return addDateText;
	}

	public void setAddDateText(String addDateText) {
		this.addDateText = addDateText;
	}

	public int getDateFontSize() {
		return dateFontSize;
	}

	public void setDateFontSize(int dateFontSize) {
		this.dateFontSize = dateFontSize;
	}

	public int getBottomHeght() {
		return bottomHeght;
	}

	public void setBottomHeght(int bottomHeght) {
		this.bottomHeght = bottomHeght;
	}

	public boolean isCenter() {
		return isCenter;
	}

	public void setCenter(boolean isCenter) {
		this.isCenter = isCenter;
	}

	/** 
	 * @return 时间戳偏移量 
	 */
	public int getSlide() {
		return slide;
	}

	public void setSlide(int slide) {
		this.slide = slide;
	}

	/** 
	 * @return 时间戳与盖章区域间隙
	 */
	public int getGap() {
		return gap;
	}

	public void setGap(int gap) {
		this.gap = gap;
	}

	/** 
	 * @return 时间戳起始位置
	 */
	public int getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
	}

	/** 
	 * @return 日期文印颜色
	 */
	public String getColor() {
		return color;
	}

	/**
	 * Null, empty or all-blank input is ignored and the old colour is kept; otherwise a value
	 * without a leading '#' gets one, so "FF0000" becomes "#FF0000" while "#FF0000" is stored as
	 * is. Only the blank check trims, so " FF0000" is stored as "# FF0000".
	 */
	public void setColor(String color) {
		if (color != null && color.trim().length() > 0) {
			if (color.startsWith("#")) {
				this.color = color;
			} else {
				this.color = "#" + color;
			}
		}
	}
}
