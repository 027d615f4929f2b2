/*
 * A PointF that carries an extra int skip and a String type. It adds overloads that compare the
 * coordinates with exact float equality together with these extras.
 */
package com.calverex.reactnativesweeper.view.laserMap;

import android.graphics.PointF;
import android.text.TextUtils;

/**
 * 带参数的view点位类
 */
public class LaserPoint extends PointF {
    public int skip;
    public String type;

    public LaserPoint(){

    }

    public LaserPoint(float x, float y, int skip){
        this.x = x;
        this.y = y;
        this.skip = skip;
    }

    public LaserPoint(float x, float y, int skip, String type){
        this.x = x;
        this.y = y;
        this.skip = skip;
        this.type = type;
    }

    public PointF getPointF(){
        // The copy drops skip and type.
        return new PointF(this.x, this.y);
    }

    public int getSkip() {
        return skip;
    }

    public String getType() {
        return type;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void setType(String type) {
        this.type = type;
    }

    public final boolean equals(float pointX, float pointY, int skip) {
        return this.x == pointX && this.y == pointY && this.skip == skip;
    }

    public final boolean equals(float pointX, float pointY, int skip, String type) {
        // TextUtils.equals treats two null types as equal.
        return this.x == pointX && this.y == pointY && this.skip == skip && TextUtils.equals(this.type, type);
    }

    @Override
    public boolean equals(Object obj) {
        // Delegates to PointF equality, so skip and type play no part here.
        return super.equals(obj);
    }

    @Override
    public String toString() {
        // skip and type are joined with no separator. For example, skip 3 and type "a" give
        // "PointF(1.0, 2.0,3a)", and a null type prints "3null".
        return "PointF(" + this.x + ", " + this.y + "," + this.skip + this.type + ")";
    }
}
