/*
 * An ObjectBox record holding one user token, where a boxId of 0 makes ObjectBox assign an id on
 * put.
 */
package com.qualerel.android.middle.account.data.store

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb

@Entity
data class LoginBoxEntity(
    @Id
    var boxId: Long = 0,
    @NameInDb("userToken")
    val userToken: String? = null
)
