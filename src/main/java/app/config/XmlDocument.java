/*
 * Wraps one parsed DOM document along with the text it came from. The constructor parses the text
 * right away and throws on malformed XML. evaluateXPath then runs string-valued queries against
 * that document.
 */
package app.config;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public final class XmlDocument
{
    public Document document;
    public String xmlText;
    public XmlDocument(String xml) throws Exception{
        try{
            xmlText = xml;
            // With a utf-16 declaration the text starts with one extra char, drop it
            if (xmlText.contains("encoding=\"utf-16\""))
            {
                xmlText = xmlText.substring(1);
            }
        }catch(Exception ex){
            throw ex;
        }

        try {
            //parse using builder to get DOM representation of the XML file
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // Rejects any DOCTYPE, which blocks external entities and entity expansion. If the
                // parser does not support the feature, parsing continues without it.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // Feature not supported by this parser
            }
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xmlText));
            // Reading from a character stream means the declared encoding is not used for
            // decoding.
            document = db.parse(is);
        } catch (Exception ex) {
            throw ex;
        }
    }

    public final String evaluateXPath(String expression) throws Exception{
        String Ans = "";
        XPathFactory xPathfactory = XPathFactory.newInstance();
        XPath xpath = xPathfactory.newXPath();
        try{
            XPathExpression expr = xpath.compile(expression);
            Ans = (String) expr.evaluate(document, XPathConstants.STRING);
        } catch (Exception ex) {
            throw ex;
        }
        return Ans;
    }

}
