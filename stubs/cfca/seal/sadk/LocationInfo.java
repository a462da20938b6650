/*
 * Stand-in for the outside seal library's LocationInfo, which can't be had: the hits of a
 * keyword on one page, as PdfKeywordExtractor finds them.
 */
package cfca.seal.sadk;

import java.util.ArrayList;
import java.util.List;

public class LocationInfo {

    private final List<SignatureLandscape> locSignatureLandscapeInfoList = new ArrayList<SignatureLandscape>();

    /**
     * @return how many hits the page holds
     */
    public int getCntSeal() {
        return locSignatureLandscapeInfoList.size();
    }

    /**
     * @return the hits in the order the page draws them
     */
    public List<SignatureLandscape> getLocSignatureLandscapeInfoList() {
        return locSignatureLandscapeInfoList;
    }
}
