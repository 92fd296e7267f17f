package com.huawei.hicloud.photosharesdk.database.dao;

/**
 * Outer holder of the DAO constant classes.
 */

public final class DAOConstants  {

  /**
   * The private constructor keeps this holder class from being instantiated.
   */
  private DAOConstants() {

  }

}
