package com.sc.secretstory.Models

class DisplayResource
