/*
 * Holds one user from a search hit: the id under "pk", names, privacy and verification flags,
 * story counters and friendship status. The fields are nullable and stay null for absent keys.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserSearch_ {
    /**
     * pk is read as a String; Gson's String adapter also accepts a bare JSON number and returns it
     * as text, so a numeric pk still parses.
     */
    @SerializedName("pk")
    @Expose
    var pk: String? = null
    @SerializedName("username")
    @Expose
    var username: String? = null
    @SerializedName("full_name")
    @Expose
    var fullName: String? = null
    @SerializedName("is_private")
    @Expose
    var isPrivate: Boolean? = null
    @SerializedName("profile_pic_url")
    @Expose
    var profilePicUrl: String? = null
    @SerializedName("profile_pic_id")
    @Expose
    var profilePicId: String? = null
    @SerializedName("is_verified")
    @Expose
    var isVerified: Boolean? = null
    @SerializedName("has_anonymous_profile_picture")
    @Expose
    var hasAnonymousProfilePicture: Boolean? = null
    @SerializedName("mutual_followers_count")
    @Expose
    var mutualFollowersCount: Int? = null
    /**
     * This is a Long, while NodeStory and ReelsMedium use Int for the same key, so values above
     * 2147483647 parse only in this class.
     */
    @SerializedName("latest_reel_media")
    @Expose
    var latestReelMedia: Long? = null
    @SerializedName("social_context")
    @Expose
    var socialContext: String? = null
    @SerializedName("search_social_context")
    @Expose
    var searchSocialContext: String? = null
    @SerializedName("seen")
    @Expose
    var seen: Int? = null
    @SerializedName("unseen_count")
    @Expose
    var unseenCount: Int? = null
    @SerializedName("friendship_status")
    @Expose
    var friendshipStatus: FriendshipStatus? = null
}
