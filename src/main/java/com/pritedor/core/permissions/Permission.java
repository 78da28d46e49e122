package com.pritedor.core.permissions;

/**
 * One runtime permission by its manifest name.
 */
public class Permission {

    public final String name;

    public Permission(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
