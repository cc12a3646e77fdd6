/*
 * Holds saved chat items grouped by month; each Month keeps its month number, ImFavoriteVo.ListDTO
 * items, a display date and a pin flag, and both lists start empty rather than null.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按月分组
 */
public class ImFavoriteVoV2 extends BaseVo implements Serializable {

    public List<Month> monthList = new ArrayList<>();

    public static class Month {
        // 月份
        public int month;
        public List<ImFavoriteVo.ListDTO> list = new ArrayList<>();
        public String create_date_cn;
        public int is_top;
    }

}
