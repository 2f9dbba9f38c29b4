/*
 * Pairs one search hit's position with its UserSearch_ details, as listed in SearchResponse.users.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserSearch {
    @SerializedName("position")
    @Expose
    var position: Int? = null
    @SerializedName("user")
    @Expose
    var user: UserSearch_? = null

}
