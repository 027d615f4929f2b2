/*
 * Stand-in for the SDK's scene bean: a tap-to-run scene or automation (conditions, preconditions, actions).
 */
package com.calverex.smart.home.sdk.bean.scene;

import java.util.List;

public class SceneBean {
    private String id;
    private String name;
    private String code;
    private String coverIcon;
    private boolean enabled;
    private boolean localLinkage;
    private boolean newLocalScene;
    private boolean stickyOnTop;
    private int matchType;
    private int recomCoefficient;
    private String recomDescription;
    private List<SceneCondition> conditions;
    private List<PreCondition> preConditions;
    private List<SceneTask> actions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLocalLinkage() {
        return localLinkage;
    }

    public void setLocalLinkage(boolean localLinkage) {
        this.localLinkage = localLinkage;
    }

    public boolean isNewLocalScene() {
        return newLocalScene;
    }

    public void setNewLocalScene(boolean newLocalScene) {
        this.newLocalScene = newLocalScene;
    }

    public boolean isStickyOnTop() {
        return stickyOnTop;
    }

    public void setStickyOnTop(boolean stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public int getRecomCoefficient() {
        return recomCoefficient;
    }

    public void setRecomCoefficient(int recomCoefficient) {
        this.recomCoefficient = recomCoefficient;
    }

    public String getRecomDescription() {
        return recomDescription;
    }

    public void setRecomDescription(String recomDescription) {
        this.recomDescription = recomDescription;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public List<PreCondition> getPreConditions() {
        return preConditions;
    }

    public void setPreConditions(List<PreCondition> preConditions) {
        this.preConditions = preConditions;
    }

    public List<SceneTask> getActions() {
        return actions;
    }

    public void setActions(List<SceneTask> actions) {
        this.actions = actions;
    }
}
