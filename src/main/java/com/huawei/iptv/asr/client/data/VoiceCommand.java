/*
 * A mutable holder for one voice command: source, action, focus, object and language strings plus
 * an int flag code. XmlBuilder reads every field except source, which has a setter here but no
 * getter.
 */
package com.huawei.iptv.asr.client.data;

public class VoiceCommand {
    private String source;
    private String action;
    private String focus;
    private String object;
    private String language;
    /**
     * Stays 0 until setFlagCode is called; XmlBuilder writes it as the flgCode element.
     */
    private int flagCode;

    public String getFocus() {
        return this.focus;
    }

    public void setFlagCode(int flagCode) {
        this.flagCode = flagCode;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAction() {
        return this.action;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getObject() {
        return this.object;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getFlagCode() {
        return this.flagCode;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
