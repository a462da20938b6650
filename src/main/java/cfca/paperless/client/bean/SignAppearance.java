/*
 * Carries an OFD seal's page and position; Gson keys are the field names, so page 2, x 10.5f, y
 * 20f gives {"page":2,"x":10.5,"y":20.0}.
 */
package cfca.paperless.client.bean;

/**
 * OFD签章外观: 页码及印章位置, 由Gson写成JSON发送
 */
public class SignAppearance {

	/** 页码 */
	private int page;

	/** 印章左上角X坐标 */
	private float x;

	/** 印章左上角Y坐标 */
	private float y;

	public SignAppearance(int page, float x, float y) {
		this.page = page;
		this.x = x;
		this.y = y;
	}

	public int getPage() {
		return page;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

}
