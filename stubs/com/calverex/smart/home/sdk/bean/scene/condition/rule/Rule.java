/*
 * Stand-in for the SDK's condition rule: turns itself into one entry of a condition's expr.
 */
package com.calverex.smart.home.sdk.bean.scene.condition.rule;

import java.util.ArrayList;
import java.util.List;

public abstract class Rule {
    public abstract Object toExpr();

    static List<Object> compare(String dp, String operator, Object value) {
        List<Object> expr = new ArrayList<>();
        expr.add("$" + dp);
        expr.add(operator);
        expr.add(value);
        return expr;
    }
}
