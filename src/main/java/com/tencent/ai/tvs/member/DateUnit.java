package com.tencent.ai.tvs.member;

/**
 * Unit of a membership amount (eAmtUnit 1 is years, anything else months).
 */
public enum DateUnit {
    MONTH,
    YEAR
}
