/*
 * Holds a Matter node's basic-information attributes as a plain serializable value object: vendor
 * and product identity, labels, location, hardware and software versions in both numeric and
 * string form, product URL, serial number and unique id. Each field is written and read only
 * through its own setter and getter, with no validation or cross-field logic, and toString renders
 * all fourteen fields for logging.
 */
package com.calverex.smart.sdk.bean;

import java.io.Serializable;

public class ThingMatterAttributeBasicInfo implements Serializable {
    /**
     * Reference fields stay null and numeric fields stay 0 until their setter is called; the
     * getters return these defaults unchanged.
     */
    private         String      vendorName;             //名称
    /**
     * vendorId is an int while productId and both numeric versions are long; the setters take the
     * same types, so a caller's value must fit these widths.
     */
    private         int         vendorId;
    private         String      productName;
    private         long        productId;
    private         String      nodeLabel;
    private         String      location;
    /**
     * The numeric hardware version and hardwareVersionString are stored independently; setting one
     * never updates the other, so a caller that reads both must set both.
     */
    private         long        hardwareVersion;
    private         String      hardwareVersionString;
    /**
     * Like the hardware pair, the numeric software version and its string form are kept apart and
     * never derived from each other.
     */
    private         long        softwareVersion;
    private         String      softwareVersionString;
    private         String      productURL;
    private         String      productLabel;
    private         String      serialNumber;
    private         String      uniqueId;


    public long getHardwareVersion() {
        return hardwareVersion;
    }

    public String getHardwareVersionString() {
        return hardwareVersionString;
    }

    public String getLocation() {
        return location;
    }

    public String getNodeLabel() {
        return nodeLabel;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductLabel() {
        return productLabel;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductURL() {
        return productURL;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public long getSoftwareVersion() {
        return softwareVersion;
    }

    public String getSoftwareVersionString() {
        return softwareVersionString;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setHardwareVersion(long hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setHardwareVersionString(String hardwareVersionString) {
        this.hardwareVersionString = hardwareVersionString;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNodeLabel(String nodeLabel) {
        this.nodeLabel = nodeLabel;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductLabel(String productLabel) {
        this.productLabel = productLabel;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductURL(String productURL) {
        this.productURL = productURL;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSoftwareVersion(long softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setSoftwareVersionString(String softwareVersionString) {
        this.softwareVersionString = softwareVersionString;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }


    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so an unset String
        // prints as vendorName='null' while an unset number prints as productId=0.
        return "ThingMatterAttributeBasicInfo{" +
                "vendorName='" + vendorName + '\'' +
                ", vendorId=" + vendorId +
                ", productName='" + productName + '\'' +
                ", productId=" + productId +
                ", nodeLabel='" + nodeLabel + '\'' +
                ", location='" + location + '\'' +
                ", hardwareVersion=" + hardwareVersion +
                ", hardwareVersionString='" + hardwareVersionString + '\'' +
                ", softwareVersion=" + softwareVersion +
                ", softwareVersionString='" + softwareVersionString + '\'' +
                ", productURL='" + productURL + '\'' +
                ", productLabel='" + productLabel + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                '}';
    }
}
