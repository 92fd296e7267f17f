/*
 * Collects one DIDL-Lite item into a flat list of name/value pairs and hands it to BrowseResultDao
 * as one entry. DidlHandler switches the reader to this handler and calls beginItem on an item
 * start tag. Later start and end events fill the pair list, while res and upnp:albumArtURI tags
 * are held back as ResourceEntry candidates. At the item end tag, a choose method picked by
 * elementType decides which candidates join the list. The handler then merges flag bits into the
 * parent, adds the entry to the names and values lists shared with DidlHandler, and gives the
 * reader back to the parent.
 */
package com.huawei.android.ttshare.xml.didl;

import com.huawei.android.ttshare.data.BrowseResultDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler to parse item tag in DIDL-Lite XML format
 */
public class ItemHandler extends DefaultHandler
{
    /**
     * Code for tags absent from tagCodes; their text and attributes go into the pair list
     * unchanged.
     */
    private static final int NONE = -1;
    
    // The value of 'item' tag
    private static final int ITEM = 0;
    
    // The value of 'res' tag
    private static final int RES = 1;
    
    // The value of 'class' tag
    private static final int CLASS = 2;
    
    /**
     * Code of the tag being handled, looked up in tagCodes on each start and end event and reset
     * to NONE after each end.
     */
    private int tagCode = -1;
    
    /**
     * Pairs of String[2] {name, value} for the current item, created by beginItem and dropped at
     * the item end; addEntry passes it to BrowseResultDao.
     */
    private List results;
    
    /**
     * Media type from the last upnp:class text; it selects the choose method and the flag bit at
     * the item end, and nothing resets it between items.
     */
    private int elementType = -1;
    
    /**
     * Passed through unchanged to createInsertDataSql.
     */
    private int options;
    
    /**
     * Lists owned by DidlHandler; each finished item appends at most one name and one value array,
     * at matching positions.
     */
    private List names;
    
    private List values;
    
    private DidlHandler parent;
    
    private XMLReader reader;
    
    /**
     * Candidates from res and upnp:albumArtURI tags of the current item, in document order; only
     * the choose methods read it.
     */
    private List resources = null;
    
    /**
     * Entry built by startElement for a RES-coded tag and completed with its text in endElement.
     */
    private ResourceEntry currentResource = null;
    
    /**
     * Name of the open tag; characters ignores text while it is null, which is from any end tag
     * until the next start tag, so text between a child's end and its parent's end is not kept.
     */
    private String currentTag;
    
    /**
     * Text gathered for the open tag across several characters calls, since SAX may split one text
     * node into chunks.
     */
    private StringBuilder tb = new StringBuilder(0);
    
    /**
     * Maps tag names to ITEM, RES or CLASS; upnp:albumArtURI shares RES so it becomes a resource
     * candidate just like res.
     */
    private Map tagCodes = new HashMap();
    
    /**
     * Constructor of <code>ItemHandler</code>.
     */
    public ItemHandler()
    {
        super();
        
        this.tagCodes.put("item", Integer.valueOf(ITEM));
        this.tagCodes.put("res", Integer.valueOf(RES));
        this.tagCodes.put("upnp:albumArtURI", Integer.valueOf(RES));
        this.tagCodes.put("upnp:class", Integer.valueOf(CLASS));
    }
    
