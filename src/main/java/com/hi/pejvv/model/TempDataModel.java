/*
 * Persists a single record of boolean flags through ORMLite, one column per annotated field, so
 * the app can remember across runs which of several screens or overlays have already been seen or
 * handled. A caller loads the row, reads or flips flags through the accessors and writes the
 * object back with its id unchanged. All flags default to false until set.
 */
package com.hi.pejvv.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite names each column after its Java field by default, so renaming any annotated field here
 * changes the column it maps to and existing stored rows will no longer match it.
 */
@DatabaseTable(tableName = "TempDataModel")
public class TempDataModel {
    /**
     * 数据库自增id
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * 是否保存
     */
    @DatabaseField
    private boolean isSave;

    /**
     * Stored like the other flags; it has no comment, and nothing in this class reads or sets it
     * apart from its own accessors.
     */
    @DatabaseField
    private boolean IS_DRYING_LIST;


    /**
     * 唇膏浮层
     */
    @DatabaseField
    private boolean IS_LIPSTICK_FLOAT;
    /**
     * 唇膏开奖浮层
     */
    @DatabaseField
    private boolean IS_LIPSTICK_ACCOUNT_FLOAT;


    /**
     * 盲盒开奖浮层
     */
    @DatabaseField
    private boolean IS_LUCKY_BOX_ACCOUNT_FLOAT;

    /**
     * 盲盒浮层
     */
    @DatabaseField
    private boolean IS_LUCKY_BOX_FLOAT;

    /**
     * 盲盒
     */
    @DatabaseField
    private boolean IS_LUCKY_BOX;


    /**
     * 补货
     */
    @DatabaseField
    private boolean IS_PATCH_PROCESS;


    /**
     * The accessors for this field are named isSave and setSave rather than following the
     * upper-case pattern of the other flags.
     */
    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public boolean isIS_DRYING_LIST() {
        return IS_DRYING_LIST;
    }

    public void setIS_DRYING_LIST(boolean IS_DRYING_LIST) {
        this.IS_DRYING_LIST = IS_DRYING_LIST;
    }

    public boolean isIS_LIPSTICK_FLOAT() {
        return IS_LIPSTICK_FLOAT;
    }

    public void setIS_LIPSTICK_FLOAT(boolean IS_LIPSTICK_FLOAT) {
        this.IS_LIPSTICK_FLOAT = IS_LIPSTICK_FLOAT;
    }

    public boolean isIS_LIPSTICK_ACCOUNT_FLOAT() {
        return IS_LIPSTICK_ACCOUNT_FLOAT;
    }

    public void setIS_LIPSTICK_ACCOUNT_FLOAT(boolean IS_LIPSTICK_ACCOUNT_FLOAT) {
        this.IS_LIPSTICK_ACCOUNT_FLOAT = IS_LIPSTICK_ACCOUNT_FLOAT;
    }

    public boolean isIS_LUCKY_BOX_ACCOUNT_FLOAT() {
        return IS_LUCKY_BOX_ACCOUNT_FLOAT;
    }

    public void setIS_LUCKY_BOX_ACCOUNT_FLOAT(boolean IS_LUCKY_BOX_ACCOUNT_FLOAT) {
        this.IS_LUCKY_BOX_ACCOUNT_FLOAT = IS_LUCKY_BOX_ACCOUNT_FLOAT;
    }

    public boolean isIS_LUCKY_BOX_FLOAT() {
        return IS_LUCKY_BOX_FLOAT;
    }

    public void setIS_LUCKY_BOX_FLOAT(boolean IS_LUCKY_BOX_FLOAT) {
        this.IS_LUCKY_BOX_FLOAT = IS_LUCKY_BOX_FLOAT;
    }

    public boolean isIS_LUCKY_BOX() {
        return IS_LUCKY_BOX;
    }

    public void setIS_LUCKY_BOX(boolean IS_LUCKY_BOX) {
        this.IS_LUCKY_BOX = IS_LUCKY_BOX;
    }

