package com.huawei.android.ttshare.xml.didl;

import com.huawei.android.ttshare.data.BrowseResultDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The container handler for parsing DIDL-Lite
 */
public class ContainerHandler extends DefaultHandler
{
    /**
     * This handler is restored on the reader when the closing container tag arrives.
     */
    private DidlHandler parent;
    
    private XMLReader reader;
    
    private List attributes;
    
    private String elementName;
    
    private String upnpClass;
    
    private int options;
    
    /**
     * These lists are shared with DidlHandler and ItemHandler. Each saved entry adds one name and
     * one value, so both lists keep the same length.
     */
    private List names;
    
    private List values;
    
    /**
     * Configure the handler through the fluent setters before use. Without a reader, endElement
     * ignores every event and never hands control back.
     */
    public ContainerHandler()
    {
        
    }
    
    /**
     * Sets options
     * 
     * @param options options
     */
    public ContainerHandler setOptions(int options)
    {
        this.options = options;
        return this;
    }
    
    /**
     * Sets the parent XML handler
     * 
     * @param parent parent XML handler
     * @return ContainerHandler
     */
    public ContainerHandler setParent(DidlHandler parent)
    {
        this.parent = parent;
        return this;
    }
    
    /**
     * Sets XML names
     * 
     * @param names XML names
     * @return ContainerHandler
     */
    public ContainerHandler setNames(List names)
    {
        this.names = names;
        return this;
    }
    
    /**
     * Sets XML reader
     * 
     * @param reader XML reader
     * @return ContainerHandler
     */
    public ContainerHandler setReader(XMLReader reader)
    {
        this.reader = reader;
        return this;
    }
    
    /**
     * Begins the container
     * 
     * @param namespaceURI namespace URI
     * @param localName local name
     * @param qName tag name or prefix
     * @param attrs attributes
     */
    public void beginContainer(String namespaceURI, String localName, String qName, Attributes attrs)
    {
        // Called by DidlHandler on the container start tag, because this handler only receives
        // events after that tag. A new list is created so attributes of an earlier container do
        // not carry over.
        elementName = qName;
        attributes = new ArrayList();
        readAttributes(attrs);
    }
    
    /**
     * Adds entry with class and attributes fetched.
     * 
     * @param attrs save attributes
     * @param mediaType media type
     */
    public void addEntry(List attrs, String mediaType)
    {
        // Only cell [0][0] and row 1 of the insert data are kept. A result with fewer than two
        // rows adds nothing.
        int type = BrowseResultDao.getMediaType(mediaType);
        String[][] entryInsert = BrowseResultDao.getInstance()
                .createInsertDataSql(attrs, type, options);
        
        if (entryInsert != null && names != null && values != null && entryInsert.length > 1)
        {
            String name = entryInsert[0][0];
            String[] value = entryInsert[1];
            names.add(name);
            values.add(value);
        }
    }
    
    /**
     * Read attributes at the beginning of a tag.
     * 
     * @param attrs DIDL-lite attributes
     */
    @SuppressWarnings("unchecked")
    public void readAttributes(Attributes attrs)
    {
        if (attrs != null && this.attributes != null)
        {
            // Each attribute becomes a {qName, value} pair. Nothing is stored until beginContainer
            // has created the list.
            for (int i = 0; i < attrs.getLength(); i++)
            {
                String name = attrs.getQName(i);
                String value = attrs.getValue(i);
                String[] nvp = new String[]
                {
                        name,value
                };
                this.attributes.add(nvp);
            }
        }
    }
    
    public ContainerHandler setValues(List values)
    {
        this.values = values;
        return this;
    }
    
    /**
     * Receives characters event
     * 
     * @param b char array
     * @param off start index
     * @param len length of data fetched
     */
    @Override
    @SuppressWarnings("unchecked")
    public void characters(char[] b, int off, int len)
    {
        // These checks reject bounds that new String would otherwise refuse with an exception.
        if (b == null || len < 0 || off < 0 || off + len > b.length)
        {
            return;
        }
        
        String text = new String(b, off, len);
        StringBuffer sb = new StringBuffer();
        
        // Whitespace-only text, such as indentation between tags, adds no pair. Other text is
        // stored as {current element name, text}.
        if (!text.trim().equals(""))
        {
            sb.append(text);
            
            // The text of upnp:class decides the media type used both for the flags and for the
            // saved entry.
            if (this.elementName != null && this.elementName.trim().equals("upnp:class"))
            {
                this.upnpClass = sb.toString();
            }
            
            if (this.attributes != null)
            {
                this.attributes.add(new String[]
                {
                        this.elementName,text
                });
            }
        }
    }
    
    /**
     * Receives end tag event
     * 
     * @param namespaceURI namespace URI
     * @param localName local name
     * @param qName tag name
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName)
    {
        // Without a reader, control cannot return to the parent, so the event is ignored. On the
        // container end tag, the flags are applied first, then the entry is saved, and only then
        // is the parent handler restored, so that following events go to DidlHandler.
        if (this.reader == null || qName == null)
        {
            return;
        }
        
        // The end of DIDL container
        if (qName.trim().equals("container"))
        {
            // Apply class to DIDL
            applyClassFlags(this.upnpClass);
            
            // Save container resource
            addEntry(this.attributes, this.upnpClass);
            
            // Set parent DidlHandler
            this.reader.setContentHandler(this.parent);
        }
    }
    
    /**
     * Receives start tag event
     * 
     * @param namespaceURI namespace URI
     * @param localName local name
     * @param qName tag name
     * @param attrs attributes
     */
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes attrs)
    {
        // Nested tags only change the current element name. Their attributes are added to the same
        // container list.
        this.elementName = qName;
        readAttributes(attrs);
    }
    
    /**
     * Applies class and flags to DIDL
     * 
     * @param upnpClass DIDL class
     */
    private void applyClassFlags(String upnpClass)
    {
        // Set class to DIDL flags
        int type = BrowseResultDao.getMediaType(upnpClass);
        
        if (parent != null)
        {
            // Get DIDL flags
            byte flags = parent.getFlags();
            
            // Media type 1 sets bit 0x01 in the parent's flags; other types leave the flags
            // unchanged. Bits are only added, so they accumulate over the whole document.
            switch (type)
            {
                case 1:
                    flags = (byte) (flags | 1);
                    break;
                default:
                    break;
            }
            
            // Set DIDL flags
            parent.setFlags(flags);
        }
    }
}
