package com.hi.pejvv.model;

import com.hi.pejvv.volley.util.FaseJsonUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * A way to order the room list.
 */
public class RoomOrderTypeModel {
    private String typeName;

    /**
     * The room order types of an index reply's data; throws when it has no roomTypeList.
     */
    public static List<RoomOrderTypeModel> getRoomOrderTypeModelList(JSONObject data) {
        // Goes back through text because FaseJsonUtils parses strings; a null data throws
        // NullPointerException.
        return FaseJsonUtils.toJsonList(data.toString(), "roomTypeList", RoomOrderTypeModel.class);
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
