/*
 * Declares a class whose only member is an empty, unnamed companion object.
 */
package com.torderio.xiaofu.database.room

class DbVersion {
    companion object
}
