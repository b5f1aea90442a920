package com.zaltatro.fanxing.allinone.watch.taskcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** The sign-in task with the dialog's texts; auto asks for the dialog to show by itself. */
public class SignInGroupEntity implements BaseEntity {
    public TaskCenterTaskEntity task;
    public boolean auto;
    public String buttonText;
    public String doneButtonText;
    public String topText;
    public String doneTopText;
    public String doneBottomText;
}
