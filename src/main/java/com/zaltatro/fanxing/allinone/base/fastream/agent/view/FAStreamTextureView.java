/*
 * TextureView subclass that adds no behaviour. The two constructors let it be created from code or
 * inflated from layout XML with its attributes.
 */
package com.zaltatro.fanxing.allinone.base.fastream.agent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class FAStreamTextureView extends TextureView {
    public FAStreamTextureView(Context context) {
        super(context);
    }

    public FAStreamTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
