/*
 * Stand-in for the SDK's numeric dp rule: ["$dpN", operator, value].
 */
package com.calverex.smart.home.sdk.bean.scene.condition.rule;

public class ValueRule extends Rule {
    private String dp;
    private String operator;
    private int value;

    public static ValueRule newInstance(String dp, String operator, int value) {
        ValueRule rule = new ValueRule();
        rule.dp = dp;
        rule.operator = operator;
        rule.value = value;
        return rule;
    }

    public Object toExpr() {
        return compare(dp, operator, value);
    }
}