    /**
     * Choose a video to parse image art from.
     */
    private void chooseVideo()
    {
        // Walks candidates in document order and keeps the first video res (as a res pair followed
        // by all its attributes) and the first thumbnail (as upnp:albumArtURI), stopping once both
        // are found; candidates not chosen are left out of the entry.
        boolean isVideoAdded = false;
        boolean isImageAdded = false;
        for (Iterator it = this.resources.iterator(); it.hasNext();)
        {
            ResourceEntry e = (ResourceEntry) it.next();
            if ("res".equals(e.tagName))
            {
                String protocolInfo = (String) e.attributes.get("protocolInfo");
                
                if (protocolInfo == null)
                {
                    continue;
                }
                
                // Check if it's a resource of video
                String[] pis = protocolInfo.split(":");
                // protocolInfo has colon-separated fields; for "http-get:*:video/mp4:*" the third
                // field pis[2] is "video/mp4", which matches.
                if (!isVideoAdded && pis[2].startsWith("video"))
                {
                    this.results.add(new String[] {"res", e.textValue});
                    
                    for (Iterator itAttr = e.attributes.entrySet().iterator(); itAttr.hasNext();)
                    {
                        Map.Entry aa = (Map.Entry) itAttr.next();
                        this.results.add(new String[] {(String) aa.getKey(), (String) aa.getValue()});
                    }
                    
                    if (isImageAdded)
                    {
                        break;
                    }
                    
                    isVideoAdded = true;
                }
                else if (!isImageAdded
                        && (protocolInfo.contains("DLNA.ORG_PN=JPEG_TN;") || protocolInfo.contains("DLNA.ORG_PN=PNG_TN;")))
                {
                    
                    // A res counts as a thumbnail when its protocolInfo names a JPEG_TN or PNG_TN
                    // profile followed by ';'; a res already taken as the video is not tested
                    // here.
                    this.results.add(new String[] {"upnp:albumArtURI", e.textValue});
                    
                    if (isVideoAdded)
                    {
                        break;
                    }
                    isImageAdded = true;
                }
            }
            else if ("upnp:albumArtURI".equals(e.tagName))
            {
                // An upnp:albumArtURI candidate carries its profile in dlna:profileID instead, and
                // it must equal JPEG_TN or PNG_TN exactly.
                String profileID = (String) e.attributes.get("dlna:profileID");
                if (profileID == null)
                {
                    continue;
                }
                
                if (!isImageAdded && ("JPEG_TN".equals(profileID) || "PNG_TN".equals(profileID)))
                {
                    this.results.add(new String[] {"upnp:albumArtURI", e.textValue});
                    
                    if (isVideoAdded)
                    {
                        break;
                    }
                    
                    isImageAdded = true;
                }
            }
        }
    }
    
    /**
     * Chooses an audio to parse image art from.
     */
    private void chooseAudio()
    {
        // Same walk as chooseVideo but for audio, except that a res is never taken as the
        // thumbnail; only an upnp:albumArtURI with a JPEG_TN or PNG_TN profile can supply it.
        boolean isAudioAdded = false;
        boolean isImageAdded = false;
        for (Iterator it = this.resources.iterator(); it.hasNext();)
        {
            ResourceEntry e = (ResourceEntry) it.next();
            if ("res".equals(e.tagName))
            {
                String protocolInfo = (String) e.attributes.get("protocolInfo");
                
                if (protocolInfo == null)
                {
                    continue;
                }
                
                // Check if it's a resource of audio
                String[] pis = protocolInfo.split(":");
                if (!isAudioAdded && pis[2].startsWith("audio"))
                {
                    // The pair uses the candidate's own tag name, which in this branch is res.
                    this.results.add(new String[] {e.tagName, e.textValue});
                    
                    for (Iterator itAttr = e.attributes.entrySet().iterator(); itAttr.hasNext();)
                    {
                        Map.Entry aa = (Map.Entry) itAttr.next();
                        this.results.add(new String[] {(String) aa.getKey(), (String) aa.getValue()});
                    }
                    
                    if (isImageAdded)
                    {
                        break;
                    }
                    
                    isAudioAdded = true;
                }
            }
            else if ("upnp:albumArtURI".equals(e.tagName))
            {
                String profileID = (String) e.attributes.get("dlna:profileID");
                if (profileID == null)
                {
                    continue;
                }
                
                if (!isImageAdded && ("JPEG_TN".equals(profileID) || "PNG_TN".equals(profileID)))
                {
                    this.results.add(new String[] {"upnp:albumArtURI", e.textValue});
                    
                    if (isAudioAdded)
                    {
                        break;
                    }
                    
                    isImageAdded = true;
                }
            }
        }
    }
    
