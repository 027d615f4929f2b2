/*
 * Room table row for one sensor reading, keyed by its timestamp, holding the reading and a source
 * code. The two predicates at the end sort readings by that source code.
 */
package com.calverex.sensor.dataCenter.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class SensorDataEntity {
    /**
     * As the primary key, the timestamp allows only one stored row per timestamp, whatever its
     * value or source.
     */
    @PrimaryKey
    public long timestamp;

    public float value;

    /**
     * 数据来源类型（1-4）
     */
    public int from;

    @Ignore
    public SensorDataEntity(float value, long timestamp, int from) {
        this.timestamp = timestamp;
        this.value = value;
        this.from = from;
    }

    public SensorDataEntity() {
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getValue() {
        return value;
    }

    public int getFrom() {
        return from;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public String toString() {
        return "SensorData{" +
                "timestamp=" + timestamp +
                ", value=" + value +
                ", from=" + from +
                '}';
    }

    /**
     * 排除来源为3和4的数据
     * @return true,来源既不是3也不是4
     */
    public boolean isRealData(){
        // Example: from=3 gives false here but true from isValidData, so source 3 counts as valid
        // but not real; from=4 fails both.
        return from != 3 && from != 4;
    }

    /**
     * 排除来源为4的数据
     * @return true,来源不是4
     */
    public boolean isValidData(){
        return from != 4;
    }
}
