/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry here serves: told of
 * each location the client finds.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
