/*
 * A SAX handler that collects the path attribute value of every filePath element, in document
 * order. Character data, end tags and the document start and end events add nothing. Callers read
 * the list with getPaths and empty it with clearPaths between parses.
 */
package com.huawei.android.ttshare.util.share;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SharedPathsXmlHandler extends DefaultHandler {

    /** 
     * 收集xml中filePath元素的path属性值
     */

    private ArrayList paths = new ArrayList();

    /**
     * Returns the live list, not a copy, so later parses append to what the caller holds.
     */
    public ArrayList getPaths() {
        return paths;
    }

    public void clearPaths() {
        if (paths != null && paths.size() > 0) {
            paths.clear();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (ch != null && start >= 0 && ch.length >= 0 && start + length <= ch.length) {
            // The text is built and tested but never stored, so element text never reaches paths.
            String cdata = new String(ch, start, length);

            if (cdata.trim().length() == 0)
                return; // ignore white space

        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String type) {

    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String type, Attributes attrbutes) {
        // Matches on localName only and ignores the qualified name in type. Every attribute named
        // path is added, so duplicates are all kept.
        if (localName != null && localName.equals("filePath") && attrbutes != null) {
            int length = attrbutes.getLength();
            for (int i = 0; i < length; i++) {
                String[] att = { attrbutes.getLocalName(i), attrbutes.getValue(i) };
                if (att[0] != null && att[0].equals("path")) {
                    paths.add(att[1]);
                }
            }
        }
    }
}
