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
}
