/*
 * Holds the flags that CategorySubViewBinder reads to decide which optional parts of a cell are
 * visible. Every flag starts false, so a new config hides all of them.
 */
package com.zaltatro.fanxing.core.modul.category.entity;

/** How one live hall cell is drawn. */
public class CategoryConfig {
    /**
     * Drives the visibility of the negative report view.
     */
    private boolean enableNegativeReport;
    /**
     * Drives the visibility of the negative close view.
     */
    private boolean showNegativeDelete;
    /**
     * Drives the visibility of the negative panel.
     */
    private boolean showNegativeReport;
    /**
     * Shows the category label, but only for items that have a category.
     */
    private boolean showClassfiyView;
    private boolean recommonedOpen;

    public boolean isEnableNegativeReport() {
        return enableNegativeReport;
    }

    public void setEnableNegativeReport(boolean enableNegativeReport) {
        this.enableNegativeReport = enableNegativeReport;
    }

    public boolean isShowNegativeDelete() {
        return showNegativeDelete;
    }

    public void setShowNegativeDelete(boolean showNegativeDelete) {
        this.showNegativeDelete = showNegativeDelete;
    }

    public boolean isShowNegativeReport() {
        return showNegativeReport;
    }

    public void setShowNegativeReport(boolean showNegativeReport) {
        this.showNegativeReport = showNegativeReport;
    }

    public boolean isShowClassfiyView() {
        return showClassfiyView;
    }

    public void setShowClassfiyView(boolean showClassfiyView) {
        this.showClassfiyView = showClassfiyView;
    }

    public void setRecommonedOpen(boolean recommonedOpen) {
        this.recommonedOpen = recommonedOpen;
    }
}
