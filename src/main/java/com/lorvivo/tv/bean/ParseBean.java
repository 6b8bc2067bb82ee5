/*
 * Read-only name and default flag of a parse line; isDefault reads false unless the field is
 * filled.
 */
package com.lorvivo.tv.bean;

/**
 * A parse line for play URLs; the default one is highlighted in the list.
 */
public class ParseBean {
    private String name;
    private boolean isDefault;

    public String getName() {
        return name;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
