/*
 * Stand-in for the SDK's scene condition: a device dp rule (expr [["$dpN", op, value]]) or a timer
 * (expr [{timeZoneId, loops, time, date}]).
 */
package com.calverex.smart.home.sdk.bean.scene;

import com.calverex.smart.home.sdk.bean.scene.condition.rule.Rule;
import com.calverex.smart.home.sdk.bean.scene.condition.rule.TimerRule;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class SceneCondition {
    private String entityId;
    private String entityName;
    private int entityType;
    private String entitySubIds;
    private String exprDisplay;
    private List<Object> expr;

    public static SceneCondition createDevCondition(DeviceBean device, String dpId, Rule rule) {
        SceneCondition c = new SceneCondition();
        c.entityId = device.getDevId();
        c.entityName = device.getName();
        c.entityType = 1;
        c.entitySubIds = dpId;
        c.expr = new ArrayList<>();
        c.expr.add(rule.toExpr());
        return c;
    }

    public static SceneCondition createTimerCondition(String display, String name, String type, TimerRule rule) {
        SceneCondition c = new SceneCondition();
        c.entityId = type;
        c.entityName = name;
        c.entityType = 6;
        c.exprDisplay = display;
        c.expr = new ArrayList<>();
        c.expr.add(rule.toExpr());
        return c;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getEntitySubIds() {
        return entitySubIds;
    }

    public void setEntitySubIds(String entitySubIds) {
        this.entitySubIds = entitySubIds;
    }

    public List<Object> getExpr() {
        return expr;
    }

    public void setExpr(List<Object> expr) {
        this.expr = expr;
    }
}
