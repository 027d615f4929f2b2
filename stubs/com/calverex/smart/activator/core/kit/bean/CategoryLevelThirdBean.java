/*
 * Stand-in for the activator core kit's third-level category (a product kind in the add-device
 * catalogue): product id, category code and the texts and animation its QR pairing page shows.
 */
package com.calverex.smart.activator.core.kit.bean;

public class CategoryLevelThirdBean {
    private String pid;
    private String category;
    private Display display;

    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public Display getDisplay() { return display; }
    public void setDisplay(Display display) { this.display = display; }

    public static class Display {
        private String qcScanGifUrl;
        private String qcScanTips;
        private String qcVoiceBtn;

        public String getQcScanGifUrl() { return qcScanGifUrl; }
        public void setQcScanGifUrl(String url) { this.qcScanGifUrl = url; }
        public String getQcScanTips() { return qcScanTips; }
        public void setQcScanTips(String tips) { this.qcScanTips = tips; }
        public String getQcVoiceBtn() { return qcVoiceBtn; }
        public void setQcVoiceBtn(String text) { this.qcVoiceBtn = text; }
    }
}
