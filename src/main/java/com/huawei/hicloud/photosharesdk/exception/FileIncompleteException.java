package com.huawei.hicloud.photosharesdk.exception;

/**
 * Carries the incomplete file's name; getMessage() stays null because no message reaches the
 * superclass.
 */
public class FileIncompleteException extends Exception
{
  private static final long serialVersionUID = -5243505377414088204L;
  private String fileName = null;

  public FileIncompleteException(String fileName)
  {
    this.fileName = fileName;
  }

  public String tosString()
  {
    return " The file " + this.fileName + " is incomplete";
  }
}
