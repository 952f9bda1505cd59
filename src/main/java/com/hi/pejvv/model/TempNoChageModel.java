package com.hi.pejvv.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Single saved row of temporary data.
 */
@DatabaseTable(tableName = "TempNoChageModel")
public class TempNoChageModel {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private boolean isSave;
    @DatabaseField
    private int volumeSize;

    public int getVolumeSize() {
        return volumeSize;
    }

    public void setVolumeSize(int volumeSize) {
        this.volumeSize = volumeSize;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean isSave) {
        this.isSave = isSave;
    }
}
