/*
 * Generic Room DAO contract giving implementations insert, update and delete plus an
 * insert-then-update upsert, and a LiveData extension that suppresses repeated equal values.
 */
package com.torderio.xiaofu.database.room.dao

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(obj: T): Long

    @Update
    fun update(obj: T)

    @Delete
    fun delete(obj: T)

    fun upsert(obj: T) {
        // With IGNORE, a conflicting insert writes nothing and returns -1, which is the signal to
        // fall back to update.
        val id = insert(obj)
        if (id == -1L) {
            update(obj)
        }
    }


    fun upsert(list: List<T>) {
        for (t in list) {
            upsert(t)
        }
    }

    /**
     * de-dup the observer
     */
    fun <T> LiveData<T>.getDistinct(): LiveData<T> {
        // The mediator forwards the first value unconditionally, even null, and afterwards only
        // values not equal to the last forwarded one: A, A, B, B reaches observers as A, B.
        val distinctLiveData = MediatorLiveData<T>()
        distinctLiveData.addSource(this, object : Observer<T> {
            private var initialized = false
            private var lastObj: T? = null
            override fun onChanged(obj: T?) {
                if (!initialized) {
                    initialized = true
                    lastObj = obj
                    distinctLiveData.postValue(obj)
                } else if ((obj == null && lastObj != null) || obj != lastObj) {
                    lastObj = obj
                    distinctLiveData.postValue(obj)
                }
            }
        })
        return distinctLiveData
    }
}
