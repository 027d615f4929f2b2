/*
 * One selectable function of a device or group in the scene editor: which dp it drives, the
 * states shown to the user (listStates) and the raw values they stand for (listOrginalStates),
 * how the value is read (typeValue: 0 raw value, 1 on/off, 2 and -1 numbers), the user's choice
 * (currentSelected, -1 for none) with its operator, and for control-screen results the whole dps
 * map (taskMap). It travels in a Bundle from SelectFunctionActivity and the control screens back
 * to AddScriptActivity. A row that sets no states is an on/off row.
 */
package zallario.android.model;

import java.io.Serializable;
import java.util.Map;

public class FunctionModel implements Serializable {

    private String devID;
    private String productID;
    private String entityName;
    private String dps;
    private String[] listStates = {"Tắt", "Bật"};
    private String[] listOrginalStates = {"0", "1"};
    private int typeValue = 1;
    private int currentSelected = -1;
    private String operation = "=";
    private boolean boolSelect = true;
    private boolean group;
    private int isConditionCurtain;
    private Map<String, Object> taskMap;

    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public String[] getListStates() {
        return listStates;
    }

    public void setListStates(String[] listStates) {
        this.listStates = listStates;
    }

    public String[] getListOrginalStates() {
        return listOrginalStates;
    }

    public void setListOrginalStates(String[] listOrginalStates) {
        this.listOrginalStates = listOrginalStates;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    public void setCurrentSelected(int currentSelected) {
        this.currentSelected = currentSelected;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public boolean isBoolSelect() {
        return boolSelect;
    }

    public void setBoolSelect(boolean boolSelect) {
        this.boolSelect = boolSelect;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public int getIsConditionCurtain() {
        return isConditionCurtain;
    }

    public void setIsConditionCurtain(int isConditionCurtain) {
        this.isConditionCurtain = isConditionCurtain;
    }

    public Map<String, Object> getTaskMap() {
        return taskMap;
    }

    public void setTaskMap(Map<String, Object> taskMap) {
        this.taskMap = taskMap;
    }
}
