/*
 * Stand-in for the activator core kit's gateway properties: the gateway, whether it takes new
 * sub-devices on its own (auto relation) and how many more sub-devices of each kind it can take.
 */
package com.calverex.smart.activator.core.kit.bean;

public class GatewayPropertyBean {
    private String gwId;
    private boolean gwAutoRelation;
    private SubMaximum subMaximum;

    public String getGwId() { return gwId; }
    public void setGwId(String gwId) { this.gwId = gwId; }
    public boolean isGwAutoRelation() { return gwAutoRelation; }
    public void setGwAutoRelation(boolean value) { this.gwAutoRelation = value; }
    public SubMaximum getSubMaximum() { return subMaximum; }
    public void setSubMaximum(SubMaximum value) { this.subMaximum = value; }

    public static class SubMaximum {
        private int blu;

        public int getBlu() { return blu; }
        public void setBlu(int blu) { this.blu = blu; }
    }

    @Override
    public String toString() {
        return "GatewayPropertyBean(" + gwId + ")";
    }
}
