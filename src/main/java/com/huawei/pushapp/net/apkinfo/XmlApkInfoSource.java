/*
 * Builds AppInfo entries from the apkinfos XML resource, one per apkinfo start tag, with each icon
 * loaded from icon/<package>.png. It walks the pull parser event by event until the end of the
 * document, rewriting each url's host from a system property when that property is set. On a parse
 * or read error the stack trace is printed and the entries read so far are returned. The parser is
 * always closed.
 */
package com.huawei.pushapp.net.apkinfo;

import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;

import com.huawei.pushapp.MiscRes;
import com.huawei.pushapp.PushAppApplication;
import com.huawei.pushapp.image.IconLoader;
import com.huawei.pushapp.model.AppInfo;
import com.huawei.pushapp.net.ApkInfoSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlApkInfoSource implements ApkInfoSource {
    /** Store host the xml's urls start with; the setting huawei.pushapp.apk.host replaces it. */
    private static final String APK_HOST = "http://appstore.example";

    @Override
    public List getApkInfos() {
        List apkList = new ArrayList();
        XmlResourceParser xmlResParser = PushAppApplication.getAppContext().getResources()
                .getXml(MiscRes.apkinfos);
        try {
            while (xmlResParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xmlResParser.getEventType() == XmlPullParser.START_TAG) {
                    String nodeName = xmlResParser.getName();
                    if (nodeName.equals("apkinfo")) {
                        String name = xmlResParser.getAttributeValue(null, "name");
                        String packageName = xmlResParser.getAttributeValue(null, "packagename");
                        // A url attribute is required here. Every occurrence of APK_HOST in it is
                        // replaced, so with the property unset the url stays as it is.
                        String url = xmlResParser.getAttributeValue(null, "url")
                                .replace(APK_HOST, System.getProperty("huawei.pushapp.apk.host", APK_HOST));
                        String desc = xmlResParser.getAttributeValue(null, "desc");
                        Bitmap bitmap = IconLoader.load("icon/" + packageName + ".png");
                        AppInfo app = new AppInfo(name, bitmap, url, desc, packageName);
                        apkList.add(app);
                    }
                }
                // next() runs on every event, including skipped ones, so the loop always advances
                // toward END_DOCUMENT.
                xmlResParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xmlResParser.close();
        }
        return apkList;
    }
}
