/*
 * Holds the query variables for a story request as a plain constructor class, with the snake_case
 * property names doubling as the keys whenever Gson converts it to JSON.
 */
package com.sc.secretstory.Models

/**
 * Only reel_ids has no useful default; the lists start empty, the viewer list is requested with a
 * fetch count of 50 and the cursor starts null.
 */
class GetStoryVariables(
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
