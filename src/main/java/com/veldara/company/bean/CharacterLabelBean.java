package com.veldara.company.bean;

import java.util.List;

/**
 * Reply of getCharacterTagsList: the personality tags to choose from.
 */
public class CharacterLabelBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
