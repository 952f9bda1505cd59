package com.hi.pejvv.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Single saved row of temporary data that outlives a logout: the saved flag and the music volume.
 */
@DatabaseTable(tableName = "TempNoChageModel")
public class TempNoChageModel {
    /**
     * Filled in by the database when the row is created; leave it 0 for a new row.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Column names come from the field names, so renaming a field renames its column and old rows
     * lose that value.
     */
    @DatabaseField
    private boolean isSave;
    @DatabaseField
    private int volumeSize;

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

    public int getVolumeSize() {
        return volumeSize;
    }

    public void setVolumeSize(int volumeSize) {
        this.volumeSize = volumeSize;
    }
}
