package com.sc.secretstory.Models

class FriendshipStatus
