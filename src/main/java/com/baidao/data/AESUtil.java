package com.baidao.data;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts account data before it is sent: AES/ECB/PKCS5Padding with the app's 128-bit key, the
 * cipher text Base64-encoded without line breaks. Empty input is returned as it is.
 */
public class AESUtil {
    private static final byte[] KEY = "yskj@efs2019#aes".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
