/*
 * A mutable box shared by the ResolveTasks of one DnsResolver pass: each task lowers the value to
 * the smallest TTL it saw, under the pass's lock, and the pass then reads it as the delay before
 * the next resolve.
 */
package com.tencent.tvs.common.iplist.util;

public final class TimeoutHolder<T> {
    public T value;

    public TimeoutHolder(T value) {
        this.value = value;
    }
}