    /**
     * Chooses the largest image
     */
    private void chooseLargest()
    {
        // Adds the first candidate whose protocolInfo names a thumbnail profile as
        // upnp:albumArtURI, and from the other candidates with protocolInfo keeps the one with the
        // largest width times height; thumbnails after the first compete as ordinary candidates.
        ResourceEntry resource = null;
        boolean isImageAdded = false;
        // Pixel count of the kept candidate; a resolution of "1920x1080" gives 1920 * 1080 =
        // 2073600.
        long size = 0;
        for (Iterator it = this.resources.iterator(); it.hasNext();)
        {
            ResourceEntry e = (ResourceEntry) it.next();
            String protocolInfo = (String) e.attributes.get("protocolInfo");
            if (protocolInfo == null)
            {
                continue;
            }
            
            if (!isImageAdded
                    && (protocolInfo.contains("DLNA.ORG_PN=JPEG_TN;") || protocolInfo.contains("DLNA.ORG_PN=PNG_TN;")))
            {
                this.results.add(new String[] {"upnp:albumArtURI", e.textValue});
                isImageAdded = true;
            }
            else
            {
                // The first non-thumbnail candidate is kept even without a readable resolution,
                // with size 0.
                if (resource == null)
                {
                    String resolution = (String) e.attributes.get("resolution");
                    if (resolution != null)
                    {
                        try
                        {
                            String[] radio = resolution.split("x");
                            size = Integer.valueOf(radio[0]).intValue() * Integer.valueOf(radio[1]).intValue();
                        }
                        catch (Exception e1)
                        {
                            // Keep the candidate with size 0 when the resolution can't be read
                            size = 0;
                        }
                    }
                    resource = e;
                }
                else
                {
                    String resolution = (String) e.attributes.get("resolution");
                    try
                    {
                        String[] radio = resolution.split("x");
                        long cur = Integer.valueOf(radio[0]).intValue() * Integer.valueOf(radio[1]).intValue();
                        // Only a strictly larger count replaces the kept candidate, so on a tie
                        // the earlier one stays; a candidate whose resolution is missing or not
                        // two numbers ends in the catch and changes nothing.
                        if (cur > size)
                        {
                            resource = e;
                            size = cur;
                        }
                        else
                        {
                            e = resource;
                        }
                        resource = e;
                    }
                    catch (Exception e1)
                    {
                        // Keep the current resource when the resolution can't be read
                    }
                }
            }
        }
        // The chosen candidate is written as its tag name and text followed by all its attributes,
        // as in chooseVideo.
        if (resource != null)
        {
            this.results.add(new String[] {resource.tagName, resource.textValue});
            
            for (Iterator itAttr = resource.attributes.entrySet().iterator(); itAttr.hasNext();)
            {
                Map.Entry aa = (Map.Entry) itAttr.next();
                this.results.add(new String[] {(String) aa.getKey(), (String) aa.getValue()});
            }
        }
    }
    
    /**
     * Applies type flags.
     */
    private void applyTypeFlags()
    {
        // Merges one bit per item media type into the parent's flags without clearing earlier
        // bits: type 2 sets 4, type 3 sets 8, type 4 sets 2, others set none. With flags 1 left by
        // a container, a type 2 item gives 1 | 4 = 5.
        if (parent != null)
        {
            byte flags = parent.getFlags();
            switch (this.elementType)
            {
                case 2:
                    flags = (byte) (flags | 4);
                    break;
                case 3:
                    flags = (byte) (flags | 8);
                    break;
                case 4:
                    flags = (byte) (flags | 2);
                    break;
                default:
                    break;
            }
            parent.setFlags(flags);
        }
    }
    
    /**
     * Sets options.
     * 
     * @param options options
     */
    public ItemHandler setOptions(int options)
    {
        this.options = options;
        
        return this;
    }
    
    /**
     * Sets parent DidlHandler
     * 
     * @param parent DidlHandler
     */
    public ItemHandler setParent(DidlHandler parent)
    {
        this.parent = parent;
        
        return this;
    }
    
    /**
     * Sets XMLReader.
     * 
     * @param reader XMLReader
     */
    public ItemHandler setReader(XMLReader reader)
    {
        this.reader = reader;
        
        return this;
    }
    
    /**
     * Starts parsing items.
     * 
     * @param namespaceURI namespace URI
     * @param localName local name
     * @param qName tag name
     * @param attrs attributes
     */
    @SuppressWarnings("unchecked")
    public void beginItem(String namespaceURI, String localName, String qName, Attributes attrs)
    {
        // Must run before nested events reach this handler, since startElement and endElement
        // write to results and resources. The item start tag itself never reaches startElement, so
        // its attributes become the first pairs here.
        this.results = new ArrayList();
        this.resources = new ArrayList();
        
        int len = attrs.getLength();
        for (int i = 0; i < len; i++)
        {
            this.results.add(new String[] {attrs.getQName(i), attrs.getValue(i)});
        }
    }
    
    /**
     * Adds entry with class and attributes fetched.
     * 
     * @param attrs saved attributes for entry.
     */
    public void addEntry(List attrs)
    {
        // The returned array is read as two rows; only the first cell of row 0 and the whole of
        // row 1 are kept, and nothing is added when it is null or has fewer than two rows.
        String[][] entryInsert = BrowseResultDao.getInstance()
                .createInsertDataSql(attrs, this.elementType, this.options);
        
        if (entryInsert != null && names != null && values != null && entryInsert.length > 1)
        {
            String name = entryInsert[0][0];
            String[] value = entryInsert[1];
            names.add(name);
            values.add(value);
        }
    }
    
