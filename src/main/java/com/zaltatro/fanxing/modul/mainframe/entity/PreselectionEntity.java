package com.zaltatro.fanxing.modul.mainframe.entity;

/** One preselected home category; PreselectionCache only holds the list of them. */
public class PreselectionEntity {
}
