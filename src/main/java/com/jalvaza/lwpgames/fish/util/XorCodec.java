/*
 * Reversible string scrambling. encrypt XORs each char with a repeating key and Base64-encodes the
 * UTF-8 bytes. decrypt Base64-decodes back to a UTF-8 string and XORs it with the same key, which
 * undoes the first XOR.
 */
package com.jalvaza.lwpgames.fish.util;

import com.badlogic.gdx.utils.Base64Coder;

import java.io.UnsupportedEncodingException;

public class XorCodec {
    /**
     * @Description 将字符串Base64编码
     */
    private static String base64Encode(String res) {
        String s = null;
        try {
            s = new String(Base64Coder.encode(res.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * @Description 加密方法：将一个字符串首先进行异或加密，然后进行Base64编码
     */
    public static String encrypt(String res,String key) {
        return base64Encode(xorString(res,key));
    }

    /**
     * @Description 将字符串Base64解码
     */
    private static String base64Decode(String code) {
        String s = null;
        try {
            s = new String(Base64Coder.decode(code), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
	 * @Decription 解密方法：将一个字符串首先进行Base64解码，然后进行异或加密
	 */
    public static String decrypt(String res,String key) {
        return xorString(base64Decode(res),key);
    }

    /**
     * @Description 异或加密方法
     */
    public static String xorString(String res,String key) {
        // Null text or key yields null, and decrypt passes a null from decoding straight through
        // here.
        if(res == null || key == null)
        {
            return null;
        }
        String returnStr = null;
        try
        {
            char[] keyChar = key.toCharArray();
            char[] srcChar = res.toCharArray();
            int keyLen = keyChar.length;
            int srcLen = srcChar.length;
            char[] dstChar = new char[srcLen];
            for (int i = 0; i < srcLen; i++)
            {
                // The key repeats by index modulo its length: a 5-char source with a 2-char key
                // uses key chars 0, 1, 0, 1, 0.
                dstChar[i] = (char) (srcChar[i] ^ keyChar[i % keyLen]);
            }
            returnStr = new String(dstChar);
        }catch(Exception e) {
            // Any exception in the loop becomes a null result instead of propagating.
            returnStr = null;
        }
        return returnStr;
    }
}
