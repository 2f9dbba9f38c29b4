package com.sc.secretstory.Models

class EdgeSuggestedUsers
