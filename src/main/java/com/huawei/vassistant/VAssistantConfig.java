/*
 * Holds compile-time constant log-level flags, every one set to true; the private constructor
 * keeps the class from being instantiated.
 */
package com.huawei.vassistant;

public final class VAssistantConfig{
    public  static final boolean LOG_ERROR = true;
    public static final boolean LOG_WARNING = true;
    public static final boolean LOG_INFO = true;
    public static final boolean LOG_DEBUG = true;
    public static final boolean LOG_VERBASE = true;
    
    private VAssistantConfig(){
        
    }

}
