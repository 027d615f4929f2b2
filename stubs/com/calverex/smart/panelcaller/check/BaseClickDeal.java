/*
 * Stand-in for the SDK's click-deal step: one link of the chain of checks a panel request passes
 * before its panel opens. A step passes the bean on to the next one; the chain ends with 1 when its
 * last step has opened the panel, 0 when a step stopped it.
 */
package com.calverex.smart.panelcaller.check;

public abstract class BaseClickDeal {
    private BaseClickDeal nextDeal;
    private boolean cancelled;

    /** Checks the bean (device, group or panel UI); false stops the chain. */
    protected abstract boolean check(Object bean);

    public int deal(Object bean) {
        cancelled = false;
        if (!check(bean) || cancelled) return 0;
        return nextDeal == null ? 1 : nextDeal.deal(bean);
    }

    public void cancel() {
        cancelled = true;
    }

    public BaseClickDeal getNextDeal() {
        return nextDeal;
    }

    public void setNextDeal(BaseClickDeal nextDeal) {
        this.nextDeal = nextDeal;
    }

    /** Deals a caller registers are custom; the SDK's own steps say false. */
    public boolean isCustomDeal() {
        return true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + (nextDeal == null ? "" : " -> " + nextDeal);
    }
}
