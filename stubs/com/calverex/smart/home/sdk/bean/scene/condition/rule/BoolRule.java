/*
 * Stand-in for the SDK's Boolean dp rule: ["$dpN", "==", true|false].
 */
package com.calverex.smart.home.sdk.bean.scene.condition.rule;

public class BoolRule extends Rule {
    private String dp;
    private boolean value;

    public static BoolRule newInstance(String dp, boolean value) {
        BoolRule rule = new BoolRule();
        rule.dp = dp;
        rule.value = value;
        return rule;
    }

    public Object toExpr() {
        return compare(dp, "==", value);
    }
}
