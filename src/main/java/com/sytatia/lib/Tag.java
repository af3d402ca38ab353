package com.sytatia.lib;

/**
 * 标签：名称、id 与选中状态
 */
public class Tag {

    private String name;
    private String id;
    private boolean checked;

    public Tag(String name, String id, boolean checked) {
        this.name = name;
        this.id = id;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
