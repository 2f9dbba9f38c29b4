package com.sc.secretstory.Models

class EdgeFollowedBy
