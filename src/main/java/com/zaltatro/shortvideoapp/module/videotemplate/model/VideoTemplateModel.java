/*
 * One eagerly built shared instance holds a list of template strings; release empties it, and the
 * instance stays usable afterwards.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.model;

import java.util.ArrayList;
import java.util.List;

public class VideoTemplateModel {
    private static final VideoTemplateModel INSTANCE = new VideoTemplateModel();

    private final List<String> templates = new ArrayList<>();

    public static VideoTemplateModel getInstance() {
        return INSTANCE;
    }

    public void release() {
        templates.clear();
    }
}
