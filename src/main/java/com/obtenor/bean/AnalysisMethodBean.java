/*
 * Immutable pair of an int icon value and a display name for one analysis method.
 */
package com.obtenor.bean;

/**
 * 分析方法：图标与名称
 */
public class AnalysisMethodBean {

    private int pic;
    private String name;

    public AnalysisMethodBean(int pic, String name) {
        this.pic = pic;
        this.name = name;
    }

    public int getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }
}
