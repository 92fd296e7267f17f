/*
 * Converts between strings of hexadecimal digits and byte arrays: decode turns each pair of digits
 * into one byte, and encode writes each byte as two upper-case digits.
 */
package com.huawei.iptv.stb.dlna.util;

public class HEX
{
    /**
     * Returns null for a null string, an odd length, or any non-hex character. Case is ignored
     * because the input is upper-cased before the check.
     */
    public static byte[] decode(String hexStr)
    {
        byte[] strBytes = null;
        int length = 0;
        String strChar = "0123456789ABCDEF";
        if (hexStr != null)
        {
            length = hexStr.length();

            // length的值必须为偶数
            if (length % 2 == 0)
            {
                hexStr = hexStr.toUpperCase();
                for (int i = 0; i < length; i++)
                {
                    if (!strChar.contains(String.valueOf(hexStr.charAt(i))))
                    {
                        /**
                        * It has non HEX character, so return null.
                        */
                        return strBytes;
                    }
                }

                /**
                 * now, all of hexStr is HEX charater, so do decode.
                 */
                length = length / 2;
                strBytes = new byte[length];
                byte pTemp[] = new byte[2];

                int i = 0;
                for (int nIndex = 0; nIndex < length; nIndex++)
                {
                    pTemp[0] = (byte) hexStr.charAt(i++);
                    pTemp[1] = (byte) hexStr.charAt(i++);
                    // ASCII 'A'..'F' (65..70) minus 55 gives 10..15, and '0'..'9' (48..57) minus
                    // 48 gives 0..9. For example, "1F" gives 1 and 15, which combine as 1 << 4 |
                    // 15 = 31.
                    for (int j = 0; j < 2; j++)
                    {
                        if ((65 <= pTemp[j]) && (pTemp[j] <= 70))
                        {
                            /**
                             * It is HEX charater A - F.
                             */
                            pTemp[j] = (byte) (pTemp[j] - 55);
                        }
                        else
                        {
                            pTemp[j] = (byte) (pTemp[j] - 48);
                        }
                    }
                    strBytes[nIndex] = (byte) (pTemp[0] << 4 | pTemp[1]);
                }
            }
        }
        return strBytes;
    }

    //input: bytes, count
    //count not greater than 0 or greater then bytes's length is equal to bytes's length;
    public static String encode(byte[] bytes, int count)
    {
        String str = null;
        String strTemp = null;
        StringBuffer buff = new StringBuffer();
        int len = 0;
        
        if (bytes != null)
        {
            // A count outside 1..length falls back to the whole array. For {0x0A, 0xFF}, count 0
            // gives "0AFF" and count 1 gives "0A"; null input returns null.
            if (count > 0 && count <= bytes.length)
            {
                len = count;
            }
            else
            {
                len = bytes.length;
            }


            for (int index = 0; index < len; index++)
            {
                // Masking with 0xFF turns a negative byte such as -1 into 255 before conversion.
                // Single-digit results are left-padded, so every byte takes exactly two
                // characters.
                strTemp = Integer.toHexString(bytes[index] & 0xFF);
                if (strTemp.length() == 1)
                {
                    strTemp = "0" + strTemp;
                }
                buff.append(strTemp.toUpperCase());
            }

        }
        else
        {
            return str;
        }


        return buff.toString();
    }

}
