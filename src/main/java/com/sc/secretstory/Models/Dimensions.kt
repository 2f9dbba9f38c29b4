package com.sc.secretstory.Models

class Dimensions
