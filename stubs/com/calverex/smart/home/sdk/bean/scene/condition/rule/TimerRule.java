/*
 * Stand-in for the SDK's timer rule: {timeZoneId, loops, time, date}.
 */
package com.calverex.smart.home.sdk.bean.scene.condition.rule;

import java.util.HashMap;
import java.util.Map;

public class TimerRule extends Rule {
    private final Map<String, Object> expr = new HashMap<>();

    public static TimerRule newInstance(String timeZoneId, String loops, String time, String date) {
        TimerRule rule = new TimerRule();
        rule.expr.put("timeZoneId", timeZoneId);
        rule.expr.put("loops", loops);
        rule.expr.put("time", time);
        rule.expr.put("date", date);
        return rule;
    }

    public Object toExpr() {
        return new HashMap<>(expr);
    }
}
