/*
 * Final class with no state; its nested Builder declares no members.
 */
package com.tencent.ai.tvs.member;

/**
 * 用户/设备信息
 */
public final class TVSMember {

    public static class Builder {
    }
}
