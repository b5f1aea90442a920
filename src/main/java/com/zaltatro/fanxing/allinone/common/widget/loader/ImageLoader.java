package com.zaltatro.fanxing.allinone.common.widget.loader;

public class ImageLoader {
}
