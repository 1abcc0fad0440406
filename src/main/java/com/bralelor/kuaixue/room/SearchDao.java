/*
 * Room access to the search history: read all rows, add a term, or clear the whole table.
 */
package com.bralelor.kuaixue.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SearchDao {

    @Query("SELECT * FROM Search")
    List<Search> getAllUsers();

    @Insert
    void insert(Search search);

    @Query("DELETE FROM Search")
    void deleteAll();
}
