/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry here serves: how a
 * LocationClient locates. Only whether the address is wanted changes what this device answers.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Battery_Saving }

    boolean needAddress;

    /**
     * Ignored here, whereas the Baidu SDK sets the results' coordinate system.
     */
    public void setCoorType(String coorType) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
