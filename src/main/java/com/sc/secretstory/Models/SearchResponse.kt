/*
 * Top-level search result as Gson reads it: matched users wrapped in UserSearch, hashtags, places
 * and paging fields.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SearchResponse {
    @SerializedName("users")
    @Expose
    var users: List<UserSearch>? = null
    /**
     * The elements are Any, so each JSON object arrives as a Gson map rather than a model class.
     */
    @SerializedName("places")
    @Expose
    var places: List<Any>? = null
    @SerializedName("hashtags")
    @Expose
    var hashtags: List<Hashtag>? = null
    @SerializedName("status")
    @Expose
    var status: String? = null
    @SerializedName("has_more")
    @Expose
    var hasMore: Boolean? = null
    @SerializedName("rank_token")
    @Expose
    var rankToken: String? = null
    @SerializedName("clear_client_cache")
    @Expose
    var clearClientCache: Boolean? = null

}
