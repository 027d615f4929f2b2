/*
 * Receives each value an asynchronous source pushes.
 */
package com.calverex.smart.asynclib.rx;

public interface Observer {
    void push(Object obj);
}
