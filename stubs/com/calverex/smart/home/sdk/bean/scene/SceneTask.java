/*
 * Stand-in for the SDK's scene action: an executor (dpIssue, deviceGroupDpIssue, delay, ruleTrigger,
 * ruleEnable, ruleDisable) on an entity with its properties.
 */
package com.calverex.smart.home.sdk.bean.scene;

import java.util.HashMap;
import java.util.Map;

public class SceneTask {
    private String entityId;
    private String entityName;
    private String actionExecutor;
    private Map<String, Object> executorProperty;
    private boolean devOnline;

    public static SceneTask createDelayTask(int minutes, int seconds) {
        SceneTask task = new SceneTask();
        task.entityId = "delay";
        task.entityName = "delay";
        task.actionExecutor = "delay";
        task.executorProperty = new HashMap<>();
        task.executorProperty.put("minutes", String.valueOf(minutes));
        task.executorProperty.put("seconds", String.valueOf(seconds));
        return task;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getActionExecutor() {
        return actionExecutor;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }

    public void setExecutorProperty(Map<String, Object> executorProperty) {
        this.executorProperty = executorProperty;
    }

    public void setDevOnline(boolean devOnline) {
        this.devOnline = devOnline;
    }
}
