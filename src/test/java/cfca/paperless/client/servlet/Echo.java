/*
 * Parses the XML reply from the test server. It keeps the Operation element's text, and each Param
 * element's name attribute and text in document order, as two parallel lists. Tests look up a
 * value by name as it was sent, as Base64-decoded bytes, or as those bytes read as UTF-8.
 */
package cfca.paperless.client.servlet;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * What the stand-in signing server received, read back from its XML echo.
 */
final class Echo {

    final String operation;

    final List<String> names = new ArrayList<>();

    final List<String> values = new ArrayList<>();

    private Echo(byte[] xml) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml));
        // Only the first Operation element counts; a reply without one makes item(0) return null
        // and this line throw.
        operation = document.getElementsByTagName("Operation").item(0).getTextContent();
        NodeList params = document.getElementsByTagName("Param");
        for (int i = 0; i < params.getLength(); i++) {
            Element param = (Element) params.item(i);
            names.add(param.getAttribute("name"));
            values.add(param.getTextContent());
        }
    }

    static Echo of(byte[] xml) throws Exception {
        return new Echo(xml);
    }

    static Echo of(String xml) throws Exception {
        return new Echo(xml.getBytes(StandardCharsets.UTF_8));
    }

    /** The first value sent under the name, or null. */
    String get(String name) {
        // indexOf stops at the first match, so a name sent twice yields its first value, and names
        // and values must stay the same length.
        int index = names.indexOf(name);
        return index < 0 ? null : values.get(index);
    }

    byte[] bytes(String name) {
        // A missing name passes null to the decoder, which throws; an empty value decodes to zero
        // bytes.
        return Base64.getDecoder().decode(get(name));
    }

    /** The value sent under the name, Base64-decoded as UTF-8 text. */
    String decoded(String name) {
        return new String(bytes(name), StandardCharsets.UTF_8);
    }
}
