package com.huawei.android.ttshare.xml.didl;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The XML handler for DIDL-Lite
 */
public class DidlHandler extends DefaultHandler
{
    private XMLReader reader;
    
    private ContainerHandler containerHandler;
    
    private ItemHandler itemHandler;
    
    private List names;
    
    private List values;
    
    private byte flags;
    
    /**
     * Both child handlers share this handler's names and values lists, so entries from containers
     * and items appear in document order. The capacity of 50 only presizes the lists.
     */
    public DidlHandler(XMLReader reader, int options)
    {
        super();
        
        this.names = new ArrayList(50);
        this.values = new ArrayList(50);
        this.reader = reader;
        
        // Initialize the ContainerHandler
        containerHandler = new ContainerHandler();
        containerHandler.setReader(reader)
                .setOptions(options)
                .setParent(this)
                .setNames(this.names)
                .setValues(this.values);
        
        // Initialize the ItemHandler
        itemHandler = new ItemHandler();
        itemHandler.setReader(reader)
                .setOptions(options)
                .setParent(this)
                .setNames(this.names)
                .setValues(this.values);
    }
    
    /**
     * Gets the List of XML tags of the parsed DIDL
     * 
     * @return List of tags
     */
    public List getNames()
    {
        return this.names;
    }
    
    /**
     * Sets the flag which is used to identify the type of elements included in the DIDL
     * 
     * @param flags DIDL flags
     */
    public void setFlags(byte flags)
    {
        this.flags = flags;
    }
    
    /**
     * Gets the List of values of the parsed DIDL
     * 
     * @return List of values
     */
    public List getValues()
    {
        return this.values;
    }
    
    /**
     * Gets the flag which is used distinguish media types of the DIDL entries
     * 
     * @return flags
     */
    public byte getFlags()
    {
        // Bits set by the child handlers: 0x01 for container type 1, 0x02 for item type 4, 0x04
        // for item type 2, 0x08 for item type 3.
        return this.flags;
    }
    
    /**
     * Receive notification of the start of an element.
     * 
     * @param namespaceURI The Namespace URI
     * @param localName The local name (without prefix)
     * @param qName The XML 1.0 qualified name (with prefix)
     * @param attrs The specified or defaulted attributes
     */
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes attrs)
    {
        // On container or item, events up to the matching end tag go to the child handler, which
        // then restores this one. The child is passed this start tag's attributes because it never
        // receives this event.
        if (qName != null && reader != null && containerHandler != null && qName.trim().equals("container"))
        {
            reader.setContentHandler(containerHandler);
            containerHandler.beginContainer(namespaceURI, localName, qName, attrs);
        }
        
        if (qName != null && reader != null && itemHandler != null && qName.trim().equals("item"))
        {
            reader.setContentHandler(itemHandler);
            itemHandler.beginItem(namespaceURI, localName, qName, attrs);
        }
        
        if (qName != null && attrs != null && qName.trim().equals("DIDL-Lite"))
        {
            for (int i = 0; i < attrs.getLength(); i++)
            {
                String name = attrs.getQName(i);
                String value = attrs.getValue(i);
                String[] nvp = new String[] {name, value};
            }
        }
    }
}
