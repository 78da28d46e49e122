/*
 * Plain mutable holder for an enabled flag and a count, with no checks.
 */
package com.pritedor.appbase.model;

public class StateHolder{

    public boolean enabled;

    /**
     * 数数
     */
    public int count;
}
