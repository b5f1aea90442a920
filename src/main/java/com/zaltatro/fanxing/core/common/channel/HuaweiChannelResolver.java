/*
 * Reads a Huawei channel id from a device system property and writes it into both channelId and
 * fromType of its ChannelConfig. Its constructor also registers ActivityAudioFocusCallbacks on the
 * Application, so each resolver built with an Application adds one more registration.
 */
package com.zaltatro.fanxing.core.common.channel;

import android.text.TextUtils;

import java.util.Properties;

/**
 * 华为渠道解析
 */
public class HuaweiChannelResolver {

    /**
     * The system property name that holds the channel id.
     */
    String propertyKey = "ro.channel.com.kugou.fanxing.huawei";
    ChannelConfig channelConfig;

    public HuaweiChannelResolver(ChannelConfig channelConfig) {
        this.channelConfig = channelConfig;
        if (this.channelConfig != null && channelConfig.getApplication() != null) {
            this.channelConfig.getApplication().registerActivityLifecycleCallbacks(new ActivityAudioFocusCallbacks());
        }
    }

    /**
     * The Properties argument is not read; the value comes only from the system property. For
     * example, "123" sets both fields to 123. An empty value, or text that is not an integer,
     * leaves the earlier values as they are.
     */
    protected void applyHuaweiChannel(Properties properties) {
        String propertyValue = SystemPropertyReader.readSystemProperty(propertyKey);
        if (!TextUtils.isEmpty(propertyValue)) {
            int customerId = 0;
            try {
                customerId = Integer.parseInt(propertyValue);
                channelConfig.channelId = customerId;
                channelConfig.fromType = customerId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
