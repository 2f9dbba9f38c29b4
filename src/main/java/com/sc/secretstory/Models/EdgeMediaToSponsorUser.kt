package com.sc.secretstory.Models

class EdgeMediaToSponsorUser
