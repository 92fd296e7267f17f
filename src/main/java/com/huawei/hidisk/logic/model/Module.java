/*
 * Abstract base for the item models that gives each a public int id.
 */
package com.huawei.hidisk.logic.model;

public abstract class Module
{
    public int id;
    
    public Module() {
        
    }
}
