/*
 * Reads the three known keys from the Alipay SDK result map into fields. A null map leaves all
 * three fields null, and toString then prints "null" inside each brace pair.
 */
package com.obtenor.pay.ali;

import java.util.Map;

/**
 * 支付宝 SDK 返回的结果：resultStatus（9000 成功）、result、memo
 */
public class AlipayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // A key that is absent from the map also gives null here.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
