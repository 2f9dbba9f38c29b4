/*
 * Gson model for a viewer object that carries only its suggested-users edge, which stays null when
 * the JSON omits it.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Viewer {

    @SerializedName("edge_suggested_users")
    @Expose
    var edgeSuggestedUsers: EdgeSuggestedUsers? = null
}
