/*
 * Groups the integer codes used by the task center into nested annotation types, each holding one
 * family of constants: template ids, reward and status codes, query flags, jump actions, entry
 * sources and popup rules. Fields declared in an annotation are implicitly public static final, so
 * callers read them as plain ints, for example TaskCenterConstant.TaskStatus.FINISH.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 活动中心常量
 */
public class TaskCenterConstant {
    /**
     * SOURCE retention drops the annotation after compilation, while the constants stay usable as
     * ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskItemTemplateId {
        int TASK_PUSH = 1001008;//开播推流
        int TASK_LIVE = 1001010;//直播中任务
        int TASK_ENTER_IM = 1001015;//进入红包直播间聊天
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RewardType {
        /**
         * -1 sits below the regular reward codes 0 and 1; TaskStageStatus.UN_LOGIN reuses the same
         * value in its own group.
         */
        int UNABLE = -1;//未知
        int GOLD = 0;//金币
        int CASH = 1;//现金
    }

    public @interface TaskStageStatus {
        int UN_LOGIN = -1;//登录后可开启
        int TO_RECEIVE = 0;//待领取
        int RECEIVED = 1;//已领取
        int UNABLE = 2;//不可领取
    }

    public @interface QueryType {
        /**
         * The values are distinct powers of two, so several queries combine into one bit mask with
         * OR and are tested with AND.
         */
        int TYPE_QUERY_GOLD_NUM = 2;//查询金币
        int TYPE_QUERY_TASK_LIST = 4;//查询任务列表
        int TYPE_QUERY_NOTICE = 8;//查询公告
        /**
         * Example: 2 | 4 = 6, which asks for the gold count and the task list but not for notices
         * or the hourly box.
         */
        int TYPE_QUERY_DEFAULT = TYPE_QUERY_GOLD_NUM | TYPE_QUERY_TASK_LIST;//默认查询
        int TYPE_QUERY_HOURLY_BOX = 16;//查询小时宝箱
    }

    public @interface HourlyBoxStatus {
        int WAITING = 0;//待开启
        int AVAILABLE = 1;//可开启
    }

    public @interface TaskJumpType {
        /**
         * -1 marks no jump; the action codes run from 1 to 11.
         */
        int JUMP_NONE = -1;
        int JUMP_RECOMMEND_TAB = 1;//跳转到直播推荐页
        int JUMP_FOLLOW_TAB = 2;//跳转到我的关注页
        int JUMP_REWARD_VIDEO = 3;//观看激励视频
        int JUMP_H5 = 4;//打开H5页
        int JUMP_DIALOG = 5;//按照原有跳转交互处理
        int JUMP_BACK = 6;//返回
        int JUMP_SHARE = 7;//分享
        int JUMP_GIFT = 8;//送礼物给当前主播
        int JUMP_CID = 9;//查询cid
        int JUMP_IM = 10;//在IM里发消息
        int JUMP_ROOM_IM = 11;//房间内IM消息
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskStatus {
        int TO_BE_COMPLETED = 0;//待完成
        int PROGRESS = 1;//进行中
        int FINISH = 2;//已完成
        int RECEIVE_GIFT = 3;//已领取
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SignStatus {
        int TO_BE_SIGNED = 0;//待签到
        int SIGNED = 1;//已签到
        int NOT_START = 2;//未开始
    }

    /**
     * 进入活动中心的位置
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnterTaskCenterSource {
        int ME_TAB = 1;//我的tab
        int SIDEBAR = 2;//侧边栏入口
        int H5 = 3;//h5页面入口
        int DEEPLINK = 4;//推送入口
        int HAND_TIMED_PACKET = 5;//手动计时红包弹窗入口
        int C2C_TASK = 6;// 主播任务跳活动中心人物列表
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GoldRecordConductType {
        int ADD = 1;//获得
        int SUBTRACT = 2;//消耗
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NoticeJumpType {
        /**
         * The codes are not contiguous: 0 and 1, then 100 to 102, with 101 as the cancelable form
         * of 1.
         */
        int CLOSE_DIALOG = 0;//关闭
        int BACK_PAGE = 1;//退出直播间
        int BACK_PAGE_CANCELABLE = 101;//退出直播间(可取消)
        int CALL_SERVICE = 100;//联系客服
        int AD = 102;//跳转到广告页
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NoticePopupType {
        int ONCE = 0;//每天弹出一次
        int EVERY = 1;//每次弹出
    }

    /**
     * 任务项入口类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskListEntranceType {
        int TASK_CENTER = 0;//任务中心
        int SIDEBAR = 1;//侧边栏
        int HALF_DIALOG = 2;//半屏Dialog(下划任务列表或主页任务弹层列表)
        int SETTING_ME = 3;//钻石榜单我的聚合页
        int HANG = 4;//直播间&&c2c侧边栏
    }
}
