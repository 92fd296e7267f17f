package com.huawei.android.ttshare.xml;

import android.text.TextUtils;

import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.xml.didl.DidlHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The parser to parse DIDL-Lite XML format
 */
public final class DidlParser
{
    /**
     * Parses the XML string, and creates the parsing result.
     * 
     * @param content XML content
     * @param options options
     * @return the parsed result
     */
    public static ParseResult parse(String content, int options)
    {
        // Stays null for empty content, when no parser or reader is available, or when parsing
        // throws. Callers must handle a null result.
        ParseResult result = null;
        
        if (TextUtils.isEmpty(content))
        {
            return result;
        }
        
        // The string is encoded with the platform's default charset before the parser reads it.
        ByteArrayInputStream is = new ByteArrayInputStream(content.getBytes());
        
        try
        {
            // Gets client SAX parser
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            if (parser != null)
            {
                XMLReader reader = parser.getXMLReader();
                if (reader != null)
                {
                    // Do not resolve external entities of untrusted documents
                    setFeatureQuietly(reader, "http://xml.org/sax/features/external-general-entities", false);
                    setFeatureQuietly(reader, "http://xml.org/sax/features/external-parameter-entities", false);
                    
                    // Set an DIDL-Lite XML handler
                    DidlHandler xrh = new DidlHandler(reader, options);
                    reader.setContentHandler(xrh);
                    
                    // Parse XML
                    InputSource source = new InputSource(is);
                    reader.parse(source);
                    
                    // Gets XML parsing result
                    List names = xrh.getNames();
                    List values = xrh.getValues();
                    byte flags = xrh.getFlags();
                    result = new ParseResult(names, values, flags);
                }
            }
        }
        catch (Exception e)
        {
            // Malformed XML and every other failure end here and are logged instead of being
            // thrown to the caller.
            LogUtil.error("IShare.XML", "XmlSAXParser.parseXml", e);
        }
        finally
        {
            try
            {
                // Closing a ByteArrayInputStream has no effect; the catch exists only for the
                // checked IOException.
                is.close();
            }
            catch (IOException e)
            {
                LogUtil.warn("IShare.XML", "", e);
            }
        }
        
        return result;
    }
    
    /**
     * Sets a reader feature, keeping the reader's default if it is not supported.
     * 
     * @param reader XML reader
     * @param name feature name
     * @param value feature value
     */
    private static void setFeatureQuietly(XMLReader reader, String name, boolean value)
    {
        try
        {
            // SAXNotRecognizedException and SAXNotSupportedException both extend SAXException, so
            // either one leaves the reader's default in place.
            reader.setFeature(name, value);
        }
        catch (SAXException e)
        {
            // Feature not supported by this reader
        }
    }
}
