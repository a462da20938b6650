/*
 * Stand-in for the outside seal library's PdfKeywordExtractor, which can't be had: finds a
 * keyword's hits on a page with OpenPDF's content parser.
 */
package cfca.seal.sadk.keyword;

import cfca.seal.sadk.LocationInfo;
import cfca.seal.sadk.SignatureLandscape;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.FinalText;
import com.lowagie.text.pdf.parser.ParsedText;
import com.lowagie.text.pdf.parser.ParsedTextImpl;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.lowagie.text.pdf.parser.TextAssembler;
import com.lowagie.text.pdf.parser.Word;

import java.util.ArrayList;
import java.util.List;

public class PdfKeywordExtractor {

    /**
     * Finds every hit of the keyword on the page. Each hit's box runs from its first character's
     * start to its last character's end, and from the text's descent to its ascent.
     */
    public static LocationInfo getKeywordFromPage(PdfReader reader, int page, String keyword) throws Exception {
        CharCollector collector = new CharCollector();
        new PdfTextExtractor(reader, collector).getTextFromPage(page);

        LocationInfo locationInfo = new LocationInfo();
        String text = collector.text.toString();
        for (int at = text.indexOf(keyword); at >= 0 && keyword.length() > 0; at = text.indexOf(keyword, at + 1)) {
            int last = at + keyword.length() - 1;
            float left = collector.starts.get(at);
            float right = collector.ends.get(last);
            float bottom = Float.MAX_VALUE;
            float top = -Float.MAX_VALUE;
            for (int i = at; i <= last; i++) {
                bottom = Math.min(bottom, collector.bottoms.get(i));
                top = Math.max(top, collector.tops.get(i));
            }
            locationInfo.getLocSignatureLandscapeInfoList().add(new SignatureLandscape(
                    new Rectangle(left, bottom, right, top), (right - left) / keyword.length()));
        }
        return locationInfo;
    }

    /**
     * Collects the page's characters in drawing order with their places. OpenPDF gives each
     * word's start and end points and its ascent and descent below the baseline; the word's
     * characters share its width evenly.
     */
    private static class CharCollector implements TextAssembler {

        private final StringBuilder text = new StringBuilder();
        private final List<Float> starts = new ArrayList<Float>();
        private final List<Float> ends = new ArrayList<Float>();
        private final List<Float> bottoms = new ArrayList<Float>();
        private final List<Float> tops = new ArrayList<Float>();

        @Override
        public void process(ParsedText parsedText, String contextName) {
            for (Word word : parsedText.getAsPartialWords()) {
                add(word);
            }
        }

        @Override
        public void process(Word word, String contextName) {
            add(word);
        }

        private void add(ParsedTextImpl word) {
            // A word after a gap starts with the gap's spaces, which take no width here.
            String chars = word.getText();
            int first = 0;
            while (first < chars.length() && chars.charAt(first) == ' ') {
                first++;
            }
            float x0 = word.getStartPoint().get(0);
            float x1 = word.getEndPoint().get(0);
            float baseline = word.getStartPoint().get(1);
            int count = Math.max(chars.length() - first, 1);
            for (int i = 0; i < chars.length(); i++) {
                int k = Math.max(i - first, 0);
                text.append(chars.charAt(i));
                starts.add(x0 + (x1 - x0) * k / count);
                ends.add(i < first ? x0 : x0 + (x1 - x0) * (k + 1) / count);
                bottoms.add(baseline - word.getDescent());
                tops.add(baseline + word.getAscent());
            }
        }

        @Override
        public void process(FinalText finalText, String contextName) {
        }

        @Override
        public void renderText(FinalText finalText) {
        }

        @Override
        public void renderText(ParsedTextImpl parsedText) {
        }

        @Override
        public FinalText endParsingContext(String contextName) {
            return new FinalText("");
        }

        @Override
        public String getWordId() {
            return "";
        }

        @Override
        public void setPage(int page) {
        }

        @Override
        public void reset() {
        }
    }
}
