/*
 * Stand-in for the outside seal library's SignatureLandscape, which can't be had: one hit of a
 * keyword.
 */
package cfca.seal.sadk;

import com.lowagie.text.Rectangle;

public class SignatureLandscape {

    /** The keyword's box on the page, in user space. */
    public Rectangle rectViewer;

    /** The width of one of the keyword's characters (its box width over its length). */
    public float charTextWidth;

    public SignatureLandscape(Rectangle rectViewer, float charTextWidth) {
        this.rectViewer = rectViewer;
        this.charTextWidth = charTextWidth;
    }
}
