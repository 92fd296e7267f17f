/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.huawei.android.ttshare.xml.didl;

class PlaceholderHolder
{
   
}
