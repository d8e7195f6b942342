/*
 * Turns the page's Alipay order into the text the Alipay SDK is given. buildOrderInfo lays out the
 * fields in a fixed order, and sign signs exactly that text with an RSA key using SHA-1, returning
 * URL-encoded base64. The verifying side checks the same bytes, so the field order, the quoting
 * and the charset must stay as they are.
 */
package cn.zalmevo.client.pay;

import android.util.Base64;

import cn.zalmevo.b.DensityUtils;
import cn.zalmevo.b.Logger;
import cn.zalmevo.bean.web.AlipayOption;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Builds and signs the Alipay order info.
 */
public class AlipayHelper {

    /**
     * key="value" pairs joined by &amp;; absent fields are left out.
     */
    public static String buildOrderInfo(AlipayOption option) {
        // The order here is the order of the signed text; moving a row changes the bytes that get
        // signed. orderId is left out.
        String[][] pairs = {
                {"partner", option.partner},
                {"seller_id", option.seller_id},
                {"out_trade_no", option.out_trade_no},
                {"subject", option.subject},
                {"body", option.body},
                {"total_fee", option.total_fee},
                {"notify_url", option.notify_url},
                {"service", option.service},
                {"payment_type", option.payment_type},
                {"_input_charset", option._input_charset},
                {"it_b_pay", option.it_b_pay},
        };
        StringBuilder sb = new StringBuilder();
        for (String[] pair : pairs) {
            // Null fields are dropped with no separator: with only partner and subject set, the
            // result is partner="2088"&subject="..." .
            if (pair[1] != null) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(pair[0]).append("=\"").append(pair[1]).append('"');
            }
        }
        return sb.toString();
    }

    /**
     * SHA1withRSA with the base64 PKCS#8 private key; the signature is base64, then URL-encoded.
     * Null when the key is unusable.
     */
    public static String sign(String content, String privateKey) {
        try {
            // The base64 text must hold a PKCS#8 RSA private key; a bad encoding or key type
            // throws and ends in the catch below.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key);
            // UTF-8 bytes, so a Chinese subject such as 水费 is signed with the same bytes the
            // verifier reads.
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps line breaks out of the base64, and URL-encoding turns its +, / and =
            // into percent escapes.
            return DensityUtils.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
        } catch (Exception e) {
            Logger.logError("alipay sign failed: " + e);
            return null;
        }
    }
}
