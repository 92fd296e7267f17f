/*
 * Serialises a VoiceCommand into newline-separated, XML-like elements for focus, action, object,
 * flgCode and language, with no enclosing root element.
 */
package com.huawei.iptv.asr.client.util;

import com.huawei.iptv.asr.client.data.VoiceCommand;

public class XmlBuilder {
    public static String toXml(VoiceCommand command) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<focus>").append(command.getFocus()).append("</focus>\n");
        buffer.append("<action>").append(command.getAction()).append("</action>\n");
        // Only the object text goes inside CDATA, so characters like < in it stay literal; the
        // other fields are appended as they are, and null prints as null.
        buffer.append("<object>").append("<![CDATA[").append(command.getObject()).append("]]>").append("</object>\n");
        buffer.append("<flgCode>").append(command.getFlagCode()).append("</flgCode>\n");
        buffer.append("<language>").append(command.getLanguage()).append("</language>\n");
        return buffer.toString();
    }
}
