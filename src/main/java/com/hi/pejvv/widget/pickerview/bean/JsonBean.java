package com.hi.pejvv.widget.pickerview.bean;

/**
 * A province of the city picker.
 */
public class JsonBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 选择器滚轮显示的文字
     */
    @Override
    public String toString() {
        // The picker wheel shows this; a bean with no name gives null.
        return name;
    }
}
