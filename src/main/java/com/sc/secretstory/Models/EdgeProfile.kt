package com.sc.secretstory.Models

class EdgeProfile