    public boolean isIS_PATCH_PROCESS() {
        return IS_PATCH_PROCESS;
    }

    public void setIS_PATCH_PROCESS(boolean IS_PATCH_PROCESS) {
        this.IS_PATCH_PROCESS = IS_PATCH_PROCESS;
    }

    public int getId() {
        return id;
    }

    /**
     * ORMLite updates and deletes rows by this id, so changing it before saving makes the write
     * target a different row.
     */
    public void setId(int id) {
        this.id = id;
    }

    public boolean isIS_STORE() {
        return IS_STORE;
    }

    public void setIS_STORE(boolean IS_STORE) {
        this.IS_STORE = IS_STORE;
    }

    public boolean isIS_STORE_ACCOUNT() {
        return IS_STORE_ACCOUNT;
    }

    public void setIS_STORE_ACCOUNT(boolean IS_STORE_ACCOUNT) {
        this.IS_STORE_ACCOUNT = IS_STORE_ACCOUNT;
    }

    public boolean isIS_LIMITED() {
        return IS_LIMITED;
    }

    public void setIS_LIMITED(boolean IS_LIMITED) {
        this.IS_LIMITED = IS_LIMITED;
    }

    public boolean isIS_A_PENNY_LUCKY() {
        return IS_A_PENNY_LUCKY;
    }

    public void setIS_A_PENNY_LUCKY(boolean IS_A_PENNY_LUCKY) {
        this.IS_A_PENNY_LUCKY = IS_A_PENNY_LUCKY;
    }

    public boolean isIS_A_PENNY_ACCOUNT() {
        return IS_A_PENNY_ACCOUNT;
    }

    public void setIS_A_PENNY_ACCOUNT(boolean IS_A_PENNY_ACCOUNT) {
        this.IS_A_PENNY_ACCOUNT = IS_A_PENNY_ACCOUNT;
    }

    public boolean isIS_GRAND_PRIX() {
        return IS_GRAND_PRIX;
    }

    public void setIS_GRAND_PRIX(boolean IS_GRAND_PRIX) {
        this.IS_GRAND_PRIX = IS_GRAND_PRIX;
    }

    public boolean isIS_PAY() {
        return IS_PAY;
    }

    public void setIS_PAY(boolean IS_PAY) {
        this.IS_PAY = IS_PAY;
    }

    /**
     * The label reads TempContentModel, and only id plus the seven flags declared below the
     * methods are printed; isSave and the flags declared above are left out.
     */
    @Override
    public String toString() {
        return "TempContentModel{" +
                "id=" + id +
                ", IS_STORE=" + IS_STORE +
                ", IS_STORE_ACCOUNT=" + IS_STORE_ACCOUNT +
                ", IS_LIMITED=" + IS_LIMITED +
                ", IS_A_PENNY_LUCKY=" + IS_A_PENNY_LUCKY +
                ", IS_A_PENNY_ACCOUNT=" + IS_A_PENNY_ACCOUNT +
                ", IS_GRAND_PRIX=" + IS_GRAND_PRIX +
                ", IS_PAY=" + IS_PAY +
                '}';
    }

    /**
     * 库存
     */
    @DatabaseField

    private boolean IS_STORE;
    /**
     * 库存不足 选择组合 提示浮层
     */
    @DatabaseField
    private boolean IS_STORE_ACCOUNT;
    /**
     * 限定时间
     */
    @DatabaseField
    private boolean IS_LIMITED;
    /**
     * 一元乐
     */
    @DatabaseField
    private boolean IS_A_PENNY_LUCKY;
    /**
     * 一元乐中奖浮层
     */
    @DatabaseField
    private boolean IS_A_PENNY_ACCOUNT;
    /**
     * 大奖赛
     */
    @DatabaseField
    private boolean IS_GRAND_PRIX;

    @DatabaseField
    private boolean IS_PAY;
}
