/*
 * Room table of search terms, one row per insert; Room generates uid when it is left 0, so the
 * same name can appear in several rows.
 */
package com.bralelor.kuaixue.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A search term in the local search history. */
@Entity
public class Search {

    @PrimaryKey(autoGenerate = true)
    private int uid;
    private String name;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
