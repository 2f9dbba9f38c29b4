package com.sc.secretstory.Models

class EdgeStoryMediaViewers
