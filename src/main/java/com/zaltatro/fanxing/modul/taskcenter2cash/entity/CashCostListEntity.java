/*
 * Holds the withdrawal amount options returned by the server: a content line, a tips text and a
 * list of CostEntity options, each pairing a config id with a whole-number amount. A new instance
 * starts with empty strings and an empty list, so its getters return non-null values until a
 * setter is given null.
 */
package com.zaltatro.fanxing.modul.taskcenter2cash.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现金额列表数据
 */

public class CashCostListEntity implements BaseEntity {
    private String content;
    private String tips;
    private List<CostEntity> list = new ArrayList<>(0);

    public CashCostListEntity() {
        content = "";
        tips = "";
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<CostEntity> getList() {
        return list;
    }

    public void setList(List<CostEntity> list) {
        this.list = list;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * One selectable amount; the cash-out page sends costId when withdrawing and compares money
     * against the current balance before allowing it.
     */
    public static class CostEntity implements BaseEntity {
        // 提现金额的配置id
        private long costId;
        // 具体提现额
        private int money;

        public long getCostId() {
            return costId;
        }

        public void setCostId(long costId) {
            this.costId = costId;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }
    }
}
