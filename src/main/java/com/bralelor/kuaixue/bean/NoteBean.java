/*
 * Stores a note's title, plain content, HTML content, label and image strings and a creation time
 * as one LitePal row. Only id and content_html have getters, so the rest can be written and saved
 * but not read back through this class.
 */
package com.bralelor.kuaixue.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A note from the rich-text editor, kept in the local database (one row per note).
 */
public class NoteBean extends LitePalSupport {
    /**
     * No setter exists; LitePal uses a field named id as the row key and fills it when the row is
     * saved, so it is 0 on a note that was never saved.
     */
    private long id;
    private String title;
    private String content;
    private String content_html;
    private String noteLabels;
    private String noteImg;
    /**
     * Nothing here fills this in, so a note saved without calling setCreatetime stores 0.
     */
    private long createtime;

    public long getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_html() {
        return content_html;
    }

    public void setContent_html(String content_html) {
        this.content_html = content_html;
    }

    public void setNoteLabels(String noteLabels) {
        this.noteLabels = noteLabels;
    }

    public void setNoteImg(String noteImg) {
        this.noteImg = noteImg;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
