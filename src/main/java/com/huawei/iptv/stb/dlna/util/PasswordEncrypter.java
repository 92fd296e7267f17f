/*
 * Encrypts and decrypts password strings by passing them to AES128_ECB_HEX together with the bytes
 * of the fixed SECRET_KEY. Both methods catch the checked cipher exceptions, print the stack trace
 * and return null, so callers must treat null as failure.
 */
package com.huawei.iptv.stb.dlna.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 密码加解密
 * 
 */
public class PasswordEncrypter
{
    /** 加密的密钥 */
    public static final String SECRET_KEY = "<AES_KEY_16BYTE>";
    
    /**
     * 解密
     * @param str 需要解密的密文
     * @return String 解密结果
     * */
    public static String decrypter(String str)
    {
        String password = null;
        try
        {
            // The key bytes and the decrypted text both use the platform default charset, which
            // has to match the charset encrypter used for the same round trip.
            password = new String(AES128_ECB_HEX.decode(str, SECRET_KEY.getBytes(), 0));
        }
        catch (InvalidKeyException e)
        {
            e.printStackTrace();
        }
        catch (BadPaddingException e)
        {
            e.printStackTrace();
        }
        catch (IllegalBlockSizeException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchPaddingException e)
        {
            e.printStackTrace();
        }
        // This stays null if any of the caught exceptions occurred.
        return password;
    }
    
    /**
     * 加密
     * @param str 需要加密的字符串
     * @return String 加密结果
     * */
    public static String encrypter(String str)
    {
        String password = null;
        try
        {
            // A null str throws NullPointerException from getBytes, and it is not caught, because
            // only the cipher exceptions are handled.
            password = AES128_ECB_HEX.encode(str.getBytes(), 0, SECRET_KEY.getBytes(), 0);
        }
        catch (InvalidKeyException e)
        {
            e.printStackTrace();
        }
        catch (BadPaddingException e)
        {
            e.printStackTrace();
        }
        catch (IllegalBlockSizeException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchPaddingException e)
        {
            e.printStackTrace();
        }
        return password;
    }
    
}
