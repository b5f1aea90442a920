package com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom;

import java.util.List;

/** The end of a talent show's PK: who won and who lost. */
public class PkResultEntity {
    public long winnerKugouId;
    public List<Long> loserKugouIds;
}
