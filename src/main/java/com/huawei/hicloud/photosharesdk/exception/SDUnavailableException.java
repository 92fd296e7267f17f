/*
 * Checked exception whose getMessage returns the text passed to its constructor.
 */
package com.huawei.hicloud.photosharesdk.exception;

public class SDUnavailableException extends Exception
{
  private String msg = null;

  public SDUnavailableException(String msg)
  {
    this.msg = msg;
  }

  public String getMessage()
  {
    return this.msg;
  }
}
