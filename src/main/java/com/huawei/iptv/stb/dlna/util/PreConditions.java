/*
 * Argument guards that throw unchecked exceptions: checkIsTrue raises IllegalArgumentException on
 * false, checkNotNull raises NullPointerException on null, and throwForDebug throws
 * NullPointerException on every call.
 */
package com.huawei.iptv.stb.dlna.util;

public class PreConditions
{
    private static final String CHECKISTRUE_MSG = "check is true, input is false";
    
    public static final void checkIsTrue(boolean pExpression)
    {
        if(pExpression == false)
        {
            throw new IllegalArgumentException(CHECKISTRUE_MSG);
        }
    }
    
    public static final void checkNotNull(Object pObject)
    {
        if(pObject == null)
        {
            throw new NullPointerException();
        }
    }
    
    public static void throwForDebug()
    {
        throw new NullPointerException();
    }
}
