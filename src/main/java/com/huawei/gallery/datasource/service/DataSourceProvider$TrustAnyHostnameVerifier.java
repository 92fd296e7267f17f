package com.huawei.gallery.datasource.service;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class DataSourceProvider$TrustAnyHostnameVerifier
  implements HostnameVerifier
{
  public boolean verify(String hostname, SSLSession session)
  {
    return true;
  }
}
