/*
 * Lists mic-seat actions, each with a numeric code, a group id and a description. Codes run
 * uniquely from 1 to 17, while the two directions of a toggle share a group: open and close mic
 * share group 3, voice and video switching share group 4, and light on and off share group 7. A
 * group therefore stands for one control, and the code picks the action within it.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

public enum MicRightTypeEnum {
    UP_MIC(1, 1, "上麦"),
    DOWN_MIC(2, 2, "下麦"),
    OPEN_MIC(3, 3, "开麦"),
    CLOSE_MIC(4, 3, "闭麦"),
    TO_VOICE(5, 4, "切换语音"),
    TO_VIDEO(6, 4, "切换视频"),
    ALL_CLOSE_MIC(7, 5, "全部麦位闭麦"),
    ALL_CLOSE_VIDEO(8, 6, "全部麦位关视频"),

    OPEN_LIGHT(9, 7, "亮灯"),
    CLOSE_LIGHT(10, 7, "灭灯"),
    OPEN_USER_LIGHT(11, 8, "对用户麦位亮灯"),
    CLOSE_USER_LIGHT(12, 8, "灭灯"),

    SPOT_LIGHT_OPEN(13, 9, "聚光打开"),
    SPOT_LIGHT_CLOSE(14, 9, "聚光关闭"),

    KICK_USER_DOWN_MIC(15, 10, "抱用户下麦"),
    CLOSE_USER_VIDEO(16, 11, "关用户视频"),
    CLOSE_USER_MIC(17, 12, "闭麦用户"),

    ;

    /**
     * 上麦的code－1
     * 下麦的code-2
     *
     * 开麦的code-3
     * 闭麦的code-4
     * 切换到语音的code-5
     * 切换到视频的code-6
     * 全部麦位闭麦的code-7
     * 全部关视频的code-8
     * 亮灯的code-9
     * 灭灯的code-10
     */

    private int code;
    private String desc;
    private int groupId;

    MicRightTypeEnum(int code, int groupId, String desc) {
        this.code = code;
        this.groupId = groupId;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getDesc() {
        return desc;
    }
}
