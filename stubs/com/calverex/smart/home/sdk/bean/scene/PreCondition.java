/*
 * Stand-in for the SDK's scene precondition (condType "timeCheck" with its time window).
 */
package com.calverex.smart.home.sdk.bean.scene;

public class PreCondition {
    private String condType;
    private PreConditionExpr expr;

    public void setCondType(String condType) {
        this.condType = condType;
    }

    public PreConditionExpr getExpr() {
        return expr;
    }

    public void setExpr(PreConditionExpr expr) {
        this.expr = expr;
    }
}
