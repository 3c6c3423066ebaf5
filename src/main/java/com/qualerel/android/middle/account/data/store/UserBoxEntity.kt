/*
 * An ObjectBox record of a user's profile, where every field except boxId is nullable and defaults
 * to null, so partly filled users can be stored.
 */
package com.qualerel.android.middle.account.data.store

import com.google.gson.annotations.SerializedName

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb

@Entity
data class UserBoxEntity(
    @Id
    var boxId: Long = 0,
    @NameInDb("account")
    val account: String? = null,
    @NameInDb("avatar")
    val avatar: String? = null,
    @NameInDb("cityCode")
    val cityCode: String? = null,
    @NameInDb("cityName")
    val cityName: String? = null,
    @NameInDb("gender")
    val gender: Int? = null,
    @SerializedName("id")
    val id: Int? = null,
    @NameInDb("isAuth")
    val isAuth: Int? = null,
    @NameInDb("isOther")
    val isOther: Int? = null,
    @NameInDb("nickname")
    val nickname: String? = null,
    @NameInDb("phone")
    val phone: String? = null,
    @NameInDb("status")
    val status: Int? = null,
    @NameInDb("userCode")
    val userCode: String? = null,
)
