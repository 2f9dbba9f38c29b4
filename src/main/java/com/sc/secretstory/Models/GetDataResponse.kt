package com.sc.secretstory.Models

class GetDataResponse
