/*
 * Holds two lists of DictionaryModel, the house types and the styles, each starting empty so
 * reading either before a reply gives an empty list and not null.
 */
package com.valvinor.moushi.mvp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The house types and styles the case tabs show.
 */
public class ConstructionSiteCaseModel extends BaseModel {
    /**
     * The setter stores the given list object itself, so a null from the reply would replace the
     * empty default.
     */
    private List<DictionaryModel> houseType = new ArrayList<>();
    private List<DictionaryModel> style = new ArrayList<>();

    public List<DictionaryModel> getHouseType() {
        return houseType;
    }

    public void setHouseType(List<DictionaryModel> houseType) {
        this.houseType = houseType;
    }

    public List<DictionaryModel> getStyle() {
        return style;
    }

    public void setStyle(List<DictionaryModel> style) {
        this.style = style;
    }
}
