package com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom;

/** A stage star with the name and picture the show displays. */
public class MicStarDetailInfo extends MicStarBaseInfo {
    public String nickName = "";
    public String userLogo = "";

    @Override
    public String toString() {
        return "MicStar{" + kugouId + "," + nickName + ",mic " + micNo + "}";
    }
}
