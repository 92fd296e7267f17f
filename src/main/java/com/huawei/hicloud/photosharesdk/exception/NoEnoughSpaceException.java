/*
 * Checked exception that records which storage directory ran short of space and names that
 * directory in toString.
 */
package com.huawei.hicloud.photosharesdk.exception;

public class NoEnoughSpaceException extends Exception
{
  private static final long serialVersionUID = -6987629746092229577L;
  private String storageDirectory = null;

  public NoEnoughSpaceException(String storageDirectory)
  {
    this.storageDirectory = storageDirectory;
  }

  public String toString()
  {
    return "There are not enough space to use in:" + this.storageDirectory;
  }
}
