package com.sc.secretstory.Enums

/**
 * value matches the media_type of a story item: 1 is an image, 2 a video.
 */
enum class ViewType(val value: Int) {
    Image(1),
    Video(2)
}
