package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.chat.pool;

/** Takes the entities of tapped chat rows (guide, program, complaint, song comment, PK lines). */
public interface EntityPool <T> {
    void onEntity(T entity);

    default void onItemClick(T entity) {
        onEntity(entity);
    }

    default void onMsgClick(T entity) {
        onEntity(entity);
    }
}
