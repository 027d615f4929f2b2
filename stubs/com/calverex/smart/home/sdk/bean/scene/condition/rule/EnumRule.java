/*
 * Stand-in for the SDK's enum dp rule: ["$dpN", "==", "value"].
 */
package com.calverex.smart.home.sdk.bean.scene.condition.rule;

public class EnumRule extends Rule {
    private String dp;
    private String value;

    public static EnumRule newInstance(String dp, String value) {
        EnumRule rule = new EnumRule();
        rule.dp = dp;
        rule.value = value;
        return rule;
    }

    public Object toExpr() {
        return compare(dp, "==", value);
    }
}
