/*
 * Wrapper around one PRoomModel list, which stays null until setList is called.
 */
package com.hi.pejvv.model.home;

import java.util.List;

public class PCollectRoomsOutModel {

    /** 数据列表 */
    private List<PRoomModel> list;
    public List<PRoomModel> getList() {
        return list;
    }

    public void setList(List<PRoomModel> list) {
        this.list = list;
    }

}
