package com.zaltatro.fanxing.allinone.watch.radio.entity;

import java.io.Serializable;

/** What the radio player opens: the radio and where it was opened from. */
public class RadioPlayerParamsEntity implements Serializable {
    public long radioId;
    public int source;

    public static RadioPlayerParamsEntity create() {
        return new RadioPlayerParamsEntity();
    }

    public RadioPlayerParamsEntity setRadioId(long radioId) {
        this.radioId = radioId;
        return this;
    }

    public RadioPlayerParamsEntity setSource(int source) {
        this.source = source;
        return this;
    }
}
