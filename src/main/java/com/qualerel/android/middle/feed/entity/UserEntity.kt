/*
 * Models a user response: BaseResponse is parameterized with the nested UserData, whose fields
 * Gson fills from the JSON keys named in each @SerializedName annotation.
 */
package com.qualerel.android.middle.feed.entity

import com.qualerel.android.middle.data.entity.BaseResponse
import com.google.gson.annotations.SerializedName

class UserEntity : BaseResponse<UserEntity.UserData>() {
    /**
     * Int mode constants; MODE_DEFAULT and MODE_FIRST share the value 1, so a stored 1 matches
     * either name.
     */
    companion object {
        const val MODE_NONE = 0
        const val MODE_DEFAULT = 1
        const val MODE_FIRST = 1
        const val MODE_SECOND = 2
    }

    /**
     * Every field is nullable with a null default, so a JSON key that is absent leaves its field
     * null and readers must handle that.
     */
    data class UserData(
        @SerializedName("account")
        val account: String? = null,
        @SerializedName("avatar")
        val avatar: String? = null,
        @SerializedName("cityCode")
        val cityCode: String? = null,
        @SerializedName("cityName")
        val cityName: String? = null,
        @SerializedName("gender")
        val gender: Int? = null,
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("isAuth")
        val isAuth: Int? = null,
        @SerializedName("isOther")
        val isOther: Int? = null,
        @SerializedName("nickname")
        val nickname: String? = null,
        @SerializedName("phone")
        val phone: String? = null,
        @SerializedName("status")
        val status: Int? = null,
        @SerializedName("userCode")
        val userCode: String? = null
    ) {
        /**
         * Output is labelled Data(...) and lists every field in declaration order, phone and
         * account included.
         */
        override fun toString(): String {
            return "Data(account=$account, avatar=$avatar, cityCode=$cityCode, cityName=$cityName, " +
                    "gender=$gender, id=$id, isAuth=$isAuth, isOther=$isOther, nickname=$nickname, " +
                    "phone=$phone, status=$status, userCode=$userCode)"
        }
    }
}
