package com.sc.secretstory.Models

/**
 * Property names are snake_case, so a reflective serializer writes them out as keys unchanged.
 */
class GetMyProfileVariables(
    var user_id: Long? = null,
    var include_reel: Boolean? = true
)
