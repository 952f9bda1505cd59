package com.hi.pejvv.model.home;

/**
 * A room category of the home index; selected is "1" for the shown one, else "0".
 */
public class PCategoryModel {
    private int categoryId;
    private String categoryName;
    /**
     * Compare as text, e.g. "1".equals(getSelected()); it is not a boolean.
     */
    private String selected;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
