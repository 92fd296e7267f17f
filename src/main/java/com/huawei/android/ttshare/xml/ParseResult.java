package com.huawei.android.ttshare.xml;

import java.util.List;

/**
 * The results of an XML parsing.
 */
public class ParseResult
{
    private List names;
    private List values;
    private byte flags;
    
    /**
     * Both lists are stored as passed, not copied. Entry i of names pairs with entry i of values,
     * because the handlers always add one of each together.
     */
    public ParseResult(List names, List values, byte flags)
    {
        this.names = names;
        this.values = values;
        this.flags = flags;
    }
    
    /**
     * Gets the List of XML tags of the parsed DIDL.
     * 
     * @return List of XML tags 
     */
    public List getNames() {
        // Returns the stored list itself, so changes made by the caller also change this result.
        return this.names;
    }
    
    /**
     * Sets the flag which is used to identify the type of elements included in the DIDL
     * @param flags DIDL flags
     */
    public void setFlags(byte flags) {
        this.flags = flags;
    }
    
    /**
     * Gets the list of values of the parsed DIDL.
     * 
     * @return List of values
     */
    public List getValues() {
        return this.values;
    }
    
    /**
     * Gets the flag which is used to identify the type of elements included in the DIDL
     * @return DIDL flags
     */
    public byte getFlags() {
        return this.flags;
    }
}
