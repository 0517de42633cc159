/*
 * Item for a theme-selection list. equals and hashCode use only themeName, so two items for the
 * same theme are equal whatever their isSelected state. That lets a list locate an item by name
 * alone.
 */
package com.lanribex.models;

import java.util.Objects;

public class SettingThemeSelectModel {
    private boolean isSelected;
    private String themeName;

    public SettingThemeSelectModel(boolean isSelected, String themeName) {
        this.isSelected = isSelected;
        this.themeName = themeName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses an exact class check rather than instanceof, so a subclass instance never equals a
        // plain SettingThemeSelectModel.
        if (o == null || SettingThemeSelectModel.class != o.getClass()) return false;
        SettingThemeSelectModel that = (SettingThemeSelectModel) o;
        return Objects.equals(themeName, that.themeName);
    }

    public String getThemeName() {
        return themeName;
    }

    @Override
    public int hashCode() {
        return Objects.hash(themeName);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Leaves isSelected false; since equality ignores the flag, an item built this way still
     * matches a selected entry of the same theme.
     */
    public SettingThemeSelectModel(String themeName) {
        this.themeName = themeName;
    }
}
