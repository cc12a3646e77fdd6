/*
 * Holds totals as doubles, an update time string, two int flags, and a list of named balances.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class BlockChainVo extends BaseVo{

    public int issue_data_fun;
    public int whitepaper_fun;
    public String update_time;
    public double settle_value;
    public double issue_total_value;
    public String white_book;
    /**
     * Each entry pairs a name with a double balance.
     */
    public List<DistriPayoutDTO> distri_payout;

    public static class DistriPayoutDTO {
        public String name;
        /**
         * A double, so sums across entries may carry rounding.
         */
        public double balance;
    }

}
