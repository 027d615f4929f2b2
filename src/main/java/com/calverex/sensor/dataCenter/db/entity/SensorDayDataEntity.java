/*
 * Room table row holding aggregates keyed by a timestamp: the lowest and highest readings with the
 * times they occurred, plus a running sum and count.
 */
package com.calverex.sensor.dataCenter.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class SensorDayDataEntity {

    @PrimaryKey
    public long timestamp;

    @ColumnInfo
    public float minValue = Integer.MAX_VALUE;

    @ColumnInfo
    public long minTimestamp;

    @ColumnInfo
    public float maxValue = Integer.MIN_VALUE;

    @ColumnInfo
    public long maxTimestamp;

    /**
     * Together with totalCount this gives a mean, for example 63.0 over 3 readings is 21.0.
     */
    @ColumnInfo
    public float totalValue;

    @ColumnInfo
    public int totalCount;

    @Override
    public String toString() {
        return "SensorDayDataEntity{" +
                "timestamp=" + timestamp +
                ", minValue=" + minValue +
                ", minTimestamp=" + minTimestamp +
                ", maxValue=" + maxValue +
                ", maxTimestamp=" + maxTimestamp +
                ", totalValue=" + totalValue +
                ", totalCount=" + totalCount +
                '}';
    }
}
