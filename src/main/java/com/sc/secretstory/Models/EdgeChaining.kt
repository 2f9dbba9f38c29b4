package com.sc.secretstory.Models

class EdgeChaining
