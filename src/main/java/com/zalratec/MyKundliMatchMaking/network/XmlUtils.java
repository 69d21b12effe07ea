/*
 * Parses an XML string into a DOM Document and reads the text of elements in it. parseXml returns
 * null on any configuration, structure or read failure after printing the message, so callers must
 * check for null. getChildText finds the first element of a given name anywhere below the parent
 * and passes it to getNodeText.
 */
package com.zalratec.MyKundliMatchMaking.network;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlUtils {

    /**
     * getElementsByTagName searches all descendants in document order, not only direct children.
     * With no match, item(0) is null and the result is "".
     */
    public static String getChildText(Element parent, String name) {
        NodeList childList = parent.getElementsByTagName(name);
        Node textChild = childList.item(0);
        return getNodeText(textChild);
    }

    /**
     * Returns the value of the first text child only, so <a>x<b/>y</a> gives "x". CDATA children
     * are not TEXT_NODE and are skipped.
     */
    public static final String getNodeText(Node child) {
        if (null == child) {
            return "";
        } else if (child.hasChildNodes()) {
            for (Node next = child.getFirstChild(); next != null; next = next
                    .getNextSibling()) {
                if (next.getNodeType() == Node.TEXT_NODE) {
                    return next.getNodeValue();
                }
            }
            return "";
        } else {
            return "";
        }
    }

    public static final Document parseXml(String xml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Refuse DOCTYPE declarations so external entities are never resolved
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // Parsers without this feature keep their default settings
        }
        DocumentBuilder docBuilder;
        try {
            docBuilder = factory.newDocumentBuilder();
            InputSource source = new InputSource();
            // The input is read as characters through a StringReader, so no byte encoding is
            // chosen here.
            source.setCharacterStream(new StringReader(xml));
            return docBuilder.parse(source);
        } catch (ParserConfigurationException e) {
            System.out.println("XML parse error: " + e.getMessage());
            return null;
        } catch (SAXException e) {
            System.out.println("Wrong XML file structure: " + e.getMessage());
            return null;
        } catch (IOException e) {
            System.out.println("I/O exeption: " + e.getMessage());
            return null;
        }
    }

}