    /**
     * Sets the list of parsed entry names.
     * 
     * @param names parsed entry names
     * @return current ItemHandler object
     */
    public ItemHandler setNames(List names)
    {
        this.names = names;
        
        return this;
    }
    
    /**
     * Sets the list of parsed entry values.
     * 
     * @param values parsed entry values
     * @return current ItemHandler object
     */
    public ItemHandler setValues(List values)
    {
        this.values = values;
        
        return this;
    }
    
    /**
     * Reads characters within tags.
     * 
     * @param ch char
     * @param start start index
     * @param length length
     */
    @Override
    public void characters(char[] ch, int start, int length)
    {
        if (this.currentTag == null)
        {
            return;
        }
        
        // Only one trailing newline per chunk is removed; other whitespace stays in the text.
        String s = new String(ch, start, length);
        if (s.endsWith("\n"))
        {
            s = s.substring(0, s.length() - 1);
        }
        this.tb.append(s);
    }
    
    /**
     * Reads attributes with element end.
     * 
     * @param namespaceURI namespace URI
     * @param localName local name
     * @param qName tag name
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName)
    {
        try
        {
            // For a tag missing from tagCodes, get returns null and unboxing it throws; the catch
            // turns that into -1, so dc:title, for example, falls to the default branch.
            this.tagCode = ((Integer) this.tagCodes.get(qName)).intValue();
        }
        catch (Exception e)
        {
            this.tagCode = -1;
        }
        
        // Gets tag value
        String tagValue = this.tb.toString();
        
        switch (this.tagCode)
        {
        // Find the end of an item node.
            case ITEM:
                
                // Select resource of the item
                switch (this.elementType)
                {
                    // Types 2, 3 and 4 pick a video, audio or largest resource; with any other
                    // type no res or art pairs reach the entry.
                    case 2:
                        chooseVideo();
                        break;
                    
                    case 3:
                        chooseAudio();
                        break;
                    
                    case 4:
                        // Pick the image resource with the largest resolution
                        chooseLargest();
                        break;
                    
                    default:
                        break;
                }
                
                // Flags are merged and the entry saved before control returns to the parent, so
                // the next sibling's events go to DidlHandler.
                applyTypeFlags();
                addEntry(this.results);
                this.reader.setContentHandler(this.parent);
                
                // Free resources.
                this.results.clear();
                // With both lists set to null, a following item works only after beginItem
                // allocates new ones.
                this.results = null;
                
                this.resources.clear();
                this.resources = null;
                
                break;
            
            // Find the end of an resource node.
            case RES:
                if (!tagValue.startsWith("http://127.0.0.1"))
                {
                    this.currentResource.textValue = tagValue;
                    this.resources.add(this.currentResource);
                }
                
                break;
            
            // Save class node.
            case CLASS:
                // The class text sets elementType for the item end and is also kept as a pair in
                // the entry.
                this.elementType = BrowseResultDao.getMediaType(tagValue);
                this.results.add(new String[] {qName, tagValue});
                break;
            
            // Save normal type of node's value.
            default:
                // Any other tag is stored as a {qName, text} pair even when its text is empty;
                // nested tags appear in the order they close.
                this.results.add(new String[] {qName, tagValue});
        }
        
        // Clearing the tag here is what stops text after this end tag from being added to the next
        // tag.
        this.currentTag = null;
        this.tagCode = NONE;
        this.tb = new StringBuilder(0);
    }
    
    /**
     * Reads attributes with element start.
     * 
     * @param namespaceURI namespace URI
     * @param localName local name
     * @param qName tag name
     * @param attrs attributes
     */
    @Override
    @SuppressWarnings("unchecked")
    public void startElement(String namespaceURI, String localName, String qName, Attributes attrs)
    {
        this.currentTag = qName;
        try
        {
            this.tagCode = ((Integer) this.tagCodes.get(qName)).intValue();
        }
        catch (Exception e)
        {
            this.tagCode = -1;
        }
        
        // A RES-coded tag keeps its attributes in its own map for the choose methods; any other
        // tag's attributes go straight into the pair list, ahead of that tag's text pair, which is
        // only added at its end tag.
        int len = attrs.getLength();
        switch (this.tagCode)
        {
            case RES:
                this.currentResource = new ResourceEntry(this);
                this.currentResource.tagName = qName;
                for (int i = 0; i < len; i++)
                {
                    this.currentResource.attributes.put(attrs.getQName(i), attrs.getValue(i));
                }
                break;
            
            default:
                for (int i = 0; i < len; i++)
                {
                    this.results.add(new String[] {attrs.getQName(i), attrs.getValue(i)});
                }
        }
    }
}
