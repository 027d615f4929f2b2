/*
 * Hears when LaserMapView draws its first map and each later one.
 */
package com.calverex.reactnativesweeper.view.laserMap;

public interface LaserMapListener {
    void onMapInit();

    void onMapRefresh();
}
