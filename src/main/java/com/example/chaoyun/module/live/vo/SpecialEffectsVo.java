/*
 * Pairs a name with a selection flag; the only constructor sets both, and the class is not a
 * BaseVo.
 */
package com.example.chaoyun.module.live.vo;

public class SpecialEffectsVo {


    public SpecialEffectsVo(String name, boolean isSel) {
        this.name = name;
        this.isSel = isSel;
    }

    public boolean isSel;
    public String name;

}
