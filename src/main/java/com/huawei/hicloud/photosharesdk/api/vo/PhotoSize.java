package com.huawei.hicloud.photosharesdk.api.vo;

/**
 * Width and height in pixels of a picture size, such as the thumbnail size of DirInfo.
 */
public class PhotoSize
{
    private int width;
    
    private int height;
    
    public int getHeight()
    {
        return height;
    }
    
    public int getWidth()
    {
        return width;
    }
    
    public void setHeight(int height)
    {
        this.height = height;
    }
    
    public void setWidth(int width)
    {
        this.width = width;
    }
}
