package com.sc.secretstory.Models

class Count
