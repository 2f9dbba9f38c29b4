/*
 * Wraps the "user" object of a response, which Gson parses into a Profile.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Graphql {

    @SerializedName("user")
    @Expose
    var user: Profile? = null

}
