/*
 * Message type with no fields; its class alone is what receivers match on.
 */
package com.zaltatro.fanxing.shortvideo.upload;

public class HideUploadViewMsg {
}
