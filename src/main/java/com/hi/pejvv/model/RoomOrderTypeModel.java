package com.hi.pejvv.model;

/**
 * A way to order the room list.
 */
public class RoomOrderTypeModel {
    private String typeName;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
