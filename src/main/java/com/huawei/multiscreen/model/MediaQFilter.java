package com.huawei.multiscreen.model;

import com.huawei.multiscreen.bean.MediaQ;

/**
 * filter used to filter devices
 *
 */
public interface MediaQFilter
{
    /**
     * abstract accept method. sub-class must override this method
     * 
     * @param mediaQ mediaQ entry
     * @return true - can be accept false - cannot be accept
     */
    boolean accept(MediaQ mediaQ);
}
