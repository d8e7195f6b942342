/*
 * Pulls only the resultStatus value out of an Alipay result string; every other part is ignored.
 */
package cn.zalmevo.bean;

/**
 * The Alipay answer "resultStatus={..};memo={..};result={..}".
 */
public class AliPayResultEntity {
    private String resultStatus;

    public AliPayResultEntity(String raw) {
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            // A part must match exactly, braces included: "resultStatus={9000}" gives 9000. If no
            // part matches, or raw is null, the status stays null.
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getStatusCode() {
        return resultStatus;
    }
}
