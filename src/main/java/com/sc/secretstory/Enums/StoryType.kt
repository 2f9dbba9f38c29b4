package com.sc.secretstory.Enums

/**
 * Web stories come from the web service's story query, Api stories from the app's own server.
 */
enum class StoryType {
    Web,
    Api
}
