/*
 * Immutable wrapper around one parameter option's display name.
 */
package com.obtenor.bean;

/**
 * 参数选项
 */
public class ParamBean {

    private String name;

    public ParamBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
