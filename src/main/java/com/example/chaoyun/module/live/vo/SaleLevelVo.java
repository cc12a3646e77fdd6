/*
 * Wraps a list of key/value level entries; each entry's isSelected starts false, so whoever uses
 * the list sets the selection.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class SaleLevelVo extends BaseVo {
    public List<LevelListDTO> level_list;

    public static class LevelListDTO {
        public String keys;
        public String value;
        public boolean isSelected;
    }
}
