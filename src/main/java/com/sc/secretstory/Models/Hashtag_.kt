/*
 * Holds one hashtag's details as Gson reads them, with each camelCase property tied to its
 * snake_case JSON key by @SerializedName and left null when that key is missing.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Hashtag_ {

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("search_result_subtitle")
    @Expose
    var searchResultSubtitle: String? = null

    @SerializedName("profile_pic_url")
    @Expose
    var profilePicUrl: String? = null

    /**
     * A nullable Boolean, so a missing key reads as null rather than false.
     */
    @SerializedName("use_default_avatar")
    @Expose
    var useDefaultAvatar: Boolean? = null

    @SerializedName("media_count")
    @Expose
    var mediaCount: Int? = null

}
