package com.bralelor.kuaixue.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A course whose video was saved on this device. */
@Entity
public class Cache {

    @PrimaryKey
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
