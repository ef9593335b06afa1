/*
 * The signed-in user as the backend sends it (login, loginWithCode, getUserInfo). Money is in thousandths of a
 * yuan (balance 1500 = 1.5 yuan). The token goes to MMKV "USER_TOKEN" and rides on every request's "token" header;
 * the whole entity is kept in UserSession.currentUser and in MMKV "USER" (hence Parcelable: it is written to the
 * parcel as its JSON). groupAdInterstitial/groupAdFeed 2 mean interstitials/feed ads are on for this user. halt true:
 * the account is halted (静止状态); the splash sends the user to AccountHaltActivity before going on.
 */
package com.pelvirio.wswdw.module.home.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class UserEntity(
    val token: String = "",
    var balance: Int = 0,
    var ingot: Int = 0,
    var ingotExchange: Int = 0,
    var ingotBalance: Int = 0,
    var nextWithdrawAmount: Int = 0,
    val totalRightNumber: Int = 0,
    var rightNumber: Int = 0,
    val lotteryRightNumber: Int = 0,
    var lotteryNumber: Int = 0,
    val level: Int = 0,
    val officialLevel: Int = 0,
    val wxName: String? = null,
    val wxAvatar: String? = null,
    var canWithdraw: Boolean = false,
    val bindAliPay: Boolean = false,
    val groupAdInterstitial: Int = 0,
    val groupAdFeed: Int = 0,
    val halt: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserEntity> {
            override fun createFromParcel(source: Parcel): UserEntity =
                Gson().fromJson(source.readString(), UserEntity::class.java)

            override fun newArray(size: Int): Array<UserEntity?> = arrayOfNulls(size)
        }
    }
}
