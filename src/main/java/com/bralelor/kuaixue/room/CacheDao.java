/*
 * Room access to saved courses; insert replaces any row with the same id, so each course is stored
 * once.
 */
package com.bralelor.kuaixue.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CacheDao {

    @Query("SELECT * FROM Cache")
    List<Cache> getAllUsers();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Cache cache);
}
