/*
 * Turns an auth result map into an AlipayAuth.AuthResult and hands it to the callback on whatever
 * thread runs this task. The result string is split on '&'. Each piece is matched by the key it
 * contains, its value is cut out after a fixed prefix length, and surrounding quotes are stripped.
 * Any key that never appears leaves its field empty.
 */
package ad.bridge

import android.text.TextUtils

public class AlipayResultTask(
    private val resultMap: Map<String, String>,
    private val callback: (AlipayAuth.AuthResult) -> Unit
) : Runnable {
    override fun run() {
        // A missing status falls back to "-1", and a missing result falls back to an empty string.
        val resultStatus = resultMap["resultStatus"] ?: "-1"
        val result = resultMap["result"] ?: ""
        AppLogger.info("支付宝结果：$resultMap")
        val split = result.split("&")
        var auth_code = ""
        var alipay_open_id = ""
        var result_code = ""
        for (str in split) {
            if (str.contains("alipay_open_id")) {
                // 15 is the length of "alipay_open_id=", so the piece alipay_open_id="abc" leaves
                // "abc" with its quotes still on.
                alipay_open_id = str.substring(15, str.length)
                if (!TextUtils.isEmpty(alipay_open_id)) {
                    // The first quote anywhere is removed, then a trailing one, so "abc" becomes
                    // abc; a value without quotes passes through unchanged.
                    if (alipay_open_id.contains("\"")) {
                        alipay_open_id = alipay_open_id.replaceFirst("\"".toRegex(), "")
                    }
                    if (alipay_open_id.endsWith("\"")) {
                        alipay_open_id = alipay_open_id.substring(0, alipay_open_id.length - 1)
                    }
                }
            }else if(str.contains("auth_code")){
                // 10 is the length of "auth_code=", so auth_code="xyz" yields the quoted value,
                // which the next steps unquote.
                auth_code = str.substring(10, str.length)
                if (!TextUtils.isEmpty(auth_code)) {
                    if (auth_code.contains("\"")) {
                        auth_code = auth_code.replaceFirst("\"".toRegex(), "")
                    }
                    if (auth_code.endsWith("\"")) {
                        auth_code = auth_code.substring(0, auth_code.length - 1)
                    }
                }
            }else if(str.contains("result_code")){
                // 12 is the length of "result_code=".
                result_code = str.substring(12, str.length)
                if (!TextUtils.isEmpty(result_code)) {
                    if (result_code.contains("\"")) {
                        result_code = result_code.replaceFirst("\"".toRegex(), "")
                    }
                    if (result_code.endsWith("\"")) {
                        result_code = result_code.substring(0, result_code.length - 1)
                    }
                }
            }
        }
        // Fields are passed in the order status, auth code, open id, result code.
        val callBackBean = AlipayAuth.AuthResult(resultStatus, auth_code, alipay_open_id, result_code)
        callback(callBackBean)
    }
}
