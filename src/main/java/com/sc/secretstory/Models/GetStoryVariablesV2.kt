/*
 * Carries the same story query variables and defaults as GetStoryVariables, as a separate class
 * with identical snake_case property names.
 */
package com.sc.secretstory.Models

/**
 * reel_ids defaults to null, so callers pass the reel ids; the other defaults match
 * GetStoryVariables exactly.
 */
class GetStoryVariablesV2(
    var reel_ids: List<String>? = null,
    var tag_names: List<Any>? = ArrayList(),
    var location_ids: List<Any>? = ArrayList(),
    var highlight_reel_ids: List<Any>? = ArrayList(),
    var precomposed_overlay: Boolean? = true,
    var show_story_viewer_list: Boolean? = true,
    var story_viewer_fetch_count: Int? = 50,
    var story_viewer_cursor: String? = null,
    var stories_video_dash_manifest: Boolean? = false
)
